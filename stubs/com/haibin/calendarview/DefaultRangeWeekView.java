// Stand-in for CalendarView (com.haibin.calendarview): the range row drawn when no week_view is given (a band across the range).
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

final class DefaultRangeWeekView extends RangeWeekView {
    DefaultRangeWeekView(Context context) {
        super(context);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme,
                                     boolean isSelectedPre, boolean isSelectedNext) {
        float r = Math.min(mItemWidth, mItemHeight) * 0.4f;
        float cx = x + mItemWidth / 2f;
        float cy = mItemHeight / 2f;
        if (isSelectedPre) canvas.drawRect(x, cy - r, cx, cy + r, mSelectedPaint);
        if (isSelectedNext) canvas.drawRect(cx, cy - r, x + mItemWidth, cy + r, mSelectedPaint);
        canvas.drawCircle(cx, cy, r, mSelectedPaint);
        return false;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, boolean isSelected) {
        canvas.drawCircle(x + mItemWidth / 2f, mItemHeight * 0.85f, mItemHeight * 0.05f, mSchemePaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        boolean enabled = isInRange(calendar) && !onCalendarIntercept(calendar);
        canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, mTextBaseLine,
                isSelected ? mSelectTextPaint : calendar.isCurrentDay() ? mCurDayTextPaint
                        : calendar.isCurrentMonth() && enabled ? mCurMonthTextPaint : mOtherMonthTextPaint);
    }
}
