package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.ktdomain.BindVillageDtl
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the fetch off the main thread, then routes the outcome: a wrapped response goes through
 * error handling, anything else is taken as the village detail itself.
 */
internal suspend fun villageDtlDoRequest(callBackMgr: CallBackManager<BindVillageDtl?>) {
    val result = withContext(Dispatchers.IO) {
        TLog.i("doRequest", "当前线程：${Thread.currentThread().name}")
        callBackMgr.mainFun(this)
    }
    if (result is BaseResponse<*>) {
        // When the handler claims the error, oriProcess still sees the raw response before the
        // failure is reported, and finalAction follows.
        if (RequestConfig.errorHandler.handleError(result as BaseResponse<BindVillageDtl?>)) {
            callBackMgr.oriProcess(result)
            callBackMgr.failAction(RuntimeException(result.message ?: ""))
            callBackMgr.finalAction()
        } else {
            // The processed response, not the raw one, supplies the data handed on.
            val returnResult = callBackMgr.oriProcess(result) as BaseResponse<*>
            // data given as the text "null" counts as no data
            val data = if (returnResult.data != null && returnResult.data != "null") returnResult.data as BindVillageDtl else null
            with(callBackMgr) {
                successAction(data?.let { dataProcess(it) }, false)
                finalAction()
            }
        }
    } else {
        with(callBackMgr) {
            // Any non-wrapped result is cast straight to BindVillageDtl, so another type throws
            // here.
            successAction(result as BindVillageDtl, false)
            finalAction()
        }
    }
}
