/*
 * Runs the callback manager's mainFun on the IO dispatcher and logs the thread name. It returns
 * the result untyped so keyBagsRequest can tell a raw BaseResponse from already unwrapped data.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.net.core.CallBackManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AiEntranceViewModel.keyBagsMainCall(callBackMgr: CallBackManager<*>): Any? =
    withContext(Dispatchers.IO)
    {
        TLog.i("doRequest", "当前线程："+Thread.currentThread().name)
        with(callBackMgr)
        {
            mainFun().run {
                this
            }
        }
    }
