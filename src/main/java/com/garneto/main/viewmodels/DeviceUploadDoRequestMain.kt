/*
 * Logs the current thread name, then runs the manager's mainFun with the receiver scope.
 * DeviceUploadDoRequest calls it inside withContext(Dispatchers.IO).
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.net.core.CallBackManager
import kotlinx.coroutines.CoroutineScope

@Suppress("UNCHECKED_CAST")
class DeviceUploadDoRequestMain(private val callBackMgr: CallBackManager<Any?>) {
    suspend fun CoroutineScope.execute(): Any? {
        TLog.i("doRequest", "当前线程：${Thread.currentThread().name}")
        return callBackMgr.mainFun(this)
    }
}
