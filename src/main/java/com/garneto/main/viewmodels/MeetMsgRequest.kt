/*
 * Runs one meeting message request: the raw result is fetched on the IO dispatcher and routed to
 * the manager's callbacks, with finalAction last on every path. A BaseResponse is checked by the
 * global error handler first; any other result goes to success as the list itself.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.MeetMsg
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.garneto.main.data.ktdomain.MeetParam
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.toJsonBody

class MeetMsgRequest(private val callBackMgr: CallBackManager<List<MeetMsg>?>) : suspend (CoroutineScope) -> Unit{
    override suspend fun invoke(p1: CoroutineScope) {
        val originResultData = withContext(Dispatchers.IO, MeetMsgIoBlock(callBackMgr))
        if(originResultData is BaseResponse<*>) {
            // A true result means an error: the response still passes through oriProcess before
            // failAction gets its message, empty if null.
            if (RequestConfig.errorHandler.handleError(originResultData)) {
                callBackMgr.oriProcess.invoke(originResultData as BaseResponse<List<MeetMsg>?>)  //作失败的预处理
                callBackMgr.failAction.invoke(RuntimeException(originResultData.message.orEmpty()))                           //作UI返回消息
                callBackMgr.finalAction.invoke()
            } else {
                val baseResponse = callBackMgr.oriProcess.invoke(originResultData as BaseResponse<List<MeetMsg>?>)
                // Data that is null or equals the string "null" counts as absent, so dataProcess
                // is skipped and success receives null.
                val realData = if (baseResponse.data != null && (baseResponse.data as Any?) != "null")
                    baseResponse.data
                else
                    null
                val processedData = realData?.run { callBackMgr.dataProcess.invoke(this) }
                callBackMgr.successAction.invoke(processedData, false)
                callBackMgr.finalAction.invoke()
            }
        }else{
            callBackMgr.successAction.invoke(originResultData as List<MeetMsg>,false)
            callBackMgr.finalAction.invoke()
        }
    }
}

/**
 * Builds a paged configuration for RoomViewModel: owner role, the project id as text and ten items
 * per page, posting data or null to meet_msg.
 */
fun RoomViewModel.getMeetMsgRequest(projectId:Int, page:Int) : CallBackManager.Builder<List<MeetMsg>>.() -> Unit  = {
    this.onCall {
        val param = MeetParam(role = "owner",projectId = "$projectId",pageNum = page,pageSize = 10)
        TSLAPI.meetMsg(param.toJsonBody())
    }
    this.onSuccess { data, _ ->
        meet_msg.postValue(data);
    }
    this.onFail {
        meet_msg.postValue(null);
    }
}
