/*
 * Applies one shared shadow configuration to several views by passing the same color, elevation,
 * corner function and alpha to each view's addShadow call.
 */
package com.garneto.main.common.utils.shadow

import android.graphics.Color
import android.graphics.RectF
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.FloatRange
import com.garneto.main.common.ktx.getDp

object ShadowUtil {
    @JvmStatic
    fun addShadow(
        views: Array<View>,
        @ColorInt shadowColor: Int = Color.parseColor("#001B53"),
        elevation: Float = getDp(12.5f),
        cornerSize: (RectF) -> Float = HALF_HEIGHT_CORNER,
        @FloatRange(from = 0.0, to = 1.0) alpha: Float = 0.25f,
    ) {
        views.forEach { it.addShadow(shadowColor, elevation, cornerSize, alpha) }
    }

}
