package com.garneto.main.app.init.works

import android.app.Application
import com.garneto.main.push.TSLPushManager
import com.garneto.main.app.init.InitWork

object TSLPushInit : InitWork {
    override fun init(app: Application) {
        TSLPushManager.init(app)
    }
}
