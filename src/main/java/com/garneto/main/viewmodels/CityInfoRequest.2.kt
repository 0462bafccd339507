package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.ktdomain.ProvinceData
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Same flow as CitiesRequest, but for a single ProvinceData instead of a list.
 */
class CityInfoRequest(private val callBackMgr: CallBackManager): (suspend CoroutineScope.() -> Unit) {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = withContext(Dispatchers.IO) {
            TLog.i("doRequest", "当前线程：${Thread.currentThread().name}")
            return@withContext callBackMgr.mainFun.invoke(this)
        }


        /** ########## Processing the response result ########## **/
        if (result is BaseResponse<*>) {
            // On error, oriProcess runs first, then failAction with the message or an empty
            // string. finalAction is not called here.
            if (RequestConfig.errorHandler.handleError(result)) {
                callBackMgr.oriProcess.invoke(result)
                callBackMgr.failAction.invoke(java.lang.RuntimeException(result.message ?: ""))
            } else {
                val response = callBackMgr.oriProcess.invoke(result) as BaseResponse<ProvinceData>
                // Null, or a value equal to the string "null", becomes null, so dataProcess is
                // skipped and successAction receives null.
                val data = (if (response.data == null || (response.data as Any?) == "null") null else response.data!!)

                val responseResult = data?.let { callBackMgr.dataProcess.invoke(it) }
                callBackMgr.successAction.invoke(responseResult, false)
                callBackMgr.finalAction.invoke()
            }
        } else {
            // Any non-BaseResponse result must be a ProvinceData, or this cast throws.
            val response: ProvinceData = result as ProvinceData
            callBackMgr.successAction.invoke(response, false)
            callBackMgr.finalAction.invoke()
        }
    }
}
