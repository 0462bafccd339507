// Stand-in for CalendarView (com.haibin.calendarview.Calendar): one day (month 1-12, week 0 = Sunday).
package com.haibin.calendarview;

import java.io.Serializable;

public final class Calendar implements Serializable, Comparable<Calendar> {
    private int year;
    private int month;
    private int day;
    private int week;
    private boolean currentDay;
    private boolean currentMonth;
    private String scheme;

    /**
     * A Calendar made by this constructor stays at year, month and day 0. Unlike CalendarView's
     * Calendar, this stub has no setYear, setMonth or setDay, so real days come only from of,
     * from, today and plusDays.
     */
    public Calendar() {
    }

    static Calendar of(int year, int month, int day) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return from(c);
    }

    static Calendar from(java.util.Calendar c) {
        Calendar cal = new Calendar();
        cal.year = c.get(java.util.Calendar.YEAR);
        cal.month = c.get(java.util.Calendar.MONTH) + 1;
        cal.day = c.get(java.util.Calendar.DAY_OF_MONTH);
        cal.week = c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        Calendar today = today();
        cal.currentDay = today != null && cal.year == today.year && cal.month == today.month && cal.day == today.day;
        return cal;
    }

    static Calendar today() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        Calendar cal = new Calendar();
        cal.year = c.get(java.util.Calendar.YEAR);
        cal.month = c.get(java.util.Calendar.MONTH) + 1;
        cal.day = c.get(java.util.Calendar.DAY_OF_MONTH);
        cal.week = c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        cal.currentDay = true;
        return cal;
    }

    /** The day n days later (earlier when n < 0). */
    Calendar plusDays(int n) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        c.add(java.util.Calendar.DAY_OF_MONTH, n);
        return from(c);
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getWeek() {
        return week;
    }

    public boolean isCurrentDay() {
        return currentDay;
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public boolean hasScheme() {
        return scheme != null && !scheme.isEmpty();
    }

    /** Local midnight of this day. */
    public long getTimeInMillis() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c.getTimeInMillis();
    }

    @Override
    public int compareTo(Calendar o) {
        if (year != o.year) return Integer.compare(year, o.year);
        if (month != o.month) return Integer.compare(month, o.month);
        return Integer.compare(day, o.day);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Calendar)) return false;
        Calendar c = (Calendar) o;
        return year == c.year && month == c.month && day == c.day;
    }

    @Override
    public int hashCode() {
        return (year * 100 + month) * 100 + day;
    }

    @Override
    public String toString() {
        return year + (month < 10 ? "0" : "") + month + (day < 10 ? "0" : "") + day;
    }
}
