// Stand-in for CalendarView (com.haibin.calendarview): the base of a row of seven days, with the paints and sizes subclasses draw with.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseWeekView extends View {
    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;
    protected final Paint mCurMonthTextPaint = textPaint();
    protected final Paint mOtherMonthTextPaint = textPaint();
    protected final Paint mCurDayTextPaint = textPaint();
    protected final Paint mSelectTextPaint = textPaint();
    protected final Paint mSchemeTextPaint = textPaint();
    protected final Paint mSchemePaint = fillPaint();
    protected final Paint mSelectedPaint = fillPaint();
    protected List<Calendar> mItems = new ArrayList<>();
    CalendarView mParent;

    public BaseWeekView(Context context) {
        super(context);
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        for (Paint p : new Paint[]{mCurMonthTextPaint, mOtherMonthTextPaint, mCurDayTextPaint, mSelectTextPaint, mSchemeTextPaint}) {
            p.setTextSize(size);
        }
    }

    private static Paint textPaint() {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTextAlign(Paint.Align.CENTER);
        p.setStyle(Paint.Style.FILL);
        return p;
    }

    private static Paint fillPaint() {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setStyle(Paint.Style.FILL);
        return p;
    }

    void setup(CalendarView parent, List<Calendar> items) {
        mParent = parent;
        mItems = items;
        mCurMonthTextPaint.setColor(parent.mCurMonthTextColor);
        mOtherMonthTextPaint.setColor(parent.mOtherMonthTextColor);
        mCurDayTextPaint.setColor(parent.mCurDayTextColor);
        mSelectTextPaint.setColor(parent.mSelectedTextColor);
        mSchemeTextPaint.setColor(parent.mSchemeTextColor);
        mSchemePaint.setColor(parent.mSchemeThemeColor);
        mSelectedPaint.setColor(parent.mSelectedThemeColor);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mItemWidth = w / 7;
        mItemHeight = h;
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - metrics.descent + (metrics.bottom - metrics.top) / 2;
        onPreviewHook();
    }

    /** Called once the cell size is known, before drawing. */
    protected void onPreviewHook() {
    }

    /** True when the intercept listener refuses this day. */
    protected final boolean onCalendarIntercept(Calendar calendar) {
        return mParent != null && mParent.isIntercepted(calendar);
    }

    /** True when the day lies within the calendar's year range. */
    protected final boolean isInRange(Calendar calendar) {
        return mParent == null || mParent.isInRange(calendar);
    }

    protected final boolean isCalendarSelected(Calendar calendar) {
        return mParent != null && mParent.isSelected(calendar);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mItemWidth <= 0 || mItems.isEmpty()) return super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            // Every ACTION_UP picks a day here, even after a drag, and long presses are never
            // reported. CalendarView's week view drops the click once the finger has moved too far
            // vertically, and it also handles long presses.
            case MotionEvent.ACTION_UP:
                int index = Math.max(0, Math.min(mItems.size() - 1, (int) (event.getX() / mItemWidth)));
                if (mParent != null) mParent.onDayClick(mItems.get(index));
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
