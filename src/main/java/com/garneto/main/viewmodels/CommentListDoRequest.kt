/*
 * Runs the comment-list request and routes its result to the CallBackManager callbacks, and every
 * path ends with finalAction.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.Comments
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CommentListDoRequest(private val callBackMgr: CallBackManager<Comments?>) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // The request runs on the IO dispatcher, and the branching below continues in the caller's
        // context.
        val result = withContext(Dispatchers.IO) { commentListIoBlock(callBackMgr) }
        if (result is BaseResponse<*>) {
            // A true from handleError means failure, and failAction then gets the response
            // message, or an empty string when it is null.
            if (RequestConfig.errorHandler.handleError(result as BaseResponse<Comments?>)) {
                //走失败分支
                callBackMgr.oriProcess(result)
                callBackMgr.failAction(RuntimeException(result.message ?: ""))
                callBackMgr.finalAction()
            } else {
                val baseResult = callBackMgr.oriProcess(result) as BaseResponse<Comments>
                //走正常分支
                val dataResult = if (baseResult.data == null || (baseResult.data as Any?) == "null") {
                    null
                } else baseResult.data

                val pro = dataResult?.let { callBackMgr.dataProcess(it) }
                callBackMgr.successAction(pro, false)//返回成功
                callBackMgr.finalAction()
            }
        } else {
            // A result that is not a BaseResponse is cast to Comments and skips both oriProcess
            // and dataProcess.
            callBackMgr.successAction(result as Comments, false)//直接就是响应值
            callBackMgr.finalAction()
        }
    }
}
