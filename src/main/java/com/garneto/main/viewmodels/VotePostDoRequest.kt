/*
 * Runs a vote-post request from a CallBackManager and routes the result to its callbacks. Only
 * mainFun runs on Dispatchers.IO, and the rest runs in the caller's context. A BaseResponse goes
 * through the configured error handler and then oriProcess before failAction or successAction. Any
 * other result is cast straight to OkStatus, and every branch ends with finalAction.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.ktdomain.OkStatus
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.votePostDoRequest(b: CallBackManager<OkStatus?>) {
    val response = withContext(Dispatchers.IO) {
        TLog.i("doRequest", "当前线程：${Thread.currentThread().name}")
        b.mainFun(this)
    }
//    原始数据转fin数据
//    无erro的fin数据直接调用successAction
    if (response is BaseResponse<*>) {
        // On the error path oriProcess still runs, so its side effects such as posting LiveData
        // happen before failAction. finalAction follows it.
        if (RequestConfig.errorHandler.handleError(response as BaseResponse<OkStatus?>)) {
            b.oriProcess.invoke(response)
            b.failAction.invoke(RuntimeException(response.message ?: ""))
            b.finalAction.invoke()
        } else {
            val responseInfo = b.oriProcess.invoke(response) as BaseResponse<*>
            // Null data or the literal string "null" gives null, so dataProcess is skipped and
            // successAction receives null.
            val data: OkStatus? = if (responseInfo.data == null) null else if (responseInfo.data is String && responseInfo.data == "null") null else responseInfo.data as OkStatus
            b.successAction.invoke(data?.run { b.dataProcess.invoke(this) }, false)
            b.finalAction.invoke()
        }

    } else {
        b.successAction.invoke(response as OkStatus, false)
        b.finalAction.invoke()
    }
}
