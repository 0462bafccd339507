/*
 * Runs the code-login request on the IO dispatcher and feeds the result to the CallBackManager
 * hooks. An error response, as judged by RequestConfig.errorHandler, reaches failAction. A normal
 * response goes through oriProcess and dataProcess before successAction. A bare result is cast to
 * User. finalAction closes every branch.
 */
package com.garneto.main.ui.login

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.entity.User
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoginWithCodeRequestHandler(
    private val callBackMgr: CallBackManager<User>,
) {
    suspend operator fun invoke() {
        var t = withContext(Dispatchers.IO) {
            TLog.i("doRequest", "当前线程：${Thread.currentThread().name}")
            // mainFun receives this IO-side coroutine scope, and its return value is the raw
            // result t.
            callBackMgr.mainFun(this)
        }
        if (t is BaseResponse<*>) {
            // On an error, oriProcess still runs before failAction, and finalAction follows it.
            if (RequestConfig.errorHandler.handleError(t)) {
                callBackMgr.oriProcess(t as BaseResponse<User>)
                callBackMgr.failAction(RuntimeException((t as BaseResponse<*>).message ?: ""))
                callBackMgr.finalAction()
            } else {
                // oriProcess may return a different response, so later steps read from its result.
                t = callBackMgr.oriProcess(t as BaseResponse<User>) as BaseResponse<Any?>
                // Null data and the string "null" both become a null user.
                var data = if (t.data != null && t.data != "null") t.data as User else null
                data = if (data != null) callBackMgr.dataProcess(data) else null
                (callBackMgr.successAction as (User?, Boolean) -> Unit)(data, false)
                callBackMgr.finalAction()
            }
        } else {
            // Here the result is the user itself rather than a wrapped response.
            t = t as User
            callBackMgr.successAction(t, false)
            callBackMgr.finalAction()

        }
    }
}
