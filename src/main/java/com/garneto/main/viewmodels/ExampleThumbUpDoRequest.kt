/*
 * Runs the manager's main call on the IO dispatcher and reports the result. If the shared error
 * handler flags a BaseResponse, the fail callback gets its message. Otherwise the processed data
 * goes to success, and a result that is not a BaseResponse goes to success unchanged. The final
 * callback follows either outcome.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CallBackManager<Any?>.doRequest(
    coroutineScope: CoroutineScope
) {
    val result = withContext(Dispatchers.IO) {
        TLog.i("doRequest", "当前线程：${Thread.currentThread().name}")
        mainFun(this)
    }
    if (result is BaseResponse<*>) {
        //检查网络请求失败原因
        if (RequestConfig.errorHandler.handleError(result as BaseResponse<Any?>)) {
            // oriProcess still receives the raw response before the failure is reported.
            oriProcess(result)
            failAction(RuntimeException(result.message ?: ""))
            finalAction()
        } else {
            val value =
                ((oriProcess(result) as BaseResponse<*>).data).takeIf { it != "null" }
            val data = value?.let { dataProcess(it) }
            successAction(data, false)
            finalAction()
        }
    } else {
        successAction(result as Any, false)
        finalAction()
    }
}
