/*
 * Runs the user-permission request through a CallBackManager's hooks. The fetch runs on the IO
 * dispatcher, and the result is then sent to success or failure callbacks. A BaseResponse is first
 * checked by the shared RequestConfig error handler, and any other result is taken as the list
 * itself. finalAction always runs last.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.ktdomain.PermissionItem
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UserPermissionDoRequest(private val callBackMgr: CallBackManager<List<PermissionItem>?>) : (suspend (CoroutineScope) -> Unit) {
    override suspend fun invoke(scope: CoroutineScope) {
        // withContext returns mainFun's result, so only the fetch and log run on IO, while the
        // callbacks below run back on the caller's dispatcher.
        val rData = withContext(Dispatchers.IO) {
            TLog.i("doRequest", "当前线程：${Thread.currentThread().name}")
            callBackMgr.mainFun(this)
        }
        if (rData is BaseResponse<*>) {
            // When the error handler reports an error, the raw response still goes through
            // oriProcess before failAction is called, and finalAction follows it.
            if (RequestConfig.errorHandler.handleError(rData as BaseResponse<List<PermissionItem>?>)) {
                callBackMgr.oriProcess(rData)
                callBackMgr.failAction(RuntimeException(rData.message ?: ""))
                callBackMgr.finalAction()
            } else {
                val rBaseRes = callBackMgr.oriProcess(rData) as BaseResponse<*>
                // A data field that is null or the string "null" gives null, so dataProcess is
                // skipped and successAction receives null rather than a list.
                @Suppress("UNCHECKED_CAST")
                val rBaseData = if (rBaseRes.data == null || rBaseRes.data == "null") null else
                    rBaseRes.data as List<PermissionItem>
                val data = if (rBaseData == null) null else callBackMgr.dataProcess(rBaseData)
                // isLazyRequest is always false here.
                callBackMgr.successAction(data, false)
                callBackMgr.finalAction()
            }
        } else {
            // A result that is not a BaseResponse skips the error handler, oriProcess and
            // dataProcess, and is cast straight to the list.
            @Suppress("UNCHECKED_CAST")
            val data = rData as List<PermissionItem>
            callBackMgr.successAction(data, false)
            callBackMgr.finalAction()
        }
    }
}
