/*
 * Runs the key-list request through a CallBackManager: mainFun executes on the IO dispatcher, and
 * withContext hands its result back on the caller's context for dispatch. A BaseResponse result
 * goes to failAction when the configured error handler claims it; otherwise it passes through
 * oriProcess and dataProcess to successAction. Any other result is treated as the list itself.
 * Every path ends with finalAction, and successAction is always passed false as its second
 * argument.
 */
package com.garneto.main.viewmodels

import com.garneto.bluetooth.domain.KeyBean
import com.garneto.main.common.utils.TLog
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun allKeysDoRequest(callBackMgr: CallBackManager<List<KeyBean>?>)  {
            // 数据的获取
            //'withContext' 是一个用于在协程中切换线程的函数
            val resp: Any? = withContext(Dispatchers.IO) {
                TLog.i("doRequest", "当前线程：${Thread.currentThread().name}")
                // 主要的网络请求方法
                callBackMgr.mainFun(this)
            }

            if (resp is BaseResponse<*>) {
                val result = resp as BaseResponse<List<KeyBean>?>
                // When the error handler claims the response, oriProcess still sees it, but
                // successAction is skipped; finalAction follows failAction.
                if (RequestConfig.errorHandler.handleError(result)) {
                    callBackMgr.oriProcess(result)
                    callBackMgr.failAction(RuntimeException(result.message ?: ""))
                    callBackMgr.finalAction()
                    return
                }
                else {
                    val response = callBackMgr.oriProcess(result) as BaseResponse<Any>
                    var responseData: Any? = null
                    // A missing payload and the literal string "null" both count as no data, so
                    // dataProcess is skipped and successAction receives null.
                    if (response.data == null || response.data == "null") {
                        responseData = null
                    }
                    else {
                        responseData = response.data as List<KeyBean>
                    }

                    // 将请求结果（成功）经过数据处理逻辑并向用户返回
                    val ret: List<KeyBean>? = responseData?.let {callBackMgr.dataProcess(it)}
                    callBackMgr.successAction(ret, false)
                    callBackMgr.finalAction()
                }
            }
            else {
                // A result that is not a BaseResponse goes straight to successAction as the list,
                // skipping both oriProcess and dataProcess.
                val result = resp as List<KeyBean>
                callBackMgr.successAction(result, false)
                callBackMgr.finalAction()
            }
}
