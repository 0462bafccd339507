/*
 * Runs one guest-list call the same way as the detail request, typed to GuestRecord. The IO
 * dispatcher runs mainFun. A BaseResponse is then routed by RequestConfig.errorHandler, and any
 * other result is passed straight to successAction.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.ktdomain.GuestRecord
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun guestListRequest(callBackMgr : CallBackManager<GuestRecord?>){
    val res = withContext(Dispatchers.IO){
        TLog.i("doRequest","当前线程：${Thread.currentThread().name}")
        callBackMgr.mainFun.invoke(this)
    }
    if (res is BaseResponse<*>){
        val errorHandle = RequestConfig.errorHandler
        if (errorHandle.handleError(res as BaseResponse<GuestRecord?>)) {
            callBackMgr.oriProcess.invoke(res)
            // On the error path only oriProcess and failAction run, and finalAction is skipped.
            callBackMgr.failAction.invoke(RuntimeException(res.message ?: ""))
        }else {
            val oriData = callBackMgr.oriProcess.invoke(res)
            // The data of a BaseResponse is read from oriProcess's return value, not from the raw
            // response, so oriProcess can replace it.
            val data = (oriData as BaseResponse<*>).data
            // a literal "null" payload counts as no data
            val processData = data?.let { if(data == "null") null else callBackMgr.dataProcess.invoke(it as GuestRecord) }
            callBackMgr.successAction.invoke(processData, false)
            callBackMgr.finalAction.invoke()
        }
    }else {
        // A result that is not a GuestRecord throws here before any callback runs.
        res as GuestRecord
        callBackMgr.successAction.invoke(res, false)
        callBackMgr.finalAction.invoke()
    }
}
