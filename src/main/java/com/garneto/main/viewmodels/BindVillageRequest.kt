/*
 * Executes a village-binding request and dispatches its result through a CallBackManager, and
 * provides a builder action that sends the call to callBindVillage. bindVillageRequest runs
 * mainFun on the IO dispatcher and then inspects the result. A BaseResponse that the error handler
 * flags goes to failAction. Otherwise its data is unwrapped, passed through dataProcess and handed
 * to successAction. Any other result goes to successAction unchanged.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.garneto.main.data.ktdomain.VillageBindData

internal suspend fun CoroutineScope.bindVillageRequest(callBackMgr: CallBackManager<Any?>) {
    val result = withContext(Dispatchers.IO) {
        TLog.i("doRequest","当前线程："+Thread.currentThread().name)
        callBackMgr.mainFun.invoke(this)
    }
    if (result is BaseResponse<*>){
        // On the error path finalAction runs after failAction, as on the success paths.
        if (RequestConfig.errorHandler.handleError(result as BaseResponse<Any?>)) {
            callBackMgr.oriProcess.invoke(result)
            val throwable = RuntimeException(result.message?:"")
            callBackMgr.failAction.invoke(throwable)
            callBackMgr.finalAction.invoke()
        }else{
            val originRes = callBackMgr.oriProcess.invoke(result)
            // Data that is null or the string "null" becomes null, which skips dataProcess and
            // makes successAction receive null.
            val dataRes = originRes.run { if(originRes.data == null || originRes.data == "null") null else originRes.data }
            val resultData = dataRes?.let { res -> callBackMgr.dataProcess.invoke(res) }
            callBackMgr.successAction.invoke(resultData, false)
            callBackMgr.finalAction.invoke()
        }
    }else{
        callBackMgr.successAction.invoke(result as Any, false)
        callBackMgr.finalAction.invoke()
    }
}

class BindVillageRequest(private val params: VillageBindData,
                         private val model: KeyBindViewModel) : Function1<CallBackManager.Builder<Any>, Unit> {

    override fun invoke(builder: CallBackManager.Builder<Any>): Unit = builder.let {
        it.onCall { callBindVillage(params) }
        // This lambda posts its input to bind_village and returns that same input unchanged.
        it.onProceedOriginData {
            model.bind_village.postValue(it)
            it
        }
    }
}
