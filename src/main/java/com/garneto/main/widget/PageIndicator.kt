/*
 * Draws one dot per page of the attached pager's adapter, centred both ways, and repaints when the
 * pager reports a newly selected page. Nothing is drawn before setViewPager or while the adapter
 * is missing or empty.
 */
package com.garneto.main.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * A row of dots for a ViewPager: one dot a page, the current page's dot filled in blue.
 */
class PageIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var pager: ViewPager? = null
    private var current = 0
    private val radius = 3f * resources.displayMetrics.density
    private val gap = 8f * resources.displayMetrics.density

    fun setViewPager(viewPager: ViewPager) {
        pager = viewPager
        // Starts from the pager's current page so the right dot is filled before any page change.
        current = viewPager.currentItem
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                current = position
                invalidate()
            }
        })
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = pager?.adapter?.count ?: 0
        if (count == 0) return
        // Total row width, e.g. three dots of 3dp radius with 8dp gaps give 3·6 + 2·8 = 34dp; x
        // then starts at the first dot's centre.
        val width = count * radius * 2 + (count - 1) * gap
        var x = (getWidth() - width) / 2 + radius
        val y = height / 2f
        for (i in 0 until count) {
            paint.color = if (i == current) Color.parseColor("#2F7BF5") else Color.parseColor("#CCCCCC")
            canvas.drawCircle(x, y, radius, paint)
            x += radius * 2 + gap
        }
    }
}
