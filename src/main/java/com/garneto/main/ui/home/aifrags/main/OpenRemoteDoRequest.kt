/*
 * Runs the manager's main call on the IO dispatcher, then routes its result to the manager's fail
 * or success callbacks, and every path ends with finalAction. A BaseResponse goes through the
 * global error handler first; any other result is cast to RemoteResult and handed straight to
 * successAction.
 */
package com.garneto.main.ui.home.aifrags.main

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.entity.RemoteResult
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 在 IO 线程执行开锁请求，再按结果分发回调。 */
internal class OpenRemoteDoRequest(
    private val callBackMgr: CallBackManager<RemoteResult>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        callBackMgr.run {
            // Only the request itself runs on IO; the callbacks below run back in the caller's
            // context once withContext returns.
            val raw = withContext(Dispatchers.IO) {
                TLog.i("doRequest", "当前线程：${Thread.currentThread().name}")
                mainFun.invoke(this)
            }
            if (raw is BaseResponse<*>) {
                // A true return from the handler marks an error: oriProcess still sees the
                // response, then failAction gets its message, or an empty one when message is
                // null.
                if (RequestConfig.errorHandler.handleError(raw as BaseResponse<Any>)) {
                    oriProcess(raw as BaseResponse<RemoteResult>)
                    failAction(RuntimeException(raw.message ?: ""))
                    finalAction()
                } else {
                    val ori = oriProcess(raw as BaseResponse<RemoteResult>) as BaseResponse<*>
                    // A data value equal to the string "null" counts as absent, so result stays
                    // null and dataProcess is skipped.
                    val data = ori.data?.takeIf { it != "null" } as RemoteResult?
                    val result = data?.let { dataProcess(it) }
                    (successAction as (RemoteResult?, Boolean) -> Unit)(result, false)
                    finalAction()
                }
            } else {
                val data = raw as RemoteResult
                successAction(data, false)
                finalAction()
            }
        }
    }
}
