/*
 * Logs the current thread, then runs the request's main function with the given scope and returns
 * its raw result unchanged.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.net.core.CallBackManager

import kotlinx.coroutines.CoroutineScope

/**
 * comment_list请求的IO块
 */
suspend fun <T> CoroutineScope.commentListIoBlock(callBackMgr: CallBackManager<T>): Any? {
    TLog.i("doRequest", "当前线程：${Thread.currentThread().name}");
    return callBackMgr.mainFun(this)
}
