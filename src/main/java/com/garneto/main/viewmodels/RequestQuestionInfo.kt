/*
 * Same flow for a single QuestionInfo: mainFun runs on the IO dispatcher, and a BaseResponse
 * passes the error handler and then oriProcess. Unwrapped data goes through dataProcess before
 * successAction.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.ktdomain.QuestionInfo
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// 执行获取问题信息的请求并分发结果
@Suppress("UNCHECKED_CAST")
val requestQuestionInfo: suspend CallBackManager<Any?>.() -> Unit = {
    val result = withContext(Dispatchers.IO) {
        TLog.i("doRequest", "当前线程：${Thread.currentThread().name}")
        mainFun(this)
    }
    if (result is BaseResponse<*>) {
        val response = result as BaseResponse<Any?>
        // An error claimed by the handler calls failAction, then finalAction, like the success
        // paths.
        if (RequestConfig.errorHandler.handleError(response)) {
            // oriProcess still runs on a claimed error, but its result is discarded.
            oriProcess(response)
            failAction(RuntimeException(response.message ?: ""))
            finalAction()
        } else {
            val processed = oriProcess(response)
            // 数据为 null 或字符串 "null" 时视为无数据
            val info = if (processed.data != null && processed.data != "null") {
                processed.data as QuestionInfo
            } else {
                null
            }
            successAction(if (info != null) dataProcess(info) else null, false)
            finalAction()
        }
    } else {
        // Raw results bypass oriProcess and dataProcess and must already be a QuestionInfo, or the
        // cast throws.
        val info = result as QuestionInfo
        successAction(info, false)
        finalAction()
    }
}
