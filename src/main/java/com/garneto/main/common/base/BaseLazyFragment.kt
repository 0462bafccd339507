/*
 * Fragment base that calls api() on the resume following each onStart, so data reloads whenever
 * the fragment starts again but not on a resume without a new start. Creation, start and resume
 * are each logged through Timber.
 */
package com.garneto.main.common.base

import android.os.Bundle

import timber.log.Timber

abstract class BaseLazyFragment : BaseFragment() {
    var needRefresh = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Timber.e(javaClass.name + " onActivityCreated")
    }

    override fun onStart() {
        super.onStart()
        needRefresh = true
        Timber.e(javaClass.name + " onStart")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.e(javaClass.name + " onCreate")
    }

    override fun onResume() {
        super.onResume()
        if (needRefresh) {
            api()
            needRefresh = false
        }
        Timber.e(javaClass.name + " onResume")
    }

    abstract fun api()
}
