/*
 * Runs only mainFun on the IO dispatcher and returns its result. No error handling and no success,
 * failure or final callbacks run here.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.net.core.CallBackManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun stuffReadDoRequest(callBackMgr: CallBackManager<*>) =
    withContext(Dispatchers.IO) {
        TLog.i("doRequest", "当前线程：${Thread.currentThread().name}")

        callBackMgr.mainFun(this)
    }
