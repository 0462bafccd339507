package com.garneto.main.ui.login

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs mainFun on the IO dispatcher, then dispatches callbacks on the caller's context.
 */
suspend fun <T : Any> doRequest(callBackMgr: CallBackManager<T>) {
    val data = withContext(Dispatchers.IO) {
        TLog.i("doRequest", "当前线程：${Thread.currentThread().name}")
        callBackMgr.mainFun(this)
    }

    if (data is BaseResponse<*>) {
        // When the error handler claims the response, oriProcess still runs, failAction gets the
        // message or an empty string, and finalAction follows.
        if (RequestConfig.errorHandler.handleError(data)) {
            callBackMgr.oriProcess(data as BaseResponse<T>)
            callBackMgr.failAction(RuntimeException(data.message ?: ""))
            callBackMgr.finalAction()
        } else {
            val processData = callBackMgr.oriProcess(data as BaseResponse<T>) as BaseResponse<*>
            // A literal "null" payload is treated the same as a missing one
            val dataVal: T? = if (processData.data == null || processData.data == "null") null else processData.data as T
            // dataProcess is skipped for a missing payload, so successAction receives null.
            val proceedData = if (dataVal != null) callBackMgr.dataProcess(dataVal) else null
            callBackMgr.successAction(proceedData as T, false)
            callBackMgr.finalAction()
        }
    } else {
        // A non-BaseResponse result goes to successAction as-is, without oriProcess or
        // dataProcess.
        val proceedData = data as T
        callBackMgr.successAction(proceedData as T, false)
        callBackMgr.finalAction()
    }
}
