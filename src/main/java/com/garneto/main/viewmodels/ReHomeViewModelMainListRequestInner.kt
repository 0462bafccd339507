/*
 * Invokes the manager's mainFun in the given scope and returns its untyped result, logging the
 * current thread name first.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.net.core.CallBackManager
import kotlinx.coroutines.CoroutineScope

class ReHomeViewModelMainListRequestInner(
    private val callBackMgr: CallBackManager<*>
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope): Any? {
        TLog.i("doRequest", "当前线程：" + Thread.currentThread().name)
        return callBackMgr.mainFun.invoke(coroutineScope)
    }
}
