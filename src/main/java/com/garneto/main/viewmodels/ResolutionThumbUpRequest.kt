package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Same flow as the list request with an untyped payload. A handled error reaches failAction,
 * then finalAction.
 */
suspend fun StoreViewModel.resolutionThumbUpRequest(callBackMgr: CallBackManager<Any?>) {
    val o = withContext(Dispatchers.IO) {
        TLog.i("doRequest", "当前线程：" + Thread.currentThread().name)
        callBackMgr.mainFun(this)
    }
    if (o is BaseResponse<*>) {
        if (RequestConfig.errorHandler.handleError(o as BaseResponse<Any?>)) {
            callBackMgr.oriProcess(o)
            callBackMgr.failAction.invoke(RuntimeException(o.message ?: ""))
            callBackMgr.finalAction.invoke()
        } else {
            val response = callBackMgr.oriProcess.invoke(o) as BaseResponse<*>
            // a missing payload or the literal "null" counts as no data
            val payload = if (response.data != null && response.data != "null") response.data as Any else null
            val data = if (payload != null) callBackMgr.dataProcess.invoke(payload) else null
            callBackMgr.successAction.invoke(data, false)
            callBackMgr.finalAction.invoke()
        }
    } else {
        // Non-BaseResponse results go straight to successAction without oriProcess or dataProcess.
        callBackMgr.successAction.invoke(o as Any, false)
        callBackMgr.finalAction.invoke()
    }
}
