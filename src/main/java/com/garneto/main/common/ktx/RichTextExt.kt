/*
 * Converts HTML to spans, then puts clickable spans over every image and link so that taps go to
 * the callbacks.
 */
package com.garneto.main.common.ktx

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat

/**
 * Shows HTML text. A tapped link goes to urlClick; a tapped image gives all image sources of the
 * text and the tapped one's index to the image callback.
 */
fun TextView.setRichText(
    text: String?,
    urlClick: ((String?) -> Boolean)? = null,
    onImageClick: ((List<String>, Int) -> Unit)? = null,
    onImageClickListener: ((List<String>, Int) -> Unit)? = null,
) {
    // A null text shows as empty.
    val html = SpannableStringBuilder(HtmlCompat.fromHtml(text.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY))
    val images = html.getSpans(0, html.length, ImageSpan::class.java)
    val sources = images.mapNotNull { it.source }
    // onImageClick wins when both image callbacks are given.
    val imageClick = onImageClick ?: onImageClickListener
    images.forEachIndexed { index, span ->
        html.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Every image passes the same sources list; index is the image's order in the
                // text.
                imageClick?.invoke(sources, index)
            }
        }, html.getSpanStart(span), html.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    html.getSpans(0, html.length, URLSpan::class.java).forEach { span ->
        val start = html.getSpanStart(span)
        val end = html.getSpanEnd(span)
        // The URLSpan is removed so that LinkMovementMethod does not also open the link itself.
        html.removeSpan(span)
        html.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The Boolean that urlClick returns is not used.
                urlClick?.invoke(span.url)
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    this.text = html
    // Without LinkMovementMethod the clickable spans receive no taps.
    movementMethod = LinkMovementMethod.getInstance()
}
