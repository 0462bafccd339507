/*
 * Builds a fade-in transition that also slides each view up by half its height, starting views at
 * different times by their distance from the bottom edge. The base Fade supplies the alpha
 * animator, and createAnimator pairs it with a vertical translation. The file also declares shared
 * duration constants and three cubic-bezier interpolators that are built on first use.
 */
package com.garneto.main.utils

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.transition.Fade
import androidx.transition.SidePropagation
import androidx.transition.TransitionValues

internal class Stagger : Fade(Fade.IN) {

    init {
        // Runs for 150 ms with LINEAR_OUT_SLOW_IN easing; views nearer the bottom edge start
        // first.
        duration = 150
        interpolator = LINEAR_OUT_SLOW_IN
        propagation = SidePropagation().apply {
            setSide(Gravity.BOTTOM)
            setPropagationSpeed(1.0F)
        }
    }

    override fun createAnimator(
        sceneRoot: ViewGroup,
        startValues: TransitionValues?,
        endValues: TransitionValues?
    ): Animator? {

        // Either set of values may carry the view; when neither does, no animator is made.
        val view: View = startValues?.view ?: endValues?.view ?: return null

        // The Fade animator

        val fadeAnimator = super.createAnimator(sceneRoot, startValues, endValues) ?: return null

        // The translate animator

        val translate = ObjectAnimator.ofFloat(
            view,
            View.TRANSLATION_Y,
            view.height * .5F,
            0F
        )

        // AnimatorSet containing together both

        val set = AnimatorSet()
        // Both start together, so the view rises while it fades in.
        set.playTogether(fadeAnimator, translate)
        return set
    }

}

/**
 * Durations in milliseconds; in each pair the collapse is shorter than the expand.
 */
const val LARGE_EXPAND_DURATION = 300L
const val LARGE_COLLAPSE_DURATION = 250L
const val MEDIUM_EXPAND_DURATION = 250L
const val MEDIUM_COLLAPSE_DURATION = 200L

/**
 * LazyThreadSafetyMode.NONE skips locking, so first access must come from one thread at a time.
 * This curve starts quickly and settles gently.
 */
val FAST_OUT_SLOW_IN: TimeInterpolator by lazy(LazyThreadSafetyMode.NONE) {
    PathInterpolatorCompat.create(0.4f, 0f, 0.2f, 1f)
}

/**
 * Starts at a linear rate and eases to a stop; Stagger uses this one.
 */
val LINEAR_OUT_SLOW_IN: TimeInterpolator by lazy(LazyThreadSafetyMode.NONE) {
    PathInterpolatorCompat.create(0f, 0f, 0.2f, 1f)
}

/**
 * Accelerates from rest and ends at a linear rate.
 */
val FAST_OUT_LINEAR_IN: TimeInterpolator by lazy(LazyThreadSafetyMode.NONE) {
    PathInterpolatorCompat.create(0.4f, 0f, 1f, 1f)
}
