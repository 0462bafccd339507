/*
 * Sends the team-invite call on the IO dispatcher and then handles the result on the caller's
 * context. Responses flagged by the shared error handler go to failAction, and all other responses
 * have their data unwrapped for successAction. finalAction runs last on every path.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.entity.Empty
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CallBackManager<Empty?>.teamInviteDoRequest() {
    //异步发请求
    val t = withContext(Dispatchers.IO) {
        mainFun()
    }
    //请求完成后，处理返回的结果
    if (t is BaseResponse<*>) {
        if (RequestConfig.errorHandler.handleError(t as BaseResponse<Empty?>)) {
            oriProcess(t)
            failAction(java.lang.RuntimeException(t.message ?: ""))
            finalAction()
        } else {
            val b = oriProcess(t) as BaseResponse<*>
            //修复后端返回空数据出现的 null 字符串
            val realData = if (b.data != null && b.data != "null") b.data as Empty else null
            val p = if (realData != null) dataProcess(realData) else null
            successAction(p, false)
            finalAction()
        }
    } else {
        successAction(t as Empty, false)
        finalAction()
    }
}
