/*
 * Collapsible text. show sets the full text and waits a frame for its layout. If the text runs
 * past three lines, show replaces it either with the full text plus a collapse link or with a cut
 * version plus an expand link. Each link calls its callback and runs show again with the other
 * state.
 */
package com.garneto.main.common.ktx

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.garneto.main.R

private const val MORE_TEXT_LINES = 3

/**
 * Shows [text] cut to a few lines with a tappable "展开" suffix in [color]; the expanded text ends
 * with "收起". [expand] is the starting state; [onExpand]/[onCollapse] are called on each toggle.
 */
fun TextView.moreText(
    text: String,
    @ColorRes color: Int = R.color.tsl_blue_color,
    expand: Boolean = false,
    onExpand: (() -> Unit)? = null,
    onCollapse: (() -> Unit)? = null
) {
    movementMethod = TextViewSuffixWrapper.MyLinkedMovementMethod()
    highlightColor = android.graphics.Color.TRANSPARENT
    val suffixColor = ContextCompat.getColor(context, color)
    fun suffix(label: String, action: () -> Unit) = SpannableStringBuilder(label).apply {
        setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = action()
            override fun updateDrawState(ds: TextPaint) {
                ds.color = suffixColor
                ds.isUnderlineText = false
            }
        }, 0, label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    // lateinit lets the lambda refer to itself from the links it creates.
    lateinit var show: (Boolean) -> Unit
    show = { expanded ->
        setText(text)
        post {
            val layout = layout ?: return@post
            // Text of three lines or fewer stays plain, so no link appears whatever expand says.
            if (layout.lineCount <= MORE_TEXT_LINES) return@post
            if (expanded) {
                setText(SpannableStringBuilder(text).append(suffix(" 收起") {
                    onCollapse?.invoke()
                    show(false)
                }))
            } else {
                val more = suffix("展开") {
                    onExpand?.invoke()
                    show(true)
                }
                // the last shown line gives up room for "...展开"
                var end = layout.getLineEnd(MORE_TEXT_LINES - 1)
                val room = paint.measureText("...展开")
                // Moves the cut back one character at a time until the third line's text plus the
                // suffix fits. For example, with a width of 300 and a suffix of 40, the line must
                // measure 260 or less.
                while (end > 0 && paint.measureText(
                        text, layout.getLineStart(MORE_TEXT_LINES - 1), end
                    ) + room > layout.width
                ) end--
                setText(SpannableStringBuilder(text.substring(0, end).trimEnd('\n')).append("...").append(more))
            }
        }
    }
    show(expand)
}
