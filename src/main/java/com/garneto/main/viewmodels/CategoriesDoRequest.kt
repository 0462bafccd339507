/*
 * Runs the categories request through a CallBackManager: mainFun runs on the IO dispatcher, and
 * its result is routed back on the caller's context. A BaseResponse goes to the configured error
 * handler. If no failure is reported, the data is unwrapped, passed through dataProcess and
 * delivered with successAction. Each branch ends with finalAction.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.ktdomain.ExampleHeaderItem
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 实际请求函数（模板类型）
 */
suspend fun CoroutineScope.categoriesDoRequest(callBackMgr : CallBackManager<List<ExampleHeaderItem>?>) {
    val dataResponse = withContext(Dispatchers.IO){
        TLog.i("doRequest","当前线程：" + Thread.currentThread().name)
        callBackMgr.mainFun(this)
    }
    if (dataResponse is BaseResponse<*>) {
        // When the error handler reports a failure, the raw response still goes through oriProcess
        // before failAction, and finalAction follows it.
        if (RequestConfig.errorHandler.handleError(dataResponse as BaseResponse<List<ExampleHeaderItem>?>)) {
            callBackMgr.oriProcess(dataResponse)
            callBackMgr.failAction(RuntimeException(dataResponse.message ?: ""))
            callBackMgr.finalAction()
        }else{
            val originData = callBackMgr.oriProcess(dataResponse) as BaseResponse<*>
            val responseData = originData.data
            // When data is null or the string "null", dataProcess is skipped and successAction
            // receives null.
            val data = if (responseData != null && responseData != "null") responseData as List<ExampleHeaderItem> else null
            val displayData = if (data != null) callBackMgr.dataProcess(data) else null
            callBackMgr.successAction(displayData, false)
            callBackMgr.finalAction()
        }
    }else{
        // A result that isn't a BaseResponse is cast straight to the list, with no oriProcess or
        // dataProcess.
        val displayData = dataResponse as List<ExampleHeaderItem>
        callBackMgr.successAction(displayData, false)
        callBackMgr.finalAction()
    }
}
