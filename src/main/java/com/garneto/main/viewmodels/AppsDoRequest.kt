/*
 * Holds two request runners. The first logs the thread and returns whatever mainFun produces in
 * the caller's scope, with no dispatcher switch and no callbacks. The second, named
 * appsDoRequestFlow for Java, runs mainFun on the IO dispatcher and handles a StoreSortItem list
 * like the app-detail runner. A BaseResponse claimed by the error handler fails; otherwise it is
 * unwrapped, passed through dataProcess and sent to successAction. finalAction closes each branch.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.net.core.CallBackManager
import kotlinx.coroutines.CoroutineScope
import com.garneto.main.data.ktdomain.StoreSortItem
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.appsDoRequest(c: CallBackManager<Any?>): Any? {
    TLog.i("doRequest", "当前线程：${Thread.currentThread().name}")
    return c.mainFun(this)
}

@JvmName("appsDoRequestFlow")
internal suspend fun CoroutineScope.appsDoRequest(callBackMgr: CallBackManager<List<StoreSortItem>?>) {

    val response =
        withContext(Dispatchers.IO) {
            TLog.i("doRequest", "当前线程：" + Thread.currentThread().name)
            callBackMgr.mainFun.invoke(this)
        }


    when (response) {

        is BaseResponse<*> -> {

            // When the error handler reports a failure, the raw response still goes to oriProcess
            // before failAction; finalAction follows it.
            if (RequestConfig.errorHandler.handleError(response as BaseResponse<List<StoreSortItem>?>)
            ) {

                callBackMgr.oriProcess(response)

                // 执行失败处理
                callBackMgr.failAction(RuntimeException(response.message ?: ""))
                callBackMgr.finalAction()
            } else {

                // The unwrapping uses the value returned by oriProcess rather than the raw
                // response, so oriProcess can replace it first.
                val callRes = callBackMgr.oriProcess(response) as BaseResponse<*>

                val res = if (callRes.data != null && callRes.data != "null") {
                    callRes.data as List<StoreSortItem>
                } else null

                val nonNullableData = res?.let {
                    callBackMgr.dataProcess(it)
                }

                // 执行请求成功回调
                callBackMgr.successAction(nonNullableData, false)

                callBackMgr.finalAction()
            }
        }

        else -> {
            // A result that is not a BaseResponse is treated as the list itself and skips both
            // oriProcess and dataProcess.
            val data = response as List<StoreSortItem>

            // 执行请求成功回调
            callBackMgr.successAction(data, false)

            callBackMgr.finalAction()
        }
    }
}
