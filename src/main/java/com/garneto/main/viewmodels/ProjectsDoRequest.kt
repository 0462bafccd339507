/*
 * Runs a CallBackManager's mainFun on the IO dispatcher and feeds the result through its hooks for
 * a list of RoomProject. A BaseResponse that the error handler claims goes to oriProcess and then
 * failAction with the response message. Otherwise oriProcess filters the response, dataProcess
 * maps a usable payload and successAction receives it. Any other result is cast to a project list
 * and passed straight to successAction.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.ktdomain.RoomProject
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProjectsDoRequest(private val callBackMgr: CallBackManager<List<RoomProject>?>){

    //运行请求主体（协程）
    suspend fun invoke(){

       val oriData = withContext(Dispatchers.IO) {
            TLog.i( "doRequest", "当前线程：" + Thread.currentThread().name)
            val request = callBackMgr.mainFun(this)
            return@withContext request

        }
        //IO执行完毕，处理结果
        when(oriData){
            is BaseResponse<*> ->{
                val response = oriData as BaseResponse<List<RoomProject>?>
                // A handled error still passes through oriProcess before failAction; finalAction
                // follows it.
                if (RequestConfig.errorHandler.handleError(response)) {
                    callBackMgr.oriProcess(response)
                    // A null message becomes an empty exception message.
                    callBackMgr.failAction(RuntimeException(response.message ?: ""))
                    callBackMgr.finalAction()
                }else{
                    val filterData = callBackMgr.oriProcess(response)
                    // The cast to Any? lets the typed list be compared with the string "null";
                    // either null or that string skips dataProcess.
                    val data = if (filterData.data != null && (filterData.data as Any?) != "null") filterData.data else null
                    val uiData = data?.let {
                        callBackMgr.dataProcess(it)
                    }

                    callBackMgr.successAction(uiData, false)
                    callBackMgr.finalAction()
                }
            }
            else ->{
                callBackMgr.successAction(oriData as List<RoomProject>, false)
                callBackMgr.finalAction()
            }
        }


    }
}
