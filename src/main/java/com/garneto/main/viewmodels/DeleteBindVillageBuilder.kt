/*
 * Wires a builder to call deleteBindVillageCall with id and post the raw response.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.net.core.CallBackManager

fun KeyBindViewModel.deleteBindVillageBuilder(id: Int): (CallBackManager.Builder<Any>) -> Unit = {
    it.onCall { deleteBindVillageCall(id) }
    it.onProceedOriginData(deleteBindVillageProceed())
}
