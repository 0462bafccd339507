/*
 * Startup work that passes the Application to TSLBleManager.init.
 */
package com.garneto.main.app.init.works

import android.app.Application
import com.garneto.bluetooth.TSLBleManager
import com.garneto.main.app.init.InitWork

object OtherInit : InitWork {
    override fun init(app: Application) {
        TSLBleManager.init(app)
    }
}
