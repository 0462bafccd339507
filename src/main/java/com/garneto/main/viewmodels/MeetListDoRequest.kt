/*
 * Runs a meeting-list request's main function on the IO dispatcher and routes its result through
 * the CallBackManager hooks. A BaseResponse result first goes to the shared error handler, which
 * chooses between the fail path and the success path. Any other result is taken as an
 * already-unwrapped list. Every path ends with finalAction.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.ktdomain.MeetListItem
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class MeetListDoRequest(
    private val callBackMgr: CallBackManager<List<MeetListItem>?>
) : suspend (CoroutineScope) ->Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The result of mainFun is returned from withContext, so the handling below runs back in
        // the caller's coroutine context.
        withContext(Dispatchers.IO) {
            TLog.i(
                "doRequest",
                "当前线程：" + Thread.currentThread().name
            )
            callBackMgr.mainFun.invoke(this)
        }.let {
            if (it is BaseResponse<*>){
                // When the error handler claims the response, the fail action runs, then
                // finalAction.
                if (RequestConfig.errorHandler.handleError(it as BaseResponse<List<MeetListItem>?>)){
                    it.let {
                        // oriProcess still runs on the error path, but its return value is
                        // discarded.
                        callBackMgr.oriProcess.invoke(it)
                        callBackMgr.failAction.invoke(RuntimeException(it.message ?: ""))
                        callBackMgr.finalAction.invoke()
                    }
                }
                else{
                    it.let{
                        val bean = callBackMgr.oriProcess.invoke(it) as BaseResponse<*>
                        val d =
                        if (bean.data!=null && bean.data!="null"){
                             (bean.data as List<MeetListItem>)
                        }else null

                        // d is null when data is null or the string "null". In that case
                        // dataProcess is skipped and success receives null.
                        val data = if (d!=null) callBackMgr.dataProcess.invoke(d) else null
                        callBackMgr.successAction.invoke(data,false)
                        callBackMgr.finalAction.invoke()
                    }
                }
            }
            else{
                // A non-response result is cast directly to the list, bypassing oriProcess and
                // dataProcess.
                val d = (it as List<MeetListItem>)
                callBackMgr.successAction.invoke(d,false)
                callBackMgr.finalAction.invoke()
            }
        }
    }
}
