/*
 * Turns a Gregorian day into a lunar year, month, day and leap flag. It counts the days from a
 * fixed base day and walks a per-year table, subtracting whole lunar years first and then months
 * of 29 or 30 days. A leap month is counted right after the regular month of the same number. The
 * result is fixed at construction; the getters and text methods only read it.
 */
package com.sylarel.enplus.ui.common.media;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * The Chinese lunar date of a day (1900 to 2049), e.g. for the small text under a calendar day:
 * {@link #toString()} gives the lunar day ("初五", "廿三"), or the lunar month on its first day
 * ("正月", "闰四月").
 */
public class LunarCalendar {

    /**
     * For each lunar year from 1900: bits 4-15 say which months have 30 days (bit 15 = month 1),
     * bits 0-3 the leap month (0 for none), bit 16 whether the leap month has 30 days.
     */
    private static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977,
            0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
            0x06566, 0x0d4a0, 0x0ea50, 0x06e95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
            0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5d0, 0x14573, 0x052d0, 0x0a9a8, 0x0e950, 0x06aa0,
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b5a0, 0x195a6,
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570,
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0,
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930,
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530,
            0x05aa0, 0x076a3, 0x096d0, 0x04bd7, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0};

    /**
     * Indexed by month minus one.
     */
    private static final String[] MONTH_NAMES = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private int year;
    private int month;
    private int day;
    private boolean leap;

    public LunarCalendar(Calendar calendar) {
        // An offset of zero maps to lunar year 1900, month 1, day 1, so this day is the counting
        // base.
        Calendar base = new GregorianCalendar(1900, Calendar.JANUARY, 31);
        // Only the year, month and day are copied, so the time of day in the argument does not
        // change the offset.
        Calendar date = new GregorianCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        // Rounding absorbs an hour gained or lost to daylight saving between the two midnights;
        // for example, a 23-hour gap still counts as one day.
        long offset = Math.round((date.getTimeInMillis() - base.getTimeInMillis()) / 86400000.0);
        // Days before the base are clamped to zero, so they all give the base's lunar date.
        if (offset < 0) {
            offset = 0;
        }
        int y = 1900;
        int daysOfYear = 0;
        // The loop stops at the table's last year, and any days left over stay in offset.
        while (y < 1900 + LUNAR_INFO.length && offset > 0) {
            daysOfYear = yearDays(y);
            if (offset < daysOfYear) {
                break;
            }
            offset -= daysOfYear;
            y++;
        }
        year = y;
        int leapMonth = leapMonth(y);
        int m = 1;
        boolean inLeap = false;
        // With leapMonth 4, the order is month 4, then the leap month with leapDays days, then
        // month 5.
        while (m <= 12) {
            int days;
            if (inLeap) {
                days = leapDays(y);
            } else {
                days = monthDays(y, m);
            }
            if (offset < days) {
                break;
            }
            offset -= days;
            if (leapMonth > 0 && m == leapMonth && !inLeap) {
                inLeap = true;
            } else {
                inLeap = false;
                m++;
            }
        }
        // The clamp keeps the MONTH_NAMES index in range if the days run past month 12.
        month = Math.min(m, 12);
        leap = inLeap;
        // offset is now the zero-based day within the month found.
        day = (int) offset + 1;
    }

    private static int info(int y) {
        int index = y - 1900;
        // Years outside the table read as 0, meaning twelve 29-day months and no leap month.
        return index >= 0 && index < LUNAR_INFO.length ? LUNAR_INFO[index] : 0;
    }

    private static int yearDays(int y) {
        // The sum starts at 12 months of 29 days, plus one day for each 30-day bit from 0x8000
        // down to 0x10.
        int sum = 348;
        for (int bit = 0x8000; bit > 0x8; bit >>= 1) {
            if ((info(y) & bit) != 0) {
                sum++;
            }
        }
        return sum + leapDays(y);
    }

    private static int leapMonth(int y) {
        return info(y) & 0xf;
    }

    private static int leapDays(int y) {
        if (leapMonth(y) == 0) {
            return 0;
        }
        return (info(y) & 0x10000) != 0 ? 30 : 29;
    }

    private static int monthDays(int y, int m) {
        // Month m tests bit 0x10000 >> m; month 1 tests 0x8000 and month 12 tests 0x10.
        return (info(y) & (0x10000 >> m)) != 0 ? 30 : 29;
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

    public boolean isLeap() {
        return leap;
    }

    /** The lunar day as text, e.g. "初十", "廿三", "三十". */
    public String getDayName() {
        // Days 10, 20 and 30 are returned whole rather than built from the two arrays.
        if (day == 10) {
            return "初十";
        }
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        // Day 23 gives DAY_TENS[2] + DIGITS[2], since (23 - 1) % 10 is 2; day 5 gives DAY_TENS[0]
        // + DIGITS[4].
        return DAY_TENS[day / 10] + DIGITS[(day - 1) % 10];
    }

    /** The lunar month as text, e.g. "正月", "闰四月". */
    public String getMonthName() {
        return (leap ? "闰" : "") + MONTH_NAMES[month - 1] + "月";
    }

    @Override
    public String toString() {
        // The first day of a month shows the month's name in place of a day name.
        return day == 1 ? getMonthName() : getDayName();
    }
}
