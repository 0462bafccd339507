/*
 * Holds the visitor time request runner, with the same IO dispatch, error-handler check and
 * callback order as the visitor base data runner. It also holds a class form of the builder
 * configuration. VisitorTimesRequest wires separate call, success and fail objects into the
 * builder instead of inline lambdas.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.ktdomain.VisitorTime
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("UNCHECKED_CAST")
private suspend fun requestVisitorTimes(callBackMgr: CallBackManager<List<VisitorTime>?>) {

    val result = withContext(Dispatchers.IO) {
        TLog.i("doRequest", "当前线程：${Thread.currentThread().name}")
        callBackMgr.mainFun(this)
    }

    when (result) {
        is BaseResponse<*> -> {
            // When handleError claims the response, oriProcess still runs, then failAction and
            // finalAction end the call.
            if (RequestConfig.errorHandler.handleError(result as BaseResponse<List<VisitorTime>?>)) {
                callBackMgr.oriProcess(result)
                callBackMgr.failAction(RuntimeException(result.message ?: ""))
                callBackMgr.finalAction()
                return
            }
            val response = callBackMgr.oriProcess(result) as BaseResponse<*>

            // Data equal to the string "null" is treated as no data, leaving successAction with
            // null.
            val data = response.data?.takeIf { it != "null" } as List<VisitorTime>?
            val finalData = data?.let { callBackMgr.dataProcess(it) }
            callBackMgr.successAction(finalData, false)
            callBackMgr.finalAction()
        }

        else -> {
            val list = result as List<VisitorTime>
            callBackMgr.successAction(list, false)
            callBackMgr.finalAction()
        }
    }
}

/**
 * Because it implements Function1 of the builder, an instance fits wherever a Builder.() -> Unit
 * lambda is expected, such as the kind visitorBaseDataBlock returns.
 */
class VisitorTimesRequest(
    private val date: String,
    private val projectId: Int,
    private val model: VisitorApplyViewModel
) : Function1<CallBackManager.Builder<List<VisitorTime>>, Unit> {
    /**
     * Sets only the call, success and fail steps. Date and projectId go to the call object, and
     * the view model goes to both result handlers.
     */
    override fun invoke(builder: CallBackManager.Builder<List<VisitorTime>>) {
        builder.onCall(VisitorTimeCall(date, projectId))
        builder.onSuccess(VisitorTimesSuccess(model))
        builder.onFail(VisitorTimesFail(model))
    }
}
