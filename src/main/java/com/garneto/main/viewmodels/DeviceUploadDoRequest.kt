/*
 * Runs a CallBackManager's main request on the IO dispatcher, then hands the result to the
 * manager's callbacks. A BaseResponse is checked by the global error handler before the success or
 * failure callback runs. Any other result goes straight to successAction. finalAction comes last
 * on every path that returns normally.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("UNCHECKED_CAST")
class DeviceUploadDoRequest(private val callBackMgr: CallBackManager<Any?>) {
    suspend operator fun invoke() {
        // withContext suspends until the IO work finishes, so the callbacks below run back on the
        // caller's dispatcher.
        val work = withContext(Dispatchers.IO) {
            with(DeviceUploadDoRequestMain(callBackMgr)) { execute() }
        }
        when (work) {
            is BaseResponse<*> -> {
                // When the error handler claims the response, oriProcess still runs but only
                // failAction follows, then finalAction.
                if (RequestConfig.errorHandler.handleError(work as BaseResponse<Any?>)) {
                    callBackMgr.oriProcess(work)
                    callBackMgr.failAction(RuntimeException(work.message ?: ""))
                    callBackMgr.finalAction()
                } else {
                    val processed = callBackMgr.oriProcess(work)
                    val base = (processed as BaseResponse<Any?>)
                    val data = base.data
                    // Both a null data and the literal string "null" count as no data, so
                    // dataProcess is skipped and successAction gets null.
                    val validData = if (data != null && data != "null") data else null
                    val result = validData?.let {
                        callBackMgr.dataProcess(it)
                    }

                    callBackMgr.successAction(result, false)
                    callBackMgr.finalAction()
                }

            }
            else -> {
                callBackMgr.successAction(work as Any, false)
                callBackMgr.finalAction()
            }
        }
    }
}
