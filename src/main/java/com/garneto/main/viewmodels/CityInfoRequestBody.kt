/*
 * Runs a built city-info CallBackManager. The main call executes through CityInfoMainCall, and its
 * result decides which callbacks fire. A BaseResponse first goes to the configured error handler,
 * then takes either the failure path or the success path, where oriProcess and dataProcess are
 * applied. Any other result is cast to ProvinceData and handed to success, and finalAction follows
 * on every path.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.ProvinceData
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CityInfoRequestBody(private val callBackMgr:CallBackManager<ProvinceData?>) {
    suspend operator fun invoke() {
        // 请求在IO线程中执行
        val mainRes = withContext(Dispatchers.IO) { with(CityInfoMainCall(callBackMgr)) { invoke() } }
        if(mainRes is BaseResponse<*>){
           // When the error handler claims the response, the raw response still goes through
           // oriProcess before the failure callback; no success action runs, the final one does.
           if(RequestConfig.errorHandler.handleError(mainRes as BaseResponse<ProvinceData?>)){
               callBackMgr.oriProcess.invoke(mainRes)
               callBackMgr.failAction.invoke(RuntimeException(mainRes.message?:""))
               callBackMgr.finalAction.invoke()
           } else{
               val oriRes = (callBackMgr.oriProcess.invoke(mainRes as BaseResponse<ProvinceData?>))
               // Data that is null or equal to the string "null" is treated as absent, so
               // dataProcess is skipped and success receives null.
               val data:ProvinceData? = if(oriRes.data!=null&&(oriRes.data as Any?)!="null"){ oriRes.data as ProvinceData }else{ null }
               val dataProcessRes = if(data == null){ null }else{
                   (callBackMgr.dataProcess.invoke(data)) as ProvinceData?  }
               callBackMgr.successAction.invoke(dataProcessRes,false)
               callBackMgr.finalAction.invoke()
           }
        }else{
            callBackMgr.successAction.invoke(mainRes as ProvinceData,false)
            callBackMgr.finalAction.invoke()
        }
    }
}
