// Stand-in for CalendarView (com.haibin.calendarview.CalendarLayout): a vertical layout whose CalendarView shows the whole month (expanded) or one week (shrunk).
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {
    private CalendarView mCalendarView;
    private final boolean mStartShrunk;

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        String status = attrs == null ? null : attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "default_status");
        mStartShrunk = status != null && (status.equals("1") || status.equalsIgnoreCase("shrink"));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mCalendarView = find(this);
        if (mCalendarView != null && mStartShrunk) mCalendarView.setWeekMode(true);
    }

    private static CalendarView find(View view) {
        if (view instanceof CalendarView) return (CalendarView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                CalendarView found = find(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    public boolean isExpand() {
        return mCalendarView == null || !mCalendarView.isWeekMode();
    }

    public boolean expand() {
        if (mCalendarView == null || !mCalendarView.isWeekMode()) return false;
        // The switch happens at once here, while the library animates expanding and shrinking.
        mCalendarView.setWeekMode(false);
        return true;
    }

    public boolean shrink() {
        if (mCalendarView == null || mCalendarView.isWeekMode()) return false;
        mCalendarView.setWeekMode(true);
        return true;
    }
}
