package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun guestCreateRequest(callBackMgr:CallBackManager<Any?>){
    // only the call itself runs on the IO dispatcher; the result is handled on the caller's context
    val res = withContext(Dispatchers.IO){
        TLog.i("doRequest", "当前线程：${Thread.currentThread().name}")
        callBackMgr.mainFun(this)
    }
    if (res is BaseResponse<*>){
        // When the error handler reports an error, the raw response still goes through oriProcess
        // before failAction, and finalAction follows it.
        if (RequestConfig.errorHandler.handleError(res as BaseResponse<Any?>)){
            callBackMgr.oriProcess(res)
            callBackMgr.failAction(RuntimeException(res.message?:""))
            callBackMgr.finalAction()
        }else{
            res as BaseResponse<Any>
            val dataRes = callBackMgr.oriProcess(res)
            // A data field holding the literal text "null" counts as no data, so dataProcess is
            // skipped and success receives null.
            val data = if (dataRes.data!=null&&dataRes.data!="null") dataRes.data as Any else null
            callBackMgr.successAction(data?.run {
                callBackMgr.dataProcess(this)
            },false)
            callBackMgr.finalAction()
        }
    } else {
        // A result that is not a BaseResponse is passed to success as is, skipping oriProcess and
        // dataProcess.
        callBackMgr.successAction(res as Any,false)
        callBackMgr.finalAction()
    }

}
