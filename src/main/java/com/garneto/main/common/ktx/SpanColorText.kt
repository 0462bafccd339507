/*
 * Builds a SpannableString and tints only index 0, so "**Name" gets one red star, not two.
 */
package com.garneto.main.common.ktx

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.blankj.utilcode.util.ColorUtils
import com.garneto.main.R

/**
 * Sets text with its leading "*" (the required-question mark) in red; the rest keeps the view's colour.
 */
fun TextView.spanColorText(text: String) {
    val span = SpannableString(text)
    // Empty text, or text without the mark, is set with no span.
    if (text.startsWith("*")) {
        span.setSpan(ForegroundColorSpan(ColorUtils.getColor(R.color.red_e4)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    this.text = span
}
