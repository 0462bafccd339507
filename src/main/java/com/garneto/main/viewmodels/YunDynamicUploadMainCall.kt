/*
 * Logs the current thread's name, then runs the upload manager's mainFun with this scope as
 * receiver and returns its untyped result unchanged.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.file.UploadResult
import com.garneto.main.data.net.core.CallBackManager
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.runDynamicUploadMain(callBackMgr: CallBackManager<UploadResult?>): Any? {
    TLog.i("doRequest", "当前线程：${Thread.currentThread().name}")
    return callBackMgr.mainFun.invoke(this)
}
