/*
 * Takes the distance from the centre, capped at 1, and shrinks only the height. With minScale 0.85
 * and position 0.5, scale is 1 - 0.15 × 0.5 = 0.925.
 */
package com.garneto.main.ui.home.project

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * 画廊轮播的缩放效果：当前页原大小，两侧页按离开距离缩小到 minScale
 */
class OverrideScaleTransformer(private val minScale: Float = 0.85f) : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val offset = Math.min(Math.abs(position), 1f)
        val scale = 1f - (1f - minScale) * offset
        // Pages to the left shrink around their right edge and pages to the right around their
        // left edge, so each one shrinks towards the centre page.
        page.pivotX = if (position < 0) page.width.toFloat() else 0f
        page.pivotY = page.height / 2f
        page.scaleY = scale
    }
}
