/*
 * Runs one visitor base data call. mainFun executes on the IO dispatcher, and the rest resumes on
 * the caller's context. A BaseResponse result goes through the global error handler, oriProcess
 * and dataProcess before the callbacks. Either the success or the fail action runs, and
 * finalAction follows on every path.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.ktdomain.VisitorType
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("UNCHECKED_CAST")
private suspend fun requestVisitorBaseData(callBackMgr: CallBackManager<List<VisitorType>?>) {

    val result = withContext(Dispatchers.IO) {
        TLog.i("doRequest", "当前线程：${Thread.currentThread().name}")
        callBackMgr.mainFun(this)
    }

    when (result) {
        is BaseResponse<*> -> {
            // On a handled error the raw response is still passed to oriProcess before failAction,
            // and the final action runs but no success action.
            if (RequestConfig.errorHandler.handleError(result as BaseResponse<List<VisitorType>?>)) {
                callBackMgr.oriProcess(result)
                callBackMgr.failAction(RuntimeException(result.message ?: ""))
                callBackMgr.finalAction()
                return
            }
            val response = callBackMgr.oriProcess(result) as BaseResponse<*>
            // A data value equal to the string "null" counts as absent, so dataProcess is skipped
            // and successAction receives null.
            val data = response.data?.takeIf { it != "null" } as List<VisitorType>?
            val finalData = data?.let { callBackMgr.dataProcess(it) }
            callBackMgr.successAction(finalData, false)
            callBackMgr.finalAction()
        }

        else -> {
            // Any result that is not a BaseResponse is cast straight to the list. It skips the
            // error handler, oriProcess and dataProcess.
            val list = result as List<VisitorType>
            callBackMgr.successAction(list, false)
            callBackMgr.finalAction()
        }
    }
}
