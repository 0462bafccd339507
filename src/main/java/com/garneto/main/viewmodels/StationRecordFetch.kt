/*
 * Runs the manager's main function on the IO dispatcher, then dispatches the result to the
 * CallBackManager callbacks in the caller's context. A BaseResponse is first offered to the global
 * error handler, and otherwise passes through oriProcess and dataProcess before success. Any other
 * result is cast to a list and delivered directly. Each branch ends with finalAction, and success
 * is always reported with the cache flag false.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.StationRecord
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * <p>请求执行、回调分发器</p>
 * @property callBackMgr [CallBackManager]
 */
class StationRecordFetch(private val callBackMgr: CallBackManager<List<StationRecord>?>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val res = withContext(Dispatchers.IO, StationRecordIoCall(callBackMgr))
        // 判断是否操作失败，如果是，直接执行失败回调
        if (res is BaseResponse<*>) {
            // When the error handler claims the response, only the fail callback runs, with the
            // response message or an empty string, then finalAction.
            if (RequestConfig.errorHandler.handleError(res as BaseResponse<List<StationRecord>?>)) {
                // 一级异常处理（框架层）
                callBackMgr.oriProcess(res)
                callBackMgr.failAction(RuntimeException(res.message ?: ""))
                callBackMgr.finalAction()
            } else {
                // oriProcess may return a different object, but it must still be a BaseResponse or
                // this cast throws.
                val base = callBackMgr.oriProcess(res) as BaseResponse<*>
                // 内层数据是否为空，若为空则流转空对象 null
                val dataBody = if (base.data != null && base.data != "null") {
                    base.data as List<StationRecord>
                } else {
                    null
                }
                val item = when (dataBody) {
                    null -> null
                    else -> callBackMgr.dataProcess(dataBody)
                }
                callBackMgr.successAction(item, false)
                callBackMgr.finalAction()
            }
        } else {
            val item = res as List<StationRecord>
            callBackMgr.successAction(item, false)
            callBackMgr.finalAction()
        }
    }
}
