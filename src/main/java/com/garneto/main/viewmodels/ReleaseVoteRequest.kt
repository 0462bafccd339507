/*
 * Runs the manager's main call on the IO dispatcher, then handles the result back in the caller's
 * context. A BaseResponse claimed by the configured error handler takes the failure path. Any
 * other BaseResponse is unwrapped, passed through dataProcess and handed to successAction. Each of
 * the three branches ends with finalAction.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun releaseVoteRequest(callBackMgr: CallBackManager<Any?>) {
    val response = withContext(Dispatchers.IO) {
        TLog.i("doRequest", "当前线程：${Thread.currentThread().name}")
        callBackMgr.mainFun(this)
    }

    if (response is BaseResponse<*>) {
        // When the error handler claims the response, oriProcess still runs before failAction, and
        // finalAction follows it.
        if (RequestConfig.errorHandler.handleError(response as BaseResponse<Any?>)) {
            //自定义处理错误
            callBackMgr.oriProcess(response)
            callBackMgr.failAction(RuntimeException(response.message ?: ""))
            callBackMgr.finalAction()
        } else {
            //解析BaseResponse
            val data = callBackMgr.oriProcess(response) as BaseResponse<*>
            var datad: Any? = null
            // A payload equal to the string "null" is treated as missing, so dataProcess is
            // skipped and successAction receives null.
            if (data.data != null && data.data != "null") {
                datad = data.data
            }
            val finalData = if (datad != null) {
                callBackMgr.dataProcess(datad)
            } else {
                null
            }
            callBackMgr.successAction(finalData, false)
            callBackMgr.finalAction()
        }
    } else {
        // A result that is not a BaseResponse skips oriProcess and dataProcess entirely.
        callBackMgr.successAction(response as Any, false)
        callBackMgr.finalAction()
    }
}
