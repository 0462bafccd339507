/*
 * Runs a room address request's main function on the IO dispatcher, then handles the outcome
 * through the callback manager back in the caller's context. A BaseResponse that the shared error
 * handler flags goes to the fail action. Otherwise its data passes through oriProcess and
 * dataProcess and then goes to the success action. A result that is not a BaseResponse goes
 * straight to success, and every path ends with finalAction.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.ktdomain.RoomAddr
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun roomAddressRequest(callBackMgr: CallBackManager<List<RoomAddr>?>) {
    val d = withContext(Dispatchers.IO) {
        TLog.i("doRequest", "当前线程：${Thread.currentThread().name}")
        callBackMgr.mainFun(this)
    }
    if (d is BaseResponse<*>) {
        // When handleError returns true, oriProcess still sees the response, then the fail path
        // runs, then finalAction.
        if (RequestConfig.errorHandler.handleError(d as BaseResponse<List<RoomAddr>?>)) {
            callBackMgr.oriProcess(d)
            callBackMgr.failAction(RuntimeException(d.message ?: ""))
            callBackMgr.finalAction()
        } else {
            val o = callBackMgr.oriProcess(d) as BaseResponse<*>
            val list = o.run {
                // A data value equal to the string "null" counts as no data, so dataProcess is
                // skipped and success receives null.
                if (data != null && data != "null") data as List<RoomAddr> else null
            }
            val processed = list?.run { callBackMgr.dataProcess(this) }
            callBackMgr.successAction(processed, false)
            callBackMgr.finalAction()
        }
    } else {
        callBackMgr.successAction(d as List<RoomAddr>, false)
        callBackMgr.finalAction()
    }
}
