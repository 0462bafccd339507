/*
 * Runs the request's mainFun on the IO dispatcher, then routes the result through the
 * CallBackManager's hooks. A BaseResponse goes to the configured error handler and is either
 * failed or unwrapped and passed to successAction; any other result is cast straight to a province
 * list.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.ktdomain.ProvinceData
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// 执行获取省份的请求并分发结果
@Suppress("UNCHECKED_CAST")
val requestProvinces: suspend CallBackManager<Any?>.() -> Unit = {
    val result = withContext(Dispatchers.IO) {
        TLog.i("doRequest", "当前线程：${Thread.currentThread().name}")
        mainFun(this)
    }
    if (result is BaseResponse<*>) {
        val response = result as BaseResponse<Any?>
        // When the error handler claims the response, oriProcess still runs but its result is
        // dropped, and finalAction follows failAction.
        if (RequestConfig.errorHandler.handleError(response)) {
            oriProcess(response)
            failAction(RuntimeException(response.message ?: ""))
            finalAction()
        } else {
            val processed = oriProcess(response)
            // 数据为 null 或字符串 "null" 时视为无数据
            val list = if (processed.data != null && processed.data != "null") {
                processed.data as List<ProvinceData>
            } else {
                null
            }
            // dataProcess runs only on a non-null list, and successAction always gets false as its
            // flag here.
            successAction(if (list != null) dataProcess(list) else null, false)
            finalAction()
        }
    } else {
        // A raw result skips oriProcess and dataProcess, so it must already be a
        // List<ProvinceData>, or the cast throws.
        val list = result as List<ProvinceData>
        successAction(list, false)
        finalAction()
    }
}
