package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Runs the request on the IO dispatcher and routes the result to the registered callbacks.
suspend fun cancelBindVillageDoRequest(callBackMgr: CallBackManager<Any?>) {
    val result = withContext(Dispatchers.IO) {
        TLog.i("doRequest", "当前线程：" + Thread.currentThread().name)
        callBackMgr.mainFun(this)
    }
    when (result) {
        is BaseResponse<*> -> {
            // When the error handler claims the response, the raw response is still processed, but
            // only the failure callback runs, then finalAction.
            if (RequestConfig.errorHandler.handleError(result as BaseResponse<Any?>)) {
                callBackMgr.oriProcess(result)
                callBackMgr.failAction(java.lang.RuntimeException(result?.message ?: ""))
                callBackMgr.finalAction()
            } else {
                val response = callBackMgr.oriProcess(result)
                // The literal string "null" is treated like missing data
                val data = if (response?.data != null && response?.data != "null") response.data as Any else null
                // dataProcess only runs for present data; success then receives null.
                val c = if (data != null) callBackMgr.dataProcess(data) else null
                callBackMgr.successAction(c, false)
                callBackMgr.finalAction()
            }
        }

        else -> {
            // A result that is not a BaseResponse is handed to success as is, without oriProcess
            // or dataProcess.
            callBackMgr.successAction(result as Any, false)
            callBackMgr.finalAction()
        }
    }

}
