/*
 * Runs an app-detail request held in a CallBackManager and passes its result to the manager's
 * callbacks. mainFun runs on the IO dispatcher, and the rest runs in the caller's context. A
 * BaseResponse is first checked by the global error handler, which either fails it or lets it be
 * unwrapped, passed through dataProcess and sent to successAction. Any other result is cast
 * directly to AppDetail. Each branch ends with finalAction, and success is always reported with
 * false as its second argument.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.ktdomain.AppDetail
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun appDtlDoRequest(c: CallBackManager<AppDetail?>) {
    val metaData = withContext(Dispatchers.IO) {
        TLog.i("doRequest", "当前线程：${Thread.currentThread().name}")
        c.mainFun(this)
    }
    metaData.also { data ->
        if (data is BaseResponse<*>) {
            // When the error handler claims the response, oriProcess still runs before the failure
            // callback, and finalAction follows it.
            if (RequestConfig.errorHandler.handleError(data as BaseResponse<AppDetail?>)) {
                c.oriProcess(data)
                c.failAction(RuntimeException(data.message ?: ""))
                c.finalAction()
            } else {
                val rawData = c.oriProcess(data)
                // the server may send the literal string "null" instead of an empty body
                val appDtl = rawData.data?.let {
                    if ((it as Any) == "null") {
                        null
                    } else {
                        it as AppDetail
                    }
                }
                // dataProcess runs only on a non-null detail; a missing or "null" payload reaches
                // successAction as null.
                val resultDtl = appDtl?.let {
                    c.dataProcess(it)
                }
                c.successAction(resultDtl, false)
                c.finalAction()
            }
        } else {
            val appDtl = data as AppDetail
            c.successAction(appDtl, false)
            c.finalAction()
        }
    }
}
