/*
 * Draws concentric filled rings that grow outward and fade around an optional centered drawable,
 * animated by a fraction running from 0 to 1. Styled attributes set the color, count, alpha range,
 * center size and duration, and onSizeChanged then builds one Circle per ring from the width. On
 * each animator tick, doAnim moves every Circle to that fraction and schedules a redraw. onDraw
 * paints the rings in list order and the drawable last, relying on the square size from onMeasure.
 */
package com.garneto.main.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import com.garneto.main.R
import com.garneto.main.common.ktx.valueInProcess

/**
 * 设计换了方案了 留个纪念吧
 */
@Deprecated("设计换了方案了 留个纪念吧")
class WaveView : View {

    private var waveCount = 5

    private var waveColor = Color.WHITE
    /**
     * When set from attributes, both alpha bounds are multiplied by 255, putting them on the 0 to
     * 255 alpha scale that Color.argb takes.
     */
    private var startAlpha = 1f
    private var endAlpha = 0f


    private val tag = WaveView::class.java.name

    private var debug = false

    /**
     * This is read only when the lazy animator is first built, so changing it after the first
     * start or stop leaves the animator's duration unchanged.
     */
    internal var waveDuration = 1000L

    private val centerRect by lazy { Rect() }

    private var viewWidth = 0

    private var radiusDiff = 0

    private var centerWidth = 0

    private var centerBitmap: Drawable? = null

    private var isAniming = false

    constructor(context: Context?) : super(context) {
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
    }

    private val paint by lazy { Paint().apply { isAntiAlias = true } }

    /**
     * The animator runs once and then repeats 100 more times, each time restarting from 0.
     */
    private val valueAnimator by lazy {
        ValueAnimator.ofFloat(0f, 1f).apply {
            repeatCount = 100
            repeatMode = ValueAnimator.RESTART
            duration = waveDuration
            addUpdateListener {
                doAnim(it.animatedValue as Float)
            }
        }
    }

    /**
     * This is called on every animator update. postInvalidate schedules onDraw, so it can be
     * called from any thread.
     */
    internal fun doAnim(value: Float) {
        circles.forEach {
            it.process(value)
        }
        postInvalidate()
    }

    /**
     * One ring, whose process maps the shared fraction onto this ring's own alpha range and radius
     * range.
     */
    class Circle(
        var color: Int,
        var alphaStart: Float,
        var alphaEnd: Float,
        var startRadius: Float,
        var endRadius: Float
    ) {
        var processColor = Color.BLACK
        var radius = 1f

        fun process(value: Float) {
            // The interpolated alpha is truncated to an Int and becomes the alpha channel, while
            // red, green and blue come unchanged from color.
            processColor = valueInProcess(
                alphaStart,
                alphaEnd,
                value
            ).toInt().run {
                Color.argb(
                    this,
                    Color.red(color),
                    Color.green(color),
                    Color.blue(color)
                )
            }
            radius = valueInProcess(startRadius, endRadius, value)
        }

    }

    private val circles by lazy { ArrayList<Circle>() }

    private fun initRealSize(width: Int) {
        viewWidth = width

        // This splits the space between the center and the edge into waveCount rings per side.
        // Example: width 300, centerWidth 100 and waveCount 5 give 200 / 10 = 20, so ring i grows
        // from 50 + 20i to 50 + 20(i + 1), and the last ring ends at 150, half the width. Integer
        // division drops any remainder.
        radiusDiff = (width - centerWidth) / (waveCount * 2)
        // The list is cleared first, so a repeated size change rebuilds it instead of adding to
        // it.
        circles.clear()
        centerBitmap?.apply {
            // This centers a centerWidth square, which spans 100 to 200 on both axes in the
            // example above. top also uses width because the view is square.
            centerRect.apply {
                left = (width - centerWidth) / 2
                top = (width - centerWidth) / 2
                right = left + centerWidth
                bottom = top + centerWidth
            }
            setBounds(centerRect)
        }
        for (index in 0 until waveCount) {
            // Ring i ends at the same alpha and radius that ring i + 1 starts at, so neighbouring
            // rings meet at a shared value.
            circles += Circle(
                waveColor,
                valueInProcess(startAlpha, endAlpha, index.toFloat(), waveCount.toFloat()),
                valueInProcess(startAlpha, endAlpha, (index + 1).toFloat(), waveCount.toFloat()),
                centerWidth / 2 + index * radiusDiff.toFloat(),
                centerWidth / 2 + radiusDiff * (index + 1).toFloat()
            )
        }

    }


    fun init(attrs: AttributeSet?) {
        attrs?.apply {
            context.obtainStyledAttributes(this, R.styleable.WaveView).apply {
                // Only attributes actually set are visited, so the others keep their field
                // defaults. The array is recycled after the loop.
                for (index in 0 until indexCount) {
                    when (val attr = getIndex(index)) {
                        R.styleable.WaveView_wv_waveColor -> {
                            waveColor = getColor(attr, waveColor)
                        }
                        R.styleable.WaveView_wv_waveCount -> {
                            waveCount = getInt(attr, waveCount)
                        }
                        R.styleable.WaveView_wv_centerSrc -> {
                            centerBitmap = getDrawable(attr)
                        }
                        R.styleable.WaveView_wv_centerWidth -> {
                            centerWidth = getDimensionPixelSize(attr, centerWidth)
                        }
                        R.styleable.WaveView_wv_duration -> {
                            waveDuration = getInt(attr, waveDuration.toInt()).toLong()
                        }
                        R.styleable.WaveView_wv_endAlpha -> {
                            endAlpha = getFloat(attr, endAlpha) * 255
                        }
                        R.styleable.WaveView_wv_startAlpha -> {
                            startAlpha = getFloat(attr, startAlpha) * 255
                        }
                        else -> {
                        }
                    }
                }
            }.recycle()
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Later, larger rings are drawn over earlier ones, and the drawable over all of them. Both
        // center coordinates use viewWidth.
        circles.forEach {
            paint.color = it.processColor
            canvas?.drawCircle(viewWidth * 1f / 2, viewWidth * 1f / 2, it.radius, paint)
        }
        canvas?.let { centerBitmap?.draw(it) }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Both measured sides take the smaller of the two specs, keeping the view square.
        if (MeasureSpec.getSize(widthMeasureSpec) > MeasureSpec.getSize(heightMeasureSpec)) {
            setMeasuredDimension(heightMeasureSpec, heightMeasureSpec)
        } else {
            setMeasuredDimension(widthMeasureSpec, widthMeasureSpec)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Only the width is passed on, since the square measure makes the height match.
        initRealSize(w)
    }

    fun start() {
        isAniming = true
        valueAnimator.start()
        if (debug) {
        }

    }

    fun stop() {
        isAniming = false
        // This plays the animation backward from its current fraction, so the rings run back
        // toward their start radii and alphas.
        valueAnimator.reverse()
        if (debug) {
        }
    }
}
