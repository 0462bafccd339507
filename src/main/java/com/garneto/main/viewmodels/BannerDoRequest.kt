/*
 * Runs a banner request described by a CallBackManager. mainFun executes on the IO dispatcher. A
 * BaseResponse result then goes through RequestConfig's error handler, oriProcess and dataProcess,
 * and any other result is used directly as the list. Each branch fires failAction or successAction
 * and then finalAction.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.ktdomain.ReHomeEntity
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun bannerDoRequest(callBackMgr: CallBackManager<List<ReHomeEntity>?>) {
    // mainFun receives the IO CoroutineScope as its argument, and its value comes back on the
    // caller's context.
    val mainValue = withContext(Dispatchers.IO) {
        TLog.i("doRequest", "当前线程：${Thread.currentThread().name}")
        callBackMgr.mainFun.invoke(this)
    }
    if (mainValue is BaseResponse<*>) {
        if (RequestConfig.errorHandler.handleError(
                mainValue as BaseResponse<List<ReHomeEntity>?>
            )
        ) {
            // oriProcess still sees the failed response before failAction, and finalAction
            // follows it.
            callBackMgr.oriProcess.invoke(mainValue)
            callBackMgr.failAction.invoke(RuntimeException(mainValue.message.orEmpty()))
            callBackMgr.finalAction.invoke()
            return
        }
        //需要手动转，不然依然为BaseResponse<*>，会导致转型失败。
        val processedResponse = callBackMgr.oriProcess.invoke(mainValue) as BaseResponse<List<ReHomeEntity>?>
        val processedValue =
            if (processedResponse.data == null || (processedResponse.data as Any?) == "null") {
                null
            } else {
                processedResponse.data
            }
        // dataProcess is skipped without data, but successAction still fires with null; the second
        // argument is always false.
        val result = processedValue?.let { callBackMgr.dataProcess.invoke(processedValue) }
        callBackMgr.successAction.invoke(result, false)
        callBackMgr.finalAction.invoke()
    } else {
        // Raw results skip error handling, oriProcess and dataProcess; a null or differently typed
        // value makes this cast throw.
        val result = mainValue as List<ReHomeEntity>
        callBackMgr.successAction.invoke(result, false)
        callBackMgr.finalAction.invoke()
    }
}
