/*
 * Runs the manager's request on the IO dispatcher, then branches on the result. A response for
 * which handleError returns true takes the fail path. Any other response is unwrapped and
 * optionally processed before success. A bare object is cast to User and passed to success.
 * finalAction closes every branch.
 */
package com.garneto.main.ui.login

import com.garneto.main.data.entity.User
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 重置用户密码
 */
private suspend fun resetPasswordRequest(callBackMgr: CallBackManager<User>) {
    // 获取请求结果
    val obj = withContext(Dispatchers.IO) { runMainRequest(callBackMgr, this) }

    when (obj) {
        is BaseResponse<*> -> {
            if (RequestConfig.errorHandler.handleError(obj)) {
                callBackMgr.oriProcess(obj as BaseResponse<User>)
                callBackMgr.failAction(RuntimeException(obj.message ?: ""))
                callBackMgr.finalAction()
            } else {
                @Suppress("UNCHECKED_CAST")
                val res = callBackMgr.oriProcess(obj as BaseResponse<User>)
                // A data field holding the string "null" counts as absent, so dataProcess is
                // skipped and success receives null.
                val entity = if (res.data == null || (res.data as Any?) == "null") null else res.data as User
                val dataProcessValue = entity?.let { callBackMgr.dataProcess(it) }
                (callBackMgr.successAction as (User?, Boolean) -> Unit)(dataProcessValue, false)
                callBackMgr.finalAction()
            }
        }
        else -> {
            val entity = obj as User
            callBackMgr.successAction(entity, false)
            callBackMgr.finalAction()
        }
    }
}
