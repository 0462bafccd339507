/*
 * Runs a CallBackManager's request on the IO dispatcher, then routes the result through the
 * manager's hooks after returning to the caller's context. A BaseResponse goes through the error
 * handler, then either to oriProcess and failAction or to oriProcess, dataProcess and
 * successAction. Any other result goes straight to successAction, and each branch ends with
 * finalAction.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OrderStationDoRequest(private val callBackMgr: CallBackManager<Any?>){

    //运行请求主体（协程）
    suspend fun invoke(){

       val oriData = withContext(Dispatchers.IO) {
            TLog.i( "doRequest", "当前线程：" + Thread.currentThread().name)
            // mainFun receives the IO coroutine scope, and whatever it returns becomes oriData.
            val request = callBackMgr.mainFun(this)

            return@withContext request

        }
        //IO执行完毕，处理结果
        when(oriData){
            is BaseResponse<*> ->{
                val response = oriData as BaseResponse<Any?>
                // When the error handler claims the response, the raw hook still runs before
                // failAction, and finalAction follows it.
                if (RequestConfig.errorHandler.handleError(response)) {
                    callBackMgr.oriProcess(response)
                    callBackMgr.failAction(RuntimeException(response.message ?: ""))
                    callBackMgr.finalAction()
                }else{
                    val filterData = callBackMgr.oriProcess(response)
                    // A payload that is null or equals the string "null" becomes null, so
                    // dataProcess is skipped and successAction receives null.
                    val data = if (filterData.data != null && filterData.data != "null") filterData.data else null
                    val uiData = data?.let {
                        callBackMgr.dataProcess(it)
                    }

                    callBackMgr.successAction(uiData, false)
                    callBackMgr.finalAction()
                }
            }
            else ->{
                callBackMgr.successAction(oriData as Any, false)
                callBackMgr.finalAction()
            }
        }


    }
}
