package com.sylarel.enplus.frame.calendarview;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One day of the calendar views: its date, how it relates to the shown month and to today, and
 * the marks ("schemes") a screen put on it with {@link CalendarView#setSchemeDate(List)}: a text
 * and colour, a lunar/holiday text and further (colour, text) marks.
 */
public class CalendarDate implements Serializable, Comparable<CalendarDate> {

    private static final long serialVersionUID = 1L;

    private int year;
    /** 1 to 12. */
    private int month;
    private int day;
    private boolean currentMonth;
    private boolean currentDay;
    private boolean weekend;
    private String scheme;
    private int schemeColor;
    private String lunarText;
    private List<CalendarDateScheme> schemes;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /** Whether the day belongs to the month being shown (not a neighbour month's day). */
    public boolean isCurrentMonth() {
        return currentMonth;
    }

    public void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
    }

    /** Whether the day is today. */
    public boolean isCurrentDay() {
        return currentDay;
    }

    public void setCurrentDay(boolean currentDay) {
        this.currentDay = currentDay;
    }

    /** Saturday or Sunday. */
    public boolean isWeekend() {
        return weekend;
    }

    public void setWeekend(boolean weekend) {
        this.weekend = weekend;
    }

    /** Whether the day is drawn highlighted: the weekend days are. */
    public boolean isHighlighted() {
        return weekend;
    }

    /** Whether the day is drawn in the accent colour: the weekend days are. */
    public boolean isActive() {
        return weekend;
    }

    /** The mark's text. */
    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    /** Same as {@link #setScheme(String)}. */
    public void setSchemeText(String schemeText) {
        this.scheme = schemeText;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    public String getLunarText() {
        return lunarText;
    }

    public void setLunarText(String lunarText) {
        this.lunarText = lunarText;
    }

    public List<CalendarDateScheme> getSchemes() {
        return schemes;
    }

    public void addScheme(CalendarDateScheme scheme) {
        if (schemes == null) {
            schemes = new ArrayList<>();
        }
        schemes.add(scheme);
    }

    public void addScheme(int color, String text) {
        addScheme(new CalendarDateScheme(color, text));
    }

    /** Whether the day carries any mark. */
    public boolean hasScheme() {
        return (scheme != null && scheme.length() > 0) || (schemes != null && !schemes.isEmpty());
    }

    /** Takes over the marks of another date (the one a screen marked). */
    void copySchemeFrom(CalendarDate other) {
        this.scheme = other.scheme;
        this.schemeColor = other.schemeColor;
        this.lunarText = other.lunarText;
        this.schemes = other.schemes;
    }

    void clearScheme() {
        this.scheme = null;
        this.schemeColor = 0;
        this.lunarText = null;
        this.schemes = null;
    }

    public boolean isSameDay(CalendarDate other) {
        return other != null && year == other.year && month == other.month && day == other.day;
    }

    /** The day as milliseconds at 00:00 local time. */
    public long getTimeInMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis();
    }

    @Override
    public int compareTo(CalendarDate other) {
        int a = year * 10000 + month * 100 + day;
        int b = other.year * 10000 + other.month * 100 + other.day;
        return a < b ? -1 : (a == b ? 0 : 1);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CalendarDate && isSameDay((CalendarDate) o);
    }

    @Override
    public int hashCode() {
        return year * 10000 + month * 100 + day;
    }

    /** yyyyMMdd */
    @Override
    public String toString() {
        return year + (month < 10 ? "0" : "") + month + (day < 10 ? "0" : "") + day;
    }

    /** A further mark of a day: a colour and a short text. */
    public static class CalendarDateScheme implements Serializable {

        private static final long serialVersionUID = 1L;

        private int shcemeColor;
        private String scheme;

        public CalendarDateScheme() {
        }

        public CalendarDateScheme(int shcemeColor, String scheme) {
            this.shcemeColor = shcemeColor;
            this.scheme = scheme;
        }

        public int getShcemeColor() {
            return shcemeColor;
        }

        public void setShcemeColor(int shcemeColor) {
            this.shcemeColor = shcemeColor;
        }

        public String getScheme() {
            return scheme;
        }

        public void setScheme(String scheme) {
            this.scheme = scheme;
        }
    }
}
