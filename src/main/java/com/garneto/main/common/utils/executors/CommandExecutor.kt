/*
 * Declares an abstract executor for main-thread, disk-I/O and submitted work; executeOnMainThread
 * builds on the subclass's isMainThread and postToMainThread.
 */
package com.garneto.main.common.utils.executors

import java.util.concurrent.Callable
import java.util.concurrent.Future

abstract class CommandExecutor {

    fun executeOnMainThread(runnable: Runnable) {
        // On the main thread the task runs inline and finishes before this returns.
        if (isMainThread()) {
            runnable.run()
        } else {
            postToMainThread(runnable)
        }
    }

    abstract fun executeOnDiskIO(runnable: Runnable)

    abstract fun isMainThread(): Boolean

    abstract fun postToMainThread(runnable: Runnable)

    abstract fun <T : Any?> submit(callable: Callable<T>): Future<T>
}
