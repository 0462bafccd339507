/*
 * Shared thread pools and a main-thread executor. executeOnMainThread runs its task inline when
 * already on the main looper, and otherwise posts it.
 */
package com.garneto.main.common.utils.executors;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class AppExecutors {
    /**
     * Runs at most four threads; extra tasks wait in the queue.
     */
    public static final ExecutorService initialExecutor = Executors.newFixedThreadPool(4);

    /**
     * Starts a thread per busy task and reuses idle ones.
     */
    private static final ExecutorService ioExecutor = Executors.newCachedThreadPool();

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Tasks run later, in the order they were posted, on the main looper.
     */
    public static final Executor mainThreadExecutor = mainHandler::post;

    private AppExecutors() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static Executor getIOThreadExecutor() {
        return ioExecutor;
    }

    public static <T> Future<T> submit(Callable<T> task) {
        return ioExecutor.submit(task);
    }

    public static void executeOnMainThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            mainThreadExecutor.execute(runnable);
        }
    }
}
