/*
 * Runs the timeline request the same way for a list of entries: mainFun on the IO dispatcher, then
 * the error handler chooses failAction or successAction, with finalAction after either.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.ktdomain.MeetTimeLine
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun requestMeetTimeLine(callBackMgr: CallBackManager<List<MeetTimeLine>?>) {
    val oriData = withContext(Dispatchers.IO) {
        TLog.i("doRequest", "当前线程：${Thread.currentThread().name}")
        callBackMgr.mainFun(this)
    }
    if (oriData is BaseResponse<*>) {
        // On error, oriProcess still runs, and failAction gets the response message or an empty
        // string.
        if (RequestConfig.errorHandler.handleError(oriData as BaseResponse<List<MeetTimeLine>?>)) {
            callBackMgr.oriProcess(oriData)
            callBackMgr.failAction(RuntimeException(oriData.message ?: ""))
            callBackMgr.finalAction()
        } else {
            val baseRes = callBackMgr.oriProcess(oriData) as BaseResponse<*>
            // A null body or the string "null" yields null, so dataProcess is skipped and
            // successAction receives null.
            val resData = if (null == baseRes.data || "null" == baseRes.data) null else baseRes.data as List<MeetTimeLine>
            val middleData = if (null == resData) null else callBackMgr.dataProcess(resData)
            callBackMgr.successAction(middleData, false)
            callBackMgr.finalAction()
        }
    }else{
        // A non-BaseResponse result is taken as the list itself, skipping oriProcess and
        // dataProcess.
        callBackMgr.successAction(oriData as List<MeetTimeLine>, false)
        callBackMgr.finalAction()
    }
}
