/*
 * Holds two functions with the same name. One posts the RSA-encoded password as JSON to the
 * set-password API. The other runs a callback manager's request on the IO dispatcher and routes
 * its result to the fail or success callbacks, with each path ending in finalAction.
 */
package com.garneto.main.ui.login

import com.garneto.main.data.entity.User
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.jsonBodyOf
import com.garneto.main.data.net.utils.RSAEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun setPasswordRequest(callBackMgr: CallBackManager<User>) {
    // 获取请求结果
    val obj = withContext(Dispatchers.IO) { runMainRequest(callBackMgr, this) }
    when (obj) {
        is BaseResponse<*> -> {
            // When handleError returns true, the response still goes through oriProcess before
            // failAction gets a RuntimeException built from its message, or from an empty string
            // if the message is null.
            if (RequestConfig.errorHandler.handleError(obj)) {
                callBackMgr.oriProcess(obj as BaseResponse<User>)
                callBackMgr.failAction(RuntimeException(obj.message ?: ""))
                callBackMgr.finalAction()
            } else {
                @Suppress("UNCHECKED_CAST")
                val res = callBackMgr.oriProcess(obj as BaseResponse<User>)
                val entity = if (res.data == null || (res.data as Any?) == "null") null else res.data as User
                val dataProcessValue = entity?.let { callBackMgr.dataProcess(entity) }
                (callBackMgr.successAction as (User?, Boolean) -> Unit)(dataProcessValue, false)
                callBackMgr.finalAction()
            }
        }
        else -> {
            // A result that is not a BaseResponse is taken as the User itself, with no dataProcess
            // step.
            val entity = obj as User
            callBackMgr.successAction(entity, false)
            callBackMgr.finalAction()
        }
    }
}

suspend fun setPasswordRequest(pwd: String) = TSLAPI.setPassword(
    jsonBodyOf(
        "password" to RSAEncoder.encode(pwd)
    )
)
