/*
 * Runs a CallBackManager's request on the IO dispatcher, then routes the result through its
 * callbacks. A BaseResponse is judged by RequestConfig.errorHandler: failures go to oriProcess,
 * failAction and finalAction, and successes go to oriProcess, dataProcess, successAction and
 * finalAction. Any other result skips processing and goes straight to successAction.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Only mainFun runs on Dispatchers.IO; every callback afterwards runs back in the caller's
 * coroutine context.
 */
suspend inline fun <T : CallBackManager<Any?>> deviceUploadRequest(callBackMgr: T) {
    // 在IO线程执行网络请求
    val result = withContext(Dispatchers.IO) {
        TLog.i("doRequest", "当前线程：${Thread.currentThread().name}")
        callBackMgr.mainFun(this@withContext)
    }
    if (result is BaseResponse<*>) {
        // 检查响应码和消息，处理成功或失败的情况
        if (RequestConfig.errorHandler.handleError(result as BaseResponse<Any?>)) {
            // On failure the raw response is still passed to oriProcess before failAction;
            // finalAction follows it.
            callBackMgr.oriProcess.invoke(result)
            // A null response message becomes an empty exception message.
            callBackMgr.failAction.invoke(RuntimeException(result.message ?: ""))
            callBackMgr.finalAction.invoke()
        } else {
            // 对响应原始数据进行可选的处理
            val baseResponse = callBackMgr.oriProcess.invoke(result) as BaseResponse<*>
            // 检查响应数据是否存在
            val data = if (baseResponse.data != null && baseResponse.data != "null"
            ) baseResponse.data else null
            // 对数据进行可选的进一步处理
            val finalData = data?.let { callBackMgr.dataProcess.invoke(it) }
            // 调用成功回调
            callBackMgr.successAction.invoke(finalData, false)
            // 执行最终操作
            callBackMgr.finalAction.invoke()
        }
    } else {
        // The flag passed to successAction is always false here, the same as on the success branch
        // above.
        callBackMgr.successAction.invoke(result as Any, false)
        callBackMgr.finalAction.invoke()
    }
}
