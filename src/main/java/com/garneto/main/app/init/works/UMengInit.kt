/*
 * Startup work whose init ignores the Application and does nothing.
 */
package com.garneto.main.app.init.works

import android.app.Application
import com.garneto.main.app.init.InitWork

/** UMeng is an outside service that this build does not include, so its work has nothing to start. */
object UMengInit : InitWork {
    override fun init(app: Application) {
    }
}
