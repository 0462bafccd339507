/*
 * Runs the flow of the categories request for a single ExampleDtl. mainFun runs on the IO
 * dispatcher. A flagged BaseResponse goes through oriProcess, then failAction. Otherwise its data
 * goes through dataProcess and then successAction. finalAction closes each branch.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.ktdomain.ExampleDtl
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 实际请求函数（模板类型）
 */
suspend fun CoroutineScope.exampleDtlDoRequest(callBackMgr : CallBackManager<ExampleDtl?>) {
    val dataResponse = withContext(Dispatchers.IO){
        TLog.i("doRequest","当前线程：" + Thread.currentThread().name)
        callBackMgr.mainFun(this)
    }
    if (dataResponse is BaseResponse<*>) {
        if (RequestConfig.errorHandler.handleError(dataResponse as BaseResponse<ExampleDtl?>)) {
            callBackMgr.oriProcess(dataResponse)
            callBackMgr.failAction(RuntimeException(dataResponse.message ?: ""))
            callBackMgr.finalAction()
        }else{
            val originData = callBackMgr.oriProcess(dataResponse) as BaseResponse<*>
            // When data is null or the string "null", the chain stops early: dataProcess is not
            // called and successAction gets null.
            val displayData = originData.data?.takeIf { it != "null" }?.let { it as ExampleDtl }?.let { callBackMgr.dataProcess(it) }
            callBackMgr.successAction(displayData, false)
            callBackMgr.finalAction()
        }
    }else{
        val displayData = dataResponse as ExampleDtl
        callBackMgr.successAction(displayData, false)
        callBackMgr.finalAction()
    }
}
