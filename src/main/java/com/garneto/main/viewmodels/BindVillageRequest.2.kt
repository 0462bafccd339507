package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.VillageBindData
import com.garneto.main.data.net.core.CallBackManager

/**
 * Configures a CallBackManager builder for binding a village; the server response is published on
 * bind_village.
 */
class BindVillageRequest(private val params: VillageBindData,
                         private val model: KeyBindViewModel) : Function1<CallBackManager.Builder<Any>, Unit> {

    override fun invoke(builder: CallBackManager.Builder<Any>) = builder.let {
        it.onCall(BindVillageCall(params))
        // The raw response is passed through unchanged after posting, so later processing still
        // sees it.
        it.onProceedOriginData {
            model.bind_village.postValue(it)
            it
        }
    }
}
