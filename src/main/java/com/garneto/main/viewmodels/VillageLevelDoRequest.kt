/*
 * Runs a CallBackManager's configured call for a list of village items and routes the outcome to
 * its callbacks. mainFun runs on the IO dispatcher, then handling resumes in the caller's context.
 * A BaseResponse goes to the global error handler: a claimed error goes through oriProcess,
 * failAction and finalAction; otherwise its data passes through dataProcess and then to
 * successAction. Any other result is treated as the list itself.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.ktdomain.VillageItem
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun villageLevelDoRequest(callBackMgr: CallBackManager<List<VillageItem>?>) {
    val result = withContext(Dispatchers.IO) {
        TLog.i("doRequest", "当前线程：${Thread.currentThread().name}")
        callBackMgr.mainFun(this)
    }
    if (result is BaseResponse<*>) {
        // Handled errors reach finalAction after failAction, as the success paths do.
        if (RequestConfig.errorHandler.handleError(result as BaseResponse<List<VillageItem>?>)) {
            callBackMgr.oriProcess(result)
            callBackMgr.failAction(RuntimeException(result.message ?: ""))
            callBackMgr.finalAction()
        } else {
            val returnResult = callBackMgr.oriProcess(result) as BaseResponse<*>
            // data given as the text "null" counts as no data
            val data = if (returnResult.data != null && returnResult.data != "null") returnResult.data as List<VillageItem> else null
            with(callBackMgr) {
                // Missing data skips dataProcess, so successAction then receives null.
                successAction(data?.let { dataProcess(it) }, false)
                finalAction()
            }
        }
    } else {
        returnSuccess(callBackMgr, result)
    }
}
private fun returnSuccess(callBackMgr: CallBackManager<List<VillageItem>?>, result: Any?) = with(callBackMgr) {

    successAction(result as List<VillageItem>, false)

    finalAction()
}
