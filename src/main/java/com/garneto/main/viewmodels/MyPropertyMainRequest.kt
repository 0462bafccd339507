/*
 * Logs the current thread name, then runs the manager's mainFun in this scope and returns its
 * untyped result.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.net.core.CallBackManager
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.myPropertyMainRequest(callBackMgr: CallBackManager<*>): Any? {
    TLog.i("doRequest", "当前线程：${Thread.currentThread().name}")
    return callBackMgr.mainFun.invoke(this)
}
