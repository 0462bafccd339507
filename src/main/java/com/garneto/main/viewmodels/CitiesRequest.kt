/*
 * Wires the cities request into a CallBackManager builder and runs a built manager inside a
 * coroutine. CitiesRequest registers the provinces call and the success and failure steps.
 * CitiesRequestBody runs the registered mainFun on the IO dispatcher. If the result is a
 * BaseResponse, the configured error handler chooses between the failure path and the success
 * path, and the success path applies oriProcess and dataProcess. Any other result is cast to the
 * list and goes straight to success.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.ktdomain.ProvinceData
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CitiesRequest(private val areaCode:Int,private val viewModel:KeyBindViewModel):(CallBackManager.Builder<List<ProvinceData>>) -> Unit{
    override fun invoke(doRequest: CallBackManager.Builder<List<ProvinceData>>) {
        doRequest.onCall(CitiesCallProvinces(areaCode))
        doRequest.onSuccess(CitiesSuccess(viewModel))
        doRequest.onFail(CitiesFailure(viewModel))
    }
}

/**
 * Runs the call built into callBackMgr, then routes its result to the fail, success and final
 * callbacks. finalAction runs on the fail and success paths.
 */
class CitiesRequestBody(private val callBackMgr: CallBackManager<List<ProvinceData>?>): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = withContext(Dispatchers.IO) {
            TLog.i("doRequest", "当前线程：${Thread.currentThread().name}")
            return@withContext callBackMgr.mainFun.invoke(this)
        }


        /** ########## Processing the response result ########## **/
        if (result is BaseResponse<*>) {
            // A true from handleError marks the response as an error. oriProcess still sees it
            // first, then failAction gets a RuntimeException with the response message, or an
            // empty one when the message is absent.
            if (RequestConfig.errorHandler.handleError(result)) {
                callBackMgr.oriProcess.invoke(result as BaseResponse<List<ProvinceData>?>)
                callBackMgr.failAction.invoke(java.lang.RuntimeException(result.message ?: ""))
                callBackMgr.finalAction.invoke()
            } else {
                val response = callBackMgr.oriProcess.invoke(result as BaseResponse<List<ProvinceData>?>) as BaseResponse<List<ProvinceData>>
                // A null data field and one equal to the string "null" both count as no data. In
                // that case dataProcess is skipped and success receives null.
                val data = (if (response.data == null || (response.data as Any?) == "null") null else response.data!!)

                val responseResult = data?.let { callBackMgr.dataProcess.invoke(it) }
                callBackMgr.successAction.invoke(responseResult, false)
                callBackMgr.finalAction.invoke()
            }
        } else {
            val response: List<ProvinceData> = result as List<ProvinceData>
            callBackMgr.successAction.invoke(response, false)
            callBackMgr.finalAction.invoke()
        }
    }
}
