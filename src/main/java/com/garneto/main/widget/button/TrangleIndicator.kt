/*
 * Draws a horizontal row of banner page indicators, one per item, with the selected item in its
 * own color and width. onMeasure must run before onDraw because it refreshes the radii and the
 * shared vertical center maxRadius from config. Both methods return early when there are one or no
 * items, so nothing is drawn. onDraw draws the selected item as a rounded bar when it is wider
 * than normal items and as a circle otherwise, and setBolder adds an optional one-pixel outline
 * ring around circles.
 */
package com.garneto.main.widget.button

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Build
import android.util.AttributeSet
import androidx.annotation.ColorRes
import com.garneto.main.R
import com.youth.banner.indicator.BaseIndicator
import kotlin.math.max

class TrangleIndicator @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseIndicator(context,attrs,defStyleAttr) {

    private var mNormalRadius = config.normalWidth / 2
    private var mSelectedRadius = config.selectedWidth / 2
    /**
     * Vertical center for every item, set to the larger radius in onMeasure; until then it is 0.
     */
    private var maxRadius = 0

    private var bolder: Boolean = false
    private var bolderPaint:Paint? = null

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val count = config.indicatorSize
        if (count <= 1) {
            return
        }

        // Despite its name, top is the x of the current item's left edge, advanced by its width
        // plus spacing after each item.
        var top = 0f
        for (i in 0 until count) {
            mPaint.color = if (config.currentPosition == i)
                config.selectedColor
            else
                config.normalColor
            val w = if (config.currentPosition == i)
                config.selectedWidth
            else
                config.normalWidth

            // A selected item wider than the normal one is drawn as a rounded bar
            if (config.currentPosition == i && config.selectedWidth > config.normalWidth) {
                // End caps of normalWidth diameter plus the rect between them form the bar; for
                // selectedWidth 30 and normalWidth 10, caps center at top+5 and top+25 and the
                // rect spans that gap.
                canvas.drawCircle(
                    top + mNormalRadius,
                    maxRadius.toFloat(),
                    mNormalRadius.toFloat(),
                    mPaint
                )
                canvas.drawCircle(
                    top + config.selectedWidth - mNormalRadius,
                    maxRadius.toFloat(),
                    mNormalRadius.toFloat(),
                    mPaint
                )
                canvas.drawRect(
                    top + mNormalRadius,
                    maxRadius - mNormalRadius.toFloat(),
                    top + config.selectedWidth - mNormalRadius,
                    maxRadius + mNormalRadius.toFloat(),
                    mPaint
                )
            } else {
                val radius = if (config.currentPosition == i) mSelectedRadius.toFloat() else mNormalRadius.toFloat()
                canvas.drawCircle(
                    top + radius,
                    maxRadius.toFloat(),
                    if (bolder) radius - 1 else radius,
                    mPaint
                )
                if (bolder) bolderPaint?.let {
                    canvas.drawCircle(
                        top + radius,
                        maxRadius.toFloat(),
                        radius, it
                    )
                }
            }
            top += (w + config.indicatorSpace).toFloat()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val count = config.indicatorSize
        if (count <= 1) {
            return
        }
        mNormalRadius = config.normalWidth / 2
        mSelectedRadius = config.selectedWidth / 2
        maxRadius = max(mSelectedRadius, mNormalRadius)
        // For count 3, selectedWidth 30, normalWidth 10 and indicatorSpace 8, this gives 30 + 20 +
        // 16 = 66.
        val width = config.selectedWidth + config.normalWidth * (count - 1) + config.indicatorSpace * (count - 1)
        val height = max(config.normalWidth, config.selectedWidth)
        setMeasuredDimension(width, height)
    }

    /**
     * A new outline paint is built on every call, even when isBolder is false; on API 23 and above
     * the color resolves through the current theme.
     */
    fun setBolder(isBolder: Boolean, @ColorRes paintColor:Int = R.color.gray_4c){
        bolder = isBolder
        bolderPaint = Paint().apply {
            isAntiAlias = true
            strokeWidth = 1f
            style = Paint.Style.STROKE
            color = if(Build.VERSION.SDK_INT >= 23) resources.getColor(
                paintColor,
                context.theme
            ) else resources.getColor(paintColor)
        }
    }
}
