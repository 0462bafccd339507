/*
 * Movement method that hands a touch to LinkMovementMethod only when a ClickableSpan lies at the
 * touched character.
 */
package com.garneto.main.common.ktx

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

class TextViewSuffixWrapper {

    /**
     * Clicks a ClickableSpan under the touch, and leaves every other touch to the TextView, so the
     * text keeps its own click handling outside the links.
     */
    class MyLinkedMovementMethod : LinkMovementMethod() {
        override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
            // Maps the touch into layout coordinates by removing the padding and adding the
            // scroll.
            val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
            val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
            // Before the first layout no character can be found, so the touch is refused.
            val layout = widget.layout ?: return false
            val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x.toFloat())
            return if (buffer.getSpans(offset, offset, ClickableSpan::class.java).isNotEmpty()) {
                super.onTouchEvent(widget, buffer, event)
            } else {
                // Returning false lets TextView treat it as an ordinary touch.
                false
            }
        }
    }
}
