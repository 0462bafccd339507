/*
 * Runs the project-list request held by a CallBackManager and routes its result to that manager's
 * callbacks. The manager's mainFun runs on the IO dispatcher through
 * ReHomeViewModelGetProjectListRequestInner. A BaseResponse result then goes through
 * RequestConfig.errorHandler and oriProcess. Any other result is cast to a list and handed
 * straight to successAction. finalAction is invoked last in every branch.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.RoomProject
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ReHomeViewModelGetProjectListRequest(
    private val callBackMgr: CallBackManager<List<RoomProject>?>
) {
    suspend operator fun invoke() {
        // Only the request itself runs on the IO dispatcher; results are handled on the caller's context
        val result = withContext(Dispatchers.IO) {
            val inner = ReHomeViewModelGetProjectListRequestInner(callBackMgr)
            inner.invoke(this)
        }

        if (result is BaseResponse<*>) {
            // When the error handler claims the response, oriProcess still runs but the success
            // action is skipped; finalAction follows failAction.
            if (RequestConfig.errorHandler.handleError(result as BaseResponse<List<RoomProject>?>)) {
                callBackMgr.oriProcess(result)
                callBackMgr.failAction.invoke(RuntimeException(result.message ?: ""))
                callBackMgr.finalAction.invoke()
            } else {
                val processResult = callBackMgr.oriProcess(result) as BaseResponse<*>
                val data : List<@kotlin.jvm.JvmSuppressWildcards RoomProject>? =
                    if (processResult!!.data != null && processResult.data != "null")
                        processResult.data as List<@kotlin.jvm.JvmSuppressWildcards RoomProject>
                    else null
                val result2 = data?.let { callBackMgr.dataProcess.invoke(it) }
                callBackMgr.successAction.invoke(result2, false)
                callBackMgr.finalAction.invoke()
            }
        } else {
            // A result that is not a BaseResponse skips the error handler, oriProcess and
            // dataProcess, and goes directly to successAction.
            val data: List<@kotlin.jvm.JvmSuppressWildcards RoomProject> = result as List<RoomProject>
            callBackMgr.successAction.invoke(data, false)
            callBackMgr.finalAction.invoke()
        }
    }
}
