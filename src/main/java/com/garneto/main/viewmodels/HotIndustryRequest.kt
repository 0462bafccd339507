/*
 * Runs the hot-industry call on the IO dispatcher through the callbacks held by a CallBackManager,
 * then handles the result after withContext returns. A BaseResponse is judged by the global error
 * handler. On failure it runs oriProcess, failAction and finalAction. On success it runs
 * oriProcess, unwraps and optionally transforms the data, then calls successAction and
 * finalAction. Any other result is cast straight to the list and reported as success. finalAction
 * comes last on each of these three paths.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.ktdomain.HotIndustry
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.hotIndustryRequest(callBackMgr: CallBackManager<List<HotIndustry>?>){
    val res = withContext(Dispatchers.IO){
        TLog.i("doRequest","当前线程：${Thread.currentThread().name}")
        // The value of this block becomes res once the IO work finishes.
        callBackMgr.mainFun(this)
    }
    //请求成功开始处理
    if (res is BaseResponse<*>) {
        //请求接口失败
        if (RequestConfig.errorHandler.handleError(res as BaseResponse<List<HotIndustry>?>)) {
            //接口失败的处理
            callBackMgr.oriProcess(res)
            callBackMgr.failAction(RuntimeException(res.message ?: ""))
            callBackMgr.finalAction()
        } else {
            //接口成功，对数据进行处理
            val successData = callBackMgr.oriProcess(res) as BaseResponse<*>
            // Data counts as absent when it is null or equals the text "null". For example, a body
            // whose data is "null" skips dataProcess and calls successAction with null.
            val data = if(successData.data != null && successData.data != "null") successData.data else null
            //处理后的数据
            val processedData: List<HotIndustry>? = if (data != null){
                // dataProcess only runs when data is present, so it never receives null here.
                callBackMgr.dataProcess(data as List<HotIndustry>)
            }else{
                null
            }
            //二次数据处理完回调
            callBackMgr.successAction(processedData, false)
            //最终调用
            callBackMgr.finalAction()
        }
    } else {
        //如果你的接口不是标准的BaseResponse，而是直接返回对象
        // 如果最外层也不是BaseResponse，说明接口请求成功，代码按照成功走
        callBackMgr.successAction(res as List<HotIndustry>, false)
        //二次数据处理为空，直接最终回调，isProcessedError这里走false
        callBackMgr.finalAction()
    }
}
