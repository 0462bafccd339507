/*
 * Draws a circular progress ring whose arc animates toward a target percentage. setProgress sets
 * the target and the starting point. onDraw then grows the arc by a small step and invalidates
 * itself until the arc reaches the target.
 */
package com.garneto.main.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.garneto.main.R
import com.garneto.main.common.ktx.color

class CircleProgress : View {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    private val max: Int = 100
    private val pWidth: Float = 5.0f
    private val progressPaint = Paint().apply {
        color = this@CircleProgress.color(R.color.tsl_blue_color)
        style = Paint.Style.STROKE
        strokeWidth = 5f
        isAntiAlias = true
        strokeCap = Paint.Cap.ROUND
    }
    private val progressBgPaint = Paint().apply {
        color = this@CircleProgress.color(R.color.line_db)
        style = Paint.Style.STROKE
        strokeWidth = 5f
        isAntiAlias = true
    }

    /**
     * The drawn value out of max. Starting at 1.0 with a target of 0, the first draw shows a 3.6
     * degree arc.
     */
    private var progress = 1.0f
    private var tarProgress = 0

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        val cx = width / 2f
        val cy = height / 2f
        val radius = cx - pWidth / 2f
        canvas?.drawCircle(cx, cy, radius, progressBgPaint)
        if (progress < tarProgress) {
            // The sweep starts at the top (-90 degrees); e.g. progress 25 gives 90 degrees. At
            // 0.05 per frame, going from 0 to 100 takes 2000 frames.
            canvas?.drawArc(RectF(cx - radius, cy - radius, cx + radius, cy + radius), -90f, progress * 360 / max, false, progressPaint)
            progress += 0.05f
            this.invalidate()
        } else {
            canvas?.drawArc(RectF(cx - radius, cy - radius, cx + radius, cy + radius), -90f, progress * 360 / max, false, progressPaint)
        }
    }


    fun setProgress(c_progress: Int, animation: Boolean = false) {
        // A new call first jumps to the previous target, and a lower value is drawn at once, so
        // only increases animate. For example, 40 followed by 20 shows 20 directly.
        if (tarProgress != 0) {
            progress = tarProgress.toFloat()
        }
        if (c_progress < progress) {
            progress = c_progress.toFloat()
        }
        this.tarProgress = c_progress

        postInvalidate();
    }
}
