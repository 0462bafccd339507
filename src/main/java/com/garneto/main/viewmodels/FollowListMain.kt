/*
 * Logs the current thread's name, then runs the callback manager's main function with the receiver
 * scope and returns its result untyped. In followListDoRequest, this runs on the IO dispatcher.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.net.core.CallBackManager
import kotlinx.coroutines.CoroutineScope

suspend inline fun CoroutineScope.followListMain(callBackMgr: CallBackManager<*>): Any? {
    TLog.i(
        "doRequest", "当前线程：" + Thread.currentThread().name
    )
    return callBackMgr.mainFun(this)
}
