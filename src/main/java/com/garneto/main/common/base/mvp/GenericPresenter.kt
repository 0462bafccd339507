/*
 * Stores the view and, during construction, registers a lifecycle observer on it. That observer's
 * onDestroy hook calls cancelAllRequests on the same view.
 */
package com.garneto.main.common.base.mvp

import com.garneto.main.common.simple.SimpleLifecycleEventObserver
import com.garneto.main.data.net.core.cancelAllRequests

abstract class GenericPresenter<out T : BaseView>(final override val mvpView: T) : BasePresenter<T> {

    init {
        mvpView.lifecycle.addObserver(object : SimpleLifecycleEventObserver() {
            override fun onDestroy() {
                super.onDestroy()
                mvpView.cancelAllRequests()
            }
        })
    }
}
