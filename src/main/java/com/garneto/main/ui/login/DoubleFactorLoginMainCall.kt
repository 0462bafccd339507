/*
 * Logs the current thread name, then returns whatever mainFun yields for this scope, with no
 * response checks or callbacks.
 */
package com.garneto.main.ui.login

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.net.core.CallBackManager
import kotlinx.coroutines.CoroutineScope

suspend fun <T> CoroutineScope.doubleFactorLoginMainCall(callBackMgr: CallBackManager<T>): Any? {
    TLog.i(
        "doRequest",
        "当前线程：" + Thread.currentThread().name
    )
    return callBackMgr.mainFun(this)
}
