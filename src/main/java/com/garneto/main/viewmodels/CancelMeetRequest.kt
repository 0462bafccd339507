/*
 * Runs the cancel-meeting request on Dispatchers.IO, then drives the manager's callbacks on the
 * caller's context. A BaseResponse goes to the shared error handler first; when the handler does
 * not claim it, its data is unwrapped and processed. Each branch ends with finalAction.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RoomViewModel.cancelMeetRequest(callBackMgr: CallBackManager<Any?>){
    val rsp = withContext(Dispatchers.IO){
        TLog.i("doRequest", "当前线程：" + Thread.currentThread().name)
        return@withContext callBackMgr.mainFun(this)
    }

    if(rsp is BaseResponse<*>){
        val oriUnboxRsp = rsp as BaseResponse<Any?>
        //公共错误码处理
        if(RequestConfig.errorHandler.handleError(oriUnboxRsp)){
            callBackMgr.oriProcess(oriUnboxRsp)
            callBackMgr.failAction(RuntimeException(oriUnboxRsp.message?:""))
            callBackMgr.finalAction()
            return
        }

        //公共数据处理
        val oriUnboxData = callBackMgr.oriProcess(oriUnboxRsp)
        // A data value equal to the string "null" becomes null without calling dataProcess, and
        // absent data also yields null.
        val unboxData = if(oriUnboxData.data?.equals("null") == true) null else oriUnboxData.data?.let {
            callBackMgr.dataProcess(it)
        }
        callBackMgr.successAction(unboxData,false)
        callBackMgr.finalAction()
    }else{
        callBackMgr.successAction(rsp,false)
        callBackMgr.finalAction()
    }
}
