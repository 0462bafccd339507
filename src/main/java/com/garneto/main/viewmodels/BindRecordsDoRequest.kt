/*
 * Runs a bind-record request through a CallBackManager, with mainFun on the IO dispatcher. A
 * BaseResponse result passes RequestConfig's error handler, then oriProcess and dataProcess. Any
 * other result is cast straight to BindRecord.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.ktdomain.BindRecord
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun bindRecordsDoRequest(callBackMgr: CallBackManager<BindRecord?>) {
    val mainValue = withContext(Dispatchers.IO) {
        TLog.i("doRequest", "当前线程：${Thread.currentThread().name}")
        callBackMgr.mainFun.invoke(this)
    }
    // A true return from handleError marks the response as failed; oriProcess still sees it, and
    // failAction gets its message, or an empty one if none.
    if (mainValue is BaseResponse<*>) {
        if (RequestConfig.errorHandler.handleError(
                mainValue as BaseResponse<BindRecord?>
            )
        ) {
            callBackMgr.oriProcess.invoke(mainValue)
            // finalAction is called after a handled error too, as on success.
            callBackMgr.failAction.invoke(RuntimeException(mainValue.message.orEmpty()))
            callBackMgr.finalAction.invoke()
            return
        }
        //需要手动转，不然依然为BaseResponse<*>，会导致转型失败。
        val processedResponse =
            callBackMgr.oriProcess.invoke(mainValue) as BaseResponse<BindRecord?>
        // Data that is null or the string "null" becomes null, so dataProcess never runs on it.
        val processedValue = if (processedResponse.data == null || (processedResponse.data as Any?) == "null") {
            null
        } else {
            processedResponse.data
        }
        // successAction runs even when result is null, and its second argument is always false
        // here.
        val result = processedValue?.let { callBackMgr.dataProcess.invoke(processedValue) }
        callBackMgr.successAction.invoke(result, false)
        callBackMgr.finalAction.invoke()
    } else {
        // Raw results skip error handling and both process steps; null or any other type makes
        // this cast throw.
        val result = mainValue as BindRecord
        callBackMgr.successAction.invoke(result, false)
        callBackMgr.finalAction.invoke()
    }
}
