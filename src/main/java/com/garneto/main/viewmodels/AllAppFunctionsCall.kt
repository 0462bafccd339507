/*
 * Runs the manager's main request on the IO dispatcher and then dispatches its result through the
 * manager's callbacks. A BaseResponse goes to the global error handler first. If that reports an
 * error, oriProcess runs and the fail and final callbacks follow. Otherwise the payload is cast to
 * a FuncSortItem list, passed through dataProcess and handed to successAction.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.ktdomain.FuncSortItem
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AllAppFunctionsCall internal constructor(private val callBackMgr: CallBackManager<Any?>) {
    suspend operator fun invoke() {
        // withContext returns the lambda's last value, and the callbacks below run after switching
        // back to the caller's dispatcher.
        val res: Any? = withContext(Dispatchers.IO) {
            TLog.i("doRequest", "当前线程：${Thread.currentThread().name}")
            callBackMgr.mainFun(this)
        }
        if(res is BaseResponse<*>) {
            val restmp = res as BaseResponse<Any?>
            if (RequestConfig.errorHandler.handleError(restmp)) {//自定义异常处理，如需在抛出异常后也想进行如Toast提示，请在自定义处理类中执行
                callBackMgr.oriProcess(restmp)
                // On a handled error the fail callback runs, then finalAction.
                callBackMgr.failAction(RuntimeException(restmp.message ?: ""))
                callBackMgr.finalAction()
            } else {//成功处理
                val res2 = callBackMgr.oriProcess(restmp)
                // A literal "null" string counts as missing data, so dataProcess is skipped and
                // successAction receives null.
                val data = if (res2.data == null || res2.data == "null") null else res2.data as List<FuncSortItem>
                val  res4 = data?.let {
                    val res3 = callBackMgr.dataProcess(it)
                    res3
                }
                callBackMgr.successAction(res4, false)
                callBackMgr.finalAction()
            }
        }else{
            // An unwrapped result is taken to be the list itself and goes to successAction without
            // oriProcess or dataProcess.
            val res2 = res as List<FuncSortItem>
            callBackMgr.successAction(res2, false)
            callBackMgr.finalAction()
        }
    }
}
