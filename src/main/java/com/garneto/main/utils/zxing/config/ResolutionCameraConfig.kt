/*
 * Picks a preview size with the screen's aspect ratio, whose shorter side is capped at 1080.
 */
package com.garneto.main.utils.zxing.config

import android.content.Context

/**
 * Camera resolution choice: the preview aims at the screen's aspect ratio, capped at 1080p.
 */
class ResolutionCameraConfig(context: Context) {
    val targetWidth: Int
    val targetHeight: Int

    init {
        val dm = context.resources.displayMetrics
        val shortSide = minOf(dm.widthPixels, dm.heightPixels, 1080).coerceAtLeast(1)
        val longSide = maxOf(dm.widthPixels, dm.heightPixels).coerceAtLeast(1)
        targetWidth = shortSide
        // For a 1440×3120 screen: shortSide is 1080, longSide is 3120, and targetHeight is
        // 1080×3120/1440 = 2340; the Long multiply keeps the product from overflowing.
        targetHeight = (shortSide.toLong() * longSide / minOf(dm.widthPixels, dm.heightPixels).coerceAtLeast(1)).toInt()
    }
}
