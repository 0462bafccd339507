/*
 * Extension helpers that give a view's screen position and test whether a point or a touch event
 * falls inside it.
 */
@file:JvmName("OverDrawDetectorKt")

package com.garneto.main.common.performance.view

import android.view.MotionEvent
import android.view.View

val View.location: Pair<Int, Int>
    get() {
        val ints = IntArray(2)
        getLocationOnScreen(ints)
        return ints[0] to ints[1]
    }

/**
 * Edges are inclusive: a view at screen (100, 200) that is 50 wide accepts x from 100 to 150.
 */
fun View.contains(x: Float, y: Float): Boolean {
    val (left, top) = location
    return x >= left && x <= left + width
            && y >= top && y <= top + height
}

fun View.contains(event: MotionEvent): Boolean {
    return contains(event.x, event.y)
}
