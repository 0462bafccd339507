package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.ktdomain.CommentResponse
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.RequestConfig

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * comment请求的doRequest流程：在IO线程发起请求，再分发结果
 */
suspend fun commentDoRequest(callBackMgr: CallBackManager<CommentResponse?>) {
    // Only the request itself runs on the IO dispatcher; the result handling below resumes on the
    // caller's context.
    val ori = withContext(Dispatchers.IO) {
        TLog.i("doRequest", "当前线程：${Thread.currentThread().name}");
        callBackMgr.mainFun(this)
    }
    if (ori is BaseResponse<*>) {
        // When the error handler returns true the response counts as failed: it still goes through
        // oriProcess, then the fail callback gets its message or an empty string, and finalAction
        // follows.
        if (RequestConfig.errorHandler.handleError(ori as BaseResponse<CommentResponse?>)) {
            //错误处理完毕后的收尾操作
            callBackMgr.oriProcess(ori);
            callBackMgr.failAction(RuntimeException(ori.message ?: ""));
            callBackMgr.finalAction();
        } else {
            //请求成功回调
            val baseRes = callBackMgr.oriProcess(ori) as BaseResponse<*>;
            // A data field holding the literal string "null" is treated like a missing body, so
            // dataProcess is skipped and success receives null.
            val data = if (baseRes.data != null && baseRes.data != "null") baseRes.data as CommentResponse else null;
            val processed = data?.let { callBackMgr.dataProcess(it) };
            callBackMgr.successAction(processed, false);
            //最终回调
            callBackMgr.finalAction();
        }
    } else {
        // A result that is not a BaseResponse is taken to be the CommentResponse itself and skips
        // the error handler.
        val data = ori as CommentResponse;
        callBackMgr.successAction(data, false);
        //最终回调
        callBackMgr.finalAction();
    }
}
