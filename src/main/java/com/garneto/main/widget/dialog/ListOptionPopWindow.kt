/*
 * with builds one row per element, asking the OnItemClick for each row's label, tag and colour,
 * and wraps the rows in a ScrollView inside a PopupWindow. show then sizes that window and drops
 * it below an anchor. with must run before show, which otherwise returns without showing anything.
 * The list and listener are read once in with, so later changes appear only after calling with
 * again.
 */
package com.garneto.main.widget.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.garneto.main.R

/**
 * Drop-down list of options under an anchor view; the checked option is highlighted, tapping one
 * reports it and closes the popup.
 */
class ListOptionPopWindow<T> {

    interface OnItemClick<T> {
        fun getName(tag: T): String

        fun getCode(tag: T): String

        fun isChecked(tag: T): Boolean

        fun onClick(tag: T)
    }

    private var popupWindow: PopupWindow? = null

    fun with(context: Context, dataList: List<T>, listener: OnItemClick<T>): ListOptionPopWindow<T> {
        val rows = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        }
        val rowHeight = context.resources.getDimensionPixelSize(R.dimen.action_bar_height)
        dataList.forEach { item ->
            val row = TextView(context)
            row.text = listener.getName(item)
            row.tag = listener.getCode(item)
            row.gravity = Gravity.CENTER_VERTICAL
            row.setPadding(rowHeight / 3, 0, rowHeight / 3, 0)
            row.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (listener.isChecked(item)) R.color.tsl_blue_color else R.color.tsl_text_color33
                )
            )
            // onClick runs before the popup closes, so the dismiss callback fires after it.
            row.setOnClickListener {
                listener.onClick(item)
                popupWindow?.dismiss()
            }
            rows.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight))
        }
        // The ScrollView lets a list taller than the screen scroll.
        val content = ScrollView(context).apply { addView(rows) }
        popupWindow = PopupWindow(
            content,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        ).apply {
            setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(context, R.color.white)))
            isOutsideTouchable = true
        }
        return this
    }

    /** Shows the list below anchor, at least as wide as it; onDismiss runs when it closes. */
    fun show(anchor: View, onDismiss: (() -> Unit)? = null) {
        val window = popupWindow ?: return
        // The width follows the anchor once it is laid out; an anchor not yet measured, with width
        // 0, leaves the popup wrapping its content.
        window.width = anchor.width.takeIf { it > 0 } ?: ViewGroup.LayoutParams.WRAP_CONTENT
        // Set on each show, replacing the previous callback; a null onDismiss means nothing runs.
        window.setOnDismissListener { onDismiss?.invoke() }
        window.showAsDropDown(anchor)
    }
}
