/*
 * Runs a ResolutionDtl request held in a CallBackManager: mainFun executes on the IO dispatcher,
 * and its result is then routed through oriProcess, dataProcess, successAction or failAction back
 * on the caller's context. Each of the three result branches ends with finalAction.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.ktdomain.ResolutionDtl
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

//详情请求的执行体
class ResolutionDtlDoRequest(private val callBackMgr: CallBackManager<ResolutionDtl?>):suspend (CoroutineScope) -> Unit {
    /**
     * 在 Dispatchers.IO 上执行 mainFun,再按结果类型分发回调
     */
    override suspend fun invoke(scope: CoroutineScope){
        //接口结果为 BaseResponse,其它结果直接作为数据
        val dispatchTask = withContext(Dispatchers.IO){
            TLog.i("doRequest","当前线程："+ Thread.currentThread().name)
            // withContext returns whatever mainFun returns, and the branching below runs only
            // after that value is back.
            callBackMgr.mainFun(this)
        }
        when(dispatchTask){
            is BaseResponse<*> -> {
                // Only the BaseResponse class is checked at runtime, so the element type is
                // assumed, not verified.
                val onData = dispatchTask as BaseResponse<ResolutionDtl?>
                // When the error handler flags the response, raw processing still runs before the
                // fail callback, and finalAction follows it.
                if (RequestConfig.errorHandler.handleError(onData)) {
                    //预处理(包含错误)
                    callBackMgr.oriProcess(dispatchTask)
                    //失败状态
                    callBackMgr.failAction(RuntimeException(onData.message ?: ""))
                    callBackMgr.finalAction()
                } else {
                    // The value returned by oriProcess is what gets read from here on, so the
                    // raw-data hook can swap the response, but it must still be a BaseResponse or
                    // this cast throws.
                    val oriData = (callBackMgr.oriProcess(dispatchTask) as BaseResponse<*>)

                    val workData = oriData.data?.let {
                        if (it == "null") {
                            //接口特殊情况,data 为字符串 "null" 时视为空
                            null
                        }else {
                            // Any other non-null data must be a ResolutionDtl, or a
                            // ClassCastException is thrown before any callback.
                            it as ResolutionDtl
                        }
                    }

                    workData?.let {
                        // dataProcess sees only non-null data; null data, or the string "null",
                        // still counts as success with a null value.
                        callBackMgr.successAction(callBackMgr.dataProcess(it), false)
                    } ?: callBackMgr.successAction(null, false)

                    // finalAction runs after success here, as after failure above.
                    callBackMgr.finalAction()

                }
            }
            else -> {
                //非接口
                callBackMgr.successAction(dispatchTask as ResolutionDtl, false)
                // Results that are not a BaseResponse skip oriProcess, dataProcess and the error
                // handler entirely.
                callBackMgr.finalAction()
            }
        }

    }
}
