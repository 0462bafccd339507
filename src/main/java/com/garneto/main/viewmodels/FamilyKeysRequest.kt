/*
 * Follows the same flow as deviceUploadRequest, typed for family keys. It runs the
 * CallBackManager's mainFun on Dispatchers.IO and classifies a BaseResponse with
 * RequestConfig.errorHandler. On success it casts the response data to a list of FamilyKey before
 * dataProcess and successAction. Failures pass through oriProcess, then failAction and
 * finalAction.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.ktdomain.FamilyKey
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The callbacks run in the caller's context once the IO block has returned.
 */
suspend inline fun <T : CallBackManager<Any?>> familyKeysRequest(callBackMgr: T) {
    // 在IO线程执行网络请求
    val result = withContext(Dispatchers.IO) {
        TLog.i("doRequest", "当前线程：${Thread.currentThread().name}")
        callBackMgr.mainFun(this@withContext)
    }
    // Data that is null or the string "null" is treated as absent, so dataProcess is skipped and
    // successAction receives null.
    if (result is BaseResponse<*>) {
        // 检查响应码和消息，处理成功或失败的情况
        if (RequestConfig.errorHandler.handleError(result as BaseResponse<Any?>)) {
            // On failure the raw response still reaches oriProcess before failAction; finalAction
            // follows.
            callBackMgr.oriProcess.invoke(result)
            callBackMgr.failAction.invoke(RuntimeException(result.message ?: ""))
            callBackMgr.finalAction.invoke()
        } else {
            // 对响应原始数据进行可选的处理
            val baseResponse = callBackMgr.oriProcess.invoke(result) as BaseResponse<*>
            // 检查响应数据是否存在
            val data = if (baseResponse.data != null && baseResponse.data != "null"
            ) baseResponse.data as List<FamilyKey> else null
            // 对数据进行可选的进一步处理
            val finalData = data?.let { callBackMgr.dataProcess.invoke(it) }
            // 调用成功回调
            callBackMgr.successAction.invoke(finalData, false)
            // 执行最终操作
            callBackMgr.finalAction.invoke()
        }
    } else {
        // A non-response result is cast straight to a list of FamilyKey, and its element types are
        // not checked by this cast.
        callBackMgr.successAction.invoke(result as List<FamilyKey>, false)
        callBackMgr.finalAction.invoke()
    }
}
