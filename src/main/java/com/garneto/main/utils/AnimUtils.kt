/*
 * Animates visibility changes by starting an androidx transition on a view's parent just before
 * the change, so TransitionManager records the state before and after it.
 */
package com.garneto.main.utils

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.TransitionManager

/**
 * Transitions of views that change what they show.
 */
object AnimUtils {

    /**
     * Slides a list that changes level in: from the end when it goes on to the next level (show, the province
     * dialog's cities), from the start when it goes back (its provinces). The list stays shown either way.
     */
    @JvmStatic
    fun transitionSingle(view: View, show: Boolean) {
        (view.parent as? ViewGroup)?.let { TransitionManager.beginDelayedTransition(it, Slide(if (show) Gravity.END else Gravity.START)) }
        // The transition must begin before this change so that its start state is captured; a view
        // with no ViewGroup parent still switches, but without any animation.
        view.visibility = View.VISIBLE
    }

    /** Cross-fades between first and second: showSecond shows second and hides first, else the reverse. */
    @JvmStatic
    fun transitionSimple(first: View, second: View, showSecond: Boolean) {
        (first.parent as? ViewGroup)?.let { TransitionManager.beginDelayedTransition(it, Fade()) }
        // Views under different parents each need their own transition; with one shared parent,
        // the first call already covers both views.
        if (second.parent !== first.parent) {
            (second.parent as? ViewGroup)?.let { TransitionManager.beginDelayedTransition(it, Fade()) }
        }
        // GONE rather than INVISIBLE, so the hidden view also gives up its space in the layout.
        first.visibility = if (showSecond) View.GONE else View.VISIBLE
        second.visibility = if (showSecond) View.VISIBLE else View.GONE
    }
}
