/*
 * Runs a request held in a CallBackManager: mainFun runs on the IO dispatcher, and the result is
 * then handled back on the caller's context. A BaseResponse goes through the shared error handler,
 * which chooses between the fail path and the success path. Any other result is cast to Yun and
 * passed straight to successAction. On every path finalAction runs last.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.Yun
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun YunViewModel.publishHistoryRequest(callBackMgr: CallBackManager<Yun?>) {
    val resBody = withContext(Dispatchers.IO) { recommendListIo(this, callBackMgr) }
    if (resBody is BaseResponse<*>) {
        //做错误检测
        if (RequestConfig.errorHandler.handleError(resBody as BaseResponse<Yun?>)) {
            //错误处理， data转换，view层调用error处理
            callBackMgr.apply {
                oriProcess.invoke(resBody)
                // On the error path finalAction is invoked after failAction, as on success.
                failAction.invoke(RuntimeException(resBody.message ?: ""))
                finalAction.invoke()
            }
        } else {
            //成功处理，调用原始数据处理，将原始请求数据转换成目标类型，view层调用success处理
            val oriData = callBackMgr.oriProcess.invoke(resBody) as BaseResponse<Yun>
            // A data value that equals the string "null" counts as missing. In that case
            // dataProcess is skipped and successAction receives null.
            val sourceData = if (oriData.data != null && (oriData.data as Any?) != "null") {
                oriData.data
            } else null
            val resData = sourceData?.run { callBackMgr.dataProcess.invoke(this) }
            callBackMgr.apply {
                successAction.invoke(resData, false)
                finalAction.invoke()
            }
        }
    } else {
        val transData = resBody as Yun
        callBackMgr.apply {
            successAction.invoke(transData, false)
            finalAction.invoke()
        }
    }
}
