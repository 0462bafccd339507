/*
 * Holds the settings MultiFormatAnalyzer reads; each field can only be changed through its fluent
 * setter, which returns this so calls can be chained.
 */
package com.garneto.main.utils.zxing

import com.google.zxing.DecodeHintType

/**
 * How frames are decoded: hints, whether rotated (vertical) and inverted codes are tried, and the
 * share of the frame that is scanned.
 */
class DecodeConfig {
    /**
     * MultiFormatAnalyzer reads the hints only when it is constructed, so setHints must be called
     * before the analyzer is built.
     */
    var hints: Map<DecodeHintType, Any> = DecodeFormatManager.ALL_HINTS
        private set
    var isSupportVerticalCode = false
        private set
    var isSupportLuminanceInvert = false
        private set
    /**
     * The share of the frame's shorter side used for the centred square scan area: 0.8 on a
     * 1280×720 frame gives a square of 576 pixels.
     */
    var areaRectRatio = 0.8f
        private set
    /**
     * When this is on, the ratio is ignored and the square takes the whole shorter side.
     */
    var isFullAreaScan = false
        private set

    fun setHints(hints: Map<DecodeHintType, Any>): DecodeConfig = apply { this.hints = hints }

    fun setSupportVerticalCode(support: Boolean): DecodeConfig = apply { isSupportVerticalCode = support }

    fun setSupportLuminanceInvert(support: Boolean): DecodeConfig = apply { isSupportLuminanceInvert = support }

    fun setAreaRectRatio(ratio: Float): DecodeConfig = apply { areaRectRatio = ratio }

    fun setFullAreaScan(full: Boolean): DecodeConfig = apply { isFullAreaScan = full }
}
