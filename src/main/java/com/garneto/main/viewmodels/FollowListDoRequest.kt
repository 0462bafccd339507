/*
 * Runs the callback manager's main function on the IO dispatcher, then hands the result to the
 * manager's hooks in the caller's context. When the result is a BaseResponse, the configured error
 * handler checks it first. A handled error ends in failAction and finalAction. Otherwise,
 * oriProcess may replace the response, and its data goes through dataProcess to successAction. Any
 * other result is passed straight to successAction as a Yun.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.Yun
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("UNCHECKED_CAST")
suspend inline fun followListDoRequest(callBackMgr: CallBackManager<Yun?>) {
    // Set by each branch that has already called finalAction, so that later branches do not report
    // the same result again.
    var needReturn = false

    val oriData = withContext(Dispatchers.IO) {
        followListMain(callBackMgr)
    }

    if (oriData is BaseResponse<*>) {
        val errorHandler = RequestConfig.errorHandler

        // On a handled error, oriProcess still runs before failAction, and finalAction follows it.
        if (errorHandler.handleError(oriData as BaseResponse<Yun?>)) {
            callBackMgr.oriProcess.invoke(oriData)
            callBackMgr.failAction.invoke(RuntimeException(oriData.message ?: ""))
            callBackMgr.finalAction.invoke()
            needReturn = true
        }

        if (!needReturn) {
            // oriProcess may return a different response, so the data is read from its result, not
            // from oriData.
            val baseData = callBackMgr.oriProcess.invoke(oriData) as BaseResponse<*>

            // A null payload and a payload equal to the string "null" both count as no data. In
            // either case dataProcess is skipped and successAction receives null.
            val data = if (baseData.data != null && baseData.data != "null") baseData.data as Yun else null

            /** convert data to dst type*/
            val dstData = if (data != null) callBackMgr.dataProcess.invoke(data) else null
            callBackMgr.successAction.invoke(dstData, false)
            callBackMgr.finalAction.invoke()
            needReturn = true
        }
    }

    // Reached only when the result is not a BaseResponse. The cast throws if the result is null or
    // not a Yun.
    if (!needReturn) {
        callBackMgr.successAction.invoke(oriData as Yun, false)
        callBackMgr.finalAction.invoke()
    }
}
