/*
 * Runs the request held in a CallBackManager and hands its outcome to the manager's callbacks.
 * mainFun runs on Dispatchers.IO, and everything after withContext returns runs in the caller's
 * context. A BaseResponse goes through RequestConfig.errorHandler, which chooses the failure path
 * or the success path. Any other result goes straight to successAction. finalAction runs last on
 * each of the three paths.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.followDoRequest(
    callBackMgr: CallBackManager<Any?>
) {
    val res = withContext(Dispatchers.IO) {
        TLog.i("doRequest", "当前线程：${Thread.currentThread().name}")
        callBackMgr.mainFun.invoke(this)
    }

    if (res is BaseResponse<*>) {
        val response = res as BaseResponse<Any?>
        // When the handler reports an error, oriProcess still sees the response, and finalAction
        // follows failAction.
        if (RequestConfig.errorHandler.handleError(response)) {
            //错误
            callBackMgr.oriProcess.invoke(response)
            // A null message becomes an empty exception message.
            callBackMgr.failAction.invoke(RuntimeException(response.message?:""))
            callBackMgr.finalAction.invoke()
        }else{
            //成功
            val pro = callBackMgr.oriProcess.invoke(response) as BaseResponse<*>
            // Data that is null or the text "null" counts as absent, so dataProcess is skipped and
            // successAction receives null.
            val din = if (pro.data==null||pro.data=="null") null else pro.data as Any
            val pos = if (din == null) null else callBackMgr.dataProcess.invoke(din)
            callBackMgr.successAction.invoke(pos, false)
            callBackMgr.finalAction.invoke()
        }
    } else {
        // A bare result skips both oriProcess and dataProcess.
        callBackMgr.successAction.invoke(res as Any, false)
        callBackMgr.finalAction.invoke()
    }
}
