/*
 * Logs the current thread's name, then invokes the detail manager's mainFun with this scope as
 * receiver and returns its raw result.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.ktdomain.YunItem
import com.garneto.main.data.net.core.CallBackManager
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.runDynamicDtlMain(callBackMgr: CallBackManager<YunItem?>): Any? {
    TLog.i("doRequest", "当前线程：${Thread.currentThread().name}")
    return callBackMgr.mainFun.invoke(this)
}
