/*
 * Logs which thread is running, then passes the receiver coroutine scope to the manager's mainFun
 * and returns whatever it yields.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.net.core.CallBackManager

import kotlinx.coroutines.CoroutineScope

internal suspend fun <T> CoroutineScope.areaProjectsMain(manager: CallBackManager<T>): Any? {
    TLog.i("doRequest", "当前线程：${Thread.currentThread().name}")
    return manager.mainFun(this)
}
