package com.garneto.main.ui.login

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun <T> CoroutineScope.doubleFactorDoRequest(callBackMgr: CallBackManager<T>) {
    val response = withContext(Dispatchers.IO) {
        TLog.i(
            "doRequest",
            "当前线程：" + Thread.currentThread().name
        )
        callBackMgr.mainFun(this)
    }


    if (response is BaseResponse<*>) {
        // When the error handler claims the response, oriProcess still runs first, then the
        // failure callback gets the message, or an empty string if it is null; successAction is
        // skipped and finalAction follows.
        if (RequestConfig.errorHandler.handleError(response)) {
            callBackMgr.oriProcess(response as BaseResponse<T>)
            callBackMgr.failAction(RuntimeException(response.message ?: ""))
            callBackMgr.finalAction()
        } else {
            val result = callBackMgr.oriProcess(response as BaseResponse<T>)
            val data = (result as BaseResponse<*>).data
            // A literal "null" string from the server counts as no data, so dataProcess is skipped
            // and success receives null.
            val realData =
                if (data != null && data != "null") data else null

            callBackMgr.successAction(
                if (realData != null) callBackMgr.dataProcess(
                    realData as T
                ) else null as T, false ?: false)
            callBackMgr.finalAction()
        }
    } else {
        callBackMgr.successAction(response as T, false ?: false)
        callBackMgr.finalAction()
    }

}
