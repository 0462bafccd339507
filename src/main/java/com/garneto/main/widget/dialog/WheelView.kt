/*
 * Keeps one scroll offset in pixels and derives everything else from it. onDraw places entry i at
 * i × itemHeight − offset from the centre, and touch moves change offset directly. Release rounds
 * offset to an index through setCurrentIndex, which sets currentIndex, moves offset there and
 * calls the listener. Subclasses change how a row looks by overriding drawItem.
 */
package com.garneto.main.widget.dialog

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * A vertical wheel of text entries: the current entry sits in the middle row; dragging scrolls,
 * and releasing snaps to the nearest entry and reports the change.
 */
open class WheelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val entries = ArrayList<CharSequence>()
    private val density = resources.displayMetrics.density
    protected val itemHeight = 44 * density
    protected val visibleItems = 5
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = 17 * density
    }
    private val linePaint = Paint().apply {
        color = 0xFFE5E5E5.toInt()
        strokeWidth = density
    }

    /** Scroll position in pixels, 0 = first entry centred. */
    private var offset = 0f
    private var lastY = 0f
    private var listener: OnWheelChangedListener? = null

    var currentIndex: Int = 0
        private set

    fun setEntries(list: Collection<CharSequence>) {
        entries.clear()
        entries.addAll(list)
        // Keeps the old index if it is still valid and clamps it otherwise: index 7 with five
        // entries becomes 4, and an empty list gives 0.
        currentIndex = currentIndex.coerceIn(0, (entries.size - 1).coerceAtLeast(0))
        // Jumps without animation and without calling the listener.
        offset = currentIndex * itemHeight
        invalidate()
    }

    /** Moves to index; animate scrolls there instead of jumping. */
    fun setCurrentIndex(index: Int, animate: Boolean) {
        if (entries.isEmpty()) return
        val target = index.coerceIn(0, entries.size - 1)
        val old = currentIndex
        currentIndex = target
        if (animate) {
            animate().cancel()
            val from = offset
            val to = target * itemHeight
            android.animation.ValueAnimator.ofFloat(from, to).apply {
                duration = 200
                addUpdateListener {
                    offset = it.animatedValue as Float
                    invalidate()
                }
            }.start()
        } else {
            offset = target * itemHeight
            invalidate()
        }
        // Reported at once, before an animated scroll finishes, and only when the index changes.
        if (old != target) listener?.onChanged(this, old, target)
    }

    fun setOnWheelChangedListener(listener: OnWheelChangedListener?) {
        this.listener = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Takes the width it is given; the default height shows five rows, 5 × 44dp = 220dp.
        setMeasuredDimension(width, resolveSize((itemHeight * visibleItems).toInt(), heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centerY = height / 2f
        canvas.drawLine(0f, centerY - itemHeight / 2, width.toFloat(), centerY - itemHeight / 2, linePaint)
        canvas.drawLine(0f, centerY + itemHeight / 2, width.toFloat(), centerY + itemHeight / 2, linePaint)
        entries.forEachIndexed { index, text ->
            val dy = index * itemHeight - offset
            if (abs(dy) > height / 2f + itemHeight) return@forEachIndexed
            // visibleItems / 2 + 1 is integer math and gives 3, so fraction reaches 1 three rows
            // from the centre; two rows away it is 2/3.
            val fraction = (abs(dy) / (itemHeight * (visibleItems / 2 + 1))).coerceIn(0f, 1f)
            // Only the row within half a row of the centre gets the dark colour.
            paint.color = if (abs(dy) < itemHeight / 2) 0xFF333333.toInt() else 0xFF999999.toInt()
            drawItem(canvas, text, width / 2f, centerY + dy, fraction, paint)
        }
    }

    /** Draws one entry centred at (x, y); fraction is 0 in the middle row and 1 at the edge. */
    protected open fun drawItem(canvas: Canvas, text: CharSequence, x: Float, y: Float, fraction: Float, paint: Paint) {
        // Fades to 40% opacity at the edge; at fraction 2/3 the alpha is 153.
        paint.alpha = (255 * (1 - fraction * 0.6f)).toInt()
        // Shifts from the centre to the baseline by half of ascent plus descent, so the text is
        // vertically centred on y.
        val baseline = y - (paint.descent() + paint.ascent()) / 2
        canvas.drawText(text, 0, text.length, x, baseline, paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (entries.isEmpty()) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastY = event.y
                // Stops a scrolling parent from taking over the drag.
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                // Dragging up raises offset and brings later entries to the centre; offset is
                // clamped between the first and the last entry.
                offset = (offset + lastY - event.y).coerceIn(0f, (entries.size - 1) * itemHeight)
                lastY = event.y
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Snaps to the nearest row: an offset of 70dp over 44dp rounds 1.59 to index 2.
                setCurrentIndex((offset / itemHeight).roundToInt(), true)
                performClick()
            }
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()
}
