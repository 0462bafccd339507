// Stand-in for CalendarView (com.haibin.calendarview.CalendarView): a month grid (or one week) of week rows, with single or range selection and month paging.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CalendarView extends FrameLayout {
    private static final String NS = "http://schemas.android.com/apk/res-auto";

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    /**
     * In this stub onSelectOutOfRange is never called, because no minimum or maximum range length
     * is kept; the library calls it when a range pick breaks the limits set with setSelectRange.
     */
    public interface OnCalendarRangeSelectListener {
        void onCalendarSelectOutOfRange(Calendar calendar);

        void onSelectOutOfRange(Calendar calendar, boolean isOutOfMinRange);

        void onCalendarRangeSelect(Calendar calendar, boolean isEnd);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    int mSelectedThemeColor = 0xFF4083FB;
    int mSelectedTextColor = Color.WHITE;
    int mCurMonthTextColor = 0xFF333333;
    int mOtherMonthTextColor = 0xFFCCCCCC;
    int mCurDayTextColor = 0xFF4083FB;
    int mSchemeTextColor = 0xFF333333;
    int mSchemeThemeColor = 0xFF4083FB;

    private final LinearLayout mRows;
    private final boolean mRangeMode;
    private final String mWeekViewClass;
    private final int mItemHeight;
    private final int mMinYear = 1971;
    private final int mMaxYear = 2055;

    private int mYear;
    private int mMonth;
    private boolean mWeekMode;
    private Calendar mWeekAnchor;
    private Calendar mSelected;
    private Calendar mRangeStart;
    private Calendar mRangeEnd;

    private OnCalendarSelectListener mSelectListener;
    private OnCalendarInterceptListener mInterceptListener;
    private OnCalendarRangeSelectListener mRangeListener;
    private OnMonthChangeListener mMonthChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        String mode = attr(attrs, "select_mode");
        mRangeMode = mode != null && (mode.equals("2") || mode.toLowerCase(Locale.ROOT).startsWith("range"));
        mWeekViewClass = attr(attrs, "week_view");
        int height = dimension(attr(attrs, "calendar_height"));
        mItemHeight = height > 0 ? height
                : (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 46, getResources().getDisplayMetrics());
        mSelectedThemeColor = color(attrs, "selected_theme_color", mSelectedThemeColor);
        mSelectedTextColor = color(attrs, "selected_text_color", mSelectedTextColor);
        mCurMonthTextColor = color(attrs, "current_month_text_color", mCurMonthTextColor);
        mOtherMonthTextColor = color(attrs, "other_month_text_color", mOtherMonthTextColor);
        mCurDayTextColor = color(attrs, "current_day_text_color", mCurDayTextColor);
        mSchemeTextColor = color(attrs, "scheme_text_color", mSchemeTextColor);
        mSchemeThemeColor = color(attrs, "scheme_theme_color", mSchemeThemeColor);
        // Only the day rows are built here, with no week bar header; the library shows a week bar
        // above the month.
        mRows = new LinearLayout(context);
        mRows.setOrientation(LinearLayout.VERTICAL);
        addView(mRows, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Calendar today = Calendar.today();
        mYear = today.getYear();
        mMonth = today.getMonth();
        refresh();
    }

    private static String attr(AttributeSet attrs, String name) {
        return attrs == null ? null : attrs.getAttributeValue(NS, name);
    }

    private int color(AttributeSet attrs, String name, int def) {
        if (attrs == null) return def;
        int res = attrs.getAttributeResourceValue(NS, name, 0);
        try {
            if (res != 0) return getResources().getColor(res, null);
            String v = attrs.getAttributeValue(NS, name);
            return v == null ? def : Color.parseColor(v);
        } catch (RuntimeException e) {
            return def;
        }
    }

    private int dimension(String value) {
        if (value == null) return 0;
        Matcher m = Pattern.compile("([0-9.]+)\\s*(dip|dp|px|sp)").matcher(value);
        if (!m.find()) return 0;
        float v = Float.parseFloat(m.group(1));
        int unit = m.group(2).equals("px") ? TypedValue.COMPLEX_UNIT_PX
                : m.group(2).equals("sp") ? TypedValue.COMPLEX_UNIT_SP : TypedValue.COMPLEX_UNIT_DIP;
        return (int) TypedValue.applyDimension(unit, v, getResources().getDisplayMetrics());
    }

    /**
     * The week_view class, or the default row, is used for every row, even in month mode; the
     * library draws month mode with the class named by the month_view attribute.
     */
    private BaseWeekView newWeekView() {
        if (mWeekViewClass != null && !mWeekViewClass.isEmpty()) {
            try {
                return (BaseWeekView) Class.forName(mWeekViewClass).getConstructor(Context.class).newInstance(getContext());
            } catch (Exception e) {
                throw new IllegalStateException("Cannot create week view " + mWeekViewClass, e);
            }
        }
        return mRangeMode ? new DefaultRangeWeekView(getContext()) : new DefaultWeekView(getContext());
    }

    /** Rebuilds the rows for the shown month (six weeks, Sunday first) or the anchor week. */
    private void refresh() {
        mRows.removeAllViews();
        Calendar first = Calendar.of(mYear, mMonth, 1);
        // Weeks always start on Sunday here; the library's week_start attribute is ignored.
        Calendar start = first.plusDays(-first.getWeek());
        int rows = 6;
        if (mWeekMode) {
            Calendar anchor = weekAnchor();
            start = anchor.plusDays(-anchor.getWeek());
            rows = 1;
        }
        for (int r = 0; r < rows; r++) {
            List<Calendar> days = new ArrayList<>(7);
            for (int d = 0; d < 7; d++) {
                Calendar day = start.plusDays(r * 7 + d);
                day.setCurrentMonth(day.getYear() == mYear && day.getMonth() == mMonth);
                days.add(day);
            }
            BaseWeekView row = newWeekView();
            row.setup(this, days);
            mRows.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mItemHeight));
        }
    }

    private Calendar weekAnchor() {
        if (mWeekAnchor != null && mWeekAnchor.getYear() == mYear && mWeekAnchor.getMonth() == mMonth) return mWeekAnchor;
        Calendar picked = mRangeMode ? mRangeStart : mSelected;
        if (picked != null && picked.getYear() == mYear && picked.getMonth() == mMonth) return picked;
        Calendar today = Calendar.today();
        if (today.getYear() == mYear && today.getMonth() == mMonth) return today;
        return Calendar.of(mYear, mMonth, 1);
    }

    void setWeekMode(boolean weekMode) {
        if (mWeekMode == weekMode) return;
        mWeekMode = weekMode;
        mWeekAnchor = null;
        refresh();
    }

    boolean isWeekMode() {
        return mWeekMode;
    }

    private void showMonth(int year, int month) {
        boolean changed = year != mYear || month != mMonth;
        mYear = year;
        mMonth = month;
        refresh();
        if (changed && mMonthChangeListener != null) mMonthChangeListener.onMonthChange(year, month);
    }

    private void moveBy(int step) {
        if (mWeekMode) {
            Calendar anchor = weekAnchor().plusDays(7 * step);
            mWeekAnchor = anchor;
            showMonth(anchor.getYear(), anchor.getMonth());
            mWeekAnchor = anchor;
            refresh();
            return;
        }
        int index = mYear * 12 + (mMonth - 1) + step;
        int year = index / 12;
        if (year < mMinYear || year > mMaxYear) return;
        showMonth(year, index % 12 + 1);
    }

    public void scrollToNext() {
        moveBy(1);
    }

    public void scrollToPre() {
        moveBy(-1);
    }

    /** Shows today's month; in single mode today is also selected (unless intercepted). */
    public void scrollToCurrent() {
        Calendar today = Calendar.today();
        mWeekAnchor = null;
        if (!mRangeMode && !isIntercepted(today)) mSelected = today;
        showMonth(today.getYear(), today.getMonth());
        refresh();
        if (!mRangeMode && mSelected == today && mSelectListener != null) mSelectListener.onCalendarSelect(today, false);
    }

    public void clearSelectRange() {
        mRangeStart = null;
        mRangeEnd = null;
        refresh();
    }

    /** Every day from the range start to its end, both included; empty until the range is complete. */
    public List<Calendar> getSelectCalendarRange() {
        List<Calendar> list = new ArrayList<>();
        if (mRangeStart == null || mRangeEnd == null) return list;
        for (Calendar c = mRangeStart; c.compareTo(mRangeEnd) <= 0; c = c.plusDays(1)) list.add(c);
        return list;
    }

    public Calendar getSelectedCalendar() {
        return mSelected;
    }

    public int getCurYear() {
        return mYear;
    }

    public int getCurMonth() {
        return mMonth;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mSelectListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        mInterceptListener = listener;
        refresh();
    }

    public void setOnCalendarRangeSelectListener(OnCalendarRangeSelectListener listener) {
        mRangeListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthChangeListener = listener;
    }

    boolean isIntercepted(Calendar calendar) {
        return mInterceptListener != null && mInterceptListener.onCalendarIntercept(calendar);
    }

    /**
     * Only the year is checked here; the library also bounds the range by month and day, as set
     * with setRange.
     */
    boolean isInRange(Calendar calendar) {
        return calendar.getYear() >= mMinYear && calendar.getYear() <= mMaxYear;
    }

    boolean isSelected(Calendar calendar) {
        if (!mRangeMode) return calendar.equals(mSelected);
        if (mRangeStart == null) return false;
        if (mRangeEnd == null) return calendar.equals(mRangeStart);
        return calendar.compareTo(mRangeStart) >= 0 && calendar.compareTo(mRangeEnd) <= 0;
    }

    void onDayClick(Calendar calendar) {
        if (isIntercepted(calendar)) {
            mInterceptListener.onCalendarInterceptClick(calendar, true);
            return;
        }
        if (!isInRange(calendar)) {
            if (mRangeMode) {
                if (mRangeListener != null) mRangeListener.onCalendarSelectOutOfRange(calendar);
            } else if (mSelectListener != null) {
                mSelectListener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        if (mRangeMode) {
            boolean isEnd;
            if (mRangeStart == null || mRangeEnd != null || calendar.compareTo(mRangeStart) < 0) {
                mRangeStart = calendar;
                mRangeEnd = null;
                isEnd = false;
            } else {
                mRangeEnd = calendar;
                isEnd = true;
            }
            if (mWeekMode) mWeekAnchor = calendar;
            refresh();
            if (mRangeListener != null) mRangeListener.onCalendarRangeSelect(calendar, isEnd);
        } else {
            mSelected = calendar;
            if (mWeekMode) mWeekAnchor = calendar;
            if (calendar.getYear() != mYear || calendar.getMonth() != mMonth) showMonth(calendar.getYear(), calendar.getMonth());
            else refresh();
            if (mSelectListener != null) mSelectListener.onCalendarSelect(calendar, true);
        }
    }
}
