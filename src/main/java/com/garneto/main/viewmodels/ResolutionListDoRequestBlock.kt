/*
 * Logs the current thread, then runs the manager's mainFun on the given scope and returns its
 * result, without switching dispatcher the way ResolutionDtlDoRequest does.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.net.core.CallBackManager

import kotlinx.coroutines.CoroutineScope

class ResolutionListDoRequestBlock(private val callBackMgr: CallBackManager<*>):suspend (CoroutineScope) -> Any? {
    /**
     * 记录当前线程后,在传入的协程作用域上执行 mainFun 并返回其结果
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        TLog.i("doRequest","当前线程："+ Thread.currentThread().name)
        return callBackMgr.mainFun(scope)
    }
}
