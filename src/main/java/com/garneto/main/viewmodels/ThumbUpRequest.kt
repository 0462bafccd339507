/*
 * Sends a thumb-up request whose main call runs on the IO dispatcher. A BaseResponse claimed by
 * the error handler goes through oriProcess and then failAction. Otherwise the OkStatus payload
 * passes through dataProcess to successAction, and every branch finishes with finalAction.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.ktdomain.OkStatus
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun thumbUpRequest(callBackMgr: CallBackManager<OkStatus?>) {
    val response = withContext(Dispatchers.IO) {
        TLog.i("doRequest", "当前线程：${Thread.currentThread().name}")
        callBackMgr.mainFun(this)
    }

    if (response is BaseResponse<*>) {
        if (RequestConfig.errorHandler.handleError(response as BaseResponse<OkStatus?>)) {
            callBackMgr.oriProcess(response)
            callBackMgr.failAction(RuntimeException(response.message ?: ""))
            callBackMgr.finalAction()
        } else {
            //解析BaseResponse
            val data = callBackMgr.oriProcess(response) as BaseResponse<*>
            // A null payload or the string "null" gives null, which skips dataProcess.
            val data2: OkStatus? = if (data.data != null && data.data != "null") {
                data.data as OkStatus
            } else {
                null
            }
            val finalData = if (data2 != null) {
                callBackMgr.dataProcess(data2)
            } else {
                null
            }
            callBackMgr.successAction(finalData, false)
            callBackMgr.finalAction()
        }
    } else {
        // A raw result is taken to be an OkStatus already and is delivered as is.
        val resresponse = response as OkStatus
        callBackMgr.successAction(resresponse, false)
        callBackMgr.finalAction()
    }
}
