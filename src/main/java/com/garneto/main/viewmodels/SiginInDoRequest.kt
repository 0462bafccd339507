/*
 * Runs the sign-in request through the hooks of a CallBackManager. mainFun runs on the IO
 * dispatcher, and the remaining steps resume in the caller's context. For a BaseResponse, the
 * shared error handler chooses between failAction and the path of oriProcess, dataProcess and
 * successAction. Other results go directly to successAction. finalAction closes every branch.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.entity.Empty
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun siginInDoRequest(callBackMgr: CallBackManager<Empty?>) {
    // initial holds whatever mainFun produces, which is either a BaseResponse or an already
    // unwrapped value.
    val initial = withContext(Dispatchers.IO){
        TLog.i("doRequest", "当前线程：${Thread.currentThread().name}")

        callBackMgr.mainFun(this)
    }

    when(initial) {
        is BaseResponse<*>  ->{
            // On error, oriProcess still sees the raw response before failAction, and finalAction
            // follows.
            when(RequestConfig.errorHandler.handleError(initial as BaseResponse<Empty?>)){
                true -> {
                    callBackMgr.oriProcess(initial)
                    callBackMgr.failAction(RuntimeException(initial.message ?: ""))
                    callBackMgr.finalAction()

                    return
                }
                false -> {
                    val response = callBackMgr.oriProcess(initial)
                            as BaseResponse<*>
                    // A null data field and the string "null" both yield null. dataProcess then
                    // never runs, and successAction receives null.
                    val data = when(response.data != null && response.data != "null") {
                        true -> response.data as Empty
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
            // A result that is not a BaseResponse must be an Empty, or this cast throws.
            callBackMgr.successAction(initial as Empty, false)
            callBackMgr.finalAction()
        }
    }

}
