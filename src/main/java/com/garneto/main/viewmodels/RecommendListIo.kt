/*
 * Logs the thread name, then runs mainFun with the given scope and returns its untyped result;
 * both request flows call it on Dispatchers.IO.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.ktdomain.Yun
import com.garneto.main.data.net.core.CallBackManager
import kotlinx.coroutines.CoroutineScope

suspend fun YunViewModel.recommendListIo(
    scope: CoroutineScope,
    callBackMgr: CallBackManager<Yun?>,
): Any? {
    TLog.i("doRequest", "当前线程：" + Thread.currentThread().name)
    return callBackMgr.mainFun.invoke(scope)
}
