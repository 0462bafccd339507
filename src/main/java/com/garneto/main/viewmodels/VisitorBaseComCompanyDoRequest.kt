/*
 * Fetches the visitor company list by running mainFun on the IO dispatcher and logging the worker
 * thread's name. The result is routed to failAction or successAction, and finalAction always runs
 * last.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.ktdomain.VisitorCompany
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CallBackManager<List<VisitorCompany>?>.visitorBaseComCompanyDoRequest() {
    //异步发请求
    val t = withContext(Dispatchers.IO) {
        TLog.i("doRequest","当前线程：${Thread.currentThread().name}")
        mainFun()
    }
    //请求完成后，处理返回的结果
    if (t is BaseResponse<*>) {
        // When handleError returns true, oriProcess still sees the response before failAction gets
        // a RuntimeException built from its message, or an empty message if that is null.
        if (RequestConfig.errorHandler.handleError(t as BaseResponse<List<VisitorCompany>?>)) {
            oriProcess(t)
            failAction(java.lang.RuntimeException(t.message ?: ""))
            finalAction()
        } else {
            val b = oriProcess(t) as BaseResponse<*>
            //修复后端返回空数据出现的 null 字符串
            val realData = if (b.data != null && b.data != "null") b.data as List<VisitorCompany> else null
            val p = if (realData != null) dataProcess(realData) else null
            successAction(p, false)
            finalAction()
        }
    } else {
        // A result that is not a BaseResponse is cast straight to the list and skips oriProcess
        // and dataProcess.
        successAction(t as List<VisitorCompany>, false)
        finalAction()
    }
}
