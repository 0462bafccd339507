package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.MeetMsg
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MeetMsgRequest(private val callBackMgr: CallBackManager) : suspend CoroutineScope.() -> Unit{
    override suspend fun invoke(p1: CoroutineScope) {
        // The network call runs on Dispatchers.IO; the checks and callbacks below resume in the
        // caller's context.
        val originResultData = withContext(Dispatchers.IO, MeetMsgIoBlock(callBackMgr))
        if(originResultData is BaseResponse) {
            // When the error handler flags the response, the raw response is preprocessed, then
            // failure is reported with its message, or an empty string if it has none.
            if (RequestConfig.errorHandler.handleError(originResultData)) {
                callBackMgr.oriProcess.invoke(originResultData)  //作失败的预处理
                callBackMgr.failAction.invoke(RuntimeException(originResultData.message.orEmpty()))                           //作UI返回消息
            } else {
                val baseResponse = callBackMgr.oriProcess.invoke(originResultData) as BaseResponse
                // A data field holding the text "null" counts as no data, like a real null.
                val realData = if (baseResponse.data != null && baseResponse.data != "null")
                    baseResponse.data as List<MeetMsg>
                else
                    null
                // dataProcess is skipped for null data, so success receives null.
                val processedData = realData?.run { callBackMgr.dataProcess.invoke(this) }
                callBackMgr.successAction.invoke(processedData, false)
                callBackMgr.finalAction.invoke()
            }
        }else{
            // A result that is not a BaseResponse is passed straight through as the list.
            callBackMgr.successAction.invoke(originResultData as List<MeetMsg>,false)
            callBackMgr.finalAction.invoke()
        }
    }
}
