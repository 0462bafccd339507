/*
 * Logs the running thread's name, then returns whatever the manager's mainFun produces in the
 * given scope, unchanged.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.net.core.CallBackManager
import kotlinx.coroutines.CoroutineScope

internal class PrivacyUpdateIoBlock(private val callBackMgr: CallBackManager<*>) :
    suspend (CoroutineScope) -> Any?{
    override suspend fun invoke(p1: CoroutineScope): Any?{
        TLog.i("doRequest", "当前线程：${Thread.currentThread().name}")
        return callBackMgr.mainFun.invoke(p1)
    }
}
