package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.Yun
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Same flow as publishHistoryRequest: one of failAction or successAction fires, and finalAction
 * runs only after success.
 */
suspend fun YunViewModel.recommendListRequest(
    callBackMgr: CallBackManager<Yun>,
) {
    val resBody = withContext(Dispatchers.IO) { recommendListIo(this, callBackMgr) }
    if (resBody is BaseResponse<*>) {
        //做错误检测
        if (RequestConfig.errorHandler.handleError(resBody)) {
            //错误处理， data转换，view层调用error处理
            callBackMgr.apply {
                oriProcess.invoke(resBody)
                failAction.invoke(RuntimeException(resBody.message ?: ""))
            }
        } else {
            //成功处理，调用原始数据处理，将原始请求数据转换成目标类型，view层调用success处理
            val oriData = callBackMgr.oriProcess.invoke(resBody) as BaseResponse<Yun>
            // The literal string "null" counts as no data, so success gets null and dataProcess
            // never sees it.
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
        // Non-BaseResponse results must already be a Yun, or this cast throws.
        val transData = resBody as Yun
        callBackMgr.apply {
            successAction.invoke(transData, false)
            finalAction.invoke()
        }
    }
}
