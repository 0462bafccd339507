/*
 * Squeezes each row vertically around its own centre before WheelView draws it, with scale 1 in
 * the middle row and 0.5 at fraction 1. save and restore keep the scale from reaching later rows.
 */
package com.garneto.main.widget.dialog

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet

/**
 * WheelView whose rows shrink vertically toward the edges, as if drawn on a drum.
 */
class Wheel3DView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WheelView(context, attrs, defStyleAttr) {

    override fun drawItem(canvas: Canvas, text: CharSequence, x: Float, y: Float, fraction: Float, paint: Paint) {
        canvas.save()
        canvas.scale(1f, 1f - fraction * 0.5f, x, y)
        super.drawItem(canvas, text, x, y, fraction, paint)
        canvas.restore()
    }
}
