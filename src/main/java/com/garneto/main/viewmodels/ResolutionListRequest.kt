/*
 * Runs the manager's main call on the IO dispatcher, then handles the result in the caller's
 * context. A BaseResponse goes to the error handler, and from there either down the fail path or
 * through data processing. Any other result is cast to ResolutionList and passed straight to
 * successAction. Every path ends with finalAction.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.ktdomain.ResolutionList
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun StoreViewModel.resolutionListRequest(callBackMgr: CallBackManager<ResolutionList?>) {
    val o = withContext(Dispatchers.IO) {
        TLog.i("doRequest", "当前线程：" + Thread.currentThread().name)
        callBackMgr.mainFun(this)
    }
    if (o is BaseResponse<*>) {
        // When the handler claims the error, oriProcess still sees the raw response, but only
        // failAction runs, then finalAction.
        if (RequestConfig.errorHandler.handleError(o as BaseResponse<ResolutionList?>)) {
            callBackMgr.oriProcess(o)
            // A null message becomes an empty exception message.
            callBackMgr.failAction.invoke(RuntimeException(o.message ?: ""))
            callBackMgr.finalAction.invoke()
        } else {
            val response = callBackMgr.oriProcess.invoke(o) as BaseResponse<*>
            // a missing payload or the literal "null" counts as no data
            val list = if (response.data != null && response.data != "null") response.data as ResolutionList else null
            // dataProcess runs only when a list is present; otherwise successAction receives null.
            val data = if (list != null) callBackMgr.dataProcess.invoke(list) else null
            callBackMgr.successAction.invoke(data, false)
            callBackMgr.finalAction.invoke()
        }
    } else {
        // A non-response result skips oriProcess and dataProcess entirely.
        callBackMgr.successAction.invoke(o as ResolutionList, false)
        callBackMgr.finalAction.invoke()
    }
}
