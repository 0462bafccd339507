/*
 * Runs a banner request described by a CallBackManager: mainFun runs on the IO dispatcher, then
 * its result is routed to callbacks. A BaseResponse goes through the configured error handler to
 * either the failure or the success path. Any other result goes straight to successAction.
 * finalAction ends each of the three paths.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.ktdomain.StoreBanner
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.bannersDoRequest(callBackMgr: CallBackManager<List<StoreBanner>?>) {

    // withContext suspends until mainFun returns on an IO thread, so the branching below resumes
    // in the caller's context.
    val response = withContext(Dispatchers.IO) {
        TLog.i("doRequest", "当前线程：" + Thread.currentThread().name)
        callBackMgr.mainFun.invoke(this)
    }


    when (response) {

        is BaseResponse<*> -> {

            // On failure oriProcess still sees the raw response, then failAction gets its message,
            // or an empty one when it has none; finalAction follows.
            if (RequestConfig.errorHandler.handleError(response as BaseResponse<List<StoreBanner>?>)
            ) {
                // 执行原始返回值处理

                callBackMgr.oriProcess(response)

                // 执行失败处理
                callBackMgr.failAction(RuntimeException(response.message ?: ""))
                callBackMgr.finalAction()

            } else {

                // 执行原始返回值处理
                val callRes = callBackMgr.oriProcess(response) as BaseResponse<*>

                // A data value equal to the string "null" counts as absent, so res becomes null.
                val res = if (callRes.data != null && callRes.data != "null") {
                    callRes.data as List<StoreBanner>
                } else null

                // 数据处理

                val nonNullableData = res?.let {
                    // dataProcess runs only for non-null data; otherwise successAction receives
                    // null.
                    callBackMgr.dataProcess(it)
                }

                // 执行请求成功回调
                callBackMgr.successAction(nonNullableData, false)

                callBackMgr.finalAction()

            }
        }

        else -> {
            // A result that isn't a BaseResponse is taken as the banner list itself, skipping
            // oriProcess and dataProcess.
            val data = response as List<StoreBanner>

            // 执行请求成功回调
            callBackMgr.successAction(data, false)

            callBackMgr.finalAction()
        }
    }

}
