package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.net.core.CallBackManager
import kotlinx.coroutines.CoroutineScope

/**
 * Runs mainFun in the receiver scope with no dispatcher switch, logging the current thread.
 */
suspend fun CoroutineScope.appsDoRequest(c: CallBackManager<Any?>): Any? {
    TLog.i("doRequest", "当前线程：${Thread.currentThread().name}")
    return c.mainFun(this)
}
