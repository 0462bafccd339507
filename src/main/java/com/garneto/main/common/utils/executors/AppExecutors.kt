package com.garneto.main.common.utils.executors

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

object AppExecutors {
    val initialExecutor: ExecutorService = Executors.newFixedThreadPool(4)

    private val ioExecutor: ExecutorService = Executors.newCachedThreadPool()

    private val mainHandler = Handler(Looper.getMainLooper())

    val mainThreadExecutor = Executor { mainHandler.post(it) }

    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

    fun getIOThreadExecutor(): Executor = ioExecutor

    fun <T> submit(task: Callable<T>): Future<T> = ioExecutor.submit(task)

    fun executeOnMainThread(runnable: Runnable) {
        if (isMainThread()) runnable.run() else mainThreadExecutor.execute(runnable)
    }
}
