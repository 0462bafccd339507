package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun releaseDynamicRequest(callBackMgr: CallBackManager<Any?>) {
    // The request body runs on the IO dispatcher; the result handling below runs in the caller's
    // context.
    val originData = withContext(Dispatchers.IO) {
        TLog.i("doRequest", "当前线程：" + Thread.currentThread().name)
        callBackMgr.mainFun.invoke(this)
    }
    if (originData is BaseResponse<*>) {
        // When the error handler claims the response, oriProcess still runs, then failAction gets
        // the server message, or "" if it is null; finalAction follows.
        if (RequestConfig.errorHandler.handleError(originData as BaseResponse<Any?>)) {
            callBackMgr.oriProcess.invoke(originData)
            callBackMgr.failAction.invoke(RuntimeException(originData.message ?: ""))
            callBackMgr.finalAction.invoke()
            return
        }
        @Suppress("UNCHECKED_CAST")
        val baseData = callBackMgr.oriProcess.invoke(originData) as BaseResponse<*>
        // a literal "null" payload is treated as no data
        val data = if (baseData.data != null && baseData.data != "null") baseData.data as Any else null
        // dataProcess is skipped for null data, so success may receive null.
        val processedData = data?.let { callBackMgr.dataProcess.invoke(it) }
        callBackMgr.successAction.invoke(processedData, false)
        callBackMgr.finalAction.invoke()
    } else {
        // A response that is not a BaseResponse is passed through without oriProcess or
        // dataProcess.
        callBackMgr.successAction.invoke(originData as Any, false)
        callBackMgr.finalAction.invoke()
    }
}
