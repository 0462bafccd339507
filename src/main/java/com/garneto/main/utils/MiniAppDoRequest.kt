/*
 * Logs the name of the current thread, then runs the callback manager's mainFun in the given scope
 * and returns its result.
 */
package com.garneto.main.utils

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.net.core.CallBackManager
import kotlinx.coroutines.CoroutineScope

/**
 * 执行网络请求的回调
 */
suspend fun doRequest(scope: CoroutineScope, callBackMgr: CallBackManager<*>): Any? {
    TLog.i("doRequest", "当前线程：${Thread.currentThread().name}")
    return callBackMgr.mainFun(scope)
}
