/*
 * Starts the push manager, then reads JPush's registration id into rId, which stays null until
 * this init has run.
 */
package com.garneto.main.app.init.works

import android.app.Application
import cn.jpush.android.api.JPushInterface
import com.garneto.main.push.TSLPushManager
import com.garneto.main.app.init.InitWork

object TSLPushInit : InitWork {
    /** The push registration id, sent with each login. */
    var rId: String? = null

    override fun init(app: Application) {
        TSLPushManager.init(app)
        rId = JPushInterface.getRegistrationID(app)
    }
}
