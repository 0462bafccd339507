/*
 * Logs the current thread's name, then runs the callback manager's main function with the receiver
 * scope. It returns the raw result for the caller to inspect.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.net.core.CallBackManager
import kotlinx.coroutines.CoroutineScope

suspend inline fun CoroutineScope.publishHistoryMain(callBackMgr: CallBackManager<*>): Any? {
    TLog.i("doRequest", "当前线程：" + Thread.currentThread().name)
    return callBackMgr.mainFun(this)
}
