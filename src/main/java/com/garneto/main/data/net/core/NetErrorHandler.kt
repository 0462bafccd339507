/*
 * A coroutine exception handler bound to one CallBackManager that turns an uncaught coroutine
 * exception into that manager's callbacks on the main thread. Connection, timeout, unknown-host
 * and network-error exceptions run noNet and then failAction, which receives a new Exception
 * carrying the fixed network message with the original as its cause. Any other exception is passed
 * to failAction unchanged.
 */
package com.garneto.main.data.net.core

import android.accounts.NetworkErrorException
import com.garneto.main.common.utils.executors.AppExecutors
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Keyed as CoroutineExceptionHandler, so putting it in a coroutine context makes it that context's
 * exception handler.
 */
class NetErrorHandler<T>(private val cbMgr: CallBackManager<T>) : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
        if (exception is ConnectException
            || exception is TimeoutException
            || exception is NetworkErrorException
            || exception is UnknownHostException
            || exception is SocketTimeoutException
        ) {
            AppExecutors.mainThreadExecutor.execute {
                cbMgr.noNet()
                cbMgr.failAction(Exception("当前网络异常，请检查网络后重试",exception))
            }
        }else{
            AppExecutors.mainThreadExecutor.execute {
                cbMgr.failAction(exception)
            }
        }
        // Posted after the hooks above, so it runs on the main thread once they have run.
        AppExecutors.mainThreadExecutor.execute { cbMgr.finalAction() }
    }
}
