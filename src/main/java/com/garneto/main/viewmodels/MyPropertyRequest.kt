/*
 * Performs the manager's main request on the IO dispatcher, then dispatches the outcome to its
 * callbacks. For a BaseResponse, the configured error handler decides between the failure path and
 * the success path. Any other result is cast to MyProperty and passed directly to successAction.
 * finalAction runs last in each branch.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.MyProperty
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun myPropertyRequest(callBackMgr: CallBackManager<MyProperty?>) {

    // The request runs on an IO thread while this coroutine suspends, and the callbacks then
    // execute back in the caller's context.
    val result = withContext(Dispatchers.IO) {
        myPropertyMainRequest(callBackMgr)
    }
    if (result is BaseResponse<*>) {
        // When the error handler claims the response, the raw processor still runs, but only the
        // failure path fires, then finalAction.
        if (RequestConfig.errorHandler.handleError(result as BaseResponse<MyProperty?>)) {
            callBackMgr.oriProcess.invoke(result)
            callBackMgr.failAction(RuntimeException(result.message ?: ""))
            callBackMgr.finalAction()
        } else {
            val oriProcess = callBackMgr.oriProcess.invoke(result)
            // oriProcess must return a BaseResponse here, because a different return type makes
            // this cast throw.
            val tempData = oriProcess as BaseResponse<*>
            val userinfor = if (tempData.data != null && tempData.data != "null") tempData.data as MyProperty else null
            val dataProcess = if (userinfor != null) callBackMgr.dataProcess.invoke(userinfor) else null
            callBackMgr.successAction(dataProcess, false)
            callBackMgr.finalAction.invoke()
        }

    } else {
        val userinfor = result as MyProperty
        callBackMgr.successAction(userinfor, false)
        callBackMgr.finalAction.invoke()
    }
}
