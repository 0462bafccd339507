/*
 * Runs a set of startup works once each, honouring declared dependencies. start registers the
 * works by class, clears the started set, then walks them with a latch sized to the array and
 * waits on it. execute recurses into registered dependencies first, then runs the work inline if
 * it asks for the main thread, or submits it to the initial executor.
 */
package com.garneto.main.app.init

import android.app.Application
import android.util.ArrayMap
import com.garneto.main.common.utils.executors.AppExecutors
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.CountDownLatch

object TSLStartup {
    private val workMap by lazy {
        ArrayMap<Class<InitWork>, InitWork>()
    }
    val done by lazy {
        CopyOnWriteArraySet<Class<InitWork>>()
    }
    private val started = mutableSetOf<Class<InitWork>>()

    /**
     * A work's registered dependencies are executed before the work itself; each work is
     * executed once and counts down the shared latch.
     */
    private fun execute(app: Application, initWork: InitWork, countDownLatch: CountDownLatch) {
        // The set add doubles as the visited check, so a work reached both directly and as a
        // dependency runs once, and a cycle stops here.
        if (!started.add(initWork.javaClass)) return
        val dependencies = initWork.dependencies()
        dependencies?.forEach {
            // Dependencies that were not passed to start are skipped.
            workMap[it]?.let {
                execute(app, it, countDownLatch)
            }
        }
        run {
            if (initWork.shouldOnUIThread()) {
                initWork.init(app)
                countDownLatch.countDown()
                done.add(initWork.javaClass)
            } else {
                // Submitting only orders the start: a dependency on the executor may still be
                // running when this work begins.
                AppExecutors.initialExecutor.submit { // 在线程池调度执行
                    initWork.init(app)
                    countDownLatch.countDown()
                }
            }
        }
    }

    @Throws(InterruptedException::class)
    fun start(app: Application, initWorks: Array<InitWork>) {
        initWorks.forEach {
            workMap[it.javaClass] = it
        }
        started.clear()
        val countDownLatch = CountDownLatch(initWorks.size)
        initWorks.forEach {
            execute(app, it, countDownLatch)
        }

        countDownLatch.await()
    }
}
