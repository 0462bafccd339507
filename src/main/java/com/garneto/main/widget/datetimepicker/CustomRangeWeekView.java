/*
 * Draws each day cell of a week row in a range-selection calendar. Days with a scheme get a
 * stroked circle. A selected day gets a filled circle, joined to selected neighbours by rectangles
 * so a range reads as one band. The day number's paint depends on selection, scheme, today, month,
 * range and interception. onPreviewHook sets the shared radius and the scheme paint style, and the
 * draw methods rely on both.
 */
package com.garneto.main.widget.datetimepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.RangeWeekView;

public class CustomRangeWeekView extends RangeWeekView {
    /**
     * Radius for every circle, and half the height of every band rectangle; set in onPreviewHook.
     */
    private int mRadius;

    public CustomRangeWeekView(Context context) {
        super(context);
    }

    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight / 2, mRadius, mSchemePaint);
    }

    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelectedPre, boolean isSelectedNext) {
        final int w = mItemWidth;
        // mItemWidth / 2 is integer division done before the float add, so an odd width such as
        // 101 gives a centre offset of 50.
        final float cx = x + w / 2;
        final int cy = mItemHeight / 2;
        // When the previous day is selected the band reaches the cell's left edge, and when the
        // next is it reaches the right edge. With both, the cell is one full-width rectangle and
        // no circle, so middle days of a range form a plain strip.
        if (isSelectedPre) {
            if (isSelectedNext) {
                canvas.drawRect(x, cy - mRadius, x + w, cy + mRadius, mSelectedPaint);
            } else {
                canvas.drawRect(x, cy - mRadius, cx, cy + mRadius, mSelectedPaint);
                canvas.drawCircle(cx, cy, mRadius, mSelectedPaint);
            }
        } else {
            if (isSelectedNext) {
                canvas.drawRect(cx, cy - mRadius, x + w, cy + mRadius, mSelectedPaint);
            }
            canvas.drawCircle(cx, cy, mRadius, mSelectedPaint);
        }
        return false;
    }

    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {


        final float mTextBaseLine = this.mTextBaseLine;

        final int cx = x + mItemWidth / 2;

        final boolean isInRange = isInRange(calendar);
        final boolean isEnable = !onCalendarIntercept(calendar);
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    mTextBaseLine,
                    mSelectTextPaint);

        } else if (hasScheme) {
            // Today's paint wins over the scheme paint. Other days use the scheme paint only when
            // they fall in the shown month, in the allowed range and are not intercepted;
            // otherwise they fall back to the other-month paint.
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    mTextBaseLine,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() && isInRange && isEnable ? mSchemeTextPaint : mOtherMonthTextPaint);

        } else {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx, mTextBaseLine,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() && isInRange && isEnable ? mCurMonthTextPaint : mOtherMonthTextPaint);

        }
    }

    @Override
    public void onPreviewHook() {
        // Integer division runs before the multiply. A 100 by 120 cell gives 100 / 5 * 2 = 40,
        // while a 98 wide cell gives 19 * 2 = 38 rather than 39.2.
        mRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        // Stroke style makes scheme marks outlines, so they stay distinct from the filled
        // selection circles.
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }
}
