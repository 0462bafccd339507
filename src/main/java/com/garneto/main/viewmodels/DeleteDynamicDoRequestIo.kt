/*
 * This IO-side block logs the current thread name under the doRequest tag and returns whatever
 * callBackMgr.mainFun gives for the scope.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.net.core.CallBackManager
import kotlinx.coroutines.CoroutineScope

class DeleteDynamicDoRequestIo(private val callBackMgr: CallBackManager<Any?>) :
    suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(p: CoroutineScope): Any? {
        TLog.i("doRequest", "当前线程：" + Thread.currentThread().name)
        return callBackMgr.mainFun(p)
    }
}
