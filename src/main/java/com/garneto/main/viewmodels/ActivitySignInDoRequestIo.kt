/*
 * Logs the current thread's name under the doRequest tag, then returns what mainFun produces for
 * the given scope.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.net.core.CallBackManager
import kotlinx.coroutines.CoroutineScope

suspend fun CallBackManager<Any?>.doSignInRequestIo(scope: CoroutineScope): Any? {
    TLog.i("doRequest", "当前线程：${Thread.currentThread().name}")
    return mainFun(scope)
}
