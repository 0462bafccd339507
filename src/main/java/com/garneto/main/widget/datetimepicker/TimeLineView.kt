/*
 * Draws a vertical day schedule: a labelled grid line for each hour from 00:00 to 23:00, a marker
 * at the current time, and a filled block for each TimeLine entry. Every vertical position follows
 * one rule: a dp2px(10) top margin, then one row of dp2px(20) + sp2px(12) pixels per hour. Because
 * of this, the labels, the marker and the blocks line up. The current time is read once in init,
 * and the width arrives through onSizeChanged. setDatas swaps the entries and asks for a redraw,
 * and drawPath does all the drawing when dispatchDraw calls it.
 */
package com.garneto.main.widget.datetimepicker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.garneto.main.R
import com.garneto.main.common.ktx.color
import com.garneto.main.common.utils.DateTimeUtil
import java.text.SimpleDateFormat
import java.util.Date

class TimeLineView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {
    /**
     * Hour labels. A label's position in this list is the row index that drawPath multiplies by
     * the row height.
     */
    private val times: List<String> = listOf( "00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00", "08:00", "09:00", "10:00",
            "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00")
    private var datas: List<TimeLine> = emptyList()
    /**
     * The current time as HH:mm text, shown inside the marker; hour and minute below are parsed
     * from it.
     */
    private var day = ""
    /**
     * Subtracted from every parsed hour to get a row index. Nothing in this class assigns it, so
     * row 0 is 00:00.
     */
    private var start_hour = 0
    private var hour = 0
    private var minute = 0
    /**
     * Set by onSizeChanged. Grid lines and blocks stop dp2px(20) short of this right edge.
     */
    private var mwidth = 0
    private var mheight = 0
    private val mPaint = Paint()
    private val linePaint = Paint()
    private val lineTextPaint = Paint()
    private val areaPaint = Paint()
    private val textPaint = Paint()
    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. At density 1.5, dp2px(1) = (1.5
     * + 0.5).toInt() = 2.
     */
    private fun dp2px(dpVal: Int): Int {
        return (context.resources.displayMetrics.density * dpVal
                + 0.5f).toInt()
    }

    /**
     * Uses the same rounding as dp2px but with scaledDensity, so text rows grow with the user's
     * font scale.
     */
    private fun sp2px(spVal: Int): Int {
        return (context.resources.displayMetrics.scaledDensity * spVal
                + 0.5f).toInt()
    }

    init {
        mPaint.color = color(R.color.tsl_text_color_66)
        mPaint.isAntiAlias = true
        mPaint.style = Paint.Style.FILL
        mPaint.strokeWidth = 0.5f
        mPaint.textSize = sp2px(12).toFloat()

        linePaint.color = color(R.color.tsl_text_color21)
        linePaint.isAntiAlias = true
        linePaint.style = Paint.Style.FILL
        linePaint.strokeWidth = dp2px(1).toFloat()
        linePaint.textSize = sp2px(10).toFloat()

        lineTextPaint.color = Color.WHITE
        lineTextPaint.isAntiAlias = true
        lineTextPaint.style = Paint.Style.FILL
        lineTextPaint.strokeWidth = dp2px(1).toFloat()
        lineTextPaint.textSize = sp2px(10).toFloat()

        areaPaint.color = Color.parseColor("#E5EDFA")
        areaPaint.isAntiAlias = true
        areaPaint.style = Paint.Style.FILL
        areaPaint.strokeWidth = dp2px(1).toFloat()
        areaPaint.textSize = sp2px(11).toFloat()

        textPaint.color = color(R.color.tsl_blue_color)
        textPaint.isAntiAlias = true
        textPaint.style = Paint.Style.FILL
        textPaint.strokeWidth = dp2px(1).toFloat()
        textPaint.textSize = sp2px(11).toFloat()

        // The marker position comes from the time at construction. Nothing here reads the clock
        // again on redraw.
        day = getCurrentTime()
        hour = getHourTime(day)[0]
        minute = getHourTime(day)[1]
    }

