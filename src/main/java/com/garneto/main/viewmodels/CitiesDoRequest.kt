package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.ktdomain.ProvinceData
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Runs the request on the IO dispatcher and routes the result to the registered callbacks.
suspend fun citiesDoRequest(callBackMgr: CallBackManager<Any?>) {
    val result = withContext(Dispatchers.IO) {
        TLog.i("doRequest", "当前线程：" + Thread.currentThread().name)
        callBackMgr.mainFun(this)
    }
    when (result) {
        is BaseResponse<*> -> {
            // A handled error reaches failAction with the response message, or an empty message if
            // it has none; finalAction then runs on this path too.
            if (RequestConfig.errorHandler.handleError(result as BaseResponse<Any?>)) {
                callBackMgr.oriProcess(result)
                callBackMgr.failAction(java.lang.RuntimeException(result?.message ?: ""))
                callBackMgr.finalAction()
            } else {
                val response = callBackMgr.oriProcess(result)
                // The literal string "null" is treated like missing data
                val data = if (response?.data != null && response?.data != "null") response.data as List<ProvinceData> else null
                val c = if (data != null) callBackMgr.dataProcess(data) else null
                callBackMgr.successAction(c, false)
                callBackMgr.finalAction()
            }
        }

        else -> {
            // A plain result must already be a province list, otherwise this cast throws.
            val c = result as List<ProvinceData>
            callBackMgr.successAction(c, false)
            callBackMgr.finalAction()
        }
    }

}
