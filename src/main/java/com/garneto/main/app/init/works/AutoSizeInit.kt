/*
 * Startup work that installs ScreenAutoSize with a configuration built from the Application, with
 * DefaultScreenAutoSizeStrategy as the default adapt strategy and the builder flag set to false.
 */
package com.garneto.main.app.init.works

import android.app.Application
import com.garneto.main.common.autosize.ScreenAutoSize
import com.garneto.main.common.autosize.strategy.DefaultScreenAutoSizeStrategy
import com.garneto.main.app.init.InitWork

object AutoSizeInit : InitWork {
    override fun init(app: Application) {
        ScreenAutoSize.init(
            ScreenAutoSize.Builder(app, false)
                .setDefaultAdaptStrategy(DefaultScreenAutoSizeStrategy())
                .build()
        )
    }
}
