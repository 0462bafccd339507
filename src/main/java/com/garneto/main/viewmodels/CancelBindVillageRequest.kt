/*
 * Configures a CallBackManager builder to cancel a village binding by id, then publishes the raw
 * response to the view model's LiveData and passes it on unchanged.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.jsonBodyOf

class CancelBindVillageRequest(private val id:Int, private val model: KeyBindViewModel) : Function1<CallBackManager.Builder<Any>, Unit> {

    override fun invoke(builder: CallBackManager.Builder<Any>) {
        builder.onCall { TSLAPI.cancelBindVillage(jsonBodyOf("id" to id))}
        builder.onProceedOriginData {
            model.cancel_bind_village.postValue(it)
            // Returning the same response lets the later data and success steps still receive the
            // original response.
            it
        }
    }
}
