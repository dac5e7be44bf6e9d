package com.sylarel.enplus.frame.calendar.model;

import java.util.Calendar;

/**
 * A date as year, month (1 to 12) and day, for the calendar screens: today, parsed from
 * "yyyy-MM-dd" (or "yyyy-MM"), or given in parts.
 */
public class CalendarInfo {

    private int year;
    private int month;
    private int day;

    /** Today. */
    public CalendarInfo() {
        Calendar now = Calendar.getInstance();
        this.year = now.get(Calendar.YEAR);
        this.month = now.get(Calendar.MONTH) + 1;
        this.day = now.get(Calendar.DAY_OF_MONTH);
    }

    /** A date written "yyyy-MM-dd" (a missing or unreadable part is taken from today). */
    public CalendarInfo(String date) {
        this();
        if (date == null) {
            return;
        }
        String[] parts = date.trim().split("[-/ ]");
        try {
            if (parts.length > 0 && parts[0].length() > 0) {
                year = Integer.parseInt(parts[0]);
            }
            if (parts.length > 1) {
                month = Integer.parseInt(parts[1]);
            }
            if (parts.length > 2) {
                day = Integer.parseInt(parts[2]);
            }
        } catch (NumberFormatException e) {
            // the parts read so far stay
        }
    }

    public CalendarInfo(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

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

    /** "yyyy-MM-dd" */
    @Override
    public String toString() {
        return year + "-" + (month < 10 ? "0" : "") + month + "-" + (day < 10 ? "0" : "") + day;
    }
}
