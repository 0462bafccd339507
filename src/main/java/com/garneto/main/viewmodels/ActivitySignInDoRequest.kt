package com.garneto.main.viewmodels

import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CallBackManager<Any?>.doSignInRequest() {
    // Mirrors doRequest: on handled errors oriProcess runs, failAction fires, and finalAction
    // follows.
    when (val response = withContext(Dispatchers.IO) { doSignInRequestIo(this) }) {
        is BaseResponse<*> -> {
            if (RequestConfig.errorHandler.handleError(response as BaseResponse<Any?>)) {
                oriProcess(response)
                failAction(RuntimeException(response.message ?: ""))
                finalAction()
                return
            }
            val realResponse = oriProcess(response)
            // The server may send the literal string "null" for missing data
            val realData = realResponse.data.takeIf { it != null && it != "null" }
            val result = realData?.let { dataProcess(it) }
            successAction(result, false)
            finalAction()
        }
        else -> {
            successAction(response as Any, false)
            finalAction()
        }
    }
}
