/*
 * Configures a callback builder for the area projects request: the call fetches projects for the
 * stored area code, and success or failure both update the view model's area_projects.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.VillageItem
import com.garneto.main.data.net.core.CallBackManager

class AreaProjectsBuilderBlock(
    private val areaCode: String,
    private val model: KeyBindViewModel
) : (CallBackManager.Builder<List<VillageItem>>) -> Unit {
    override fun invoke(it: CallBackManager.Builder<List<VillageItem>>) {
        it.run {
            onCall { areaProjectsOnCall(areaCode) }
            onSuccess(AreaProjectsOnSuccess(model))
            onFail(AreaProjectsOnFail(model))
        }
    }

}
