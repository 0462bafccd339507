/*
 * Shadow helpers. addShadow replaces the view's outline provider with a rounded rectangle of the
 * view's current size and sets the elevation; on Android P and up it also sets the shadow colour.
 * removeShadow sets the elevation to zero and returns to the background outline.
 */
package com.garneto.main.common.utils.shadow

import android.graphics.Color
import android.graphics.Outline
import android.graphics.RectF
import android.os.Build
import android.view.View
import android.view.ViewOutlineProvider
import androidx.annotation.ColorInt
import androidx.annotation.FloatRange
import com.garneto.main.common.ktx.dp

/** Corners of half the view's height: a pill shape. */
val HALF_HEIGHT_CORNER: (RectF) -> Float = { it.height() / 2 }

/** Casts a soft shadow of shadowColor around the view's rounded outline. */
fun View.addShadow(
    @ColorInt shadowColor: Int = Color.parseColor("#001B53"),
    elevation: Float = 12.5f.dp,
    cornerSize: (RectF) -> Float = HALF_HEIGHT_CORNER,
    @FloatRange(from = 0.0, to = 1.0) alpha: Float = 0.25f,
) {
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // getOutline runs again whenever the size changes, so the corners follow the current
            // height: a view 40 px tall gets a 20 px radius by default.
            val bounds = RectF(0f, 0f, view.width.toFloat(), view.height.toFloat())
            outline.setRoundRect(0, 0, view.width, view.height, cornerSize(bounds))
            // The outline alpha scales how dark the shadow is drawn.
            outline.alpha = alpha
        }
    }
    this.elevation = elevation
    // Older versions ignore shadowColor and keep the system's default shadow colour.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        outlineAmbientShadowColor = shadowColor
        outlineSpotShadowColor = shadowColor
    }
}

/** The shadow of a blue button: the same outline in the button's blue. */
fun View.addShadowEx() = addShadow(shadowColor = Color.parseColor("#2F7BF5"))

fun View.removeShadow() {
    elevation = 0f
    outlineProvider = ViewOutlineProvider.BACKGROUND
}

/** The shadow with the corners given as radius (the form the key cards and the open-door button call). */
fun View.addShadow(@ColorInt shadowColor: Int = Color.parseColor("#001B53"), radius: (RectF) -> Float) =
    addShadow(shadowColor = shadowColor, cornerSize = radius)
