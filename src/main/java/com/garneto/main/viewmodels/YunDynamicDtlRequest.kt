/*
 * Runs the detail request's main function on the IO dispatcher, then routes the result. A
 * BaseResponse is checked by the shared error handler, and it either fails or becomes YunItem data
 * for successAction. Any other result is cast straight to YunItem. finalAction runs last on every
 * success and failure path.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.YunItem
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun requestDynamicDtl(callBackMgr: CallBackManager<YunItem?>) {
    // Only the main call runs on IO; the callbacks after it run in the caller's context.
    val originalResponse = withContext(Dispatchers.IO) {
        runDynamicDtlMain(callBackMgr)
    }
    when (originalResponse) {
        is BaseResponse<*> -> {
            // On an error response oriProcess still runs before failAction, and finalAction
            // follows it.
            if (RequestConfig.errorHandler.handleError(originalResponse as BaseResponse<YunItem?>)) {
                callBackMgr.oriProcess(originalResponse)
                // A null response message gives an exception with an empty message.
                callBackMgr.failAction(RuntimeException(originalResponse.message.orEmpty()))
                callBackMgr.finalAction()
                return
            }
            val processed = callBackMgr.oriProcess(originalResponse) as BaseResponse<*>
            val rawData = processed.data
            // A literal "null" string counts as no data
            val data = if (rawData != null && rawData != "null") rawData as YunItem else null
            // dataProcess is skipped when there is no data, so successAction receives null.
            val bizData = data?.let { callBackMgr.dataProcess(it) }
            callBackMgr.successAction(bizData, false)
            callBackMgr.finalAction()
        }
        else -> {
            val data = originalResponse as YunItem
            callBackMgr.successAction(data, false)
            callBackMgr.finalAction()
        }
    }
}
