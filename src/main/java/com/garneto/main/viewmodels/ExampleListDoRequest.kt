/*
 * Runs the manager's main call on the IO dispatcher and reports the result; every branch ends with
 * the final callback. If the shared error handler flags a BaseResponse, the fail callback gets its
 * message. Any other result is treated as the list itself.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.ktdomain.ExampleList
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CallBackManager<ExampleList?>.doRequest(
    coroutineScope: CoroutineScope
) {
    val result = withContext(Dispatchers.IO) {
        TLog.i("doRequest", "当前线程：${Thread.currentThread().name}")
        mainFun(this)
    }
    if (result is BaseResponse<*>) {
        //检查网络请求失败原因
        if (RequestConfig.errorHandler.handleError(result as BaseResponse<ExampleList?>)) {
            oriProcess(result)
            failAction(RuntimeException(result.message ?: ""))
            finalAction()
        } else {
            // A data value equal to the string "null" counts as no data, so dataProcess is skipped
            // and success receives null.
            val value =
                ((oriProcess(result) as BaseResponse<*>).data).takeIf { it != "null" } as ExampleList?
            val data = value?.let { dataProcess(it) }
            successAction(data, false)
            finalAction()
        }
    } else {
        successAction(result as ExampleList, false)
        finalAction()
    }
}
