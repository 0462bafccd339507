/*
 * Holds two process-wide executors, created when the class loads. One is a fixed pool for general
 * background work. The other is a single thread, so hook tasks run one at a time in the order they
 * were submitted.
 */
package app.config;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The executors behind the app's background schedulers: a pool for work and a single thread for
 * hooks.
 */
public final class SchedulerConfig {

    private static final SchedulerConfig INSTANCE = new SchedulerConfig();

    /**
     * Never fewer than two threads: a one-core device gets 2 and an eight-core device gets 8.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(
            Math.max(2, Runtime.getRuntime().availableProcessors()), factory("app-async-"));
    private final ExecutorService hookExecutor = Executors.newSingleThreadExecutor(factory("app-hook-"));

    private SchedulerConfig() {
    }

    public static SchedulerConfig getInstance() {
        return INSTANCE;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public ExecutorService getHookExecutor() {
        return hookExecutor;
    }

    /**
     * Each factory has its own counter, so names run app-async-1, app-async-2 and app-hook-1
     * independently. The threads are daemons, so they do not keep the process alive.
     */
    private static ThreadFactory factory(final String prefix) {
        final AtomicInteger count = new AtomicInteger();
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, prefix + count.incrementAndGet());
                t.setDaemon(true);
                return t;
            }
        };
    }
}
