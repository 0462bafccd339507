/*
 * Logs the running thread, then returns the result of the manager's main call.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.net.core.CallBackManager

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.guestCancelIoBlock(callBackMgr: CallBackManager<*>) =
        TLog.i("doRequest", "当前线程：${Thread.currentThread().name}").run {
            // Inside run, plain this is the result of TLog.i, hence the labelled scope.
            callBackMgr.mainFun(this@guestCancelIoBlock)
        }
