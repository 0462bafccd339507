/*
 * Draws each day cell of a week row for a calendar widget built on WeekView, and greys out days
 * that come before today. For every draw callback, moreThanToday decides whether a day is today or
 * later. Only those days get the selection rectangle, the normal text paints and the 今天 label.
 * onPreviewHook sizes the scheme circle before any cells are drawn. onDrawScheme, onDrawSelected
 * and onDrawText then paint the marker, the background and the number for each cell at column
 * offset x.
 */
package com.garneto.main.widget.datetimepicker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.WeekView
import com.garneto.main.R
import com.garneto.main.common.ktx.color
import com.garneto.main.common.ktx.sp
import com.garneto.main.common.utils.DateTimeUtil
import java.util.Date
import kotlin.math.min

class SimpleWeekView(context: Context?) : WeekView(context){
    private var mRadius = 0
    /**
     * Grey, bold, centred 14sp paint for the day numbers that moreThanToday rejects, in both
     * scheme cells and plain cells.
     */
    private val mdisablePaint = Paint().apply {
        color = Color.parseColor("#C5C9D4")
        textSize = 14.sp.toFloat()
        isAntiAlias = true
        style = Paint.Style.FILL
        isFakeBoldText = true
        textAlign = Paint.Align.CENTER
    }

    /**
     * True when the day's start time is not earlier than the date DateTimeUtil builds from
     * dateToNormal(). Every highlight and paint choice below depends on this result.
     */
    private fun moreThanToday(calendar: Calendar): Boolean {
        return Date(calendar.timeInMillis) >= DateTimeUtil.stringToSimpleDate(
            DateTimeUtil.dateToNormal()
        )
    }

    override fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int) {
        canvas.drawCircle(
            (x + mItemWidth / 2).toFloat(),
            (mItemHeight / 2).toFloat(),
            mRadius.toFloat(),
            mSchemePaint
        )
    }

    override fun onDrawSelected(canvas: Canvas, calendar: Calendar, x: Int, hasScheme: Boolean): Boolean {
        if (moreThanToday(calendar)) {
            val cx: Int = mItemWidth / 2
            val cy: Int = mItemHeight / 2
            // Fills the whole cell, from x to x + mItemWidth and from the view's y to y +
            // mItemHeight, so the highlight is a rectangle rather than a circle.
            canvas.drawRect(RectF(x.toFloat(), y, (x + mItemWidth).toFloat(),
                    y + mItemHeight),
                    mSelectedPaint)
        }
        return false
    }

    override fun onDrawText(canvas: Canvas, calendar: Calendar, x: Int, hasScheme: Boolean,isSelected:Boolean) {
        val mTextBaseLine = mTextBaseLine
        var cx = x + mItemWidth / 2
        // A selected day that fails moreThanToday falls through to the branches below, so it keeps
        // the grey text and gets no highlight.
        if (isSelected && moreThanToday(calendar)) {
            canvas.drawText(calendar.day.toString(), cx.toFloat(), mTextBaseLine, mSelectTextPaint)
            if (calendar.isCurrentDay){
                // These settings stay on the shared mSchemeTextPaint, so later scheme numbers
                // drawn with it keep the 10sp size and this colour until they are set again.
                mSchemeTextPaint.color = Color.WHITE
                mSchemeTextPaint.textSize = 10.sp.toFloat()
                // The label sits 15sp above the baseline of the day number.
                canvas.drawText("今天", cx.toFloat(), mTextBaseLine - 15.sp.toFloat(), mSchemeTextPaint)
            }
        } else if (hasScheme) {
            canvas.drawText(calendar.day.toString(), cx.toFloat(), mTextBaseLine,
                if (moreThanToday(calendar))if (calendar.isCurrentDay)mCurDayTextPaint else if (calendar.isCurrentMonth)mSchemeTextPaint else mSchemeTextPaint else mdisablePaint)
        } else {
            canvas.drawText(calendar.day.toString(), cx.toFloat(), mTextBaseLine, if (moreThanToday(calendar))if (calendar.isCurrentDay)mCurDayTextPaint else if (calendar.isCurrentMonth)mCurMonthTextPaint else mCurMonthTextPaint else mdisablePaint)
            if (calendar.isCurrentDay) {
                mSchemeTextPaint.color = color(R.color.tsl_text_color33)
                mSchemeTextPaint.textSize = 10.sp.toFloat()
                canvas.drawText("今天", cx.toFloat(), mTextBaseLine - 15.sp.toFloat(), mSchemeTextPaint)
            }
        }
    }

    override fun onPreviewHook() {
        // Uses integer math, so a 100 by 80 cell gives 80 / 5 * 2 = 32 px.
        mRadius = min(mItemWidth, mItemHeight) / 5 * 2
        // Stroke style makes the scheme marker an outline ring instead of a filled dot.
        mSchemePaint.style = Paint.Style.STROKE
    }
}
