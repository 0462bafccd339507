/*
 * Runs the login call on the IO dispatcher, then routes its result back in the caller's context to
 * failAction or successAction, and each branch ends with finalAction.
 */
package com.garneto.main.ui.login

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.entity.User
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun doubleFactorLoginRequest(
    callBackMgr: CallBackManager<User>,
) {
    // Only mainFun runs on IO; the callbacks below run in the caller's context.
    val doRequest = withContext(Dispatchers.IO) {
        TLog.i("doRequest", "当前线程：${Thread.currentThread().name}")
        callBackMgr.mainFun(this)
    }

    // Only a BaseResponse the error handler accepts counts as a failure. oriProcess still runs
    // before failAction, and finalAction follows it.
    if (doRequest is BaseResponse<*> && RequestConfig.errorHandler.handleError(doRequest)) {
        callBackMgr.oriProcess(doRequest as BaseResponse<User>)
        // A null message becomes an empty string.
        callBackMgr.failAction(RuntimeException(doRequest.message ?: ""))
        callBackMgr.finalAction()
    } else {
        if (doRequest is BaseResponse<*>) {
            // Null data or the string "null" skips dataProcess and gives a null success value.
            val oriData = callBackMgr.oriProcess(doRequest as BaseResponse<User>)
            @Suppress("UNCHECKED_CAST")
            val data = (if (oriData.data != null && (oriData.data as Any?) != "null") oriData.data as User else null)
                ?.let { callBackMgr.dataProcess(it) }
            (callBackMgr.successAction as (User?, Boolean) -> Unit)(data, false)
            callBackMgr.finalAction()
        } else {
            // A result that is not a response must itself be a User, or this cast throws.
            val data = (doRequest as User)
            callBackMgr.successAction(data, false)
            callBackMgr.finalAction()
        }
    }
}