    private fun getCurrentTime(): String {
        val format = SimpleDateFormat("HH:mm")
        return DateTimeUtil.dateToString(Date(), format)
    }

    /**
     * Splits "HH:mm" into [hour, minute], so "09:30" gives [9, 30]. Text without a colon, or with
     * non-numeric parts, throws.
     */
    private fun getHourTime(time:String):Array<Int>{
        return arrayOf(time.split(":")[0].toInt(),time.split(":")[1].toInt())
    }

    @Suppress("INTEGER_OVERFLOW")
    private fun drawPath(canvas: Canvas, paint: Paint) {
        canvas.save()
        times.forEachIndexed { index, s ->
            val xw = dp2px(20).toFloat()
            // The grid line sits sp2px(4) above the label baseline. At density and scaledDensity
            // 2, row 3 has baseline 40*3 + 20 + 24*4 = 236 and its line at 228.
            val sh = (dp2px(20) * index + dp2px(10) + sp2px(12) * (index + 1) - sp2px(4)).toFloat()
            canvas.drawText(s, xw, dp2px(20) * index + dp2px(10) + sp2px(12) * (index + 1).toFloat(), paint)
            canvas.drawLine(dp2px(66).toFloat(), sh, mwidth - dp2px(20).toFloat(), sh, mPaint)
        }
        // This second pass draws the current-time marker after all grid lines, so the marker
        // paints over them.
        times.forEachIndexed { index, s ->
            val xw = dp2px(20).toFloat()
            dp2px(10) + dp2px(20) * index + sp2px(12) * (index + 1)
            val sh = dp2px(10) + dp2px(20) * index + sp2px(12) * (index + 1) - sp2px(4).toFloat()
            // Only the current hour's row gets the marker. Its y is that row's line plus the
            // minute's share of a row; for example, minute 30 at density 2 adds 64 * 30 / 60 = 32.
            if (hour - start_hour == index) {//小时
                val textWidth = paint.measureText(times[index])
                // Draws a triangle from the right end of the hour label to x = dp2px(66), where
                // the grid lines start.
                val path = Path()
                path.moveTo(xw + textWidth, sh + (dp2px(20) + sp2px(12)) * minute / 60f - dp2px(15) / 2 - sp2px(1))
                path.lineTo(dp2px(66).toFloat(), sh + (dp2px(20) + sp2px(12)) * minute / 60f)
                path.lineTo(xw + textWidth, sh + (dp2px(20) + sp2px(12)) * minute / 60f + dp2px(15) / 2 + sp2px(3))
                path.close()
                canvas.drawPath(path, linePaint)
                // The rectangle behind the label column holds the HH:mm text and, together with
                // the triangle, forms a tag that points at the line.
                canvas.drawRect(RectF(xw - dp2px(3), sh + (dp2px(20) + sp2px(12)) * minute / 60f - dp2px(15) / 2 - sp2px(1), xw + textWidth, sh + (dp2px(20)
                        + sp2px(12)) * minute / 60f + dp2px(15) / 2 + sp2px(3)), linePaint)
                // Centres the HH:mm text across the width of the hour label it covers.
                canvas.drawText(day, xw + (textWidth - lineTextPaint.measureText(day)) / 2, sh + (dp2px(20) + sp2px(12)) * minute / 60f + sp2px(4), lineTextPaint)
                canvas.drawCircle(dp2px(69).toFloat(), sh + (dp2px(20) +
                        sp2px(12)) * minute / 60f, dp2px(3).toFloat(), linePaint)
                canvas.drawLine(dp2px(66).toFloat(), sh + (dp2px(20) + sp2px(12)) * minute / 60f, mwidth - dp2px(20).toFloat(), sh + (dp2px(20) +
                        sp2px(12)) * minute / 60f, linePaint)
            }
        }
        // Each entry is laid out on its own, so overlapping entries paint over each other in list
        // order.
        if (datas.isNotEmpty()) {
            datas.forEach {
                // The top edge is the margin, plus whole hour rows, plus sp2px(6), plus the
                // minute's share of a row. At density 2, "09:00" gives 20 + 360 + 216 + 12 = 608.
                val starty = dp2px(10) + (getHourTime(it.start_time)[0] - start_hour) * dp2px(20) + (getHourTime(it.start_time)[0] - start_hour) * sp2px(12) + sp2px(6) +
                        getHourTime(it.start_time)[1] / 60f * (dp2px(20) + sp2px(12))
                // The bottom edge counts one more sp2px(12) than it has hours and scales minutes
                // by dp2px(20) + sp2px(6). At density 2, "10:00" gives 20 + 400 + 264 = 684.
                val endy = dp2px(10) + (getHourTime(it.end_time)[0] - start_hour) * dp2px(20) + (getHourTime(it.end_time)[0] - start_hour + 1) * sp2px(12) +
                        getHourTime(it.end_time)[1] / 60f * (dp2px(20) + sp2px(6))
                areaPaint.strokeWidth = endy - starty
                canvas.drawRect(RectF(dp2px(66).toFloat(), starty, mwidth - dp2px(20).toFloat(), endy), areaPaint)
                // Tall blocks stack the three texts on separate lines. The 608 to 684 block is 76
                // px, which exceeds 66, and gets a gap of (76 - 72) / 4 = 1 between lines.
                if (endy - starty > sp2px(11) * 3) {
                    val divider = ((endy - starty) -  (sp2px(12) * 3)) / 4
                    val log = "endy=$endy starty=$starty diff=${endy - starty} height=${sp2px(11) * 3} divider=$divider"
                    canvas.drawText(it.meet_name, dp2px(80).toFloat(), starty + divider + sp2px(11), textPaint)
                    canvas.drawText(it.pre_man, dp2px(80).toFloat(), starty + 2 * divider + sp2px(11) * 2, textPaint)
                    canvas.drawText("${it.start_time}-${it.end_time}", dp2px(80).toFloat(), starty + 3 * divider + sp2px(11) * 3, textPaint)
                }else{
                    // Short blocks put the three texts on one line, centred vertically. Each later
                    // text starts dp2px(20) after the measured end of the previous one.
                    canvas.drawText(it.meet_name, dp2px(80).toFloat(), starty + (endy - starty) / 2 + sp2px(10) / 2, textPaint)
                    canvas.drawText(it.pre_man, dp2px(100) + textPaint.measureText(it.meet_name), starty + (endy - starty) / 2 + sp2px(10) / 2, textPaint)
                    canvas.drawText("${it.start_time}-${it.end_time}", dp2px(120) + textPaint.measureText(it.meet_name) + textPaint.measureText(it.pre_man), starty + (endy - starty) / 2 + sp2px(10) / 2, textPaint)
                }
            }
        }

    }

    /**
     * Draws an hour label and its grid line, except on the current hour's row when the minute is
     * below 15 or above 45, which is when the marker sits close to that line. The label is placed
     * at the view's own x and y.
     */
    private fun hideChongDie(index: Int, canvas: Canvas, paint: Paint, sh: Float) {
        if (hour - start_hour == index && (minute > 45 || minute < 15)) {//小时
        } else {
            canvas.drawText(times[index], x, y, paint)
            canvas.drawLine(dp2px(66).toFloat(), sh,mwidth - dp2px(20).toFloat(), sh, mPaint)
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        drawPath(canvas, mPaint)
        // The timeline is drawn first, so any child views appear on top of it.
        super.dispatchDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mwidth = w
        mheight = h
    }

    /**
     * Replaces all entries at once. postInvalidate schedules the redraw and can be called from any
     * thread.
     */
    fun setDatas(data: List<TimeLine>) {
        this.datas = data
        postInvalidate()
    }
}
