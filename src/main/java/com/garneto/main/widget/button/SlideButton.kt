/*
 * Holds the on/off state in checked and draws it in onDraw. The click listener set in init is the
 * only path that both flips the state and calls the listener, and it requests the redraw before
 * reporting. setChecked only stores the state and redraws, so setting the state from code never
 * reports back.
 */
package com.garneto.main.widget.button

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.garneto.main.R

/**
 * On/off switch: a rounded track with a round thumb at its left (off) or right (on) end. A tap
 * toggles it and reports the new state; setChecked changes it without reporting.
 */
class SlideButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface SlideButtonOnCheckedListener {
        fun onCheckedChangeListener(isChecked: Boolean)
    }

    private var checked = false
    private var listener: SlideButtonOnCheckedListener? = null
    private val density = resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val track = RectF()

    init {
        isClickable = true
        setOnClickListener {
            checked = !checked
            invalidate()
            listener?.onCheckedChangeListener(checked)
        }
    }

    fun setChecked(checked: Boolean) {
        this.checked = checked
        invalidate()
    }

    fun isChecked(): Boolean = checked

    fun setOnCheckedListener(listener: SlideButtonOnCheckedListener?) {
        this.listener = listener
    }

    /**
     * Asks for 48 × 28 dp; resolveSize keeps that size unless the parent's spec is exact or
     * smaller.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            resolveSize((48 * density).toInt(), widthMeasureSpec),
            resolveSize((28 * density).toInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val h = height.toFloat()
        track.set(0f, 0f, width.toFloat(), h)
        paint.color = ContextCompat.getColor(context, if (checked) R.color.tsl_blue_color else R.color.gray_e2)
        canvas.drawRoundRect(track, h / 2, h / 2, paint)
        // The thumb is inset 2dp from the track edge, so at 28dp height the radius is 12dp.
        val radius = h / 2 - 2 * density
        // Centring the thumb h/2 from either end lines it up with the round end caps of the track.
        val cx = if (checked) width - h / 2 else h / 2
        paint.color = ContextCompat.getColor(context, R.color.white)
        canvas.drawCircle(cx, h / 2, radius, paint)
    }
}
