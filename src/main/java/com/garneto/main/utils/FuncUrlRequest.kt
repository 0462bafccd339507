/*
 * Runs one request through a CallBackManager. The call itself runs on the IO dispatcher, then the
 * result is routed to the failure or success hooks on the caller's context. finalAction is called
 * last on each of the three branches.
 */
package com.garneto.main.utils

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun doFuncUrlRequest(callBackMgr: CallBackManager<FuncUrlResponse?>) {
    val response = withContext(Dispatchers.IO) {
        TLog.i("doRequest", "当前线程：${Thread.currentThread().name}")
        callBackMgr.mainFun(this)
    }
    if (response is BaseResponse<*>) {
        // A true result from the shared error handler means failure. oriProcess still sees the raw
        // response, then failAction gets its message, or an empty string when the message is null.
        if (RequestConfig.errorHandler.handleError(response)) {
            callBackMgr.oriProcess(response as BaseResponse<FuncUrlResponse?>)
            callBackMgr.failAction(
                RuntimeException(response.message ?: "")
            )
            callBackMgr.finalAction()
        } else {
            val baseResponse =
                (callBackMgr.oriProcess(response as BaseResponse<FuncUrlResponse?>) as BaseResponse<*>)
            // A null payload and the literal string "null" both count as no data. In that case
            // dataProcess is skipped and successAction gets null.
            val funcUrlResponse =
                if (baseResponse.data == null || baseResponse.data == "null") null
                else baseResponse.data as FuncUrlResponse
            val result = funcUrlResponse?.let {
                callBackMgr.dataProcess(it)
            }
            callBackMgr.successAction(result, false)
            callBackMgr.finalAction()
        }
    } else {
        callBackMgr.successAction(response as FuncUrlResponse, false)
        callBackMgr.finalAction()
    }
}
