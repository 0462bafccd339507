/*
 * Runs a CallBackManager's request on the IO dispatcher and then drives its callbacks on the
 * calling context. A BaseResponse first goes to the shared error handler. If the handler claims
 * it, the response goes through oriProcess, failAction and finalAction. Otherwise the data is
 * shaped through oriProcess and dataProcess, then successAction and finalAction run. Any other
 * result is cast straight to a station list.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.ktdomain.StationItem
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun stationListDoRequest(callBackMgr: CallBackManager<List<StationItem>?>) {
    val result = withContext(Dispatchers.IO){
        TLog.i("doRequest", "当前线程：${Thread.currentThread().name}")
        // mainFun receives the withContext scope, so the request runs on an IO thread.
        val result1 = callBackMgr.mainFun(this)
        result1
    }
    when(result){
        is BaseResponse<*> -> {
            // 处理通用错误
            if (RequestConfig.errorHandler.handleError(result as BaseResponse<List<StationItem>?>)) {
                // When the shared handler claims the error, the raw response is still processed
                // before failing, and the final action runs but no success action.
                callBackMgr.oriProcess(result)
                callBackMgr.failAction(RuntimeException(result.message ?: ""))
                callBackMgr.finalAction()
                return
            }
            // 数据处理
            val processedOri = callBackMgr.oriProcess(result)
            // Both a null payload and a payload equal to the text "null" skip dataProcess and
            // deliver null.
            val processed = if (processedOri.data != null && (processedOri.data as Any?) != "null") {
                callBackMgr.dataProcess(processedOri.data as List<StationItem>)
            } else {
                null
            }
            callBackMgr.successAction(
                processed,
                false
            )
            callBackMgr.finalAction()
        }
        else -> {
            // Results that are not a BaseResponse skip error handling and processing.
            callBackMgr.successAction(
                result as List<StationItem>,
                false
            )
            callBackMgr.finalAction()
        }

    }

}
