/*
 * Wraps a click action, dropping clicks within debounceTime ms of the last accepted one.
 */
package com.garneto.main.common.ktx

import android.os.SystemClock
import android.view.View

class DebounceClickListener(private val debounceTime: Long = 500, val action: (View) -> Unit) :
    View.OnClickListener {

    private var lastTime = 0L

    override fun onClick(v: View) {
        val current = SystemClock.elapsedRealtime()
        if (current - lastTime > debounceTime) {
            action(v)
            // Only accepted clicks restart the window.
            lastTime = current
        }
    }
}
