package com.garneto.main.utils

import android.animation.TimeInterpolator
import androidx.core.view.animation.PathInterpolatorCompat

/**
 * Durations are in milliseconds; expand runs longer than collapse.
 */
const val LARGE_EXPAND_DURATION = 300L
const val LARGE_COLLAPSE_DURATION = 250L
const val MEDIUM_EXPAND_DURATION = 250L
const val MEDIUM_COLLAPSE_DURATION = 200L

/**
 * Unsynchronized lazy: the curve is built on first access, so the first read must come from the
 * main thread.
 */
val FAST_OUT_SLOW_IN: TimeInterpolator by lazy(LazyThreadSafetyMode.NONE) {
    PathInterpolatorCompat.create(0.4f, 0f, 0.2f, 1f)
}

val LINEAR_OUT_SLOW_IN: TimeInterpolator by lazy(LazyThreadSafetyMode.NONE) {
    PathInterpolatorCompat.create(0f, 0f, 0.2f, 1f)
}

val FAST_OUT_LINEAR_IN: TimeInterpolator by lazy(LazyThreadSafetyMode.NONE) {
    PathInterpolatorCompat.create(0.4f, 0f, 1f, 1f)
}
