package com.garneto.main.viewmodels

import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// The call runs on the IO dispatcher; the result is handled back on the caller's dispatcher.
suspend fun KeyBindViewModel.deleteBindVillageRequest(callBackMgr: CallBackManager<Any?>) {
        withContext(Dispatchers.IO) {
            callBackMgr.mainFun(this)
        }.let {
                if(it is BaseResponse<*>){
                    // When the error handler claims the response, oriProcess still runs before
                    // failAction, and finalAction follows it.
                    if (RequestConfig.errorHandler.handleError(it as BaseResponse<Any?>)){
                        callBackMgr.oriProcess(it)
                        callBackMgr.failAction(RuntimeException(it.message ?: ""))
                        callBackMgr.finalAction()
                    }else{
                        // A data value equal to the string "null" is treated as absent, so
                        // dataProcess is skipped and success receives null.
                        val data = (callBackMgr.oriProcess(it) as BaseResponse<*>).data?.let { data ->
                            if (data == "null") null else data
                        }
                        callBackMgr.successAction(data?.run { callBackMgr.dataProcess(this) }, false)
                        callBackMgr.finalAction()
                    }
                }else{
                    // A result that is not a BaseResponse goes straight to successAction,
                    // bypassing the error handler and oriProcess.
                    callBackMgr.successAction(it as Any, false)
                    callBackMgr.finalAction()
                }
            }
        }
