/*
 * Returns a coroutine block that runs the manager's mainFun on the IO dispatcher and then routes
 * its result through the manager's hooks. A BaseResponse goes to the configured error handler
 * first. Otherwise its payload is cleaned and passed through dataProcess before successAction. Any
 * other result goes straight to successAction. finalAction runs last on every path.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.ktdomain.MeetOrganization
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

fun meetOrganizationDoRequest(callBackMgr: CallBackManager<List<MeetOrganization>?>) : suspend CoroutineScope.()->Unit {
    return {
        // mainFun receives the IO-context scope, and its result comes back to the caller's
        // dispatcher before any callback runs.
        var data = withContext(Dispatchers.IO) {
            TLog.i("doRequest", "当前线程：${Thread.currentThread().name}")
            val result = (callBackMgr.mainFun)(this)
            result
        }

        if (data is BaseResponse<*>) {
            // When the error handler claims the response, oriProcess still runs, then failAction
            // gets the message, or an empty one if none; finalAction follows.
            if (RequestConfig.errorHandler.handleError(data as BaseResponse<List<MeetOrganization>?>)) {
                callBackMgr.oriProcess(data)
                callBackMgr.failAction(RuntimeException(data.message ?: ""))
                callBackMgr.finalAction()
            } else {
                // The same var holds the response first and then its payload, taken from whatever
                // oriProcess returns.
                data = callBackMgr.oriProcess(data).data
                // A payload that is null or equals the string "null" counts as missing, so it
                // skips dataProcess.
                data = data.run { if (this == null || (this as Any?) == "null") null else this }
                data = if (data != null) {
                    callBackMgr.dataProcess(data as List<MeetOrganization>)
                } else null

                callBackMgr.successAction(data, false)
                callBackMgr.finalAction()
            }
        } else {
            // Results that are not a BaseResponse bypass oriProcess and dataProcess.
            callBackMgr.successAction(data as List<MeetOrganization>, false)
            callBackMgr.finalAction()
        }
    }
}
