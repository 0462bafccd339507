/*
 * Passes the result of keyBagsMainCall through the callback manager's hooks in a fixed order. A
 * BaseResponse is first checked by the shared error handler. If the handler does not flag it, it
 * goes through oriProcess, whose return must itself be a BaseResponse because it is cast before
 * its data is read. That data is cast to a list of AuthArea, passed through dataProcess, and then
 * success and final run. Any result that is not a BaseResponse is taken as an already unwrapped
 * list and goes straight to success and final.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.AuthArea
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig

internal suspend inline fun AiEntranceViewModel.keyBagsRequest(callBackMgr: CallBackManager<List<AuthArea>?>)
{
    keyBagsMainCall(callBackMgr).apply {
        //返回union 2种
        //1是原始数据返回 代表接输完毕，可以不回调业务数据
        if(this is BaseResponse<*>){
            // When handleError reports a failure, the raw, fail and final callbacks run; the
            // success callback is skipped.
            if(RequestConfig.errorHandler.handleError(this as BaseResponse<List<AuthArea>?>))
            {
                //1原始数据回调
                callBackMgr.oriProcess(this)
                //2失败回调
                callBackMgr.failAction(RuntimeException(this.message ?: ""))
                callBackMgr.finalAction()
            }else{
                //1原始数据回调
                (callBackMgr.oriProcess(this) as BaseResponse<*>).apply {
                    //2处理业务数据
                    val areas=
                        if(this.data!=null&&this.data!="null")this.data as List<AuthArea> else null
                    // When data is null or the string "null", dataProcess is skipped and the
                    // success callback receives null.
                    val processed=areas?.let{
                        callBackMgr.dataProcess(it)
                    }
                    //3成功回调
                    callBackMgr.successAction(processed, false)
                    //4最终回调
                    callBackMgr.finalAction()
                }
            }
        }else{
            //2是业务数据直接返回
            (this as List<AuthArea>).apply {
                //3成功回调
                callBackMgr.successAction(this, false)
                //4最终回调
                callBackMgr.finalAction()
            }
        }

    }

}
