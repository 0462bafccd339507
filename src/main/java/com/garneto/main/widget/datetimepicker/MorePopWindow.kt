/*
 * Builds one shared PopupWindow from a layout and shows it as a drop-down under an anchor view.
 * with() must run first: it inflates the layout, lets the listener bind the content, and replaces
 * any earlier window. The other calls act on that latest window, and two of them return this for
 * chaining.
 */
package com.garneto.main.widget.datetimepicker

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.annotation.LayoutRes
import com.garneto.main.R

object MorePopWindow {
    /**
     * Calling isOutsideTouchable, setOnDismiss, show or hide before with() throws, because this
     * property is lateinit.
     */
    private lateinit var popupWindow: PopupWindow
    fun with(context: Context, @LayoutRes layout_id: Int, listener: PopWindowHandleViewListener): MorePopWindow {
        val inflater = LayoutInflater.from(context)
        val contentView = inflater.inflate(layout_id, null)
        // The listener gets the inflated content before the window is created around it.
        listener.handView(contentView)
        popupWindow = PopupWindow(
            contentView,
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        popupWindow.isFocusable = true
        popupWindow.isTouchable = true
        popupWindow.animationStyle = R.style.Animation_Popup
        popupWindow.isOutsideTouchable = true
        popupWindow.contentView = contentView
        return this
    }

    /**
     * 设置是否可以点击弹窗外或弹窗内容取消显示popWindow
     */
    fun isOutsideTouchable(cancel: Boolean): MorePopWindow {
        popupWindow.isOutsideTouchable = cancel
        popupWindow.isFocusable = true
        // A click on the content dismisses the window only when cancel is true; otherwise the
        // listener is set but does nothing.
        popupWindow.contentView.setOnClickListener {
            if (cancel) {
                popupWindow.dismiss()
            }

        }
        return this
    }

    fun setOnDismiss(listener: PopupWindow.OnDismissListener) {
        popupWindow.setOnDismissListener(listener)
    }

    fun show(view: View, x_offset: Int, y_offset: Int) {
        popupWindow.showAsDropDown(view, x_offset, y_offset)
    }

    fun show(view: View) {
        popupWindow.showAsDropDown(view, 0, 0)
    }

    fun hide() {
        popupWindow.dismiss()
    }

    interface PopWindowHandleViewListener {
        fun handView(view: View)
    }
}
