/*
 * Replaces its text range with a rounded chip: getSize reserves the text width plus padding on
 * both sides, and draw fills that box and redraws the text inside it.
 */
package com.garneto.main.common.html

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan
import com.garneto.main.common.ktx.dp

/**
 * A tag chip: the text on a rounded background of [radius] px, filled with a light tint of
 * [fillColor] so that [textColor] stays readable on it.
 */
class RadiusBgSpan(
    val context: Context,
    private val fillColor: Int,
    private val textColor: Int,
    private val radius: Int
) : ReplacementSpan() {

    private val padding = 6.dp

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        // fm is left unchanged, so the line keeps the font's height.
        return (paint.measureText(text, start, end) + padding * 2).toInt()
    }

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int,
                      y: Int, bottom: Int, paint: Paint) {
        val color = paint.color
        // Keeps the fill colour's RGB and forces the alpha to 0x26, so 0xFF2F7BF5 becomes
        // 0x262F7BF5.
        paint.color = (fillColor and 0x00FFFFFF) or 0x26000000
        val rect = RectF(x, top.toFloat(), x + paint.measureText(text, start, end) + padding * 2, bottom.toFloat())
        canvas.drawRoundRect(rect, radius.toFloat(), radius.toFloat(), paint)
        paint.color = textColor
        canvas.drawText(text, start, end, x + padding, y.toFloat(), paint)
        // The paint is shared with the surrounding text, so its colour is put back.
        paint.color = color
    }
}
