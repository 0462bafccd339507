/*
 * Runs the dictionary request via a CallBackManager: mainFun executes on the IO dispatcher, then
 * the result is routed on the caller's context. The shared error handler sends a BaseResponse to
 * the fail or success path; any other result goes straight to successAction.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.ktdomain.MeetSelectDict
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun requestMeetSelectDict(callBackMgr: CallBackManager<MeetSelectDict?>) {
    val oriData = withContext(Dispatchers.IO) {
        TLog.i("doRequest", "当前线程：${Thread.currentThread().name}")
        callBackMgr.mainFun(this)
    }
    if (oriData is BaseResponse<*>) {
        // True from handleError selects the error path, whose exception carries the response
        // message or an empty string.
        if (RequestConfig.errorHandler.handleError(oriData as BaseResponse<MeetSelectDict?>)) {
            callBackMgr.oriProcess(oriData)
            // oriProcess still runs on the error path before failAction, and finalAction
            // follows it.
            callBackMgr.failAction(RuntimeException(oriData.message ?: ""))
            callBackMgr.finalAction()
        } else {
            val baseRes = callBackMgr.oriProcess(oriData) as BaseResponse<*>
            // Both a null body and the literal string "null" mean no data; dataProcess is then
            // skipped.
            val resData = if (null == baseRes.data || "null" == baseRes.data) null else baseRes.data as MeetSelectDict
            val middleData = if (null == resData) null else callBackMgr.dataProcess(resData)
            callBackMgr.successAction(middleData, false)
            callBackMgr.finalAction()
        }
    } else {
        callBackMgr.successAction(oriData as MeetSelectDict, false)
        callBackMgr.finalAction()
    }
}
