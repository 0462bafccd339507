/*
 * Runs the manager's stored main function on the IO dispatcher, then routes its result to the
 * callbacks. A BaseResponse goes through the shared error handler: on error, raw processing still
 * runs before the fail and final actions. Otherwise the processed response's data is cast to a
 * list, transformed, and passed to success. Any other result is used as the list itself.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CallBackManager<List<*>?>.projectDictDoRequest(){
    val __result: Any?
     = withContext(Dispatchers.IO) {
        TLog.i("doRequest", "当前线程：${Thread.currentThread().name}")
        this@projectDictDoRequest.mainFun.invoke(this@withContext)
    }
    if(__result is BaseResponse<*>) {
        if (RequestConfig.errorHandler.handleError(__result as BaseResponse<List<*>?>)) { //如果请求结果是错误,则不进入数据转化方法,直接进入请求失败方法
            oriProcess(__result)
            failAction(RuntimeException(__result.message ?: ""))
            finalAction()
        } else {
            val __finalResult: BaseResponse<*> = oriProcess(__result) as BaseResponse<*>
            // A data value equal to the string "null" counts as absent, so success receives null
            // and dataProcess is skipped.
            val __deserData = if (__finalResult.data != null && __finalResult.data != "null") {
                __finalResult.data as List<*>
            } else {
                null
            }
            val __processedData = if (__deserData == null) null else dataProcess(__deserData)
            //最后request方法调用successAction方法
            successAction(__processedData, false)
            finalAction()
        }
    }else{
        val __deserData = __result as List<*>
        successAction(__deserData, false)
        finalAction()
    } }
