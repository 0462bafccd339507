package com.garneto.main.utils

import android.view.View
import android.view.ViewGroup
import androidx.transition.Fade
import androidx.transition.TransitionManager

/**
 * Fade transitions that switch views between shown and gone.
 */
object AnimUtils {

    /** Fades view in (show) or out to GONE. */
    @JvmStatic
    fun transitionSingle(view: View, show: Boolean) {
        (view.parent as? ViewGroup)?.let { TransitionManager.beginDelayedTransition(it, Fade()) }
        view.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** Cross-fades between first and second: showSecond shows second and hides first, else the reverse. */
    @JvmStatic
    fun transitionSimple(first: View, second: View, showSecond: Boolean) {
        (first.parent as? ViewGroup)?.let { TransitionManager.beginDelayedTransition(it, Fade()) }
        if (second.parent !== first.parent) {
            (second.parent as? ViewGroup)?.let { TransitionManager.beginDelayedTransition(it, Fade()) }
        }
        first.visibility = if (showSecond) View.GONE else View.VISIBLE
        second.visibility = if (showSecond) View.VISIBLE else View.GONE
    }
}
