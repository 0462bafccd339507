/*
 * Configures a request builder for one village's detail: the call sends the id as a JSON body to
 * bindVillageDtl, and the result is posted to the model's village_dtl.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.BindVillageDtl
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.jsonBodyOf

internal class VillageDtlBuilder(private val id: Int, private val model: KeyBindViewModel):(CallBackManager.Builder<BindVillageDtl>) -> Unit {
    override fun invoke(doRequest: CallBackManager.Builder<BindVillageDtl>) {
        with(doRequest) {
            onCall {
                val body = jsonBodyOf("id" to id)
                TSLAPI.bindVillageDtl(body)
            }
            onSuccess { t, _ ->
                model.village_dtl.postValue(t)
            }
            // Failure posts null, so observers of village_dtl can tell the load ended without
            // data.
            onFail {
                model.village_dtl.postValue(null)
            }
        }
    }
}
