/*
 * Logs the current thread name, then runs the manager's main function in the given scope and
 * returns its raw result.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.net.core.CallBackManager
import kotlinx.coroutines.CoroutineScope

class BannerMainCall internal constructor(private val callBackMgr: CallBackManager<*>) {
    suspend operator fun invoke(scope: CoroutineScope): Any? {
        TLog.i("doRequest", "当前线程：${Thread.currentThread().name}")
        return callBackMgr.mainFun(scope)
    }

}
