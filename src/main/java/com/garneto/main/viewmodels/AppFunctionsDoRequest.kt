/*
 * Dispatches one app-function request with the same flow as the key-list request. mainFun runs on
 * Dispatchers.IO, and the rest runs back on the caller's context. If the result is a BaseResponse
 * that the error handler claims, oriProcess, failAction and finalAction run in that order.
 * Otherwise the response is run through oriProcess, its data through dataProcess, and the result
 * is delivered to successAction. A non-response result counts as the list directly.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.ktdomain.AppFunctionItem
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun appFunctionsDoRequest(callBackMgr: CallBackManager<List<AppFunctionItem>?>)  {
            // 数据的获取
            //'withContext' 是一个用于在协程中切换线程的函数
            val resp: Any? = withContext(Dispatchers.IO) {
                TLog.i("doRequest", "当前线程：${Thread.currentThread().name}")
                // 主要的网络请求方法
                callBackMgr.mainFun(this)
            }

            if (resp is BaseResponse<*>) {
                val result = resp as BaseResponse<List<AppFunctionItem>?>
                // On a handled error, oriProcess still runs before failAction and the function
                // returns after finalAction.
                if (RequestConfig.errorHandler.handleError(result)) {
                    callBackMgr.oriProcess(result)
                    callBackMgr.failAction(RuntimeException(result.message ?: ""))
                    callBackMgr.finalAction()
                    return
                }
                else {
                    val response = callBackMgr.oriProcess(result) as BaseResponse<Any>
                    var responseData: Any? = null
                    // Both a null payload and the string "null" count as empty, so dataProcess is
                    // not called and successAction gets null rather than an empty list.
                    if (response.data == null || response.data == "null") {
                        responseData = null
                    }
                    else {
                        responseData = response.data as List<AppFunctionItem>
                    }

                    // 将请求结果（成功）经过数据处理逻辑并向用户返回
                    val ret: List<AppFunctionItem>? = responseData?.let {callBackMgr.dataProcess(it)}
                    callBackMgr.successAction(ret, false)
                    callBackMgr.finalAction()
                }
            }
            else {
                // A raw list result reaches successAction without passing through oriProcess or
                // dataProcess.
                val result = resp as List<AppFunctionItem>
                callBackMgr.successAction(result, false)
                callBackMgr.finalAction()
            }
}
