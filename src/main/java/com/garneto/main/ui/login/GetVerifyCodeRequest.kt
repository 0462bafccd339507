/*
 * Sends the verification-code request through its CallBackManager on the IO dispatcher and hands
 * the outcome to failAction or successAction in the caller's context.
 */
package com.garneto.main.ui.login

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.entity.Empty
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Same flow as the two-factor login request, typed to Empty. finalAction also runs on failure.
 */
internal suspend fun getVerifyCodeRequest(
    callBackMgr: CallBackManager<Empty>
) {
    // mainFun gets this scope and is the only step run on the IO dispatcher.
    val doRequest = withContext(Dispatchers.IO) {
        TLog.i("doRequest", "当前线程：${Thread.currentThread().name}")
        callBackMgr.mainFun(this)
    }

    if (doRequest is BaseResponse<*> && RequestConfig.errorHandler.handleError(doRequest)) {
        callBackMgr.oriProcess(doRequest as BaseResponse<Empty>)
        // If the response carries no message, the exception gets an empty one.
        callBackMgr.failAction(RuntimeException(doRequest.message ?: ""))
        callBackMgr.finalAction()
    } else {
        if (doRequest is BaseResponse<*>) {
            // A payload that is null or equals the string "null" skips dataProcess, so
            // successAction receives null.
            val oriData = callBackMgr.oriProcess(doRequest as BaseResponse<Empty>)
            @Suppress("UNCHECKED_CAST")
            val data = (if (oriData.data != null && (oriData.data as Any?) != "null") oriData.data as Empty else null)
                ?.let { callBackMgr.dataProcess(it) }
            (callBackMgr.successAction as (Empty?, Boolean) -> Unit)(data, false)
            callBackMgr.finalAction()
        } else {
            // An Empty returned directly by mainFun passes straight through, and any other type
            // fails the cast.
            val data = (doRequest as Empty)
            callBackMgr.successAction(data, false)
            callBackMgr.finalAction()
        }
    }
}
