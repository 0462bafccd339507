/*
 * Keeps at most one drop-down popup, held in an object-wide field. with() closes any previous
 * popup, inflates the layout, lets the listener fill it and builds the new window. show() and
 * hide() then act on that window, and both do nothing when there is none.
 */
package com.garneto.main.utils

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import com.garneto.main.R

/**
 * One drop-down popup at a time: with() inflates a layout and lets the caller fill it, show()
 * places it under an anchor, hide() closes it.
 */
object BasePopWindow {

    interface PopWindowHandleViewListener {
        fun handView(view: View)
    }

    private var popupWindow: PopupWindow? = null

    @JvmStatic
    fun with(context: Context, layoutId: Int, listener: PopWindowHandleViewListener): BasePopWindow {
        // The previous popup is closed first, so calling with() again never leaves two windows
        // open.
        hide()
        // The layout is inflated without a parent, so its root layout params are ignored; the
        // MATCH_PARENT width and WRAP_CONTENT height are set on the PopupWindow below.
        val view = LayoutInflater.from(context).inflate(layoutId, null)
        listener.handView(view)
        popupWindow = PopupWindow(
            view,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        ).apply {
            // The popup is focusable and has a background, so together with isOutsideTouchable a
            // tap outside it dismisses it.
            setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(context, R.color.white)))
            isOutsideTouchable = true
        }
        return this
    }

    @JvmStatic
    fun show(anchor: View) {
        popupWindow?.showAsDropDown(anchor)
    }

    @JvmStatic
    fun hide() {
        popupWindow?.dismiss()
        // The reference is dropped so a later show() without a new with() does nothing.
        popupWindow = null
    }
}
