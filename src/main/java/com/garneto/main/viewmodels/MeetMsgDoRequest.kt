/*
 * Fetches meeting messages by running the manager's main function on the IO dispatcher, then
 * passes the result to the CallBackManager hooks. A BaseResponse is checked by the shared error
 * handler, which selects either the fail hooks or the success hooks. Any other result is used as
 * the message list itself. finalAction runs last on every path.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.ktdomain.MeetMsg
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class MeetMsgDoRequest(
    private val callBackMgr: CallBackManager<List<MeetMsg>?>
) : suspend (CoroutineScope) ->Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // withContext returns mainFun's result, so the code below continues after the IO work, in
        // the caller's context.
        withContext(Dispatchers.IO) {
            TLog.i(
                "doRequest",
                "当前线程：" + Thread.currentThread().name
            )
            callBackMgr.mainFun.invoke(this)
        }.let {
            if (it is BaseResponse<*>){
                // A handled error calls the fail action, then finalAction.
                if (RequestConfig.errorHandler.handleError(it as BaseResponse<List<MeetMsg>?>)){
                    it.let {
                        // The value returned by oriProcess is ignored here; only the fail and
                        // final hooks use the response.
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
                            (bean.data as List<MeetMsg>)
                        }else null

                        // d is null for a missing payload or the literal string "null".
                        // dataProcess then never runs, and successAction gets null.
                        val data = if (d!=null) callBackMgr.dataProcess.invoke(d) else null
                        callBackMgr.successAction.invoke(data,false)
                        callBackMgr.finalAction.invoke()
                    }
                }
            }
            else{
                // Non-response results skip oriProcess and dataProcess entirely.
                val d = (it as List<MeetMsg>)
                callBackMgr.successAction.invoke(d,false)
                callBackMgr.finalAction.invoke()
            }
        }
    }
}
