/*
 * Runs mainFun on Dispatchers.IO and routes its result to the CallBackManager's callbacks, with
 * the data typed as FollowResponse. When the error handler reports an error, the response goes to
 * oriProcess, then failAction, then finalAction. An accepted response has its data passed through
 * dataProcess to successAction. Any other result goes directly to successAction.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.ktdomain.FollowResponse
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.followUsersDoRequest(
    callBackMgr: CallBackManager<FollowResponse?>
) {
    val res = withContext(Dispatchers.IO) {
        TLog.i("doRequest", "当前线程：${Thread.currentThread().name}")
        callBackMgr.mainFun.invoke(this)
    }

    if (res is BaseResponse<*>) {
        val response = res as BaseResponse<FollowResponse?>
        if (RequestConfig.errorHandler.handleError(response)) {
            //错误
            callBackMgr.oriProcess.invoke(response)
            // A null message becomes an empty exception message.
            callBackMgr.failAction.invoke(RuntimeException(response.message?:""))
            callBackMgr.finalAction.invoke()
        }else{
            //成功
            val pro = callBackMgr.oriProcess.invoke(response) as BaseResponse<*>
            // Data that is null or the text "null" yields null. Any other data must be a
            // FollowResponse for the cast to succeed.
            val din = if (pro.data==null||pro.data=="null") null else pro.data as FollowResponse
            val pos = if (din == null) null else callBackMgr.dataProcess.invoke(din)
            callBackMgr.successAction.invoke(pos, false)
            callBackMgr.finalAction.invoke()
        }
    } else {
        // A bare result must be a non-null FollowResponse, or this cast throws.
        callBackMgr.successAction.invoke(res as FollowResponse, false)
        callBackMgr.finalAction.invoke()
    }
}
