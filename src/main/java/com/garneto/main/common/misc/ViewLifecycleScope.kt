/*
 * A coroutine scope bound to a View whose context is cancelled when the view detaches from its
 * window.
 */
package com.garneto.main.common.misc

import android.view.View

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class ViewLifecycleScope internal constructor(
        val view: View,
        override val coroutineContext: CoroutineContext
) : CoroutineScope {
    /**
     * Each call adds another listener, and the first detach cancels the context, which leaves the
     * scope inactive.
     */
    fun register() {
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View?) = Unit
            override fun onViewDetachedFromWindow(v: View?) = coroutineContext.cancel()
        })
    }
}
