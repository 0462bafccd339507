/*
 * Runs one privacy-update request through the hooks of a CallBackManager. mainFun runs on the IO
 * dispatcher, and the later steps resume in the caller's context. A BaseResponse result goes
 * through the shared error handler first, then down either the failure path or the oriProcess,
 * dataProcess and successAction path. Any other result goes straight to successAction, and each
 * branch ends with finalAction.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.ktdomain.PrivacyUpdate
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun privacyUpdateDoRequest(callBackMgr: CallBackManager<PrivacyUpdate?>) {
    // withContext returns what mainFun returns, so initial is the raw result of the call.
    val initial = withContext(Dispatchers.IO){
        TLog.i("doRequest", "当前线程：${Thread.currentThread().name}")

        callBackMgr.mainFun(this)
    }

    when(initial) {
        is BaseResponse<*>  ->{
            // When handleError returns true, oriProcess still sees the raw response before
            // failAction, and finalAction follows it.
            when(RequestConfig.errorHandler.handleError(initial as BaseResponse<PrivacyUpdate?>)){
                true -> {
                    callBackMgr.oriProcess(initial)
                    callBackMgr.failAction(RuntimeException(initial.message ?: ""))
                    callBackMgr.finalAction()

                    return
                }
                false -> {
                    val response = callBackMgr.oriProcess(initial)
                            as BaseResponse<*>
                    // Both a real null and the literal string "null" count as no data. In that
                    // case dataProcess is skipped and successAction gets null.
                    val data = when(response.data != null && response.data != "null")  {
                        true -> response.data as PrivacyUpdate
                        false -> null
                    }

                    val tData = data?.let {
                        callBackMgr.dataProcess(it)
                    }

                    callBackMgr.successAction(tData, false)
                    callBackMgr.finalAction()
                }
            }
        }

        else ->{
            // This result skips oriProcess, dataProcess and error handling, and it must be a
            // PrivacyUpdate or the cast throws.
            callBackMgr.successAction(initial as PrivacyUpdate, false)
            callBackMgr.finalAction()
        }
    }

}
