/*
 * Logs the current thread, then returns mainFun's untyped result for the scope; both request
 * functions call it on the IO dispatcher.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.net.core.CallBackManager
import kotlinx.coroutines.CoroutineScope

suspend fun areasMainBody(
    callbackMgr: CallBackManager<*>,
    coroutineScope: CoroutineScope,
): Any? {
    TLog.i("doRequest", "当前线程：${Thread.currentThread().name}")
    return callbackMgr.mainFun(coroutineScope)
}
