package com.sylarel.enplus.ui.common.customview.date_pick_wheel.data;

/**
 * Which wheels the date picker shows.
 */
public enum Type {
    /** year */
    YEAR,
    /** year, quarter */
    YEAR_QTR,
    /** year, month */
    YEAR_MONTH,
    /** year, month, day */
    YEAR_MONTH_DAY,
    /** year, month, day, hour */
    YEAR_MONTH_DAY_HOUR,
    /** month, day, hour, minute (the year is the current one; it can be shown in the title) */
    MONTH_DAY_HOUR_MIN,
    /** month, day, hour, minute, second */
    MONTH_DAY_HOUR_MIN_SS,
    /** hour, minute */
    HOURS_MINS
}
