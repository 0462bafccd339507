/*
 * Generic form of the request block: it runs mainFun on the IO dispatcher, then sends a
 * BaseResponse through the error handler, oriProcess and dataProcess, or passes any other result
 * straight to successAction. finalAction closes every path.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

fun <T> selectDictDoRequest(callBackMgr: CallBackManager<T>): suspend CoroutineScope.() -> Unit {

    return {
        var data = withContext(Dispatchers.IO) {
            TLog.i("doRequest", "当前线程：${Thread.currentThread().name}")
            val result = (callBackMgr.mainFun)(this)
            result
        }

        if (data is BaseResponse<*>) {
            // A handled error calls oriProcess, failAction and finalAction.
            if (RequestConfig.errorHandler.handleError(data as BaseResponse<T>)) {
                callBackMgr.oriProcess(data)
                callBackMgr.failAction(RuntimeException(data.message?:""))
                callBackMgr.finalAction()
            } else {
                data = callBackMgr.oriProcess(data).data
                // A payload equal to null or to the string "null" becomes null and skips
                // dataProcess.
                data = data.run { if (this == null || this =="null") null else this }
                data = if (data != null) {
                    // dataProcess must be set here, because the !! operator throws a
                    // NullPointerException when it is null.
                    callBackMgr.dataProcess!!(data as T)
                } else null

                // A null payload is still cast to T and reported as success.
                callBackMgr.successAction(data as T, false)
                callBackMgr.finalAction()
            }
        } else {
            callBackMgr.successAction(data as T, false)
            callBackMgr.finalAction()
        }
    }
}
