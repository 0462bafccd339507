/*
 * Implements every Application.ActivityLifecycleCallbacks method with an empty body. A subclass
 * can then override only the callbacks it needs. The class is open so that it can be extended this
 * way, and it can be passed directly to registerActivityLifecycleCallbacks.
 */
package com.garneto.main.common.simple

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * 空实现的 ActivityLifecycleCallbacks，子类按需覆写
 * */
open class SimpleActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {

    }


    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }


    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }
}
