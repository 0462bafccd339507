/*
 * Runs one guest-detail call through a CallBackManager. mainFun runs on the IO dispatcher, and the
 * result is handled after withContext returns on the caller's context. A BaseResponse is checked
 * by RequestConfig.errorHandler and then goes to either the fail chain or the success chain, while
 * any other result is taken as the payload itself.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.ktdomain.GuestDtl
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun guestDtlRequest(callBackMgr : CallBackManager<GuestDtl?>){
    val res = withContext(Dispatchers.IO){
        TLog.i("doRequest","当前线程：${Thread.currentThread().name}")
        callBackMgr.mainFun.invoke(this)
    }
    if (res is BaseResponse<*>){
        val errorHandle = RequestConfig.errorHandler
        // A true result from the handler means an error: failAction gets the response message, or
        // an empty string, and finalAction is not called on this path.
        if (errorHandle.handleError(res as BaseResponse<GuestDtl?>)) {
            callBackMgr.oriProcess.invoke(res)
            callBackMgr.failAction.invoke(RuntimeException(res.message ?: ""))
        }else {
            // Whatever oriProcess returns must itself be a BaseResponse, or the cast on the next
            // line throws.
            val oriData = callBackMgr.oriProcess.invoke(res)
            val data = (oriData as BaseResponse<*>).data
            // a literal "null" payload counts as no data
            val processData = data?.let { if(data == "null") null else callBackMgr.dataProcess.invoke(it as GuestDtl) }
            callBackMgr.successAction.invoke(processData, false)
            callBackMgr.finalAction.invoke()
        }
    }else {
        // If the result is neither a BaseResponse nor a GuestDtl, this cast throws
        // ClassCastException.
        res as GuestDtl
        callBackMgr.successAction.invoke(res, false)
        callBackMgr.finalAction.invoke()
    }
}
