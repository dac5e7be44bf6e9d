/*
 * Keeps one shared static Calendar that a calendar widget moves month by month and reads year,
 * month, day, month length and first-weekday offset from, next to the date taken at class load as
 * a fixed initial date. Most helpers move or read that shared instance, so a change made by one
 * caller is seen by the next. getFirstWeekday and getMonthDayCount work on a fresh local instance
 * instead. Months are 1-based in the getters, in the init fields and in most parameters, but
 * setDate, getDate and daysBetween pass the month straight to Calendar, so there it is 0-based.
 */
package com.sylarel.enplus.ui.attendance.widget;

import android.util.Log;

import java.util.Calendar;
import java.util.Date;

/**
 * 日历工具类
 */

public class CalendarUtils {

    /**
     * Single instance shared by every static method here; nothing guards it against use from
     * several threads.
     */
    private static Calendar calendar;

    private static int initDay;
    private static int initMonth;
    private static int initYear;

    static {
        // Captured once, when the class is first loaded; the month is stored 1-based, so
        // resetToInitDate subtracts one before handing it back to Calendar.
        calendar = Calendar.getInstance();
        initDay = calendar.get(Calendar.DAY_OF_MONTH);
        initMonth = calendar.get(Calendar.MONTH) + 1;
        initYear = calendar.get(Calendar.YEAR);
    }

    /**
     * Sets only year, month and day, so hour, minute and second keep whatever an earlier call such
     * as daysBetween left in them.
     */
    public static void resetToInitDate() {
        calendar.set(initYear, initMonth - 1, initDay);
        logDate();
    }

    /**
     * The month is 0-based because setDate passes it straight to Calendar. The shared calendar
     * stays on this date afterwards.
     */
    public static Date getDate(int year, int month, int day) {
        setDate(year, month, day);
        return calendar.getTime();
    }

    public static Calendar getCalendar() {
        return calendar;
    }

    public static int getInitDay() {
        return initDay;
    }

    public static int getInitMonth() {
        return initMonth;
    }

    public static int getInitYear() {
        return initYear;
    }

    public static int getYear() {
        return calendar.get(Calendar.YEAR);
    }

    public static int getMonth() {
        return calendar.get(Calendar.MONTH) + 1;
    }

    public static int getDay() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static int getCurrentMonthDayCount() {
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Returns the weekday of the 1st as DAY_OF_WEEK minus one, so Sunday is 0 and Saturday is 6.
     * The current day is saved first and written back afterwards, so the shared calendar keeps its
     * date.
     */
    public static int getCurrentMonthOffset() {
        int day = getDay();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        calendar.set(Calendar.DAY_OF_MONTH, day);
        return week;
    }

    /**
     * Uses a local Calendar, so the shared one is left untouched.
     */
    public static int getFirstWeekday(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return week;
    }

    public static int getMonthDayCount(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        // Day 1 is set so that a current day such as 31 cannot spill into the following month when
        // getActualMaximum resolves the fields.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, month - 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Calendar.add clamps the day to the new month's length, so day 31 moved into a 30-day month
     * becomes 30 and stays 30 on later moves.
     */
    public static void nextMonth() {
        calendar.add(Calendar.MONTH, 1);
    }

    public static void prevMonth() {
        calendar.add(Calendar.MONTH, -1);
    }

    public static void logDate() {
        Log.d("CalendarUtils", "" + getYear() + "年" + getMonth() + "月" + getDay() + "日");
    }

    /**
     * Calendar is lenient, so day + 1 rolls over: (y, 12, 31) gives "y+1-1-1" with no zero
     * padding. The shared calendar is then reset to the initial date, not to the date it held
     * before the call.
     */
    public static String getNextDateString(int year, int month, int day) {
        calendar.set(year, month - 1, day + 1);
        int Gyear = getYear();
        int Gmonth = getMonth();
        int Gday = getDay();
        resetToInitDate();
        return "" + Gyear + "-" + Gmonth + "-" + Gday;
    }

    public static String getPrevDateString(int year, int month, int day) {
        calendar.set(year, month - 1, day - 1);
        int Gyear = getYear();
        int Gmonth = getMonth();
        int Gday = getDay();
        resetToInitDate();
        return "" + Gyear + "-" + Gmonth + "-" + Gday;
    }

    /**
     * Returns start minus end in whole days, so the result is positive when the start is later;
     * both months are 0-based. The current date is restored at the end, but its time stays at
     * 00:00:00. MILLISECOND is not cleared by set, but both readings carry the same value, so it
     * cancels out.
     */
    public static int daysBetween(int syear, int smon, int sday, int eyear, int emon, int eday) {
        int currentYear = getYear();
        int currentMonth = getMonth();
        int currentDay = getDay();

        calendar.set(syear, smon, sday, 0, 0, 0);
        long time1 = calendar.getTime().getTime();

        calendar.set(eyear, emon, eday, 0, 0, 0);
        long time2 = calendar.getTime().getTime();

        calendar.set(currentYear, currentMonth - 1, currentDay);
        // Milliseconds are turned into whole days by rounding, so a 23- or 25-hour day still counts as one.
        return (int) Math.round((time1 - time2) / (1000.0 * 60 * 60 * 24));
    }

    /**
     * Converts the 1-based month to 0-based for daysBetween. A date one day before the initial
     * date gives -1 and so returns true; the initial date itself gives 0 and returns false.
     */
    public static boolean isBeforeInitDate(int year, int month, int day) {
        int days = daysBetween(year, month - 1, day, initYear, initMonth - 1, initDay);
        return (days < 0) ? true : false;
    }

    /**
     * The month goes to Calendar unchanged, so callers must pass it 0-based.
     */
    public static void setDate(int year, int month, int day) {
        calendar.set(year, month, day);
    }
}
