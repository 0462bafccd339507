/*
 * Follows the same flow as the village request, but for province lists. The main body runs on the
 * IO dispatcher, and its result decides the branch. A raw list bypasses all processing. A
 * BaseResponse is checked by the global error handler and passed through oriProcess either way. It
 * is then reported as a failure or a success, and each branch closes with finalAction.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.ProvinceData
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 所有区域列表主体
 */
suspend fun areasRequest(
    callBackMgr: CallBackManager<List<ProvinceData>?>,
): Unit = callBackMgr.run {
    val res = withContext(Dispatchers.IO) {
        areasMainBody(callBackMgr, this)
    }

    if (res !is BaseResponse<*>) {
        @Suppress("UNCHECKED_CAST")
        val lst = res as List<ProvinceData>
        successAction(lst, false)
        finalAction()

    } else {
        val errorHandler = RequestConfig.errorHandler
        // When the error handler claims the response, oriProcess still runs before failAction, and
        // finalAction follows it.
        if (errorHandler.handleError(res as BaseResponse<List<ProvinceData>?>)) {
            oriProcess(res)
            // A null response message becomes an empty exception message, so failAction still
            // receives a RuntimeException.
            failAction(RuntimeException(res.message ?: ""))
            finalAction()
        } else {
            val processed = oriProcess(res) as BaseResponse<*>
            // the server may send the literal string "null" instead of a list
            @Suppress("UNCHECKED_CAST")
            val lst = if (processed.data != null && processed.data != "null") {
                processed.data as List<ProvinceData>
            } else {
                null
            }
            successAction(if (lst != null) dataProcess(lst) else null, false)
            finalAction()
        }
    }
}
