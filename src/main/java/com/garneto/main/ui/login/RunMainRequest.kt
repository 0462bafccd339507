/*
 * Logs the current thread name, then runs the manager's mainFun in the given scope and returns its
 * result.
 */
package com.garneto.main.ui.login

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.net.core.CallBackManager
import kotlinx.coroutines.CoroutineScope

// 执行请求的主函数
internal suspend fun runMainRequest(
    callBackMgr: CallBackManager<*>,
    scope: CoroutineScope
): Any? {
    TLog.i("doRequest", "当前线程：${Thread.currentThread().name}")
    return callBackMgr.mainFun(scope)
}
