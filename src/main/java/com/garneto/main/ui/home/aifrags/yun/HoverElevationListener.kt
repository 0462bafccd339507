/*
 * Lifts a hovering view to elevation 10 on attach and drops it back to 0 on detach.
 */
package com.garneto.main.ui.home.aifrags.yun

import android.view.View
import androidx.core.view.ViewCompat
import com.drake.brv.listener.OnHoverAttachListener

class HoverElevationListener : OnHoverAttachListener {
    override fun attachHover(v: View) {
        ViewCompat.setElevation(v, 10F)
    }

    override fun detachHover(v: View) {
        ViewCompat.setElevation(v, 0F)
    }
}
