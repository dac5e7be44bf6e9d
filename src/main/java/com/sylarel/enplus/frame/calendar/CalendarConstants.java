/*
 * Fixed sizes for the calendar grid and its scroll animation.
 */
package com.sylarel.enplus.frame.calendar;

public class CalendarConstants {
    public final static int DAYS_IN_WEEK = 7;
    public final static int ROWS_IN_MONTH = 6;
    public final static int SCROLL_DURATION_MS = 1000;
}
