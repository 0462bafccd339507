/*
 * Acts as a builder configuration block: it sets the call from projectId and type, and success and
 * failure handlers given that type and the view model.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.VillageItem
import com.garneto.main.data.net.core.CallBackManager

class VillageLevelRequest(private val projectId: String, private val type: Int,private val viewModel: KeyBindViewModel) : (CallBackManager.Builder<List<VillageItem>>) -> Unit{


    override fun invoke(builder: CallBackManager.Builder<List<VillageItem>>) {
        builder.apply {
            onCall { villageLevelCall(projectId,type) }
            onSuccess(VillageLevelOnSuccess(type,viewModel))
            onFail(VillageLevelOnFail(type,viewModel))
        }
    }
}
