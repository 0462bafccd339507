/*
 * Invokes the manager's main function and returns its raw result, logging the thread name first;
 * StationRecordFetch runs it under Dispatchers.IO.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.net.core.CallBackManager
import kotlinx.coroutines.CoroutineScope

/**
 * 在io中执行http请求
 * */
class StationRecordIoCall(private val callBackMgr: CallBackManager<*>) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        TLog.i("doRequest", "当前线程：${Thread.currentThread().name}")
        val item = callBackMgr.mainFun(scope)
        return item
    }
}
