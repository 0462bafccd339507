/*
 * Runs the upload's main function on the IO dispatcher and dispatches its result through the
 * manager's callbacks. A BaseResponse that the error handler flags gives failAction a
 * RuntimeException carrying its message. Otherwise oriProcess output supplies UploadResult data,
 * refined by dataProcess when present, for successAction. Any other result is treated as an
 * UploadResult directly.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.file.UploadResult
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun requestDynamicUpload(callBackMgr: CallBackManager<UploadResult?>) {
    val originalResponse = withContext(Dispatchers.IO) {
        runDynamicUploadMain(callBackMgr)
    }
    when (originalResponse) {
        is BaseResponse<*> -> {
            // On an error response oriProcess still runs before failAction, and finalAction
            // follows.
            if (RequestConfig.errorHandler.handleError(originalResponse as BaseResponse<UploadResult?>)) {
                callBackMgr.oriProcess(originalResponse)
                callBackMgr.failAction(RuntimeException(originalResponse.message.orEmpty()))
                callBackMgr.finalAction()
                return
            }
            // The cast requires oriProcess to still return a BaseResponse.
            val processed = callBackMgr.oriProcess(originalResponse) as BaseResponse<*>
            val rawData = processed.data
            // A literal "null" string counts as no data
            val data = if (rawData != null && rawData != "null") rawData as UploadResult else null
            val bizData = data?.let { callBackMgr.dataProcess(it) }
            callBackMgr.successAction(bizData, false)
            callBackMgr.finalAction()
        }
        else -> {
            val data = originalResponse as UploadResult
            callBackMgr.successAction(data, false)
            callBackMgr.finalAction()
        }
    }
}
