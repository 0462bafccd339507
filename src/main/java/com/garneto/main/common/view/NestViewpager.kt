/*
 * A ViewPager nested inside a ViewPager2 that keeps horizontal drags for itself while it can still
 * page that way. Each intercepted event is routed through handleInterceptTouchEvent before the
 * normal ViewPager logic runs. On ACTION_DOWN it saves the start point and stops the nearest
 * ViewPager2 ancestor from intercepting. On a mostly horizontal move it keeps blocking ancestors
 * if it can scroll in that direction, and releases them otherwise.
 */
package com.garneto.main.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

class NestViewpager : ViewPager {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    var initX = 0f
    var initY = 0f

    /**
     * Weights horizontal travel, e.g. dx 10 and dy 14 gives 15 − 14 > 0, which counts as
     * horizontal.
     */
    private val xyFactor = 1.5f

    private fun canScrollToLeft(): Boolean {
        return adapter?.let {
            // True while a later page exists, or while the current child's right edge minus
            // scrollX is past the pager's width.
            currentItem < it.count - 1 || (getChildAt(currentItem)?.right ?: 0) - scrollX > measuredWidth
        } ?: false
    }

    private fun canScrollToRight(): Boolean {
        return adapter?.let {
            // True while an earlier page exists, or while the first child's left edge is
            // off-screen.
            currentItem > 0 || (getChildAt(0)?.left ?: 0) < 0
        } ?: false
    }

    private fun getParentViewpager2(): ViewPager2? {
        var v: View? = parent as? View
        while (v != null && v !is ViewPager2)
            v = v.parent as? View

        return v as? ViewPager2
    }

    // Keeps mostly horizontal drags inside this pager while it can still scroll in that direction
    private fun handleInterceptTouchEvent(ev: MotionEvent) {
        // With no adapter, no ancestor is told anything, so all of them keep intercepting as
        // usual.
        adapter ?: return
        val x = ev.x
        val y = ev.y
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                initX = x
                initY = y
                getParentViewpager2()?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                if (abs(x - initX) * xyFactor - abs(y - initY) > 0) {
                    // The finger moved left, which pulls toward the next page.
                    if (initX > x)
                        parent.requestDisallowInterceptTouchEvent(canScrollToLeft())
                    else
                        parent.requestDisallowInterceptTouchEvent(canScrollToRight())
                }
            }
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        handleInterceptTouchEvent(ev)
        return super.onInterceptTouchEvent(ev)
    }
}
