/*
 * Application entry point that installs MultiDex and starts the "launch" timer in
 * attachBaseContext, then publishes itself through APP and initialises CommonConfig in onCreate.
 */
package com.garneto.main

import android.app.Application
import android.content.Context

import androidx.multidex.MultiDex

import com.drake.brv.utils.BRV
import com.garneto.main.app.CommonConfig
import com.garneto.main.common.utils.TLog
import com.garneto.main.common.utils.TimeMachine

import io.dcloud.common.util.language.LanguageUtil

/**
 * Set only in onCreate; reading it earlier throws.
 */
lateinit var APP: Application

class TSLApplication : Application() {
    companion object {
        val instance: Application
            get() = APP
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)

        MultiDex.install(this)
        // Installs MultiDex a second time using the context returned by the language update.
        MultiDex.install(LanguageUtil.updateContextLanguageAfterO(this, true))
        TimeMachine.start("launch")
        TLog.i("TSLApplication", "attachBaseContext:$this")
    }

    override fun onCreate() {
        super.onCreate()
        APP = this
        CommonConfig.init(this)

        BRV.setModelId(1) // 所有 Item 和 Page 都绑定想用的 viewModel
    }

}
