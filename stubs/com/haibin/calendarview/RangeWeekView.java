// Stand-in for CalendarView (com.haibin.calendarview.RangeWeekView): a range-selection row; subclasses draw each cell knowing its selected neighbours.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class RangeWeekView extends BaseWeekView {

    public RangeWeekView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mItems.isEmpty()) return;
        // Unlike the library, no onLoopStart hook is called before each cell is drawn.
        for (int i = 0; i < mItems.size(); i++) {
            Calendar calendar = mItems.get(i);
            int x = i * mItemWidth;
            boolean isSelected = isCalendarSelected(calendar);
            boolean isPre = isSelected && isCalendarSelected(calendar.plusDays(-1));
            boolean isNext = isSelected && isCalendarSelected(calendar.plusDays(1));
            boolean hasScheme = calendar.hasScheme();
            if (hasScheme) {
                boolean isDrawSelected = false;
                if (isSelected) isDrawSelected = onDrawSelected(canvas, calendar, x, true, isPre, isNext);
                if (isDrawSelected || !isSelected) onDrawScheme(canvas, calendar, x, isSelected);
            } else if (isSelected) {
                onDrawSelected(canvas, calendar, x, false, isPre, isNext);
            }
            onDrawText(canvas, calendar, x, hasScheme, isSelected);
        }
    }

    /** Draws the selected background; returning true lets the scheme be drawn over it. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme,
                                              boolean isSelectedPre, boolean isSelectedNext);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, boolean isSelected);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);
}
