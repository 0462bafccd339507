/*
 * Runs the login request on the IO dispatcher and routes its result through the CallBackManager
 * hooks. If RequestConfig.errorHandler flags a BaseResponse as an error, failAction runs.
 * Otherwise oriProcess may replace the response, and its data is cast to User, passed through
 * dataProcess and handed to successAction. Any other result is cast straight to User. Each of the
 * three branches ends with finalAction.
 */
package com.garneto.main.ui.login

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.entity.User
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 在 IO 线程执行请求，再把结果分发给各个回调
 */
class LoginRequestHandler(
    private val callBackMgr: CallBackManager<User>,
) {
    suspend operator fun invoke() {
        var t = withContext(Dispatchers.IO) {
            TLog.i("doRequest", "当前线程：${Thread.currentThread().name}")
            // The lambda's value, mainFun's raw result for this coroutine scope, becomes t once
            // execution is back on the caller's dispatcher.
            callBackMgr.mainFun(this)
        }
        if (t is BaseResponse<*>) {
            // On an error, oriProcess still runs first, so hooks such as the double-factor check
            // see the response. finalAction follows failAction.
            if (RequestConfig.errorHandler.handleError(t)) {
                callBackMgr.oriProcess(t as BaseResponse<User>)
                callBackMgr.failAction(RuntimeException((t as BaseResponse<*>).message ?: ""))
                callBackMgr.finalAction()
            } else {
                // Data is read from oriProcess's returned response, not from the original one.
                t = callBackMgr.oriProcess(t as BaseResponse<User>) as BaseResponse<*>
                // Both a null data and the literal string "null" count as no user, so
                // successAction receives null.
                var data = if (t.data != null && t.data != "null") t.data as User else null
                data = if (data != null) callBackMgr.dataProcess(data) else null
                (callBackMgr.successAction as (User?, Boolean) -> Unit)(data, false)
                callBackMgr.finalAction()
            }
        } else {
            // This branch treats the result itself as the user, with no response wrapper.
            t = t as User
            callBackMgr.successAction(t, false)
            callBackMgr.finalAction()

        }
    }
}
