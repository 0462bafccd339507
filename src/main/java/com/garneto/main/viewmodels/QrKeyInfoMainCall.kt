/*
 * Runs the callback manager's mainFun on the IO dispatcher and logs the thread name. It returns
 * the raw result so qrKeyInfoRequest can tell a BaseResponse from an already unwrapped KeyBean.
 */
package com.garneto.main.viewmodels

import com.garneto.main.common.utils.TLog
import com.garneto.main.data.net.core.CallBackManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AiEntranceViewModel.qrKeyInfoMainCall(callBackMgr: CallBackManager<*>): Any? =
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
