/*
 * Configures a Paint's color, style, stroke width and text size, always enabling anti-aliasing.
 */
package com.garneto.main.common.ktx

import android.graphics.Paint

fun Paint.init(
    pColor: Int,
    pWidth: Int = 10,
    pSize: Int = 14,
    pStyle: Paint.Style = Paint.Style.FILL
) {
    color = pColor
    isAntiAlias = true
    style = pStyle
    strokeWidth = pWidth.toFloat()
    textSize = pSize.toFloat()
}
