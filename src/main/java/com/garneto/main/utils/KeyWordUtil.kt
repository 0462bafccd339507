/*
 * Builds a styled copy of a text for search results, colouring each place where the search keyword
 * appears.
 */
package com.garneto.main.utils

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

/**
 * Highlights search keywords inside a text.
 */
object KeyWordUtil {

    /** text with every occurrence of keyword (ignoring case) drawn in color. */
    @JvmStatic
    fun matcherSearchTitle(color: Int, text: String?, keyword: String?): SpannableString {
        // A null text gives an empty span, and a null or empty keyword returns the text with no
        // colour.
        val source = text.orEmpty()
        val span = SpannableString(source)
        if (keyword.isNullOrEmpty()) return span
        var start = source.indexOf(keyword, ignoreCase = true)
        while (start >= 0) {
            span.setSpan(ForegroundColorSpan(color), start, start + keyword.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The search goes on after the end of each match, so matches never overlap: in "aaa",
            // the keyword "aa" colours only characters 0 to 2.
            start = source.indexOf(keyword, start + keyword.length, ignoreCase = true)
        }
        return span
    }
}
