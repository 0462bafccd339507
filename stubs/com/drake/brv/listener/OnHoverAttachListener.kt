// Stand-in for BRV (com.drake.brv): hover (sticky) view callbacks.
package com.drake.brv.listener

import android.view.View

interface OnHoverAttachListener {
    fun attachHover(v: View)
    fun detachHover(v: View)
}
