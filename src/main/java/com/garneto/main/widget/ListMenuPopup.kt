/*
 * Builds a PopupWindow of centred text rows, one per string, and drops it below an anchor view.
 * Call setData before with, because with builds the rows from the data held at that moment. anchor
 * and setOnItemSelectListener may come in any order, since the listener is read only when a row is
 * tapped. show does nothing until both with and anchor have run.
 */
package com.garneto.main.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.garneto.main.R

/**
 * Small menu of text items popped up under an anchor; choosing one reports it and closes the menu.
 */
class ListMenuPopup {

    private var data: List<String> = emptyList()
    private var listener: ((String) -> Unit)? = null
    private var anchor: View? = null
    private var popupWindow: PopupWindow? = null

    fun setData(data: List<String>): ListMenuPopup {
        this.data = data
        return this
    }

    fun with(context: Context): ListMenuPopup {
        val rows = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        // The action bar height serves as the row height and, halved, as each row's side padding.
        val rowHeight = context.resources.getDimensionPixelSize(R.dimen.action_bar_height)
        data.forEach { item ->
            val row = TextView(context)
            row.text = item
            row.gravity = Gravity.CENTER
            row.setPadding(rowHeight / 2, 0, rowHeight / 2, 0)
            row.setTextColor(ContextCompat.getColor(context, R.color.tsl_text_color33))
            row.setOnClickListener {
                listener?.invoke(item)
                popupWindow?.dismiss()
            }
            rows.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, rowHeight))
        }
        // Focusable and outside-touchable with a background set, so a tap outside the menu or Back
        // closes it.
        popupWindow = PopupWindow(rows, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(context, R.color.white)))
            isOutsideTouchable = true
        }
        return this
    }

    fun setOnItemSelectListener(listener: (String) -> Unit): ListMenuPopup {
        this.listener = listener
        return this
    }

    fun anchor(view: View): ListMenuPopup {
        anchor = view
        return this
    }

    fun show() {
        val view = anchor ?: return
        popupWindow?.showAsDropDown(view)
    }
}
