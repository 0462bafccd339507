/*
 * Follows the same flow as the device upload request, here for family keys. mainFun runs on the IO
 * dispatcher, and a BaseResponse passes through the global error handler before the success or
 * failure callbacks. finalAction comes last, and a result that is not a BaseResponse is used
 * directly as the key list.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.FamilyKey
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("UNCHECKED_CAST")
class FamilyKeysDoRequest(private val callBackMgr: CallBackManager<Any?>) {
    suspend operator fun invoke() {
        val work = withContext(Dispatchers.IO) {
            with(FamilyKeysDoRequestMain(callBackMgr)) { execute() }
        }
        when (work) {
            is BaseResponse<*> -> {
                // When handleError returns true, oriProcess still runs but its result is dropped,
                // and failAction gets the response message, or "" if it is null.
                if (RequestConfig.errorHandler.handleError(work as BaseResponse<Any?>)) {
                    callBackMgr.oriProcess(work)
                    callBackMgr.failAction(RuntimeException(work.message ?: ""))
                    callBackMgr.finalAction()
                } else {
                    val processed = callBackMgr.oriProcess(work)
                    val base = (processed as BaseResponse<*>)
                    val data = base.data
                    // Element types are erased, so this cast checks only that data is a List. Null
                    // data or the string "null" skips dataProcess.
                    val validData = if (data != null && data != "null") data as List<FamilyKey> else null
                    val result = validData?.let {
                        callBackMgr.dataProcess(it)
                    }

                    callBackMgr.successAction(result, false)
                    callBackMgr.finalAction()
                }

            }
            else -> {
                // This result is passed to successAction unprocessed.
                val list = work as List<FamilyKey>
                callBackMgr.successAction(list, false)
                callBackMgr.finalAction()
            }
        }
    }
}
