/*
 * Drives the home screen's bottom-sheet animation. At construction it collects three rect buttons
 * and three fake images from containerView and registers a slide callback on the bottomList
 * behavior. Negative slide offsets move the rects up in a first stage. Non-negative offsets push
 * the rects further up while fading them out and fading the fakes in. hide() and show()
 * reconfigure the same behavior.
 */
package com.garneto.main.ui.home

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space

import androidx.core.view.isGone
import androidx.core.view.isVisible

import com.garneto.main.R
import com.garneto.main.common.ktx.dp
import com.garneto.main.common.ktx.show
import com.garneto.main.widget.VPBSBehavior

import kotlinx.android.extensions.LayoutContainer

class HomeAnimHelper(override val containerView: View) : LayoutContainer {

    private val rects = arrayOf(
        containerView.findViewById<LinearLayout>(R.id.qrRectBtn),
        containerView.findViewById<LinearLayout>(R.id.keyRectBtn),
        containerView.findViewById<LinearLayout>(R.id.inviteRectBtn)
    )
    private val fakes = arrayOf(
        containerView.findViewById<ImageView>(R.id.fake1),
        containerView.findViewById<ImageView>(R.id.fake2),
        containerView.findViewById<ImageView>(R.id.fake3)
    )

    /**
     * This is the extra upward travel at full slide, and also the expandedOffset applied in
     * show().
     */
    private val maxOffset: Int = 120.dp

    /**
     * Used as the sheet's peek height in show() and as the base of transitionD1.
     */
    private val mPeekHeight: Int = 200.dp

    init {
        initBehavior()
    }

    private val maxTrans: Int by lazy { 10.dp }

    /**
     * Cross-fade rate: at offset 1/2.4 ≈ 0.417 the rects reach alpha 0 and the fakes reach alpha
     * 1.
     */
    private val speed = 2.4f

    // 起始尺寸取邀请按钮的高度
    private val startW: Int by lazy { containerView.findViewById<LinearLayout>(R.id.inviteRectBtn).height }
    private val endW = 55.dp

    // 圆角动画
    private val fromR = 10.dp
    private val toR = 28.dp

    private val transitionD2 by lazy {
        containerView.findViewById<LinearLayout>(R.id.inviteRectBtn).y -
            containerView.findViewById<Space>(R.id.fakeAnchor).y + (startW - endW)
    }

    // 拉伸之前的移动距离
    private val transitionD1 = mPeekHeight - 20.dp

    /**
     * Runs from init, so the callback exists as soon as the helper is built. The sheet starts
     * hideable with state 5, the same settings hide() applies.
     */
    private fun initBehavior() {
        val behavior = VPBSBehavior.from(containerView.findViewById<LinearLayout>(R.id.bottomList))
        behavior.isHideable = true
        behavior.state = 5
        behavior.run {
            addBottomSheetCallback(object : VPBSBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // Offset zero takes the second branch, and both branches give the rects -180dp
                    // there, so the handoff is continuous.
                    if (slideOffset < 0f) {
                        transRects(slideOffset)
                    } else {
                        transRectsTo2(slideOffset)
                    }
                }

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                }
            })
        }
    }

    /**
     * This is linear with transitionD1 = 200dp - 20dp = 180dp. Offset -1 gives 0, -0.5 gives
     * -90dp, and 0 gives -180dp.
     */
    private fun transRects(slideOffset: Float) {
        // 一阶移动
        rects.forEach { it.translationY = -transitionD1 * (1 + slideOffset) }
    }

    private fun transRectsTo(slideOffset: Float) {
        rects.forEach { rect ->
            // 二阶移动
            rect.translationY = -(transitionD1 + transitionD2 * slideOffset)

            // 拉伸：改变宽高
            rect.layoutParams.apply {
                val size = (startW - (startW - endW) * slideOffset).toInt()
                height = size
                width = size
            }.apply { rect.layoutParams = this }

            // 隐藏文字
            rect.getChildAt(1).isGone = slideOffset > 0.5f

            // 圆角
            (rect.background as GradientDrawable).cornerRadius = (fromR + (toR - fromR) * slideOffset)
        }
    }

    private fun transRectsTo2(slideOffset: Float) {
        // At offset 0.25, aAlpha = 1 - 0.6 = 0.4. It is floored at 0 from about 0.417 on.
        val aAlpha = (1 - speed * slideOffset).coerceAtLeast(0f)
        rects.forEach { rect ->
            rect.alpha = aAlpha

            // The rects continue upward from -180dp and sit at -300dp at offset 1.
            rect.translationY = -transitionD1 - maxOffset * slideOffset
        }

        // This mirrors aAlpha: 0.6 at offset 0.25, capped at 1.
        val bAlpha = (speed * slideOffset).coerceAtMost(1f)
        fakes.forEach { rect ->
            rect.show()
            // This runs after show(), so at offset 0 (bAlpha 0) the fakes end up not visible.
            rect.isVisible = bAlpha != 0f
            rect.alpha = bAlpha
            // The fakes move from 10dp above their place at offset 0 down to it at offset 1.
            rect.translationY = -maxTrans + maxTrans * slideOffset
        }
    }

    fun hide() {
        VPBSBehavior.from(containerView.findViewById<LinearLayout>(R.id.bottomList)).apply {
            isHideable = true
            state = 5
        }
    }

    fun show() {
        VPBSBehavior.from(containerView.findViewById<LinearLayout>(R.id.bottomList)).run {
            // Deferred with post, so the settings are applied later from the UI thread's message
            // queue, not inside this call.
            containerView.post {
                peekHeight = mPeekHeight
                expandedOffset = maxOffset
                isFitToContents = false
                halfExpandedRatio = 0.0001f
                isHideable = false
                state = 4
            }
        }
    }
}
