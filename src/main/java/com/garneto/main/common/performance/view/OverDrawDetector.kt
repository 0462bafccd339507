/*
 * Logs diagnostics about views to help spot overdraw. On each ACTION_DOWN passed in with its
 * window, detect collects the window's leaf views breadth-first from the decor view, caches them
 * in viewsMap per window, and logs every cached view whose screen rectangle contains the touch
 * point. The other detect walks upward from one view and logs each ancestor's background,
 * including the colour of any ColorDrawable.
 */
package com.garneto.main.common.performance.view

import android.graphics.drawable.ColorDrawable
import android.util.ArrayMap
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.garneto.main.common.utils.TLog
import java.util.ArrayDeque

object OverDrawDetector {

    /**
     * Holds the cached leaf views for each window. Entries for other windows whose decor view is
     * detached are pruned on each touch-down.
     */
    val viewsMap by lazy { ArrayMap<Window, ArrayList<View>>() }

    /**
     * offer adds at the tail and pop takes from the head, so the walk is breadth-first. ViewGroups
     * are only expanded and never added, so the list holds only leaves.
     */
    private fun findAllViews(window: Window): ArrayList<View> {
        val decorView = window.decorView
        val queue = ArrayDeque<View>()
        queue.offer(decorView)
        val views = arrayListOf<View>()
        while (queue.isNotEmpty()) {
            val pop = queue.pop()
            if (pop is ViewGroup) {
                val childCount = pop.childCount
                for (i in 0 until childCount) {
                    val child = pop.getChildAt(i)
                    queue.offer(child)
                }
            } else {
                views.add(pop)
                val name = pop.javaClass.name
                TLog.i("OverDrawDetector", "加入view：$name" + "坐标是：" + pop.location)
            }
        }
        return views
    }

    fun detect(view: View) {
        TLog.i("OverDrawDetector", "开始分析" + view.javaClass.name)
        // Stops at the first parent that is not a View.
        var parent = view.parent
        while (parent is View) {
            TLog.i("OverDrawDetector", parent.javaClass.name + "是否有背景:" + parent.background)
            if (parent.background is ColorDrawable) {
                TLog.i("zhjh", "OverDrawDetector:" + (parent.background as ColorDrawable).color)

            }
            parent = parent.parent
        }
    }

    fun detect(event: MotionEvent, window: Window) {
        if (event.action != MotionEvent.ACTION_DOWN) {
            return
        }
        // The window being touched is never pruned, even if its decor view is detached.
        viewsMap.keys.removeAll { it !== window && !it.decorView.isAttachedToWindow }
        val views0 = viewsMap[window]
        // A missing or empty entry is rebuilt and stored. A non-empty entry is reused as is on
        // later touches.
        val views =
            if (views0 == null || views0.isEmpty()) findAllViews(window).apply { viewsMap[window] = this }
            else viewsMap[window]!!
        views.forEach {
            if (it.contains(event)) {
                TLog.i("OverDrawDetector", "选中了：" + it.javaClass.name)
            }
        }
    }

}
