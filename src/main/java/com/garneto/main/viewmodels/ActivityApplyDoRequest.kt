package com.garneto.main.viewmodels

import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CallBackManager<Any?>.doRequest() {
    // The request runs on the IO dispatcher; callbacks below run back on the caller's context
    // after withContext returns.
    when (val response = withContext(Dispatchers.IO) { doRequestIo(this) }) {
        is BaseResponse<*> -> {
            // When the handler claims the error, oriProcess still runs before failing, and
            // finalAction follows failAction on this path.
            if (RequestConfig.errorHandler.handleError(response as BaseResponse<Any?>)) {
                oriProcess(response)
                failAction(RuntimeException(response.message ?: ""))
                finalAction()
                return
            }
            val realResponse = oriProcess(response)
            // The server may send the literal string "null" for missing data
            val realData = realResponse.data.takeIf { it != null && it != "null" }
            // Missing data yields a null result rather than calling dataProcess.
            val result = realData?.let { dataProcess(it) }
            successAction(result, false)
            finalAction()
        }
        else -> {
            // Responses that are not BaseResponse are passed through unchanged as the success
            // value.
            successAction(response as Any, false)
            finalAction()
        }
    }
}
