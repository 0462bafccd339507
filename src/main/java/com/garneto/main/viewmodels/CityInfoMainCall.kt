/*
 * Logs the current thread name, then runs a CallBackManager's mainFun and returns its result
 * unchanged. Because invoke is a member extension on CoroutineScope, callers must bring an
 * instance into scope.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.net.core.CallBackManager
import kotlinx.coroutines.CoroutineScope

class CityInfoMainCall(private val callBackMgr:CallBackManager<*>) {
    suspend operator fun CoroutineScope.invoke(): Any? {
        TLog.i("doRequest","当前线程："+ Thread.currentThread().name)
        return callBackMgr.mainFun.invoke(this)
    }
}
