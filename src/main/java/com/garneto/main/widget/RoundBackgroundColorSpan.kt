/*
 * Replaces the spanned text with the same text drawn in textColor over a rounded rectangle in
 * bgColor. getSize reserves the text width plus dp2px(16), and draw puts the text dp2px(8) in from
 * the left, leaving equal padding on both sides. fm is left untouched, so the line keeps the
 * font's metrics.
 */
package com.garneto.main.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

/**
 * 字体末尾加背景样式
 */
class RoundBackgroundColorSpan(private val bgColor: Int, private val textColor: Int, val context: Context) : ReplacementSpan() {
    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        return (paint.measureText(text, start, end) + DensityUtil.dp2px(context, 16)).toInt()
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int,
                      y: Int, bottom: Int, paint: Paint) {
        val color = paint.color
        paint.color = bgColor
        // The box is inset dp2px(3) from the line top and dp2px(1) from the bottom, with corner
        // radii of dp2px(8).
        val rect = RectF(x, top.toFloat() + DensityUtil.dp2px(context, 3), paint.measureText(text, start, end).toInt() + DensityUtil.dp2px(context, 16) + x, bottom - DensityUtil.dp2px(context, 1).toFloat())
        canvas.drawRoundRect(rect, DensityUtil.dp2px(context, 8).toFloat(), DensityUtil.dp2px(context, 8).toFloat(), paint)
        paint.color = textColor
        canvas.drawText(text!!, start, end, x + DensityUtil.dp2px(context, 8), y.toFloat(), paint)
        // Restores the paint's color, since the same paint goes on to draw the surrounding text.
        paint.color = color
    }
}
