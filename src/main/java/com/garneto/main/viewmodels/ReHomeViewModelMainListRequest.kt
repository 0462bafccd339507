/*
 * Runs the main-list request held by a CallBackManager and dispatches its result to the manager's
 * callbacks. The manager's mainFun runs on the IO dispatcher through
 * ReHomeViewModelMainListRequestInner. BaseResponse results pass through
 * RequestConfig.errorHandler and oriProcess before failAction or successAction. Other results are
 * cast to a list and passed straight to successAction. finalAction always runs last.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.MainItem
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ReHomeViewModelMainListRequest(
    private val callBackMgr: CallBackManager<List<MainItem>?>
) {
    suspend operator fun invoke() {
        // Only the request itself runs on the IO dispatcher; results are handled on the caller's context
        val result = withContext(Dispatchers.IO) {
            val inner = ReHomeViewModelMainListRequestInner(callBackMgr)
            inner.invoke(this)
        }

        if (result is BaseResponse<*>) {
            // As with the project list, a handled error runs finalAction after failAction.
            if (RequestConfig.errorHandler.handleError(result as BaseResponse<List<MainItem>?>)) {
                callBackMgr.oriProcess(result)
                callBackMgr.failAction.invoke(RuntimeException(result.message ?: ""))
                callBackMgr.finalAction.invoke()
            } else {
                val processResult = callBackMgr.oriProcess(result) as BaseResponse<*>
                val data : List<@kotlin.jvm.JvmSuppressWildcards MainItem>? =
                    if (processResult!!.data != null && processResult.data != "null")
                        processResult.data as List<@kotlin.jvm.JvmSuppressWildcards MainItem>
                    else null
                val result2 = data?.let { callBackMgr.dataProcess.invoke(it) }
                callBackMgr.successAction.invoke(result2, false)
                callBackMgr.finalAction.invoke()
            }
        } else {
            // A result that is not a BaseResponse bypasses error handling, oriProcess and
            // dataProcess.
            val data: List<@kotlin.jvm.JvmSuppressWildcards MainItem> = result as List<MainItem>
            callBackMgr.successAction.invoke(data, false)
            callBackMgr.finalAction.invoke()
        }
    }
}
