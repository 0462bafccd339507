/*
 * Runs the app's startup works in stages gated by the saved privacy status. init sets the network
 * domain and crash handler, then dispatches the basic works and, unless the status is -1, the late
 * works and mini app setup. initAfter runs only that second part. asyncInit and lateInit share one
 * pattern: each work is its own executor task, timed and logged, with an optional latch that
 * blocks the caller until all finish.
 */
package com.garneto.main.app.init

import android.app.Application
import com.garneto.main.APP
import com.garneto.main.app.ExceptionHandler
import com.garneto.main.app.LoginCommon
import com.garneto.main.app.init.works.AutoSizeInit
import com.garneto.main.app.init.works.BuglyInit
import com.garneto.main.app.init.works.GlideInit
import com.garneto.main.app.init.works.OtherInit
import com.garneto.main.app.init.works.TSLPushInit
import com.garneto.main.app.init.works.UMengInit
import com.garneto.main.common.utils.TLog
import com.garneto.main.common.utils.executors.AppExecutors
import com.garneto.main.data.local.LocalData
import com.garneto.main.data.local.sharedpreference.ConfigPref
import com.garneto.main.utils.MiniAppUtils
import java.util.concurrent.CountDownLatch
import me.jessyan.retrofiturlmanager.RetrofitUrlManager

object TSLCore {

    /**
     * Built lazily, so these objects are first touched when a stage runs.
     */
    private val initWorks by lazy {
        arrayOf(
                LoginCommon,
                AutoSizeInit
        )
    }

    private val lateInitWork by lazy {
        arrayOf(

                BuglyInit,

                UMengInit,

                TSLPushInit,

                GlideInit,

                OtherInit
        )
    }

    private fun asyncInit(app: Application, wait: Boolean = false) {
        // The latch exists only when wait is true, and every use of it sits behind the same check,
        // so the lateinit is never read unset.
        lateinit var latch: CountDownLatch
        val start = System.currentTimeMillis()
        if (wait) {
            latch = CountDownLatch(initWorks.size)
        }
        initWorks.forEach {
            // Each work is a separate task on the executor, so their order and overlap depend on
            // that executor.
            AppExecutors.initialExecutor.execute {
                val dispatchStart = System.currentTimeMillis()
                it.init(app)
                TLog.i("zhjh", it.javaClass.simpleName + "初始化耗时：" + (System.currentTimeMillis() - dispatchStart))
                if (wait) {
                    latch.countDown()
                }
            }
        }

        if (wait) {
            latch.await()
        }

        // Without wait this measures only the dispatch time, not the works themselves.
        TLog.i("zhjh", "初始化任务耗时：" + (System.currentTimeMillis() - start))
    }

    /**
     * Same scheme as asyncInit over the late works; both callers in this object leave wait false,
     * so it never blocks.
     */
    private fun lateInit(app: Application, wait: Boolean = false) {
        lateinit var latch: CountDownLatch
        val start = System.currentTimeMillis()
        if (wait) {
            latch = CountDownLatch(lateInitWork.size)
        }
        lateInitWork.forEach {
            AppExecutors.initialExecutor.execute {
                val dispatchStart = System.currentTimeMillis()
                it.init(app)
                TLog.i("zhjh", it.javaClass.simpleName + "初始化耗时：" + (System.currentTimeMillis() - dispatchStart))
                if (wait) {
                    latch.countDown()
                }
            }
        }

        if (wait) {
            latch.await()
        }

        TLog.i("zhjh", "初始化任务耗时：" + (System.currentTimeMillis() - start))
    }

    /**
     * Runs the basic works one after another on the caller's thread and logs their total time.
     */
    private fun syncInit(app: Application) {
        val initStart = System.currentTimeMillis()
        initWorks.forEach {
            it.init(app)
        }
        TLog.i("zhjh", "同步初始化任务耗时：" + (System.currentTimeMillis() - initStart))
    }

    /**
     * privacyStatus 0 skips all initialization; -1 runs only the basic works; any other value also
     * runs the late works and the mini app setup. With wait true the login state is read before it returns.
     */
    fun init(app: Application, wait: Boolean = false) {
        if (LocalData.privacyStatus != 0) {
            // A saved environment points the network layer at that server from the start.
            ConfigPref.env()?.let { RetrofitUrlManager.getInstance().setGlobalDomain(it) }
            // Installed before any work is dispatched, so it is in place while they run.
            Thread.setDefaultUncaughtExceptionHandler(ExceptionHandler)
            asyncInit(app, wait)

            if (LocalData.privacyStatus != -1) {
                // The late works are dispatched without waiting, so the mini app setup starts
                // while they may still be running.
                lateInit(app)
                MiniAppUtils.initMiniApp(APP)
            }
        }
    }

    /**
     * 用户同意隐私协议后，app还未关闭，执行后面的初始化代码
     */
    fun initAfter(app: Application) {
        // Same gate as init's late stage, but here the mini app setup runs before the late works
        // are dispatched, the reverse of init's order.
        if (LocalData.privacyStatus != 0 && LocalData.privacyStatus != -1) {
            MiniAppUtils.initMiniApp(APP)
            lateInit(app)//最后执行此初始化
        }
    }
}
