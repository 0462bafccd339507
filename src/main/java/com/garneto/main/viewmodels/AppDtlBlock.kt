/*
 * Sets up a request for one app's detail, sending only the id in the body. The result goes to
 * app_dtl: the response on success, null on failure, with isDummy unused.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.AppDetail
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.jsonBodyOf

class AppDtlBlock(private val id: Int, private val viewModel: StoreViewModel) :
    (CallBackManager.Builder<AppDetail>) -> Unit {
    override fun invoke(c: CallBackManager.Builder<AppDetail>) {
        c.onCall {
            TSLAPI.appDtl(
                jsonBodyOf(
                    "id" to id
                )
            )
        }
        c.onSuccess { response, isDummy ->
            viewModel.app_dtl.postValue(response)
        }
        c.onFail {
            viewModel.app_dtl.postValue(null)
        }
    }
}
