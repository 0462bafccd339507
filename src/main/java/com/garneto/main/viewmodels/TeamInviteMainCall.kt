/*
 * Logs the current thread name, then runs the manager's stored main function in the given scope
 * and returns its raw result.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.net.core.CallBackManager
import kotlinx.coroutines.CoroutineScope

internal suspend fun CallBackManager<*>.teamInviteMainCall(__scope: CoroutineScope): Any? {
    TLog.i("doRequest", "当前线程：${Thread.currentThread().name}")
    return this@teamInviteMainCall.mainFun.invoke(__scope)

}
