package com.sylarel.enplus.frame.calendar.config;

/**
 * Settings of the month grids.
 */
public final class CalendarAttr {

    private CalendarAttr() {
    }

    /** The first day of a grid row. */
    public enum WeekStart {
        Sunday,
        Monday
    }
}
