/*
 * A startup step with optional dependency classes and a main-thread flag.
 */
package com.garneto.main.app.init

import android.app.Application

interface InitWork {

    fun init(app: Application)

    fun dependencies(): List<Class<InitWork>>? = null

    /**
     * 是否在主线程执行
     */
    fun shouldOnUIThread(): Boolean = false
}
