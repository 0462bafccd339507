/*
 * Plays a Lottie animation while a view is attached to a window and pauses it once the view is
 * detached. Both callbacks do nothing when they are given a null view.
 */
package com.garneto.main.ui.home.aifrags.yun

import android.view.View

import com.airbnb.lottie.LottieAnimationView

class ShareAttachStateListener(
    private val fragment: ShareFragment,
    private val lottie: LottieAnimationView
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View?) {
        if (v != null) {
            val message = "${fragment.sourceType} onViewAttachedToWindow"
            lottie.playAnimation()
        }
    }

    override fun onViewDetachedFromWindow(v: View?) {
        if (v != null) {
            val message = "${fragment.sourceType} onViewDetachedFromWindow"
            lottie.pauseAnimation()
        }
    }
}
