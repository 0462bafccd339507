/*
 * Runs a bind-records request and routes its outcome through a CallBackManager's hooks, and also
 * provides a builder action that fills those hooks for one page of records. bindRecordsRequest
 * calls mainFun on the IO dispatcher and handles the result back in the caller's context. A
 * BaseResponse takes either the error path or the success path, and finalAction runs last on both.
 * Any other result goes straight to successAction.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.ktdomain.BindRecord
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.jsonBodyOf

internal suspend fun CoroutineScope.bindRecordsRequest(callBackMgr: CallBackManager<BindRecord?>) {
    val result = withContext(Dispatchers.IO) {
            TLog.i("doRequest","当前线程："+Thread.currentThread().name)
            callBackMgr.mainFun.invoke(this)
        }
        if (result is BaseResponse<*>){
            // When the error handler returns true, the failure path runs and the response message
            // becomes the RuntimeException passed to failAction, with an empty message if it is
            // null.
            if (RequestConfig.errorHandler.handleError(result as BaseResponse<BindRecord?>)) {
                callBackMgr.oriProcess.invoke(result)
                val throwable = RuntimeException(result.message?:"")
                callBackMgr.failAction.invoke(throwable)
                callBackMgr.finalAction.invoke()
            }else{
                val originRes = callBackMgr.oriProcess.invoke(result)
                // A payload that is null or the literal string "null" counts as no data, so
                // dataProcess is skipped and successAction receives null.
                val dataRes = (originRes as BaseResponse<*>).run { if(this.data == null || this.data == "null") null else this.data as BindRecord }
                val resultData = dataRes?.let { res -> callBackMgr.dataProcess.invoke(res) }
                callBackMgr.successAction.invoke(resultData, false)
                callBackMgr.finalAction.invoke()
            }
        }else{
            callBackMgr.successAction.invoke(result as BindRecord, false)
            callBackMgr.finalAction.invoke()
        }

}

/**
 * Does the same wiring as BindRecordsBuilderAction, but posts to a ReHomeViewModel and ignores the
 * isCache flag.
 */
private class BindRecordsRequest(private val page: Int, private val viewModel: ReHomeViewModel) :
    (CallBackManager.Builder<BindRecord?>) -> Unit {
    override fun invoke(builder: CallBackManager.Builder<BindRecord?>) {
        builder.onCall {
            val postBody = jsonBodyOf("pageNum" to page, "pageSize" to 10)
            TSLAPI.bindRecords(postBody)
        }
        builder.onSuccess { vm, isCache ->
            viewModel.bind_records.postValue(vm)
        }
        builder.onFail {
            viewModel.bind_records.postValue(null)
        }
    }

}
