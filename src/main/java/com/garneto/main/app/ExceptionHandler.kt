/*
 * Uncaught-exception handler that logs the thread name and the full stack trace, then delegates.
 */
package com.garneto.main.app

import com.garneto.main.common.utils.TLog

/** Logs an uncaught exception, then hands it to the handler that was installed before. */
object ExceptionHandler : Thread.UncaughtExceptionHandler {
    /**
     * Read when the object is first touched, which happens before it can be installed as the
     * default, so it never points at itself.
     */
    private val previous: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(t: Thread, e: Throwable) {
        TLog.e("${t.name}: ${e.stackTraceToString()}", "ExceptionHandler")
        previous?.uncaughtException(t, e)
    }
}
