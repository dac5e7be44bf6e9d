/*
 * Static helpers behind a month and week calendar view: date arithmetic on 1-based months and
 * day-of-week columns, unit conversions, and a frame-by-frame scroll that slides a RecyclerView
 * inside a CoordinatorLayout. The date methods build a java.util.Calendar in the default time zone
 * and set it from a parsed Date. They convert Calendar's 0-based month back to 1..12 by adding 1.
 * Three pieces of static state are shared by every caller: the string cache, the weekMode flag and
 * scrollOffset. animateScroll reads scrollOffset as its start point and updates it on each frame.
 */
package com.sylarel.enplus.frame.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public final class CalendarUtils {
    /**
     * Process-wide string map. getCache hands out this live map, not a copy; setCache swaps the
     * reference that clearCache later empties.
     */
    private static HashMap<String, String> cache = new HashMap<>();

    private static boolean weekMode;

    private CalendarUtils() {
    }

    /**
     * An out-of-range month is wrapped by one year before the table lookup: month 13 is read as
     * January of the next year, and month 0 as December of the previous year.
     */
    public static int getDaysInMonth(int year, int month) {
        if (month > 12) {
            month = 1;
            year++;
        } else if (month < 1) {
            month = 12;
            year--;
        }
        int[] arr = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        // Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400. A year
        // divisible by 100 but not by 400 keeps 28 days in February.
        if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
            arr[1] = 29;
        }

        try {
            return arr[month - 1];
        }
        catch (Exception e) {
            e.getStackTrace();
        }

        return 0;
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getCurrentMonth() {
        // Calendar.MONTH is 0-based; adding 1 gives the 1..12 months used by the methods here.
        return 1 + Calendar.getInstance().get(Calendar.MONTH);
    }

    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Returns the 0..6 column of the month's first day for the chosen week start, reading that day
     * from getMonthStartDate.
     */
    public static int getFirstDayOffset(int year, int month, com.sylarel.enplus.frame.calendar.config.CalendarAttr.WeekStart weekStart) {
        Calendar c = Calendar.getInstance();
        Date firstDate = getMonthStartDate(year, month);
        c.setTime(firstDate);

        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives the
        // Sunday-first column; a Saturday first day lands in column 6.
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK) - 1;
        if (weekStart == com.sylarel.enplus.frame.calendar.config.CalendarAttr.WeekStart.Sunday) {
            return dayOfWeek;
        } else {
            //以周一为一周第一天
            dayOfWeek = 5 + c.get(Calendar.DAY_OF_WEEK);
            // 5 + DAY_OF_WEEK gives a Monday-first column after wrapping: Monday (2) gives 7,
            // wrapped to 0; Sunday (1) gives 6; Saturday (7) gives 12, wrapped to 5.
            if (dayOfWeek >= 7) {
                dayOfWeek = dayOfWeek - 7;
            }
            return dayOfWeek;
        }
    }

    @SuppressLint("SimpleDateFormat")
    public static Date getMonthStartDate(int year, int month) {
        int day = 1;
        // The month is zero-padded to two digits to fit the yyyy-MM-dd pattern; day is fixed at 1,
        // so d is "01".
        String mon = (month > 9 ? month : ("0" + month)) + "";
        String d = day > 9 ? day + "" : ("0" + day) + "";

        String date = year + "-" + mon + "-" + d;
        // SimpleDateFormat parses in the default time zone, so the result is local midnight of the
        // first day.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Preset to the current time, so a parse failure returns now rather than null.
        Date returnDate = new Date();
        try {
            returnDate = format.parse(date);
        } catch (ParseException e) {
            System.out.println(e.getMessage());
        }
        return returnDate;
    }

    public static int getMonthOffset(int year, int month, com.sylarel.enplus.frame.calendar.model.CalendarInfo startCalendar) {
        // Counts whole months from startCalendar to the given month. For example, start month 11
        // and target month 2 of the following year give 12 + (2 - 11) = 3; earlier months give
        // negative values.
        int monthOffset = (year - startCalendar.getYear()) * 12 + (month - startCalendar.getMonth());
        return monthOffset;
    }

    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before the int cast to round to the nearest pixel: 3 dp at density 1.5 gives
        // 4.5 + 0.5 = 5.
        return (int) (dp * scale + 0.5f);
    }

    public static HashMap<String, String> getCache() {
        return cache;
    }

    public static void setCache(HashMap<String, String> cache) {
        CalendarUtils.cache = cache;
    }

    public static void clearCache() {
        cache.clear();
    }

    /**
     * Offset the vertical location of this view from its dest view offset and considering the bounds
     * @param view the view to move
     * @param offset distance to move the top upwards
     * @param minOffset lower bound of the new top
     * @param maxOffset upper bound of the new top
     * @return the negated distance the view actually moved
     */
    public static int offsetTopAndBottomClamped(View view, int offset, int minOffset, int maxOffset) {
        final int curOffset = view.getTop();
        // Example: top 100, offset 30 and bounds 0..200 give a new top of 70, dy of -30 and a
        // return of 30. With top 10, the clamp stops at 0, dy is -10 and 10 is returned.
        int newOffset = clamp(curOffset - offset, minOffset, maxOffset);
        int dy = newOffset - curOffset;
        view.offsetTopAndBottom(dy);
        return -dy;
    }

    private static int clamp(int value, int min, int max) {
        if (value > max) {
            return max;
        }
        if (value < min) {
            return min;
        }
        return value;
    }

    /**
     * 获取系统识别滑动最小距离
     */
    public static int getTouchSlop(Context context) {
        return ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Expects calendarInfo.toString() to read as year-month-day for the yyyy-M-d pattern; on a
     * parse failure the current date is used instead.
     */
    public static com.sylarel.enplus.frame.calendar.model.CalendarInfo getNextWeekStart(com.sylarel.enplus.frame.calendar.model.CalendarInfo calendarInfo) {
        Calendar c = Calendar.getInstance();
        String date = calendarInfo.toString();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d");
        Date returnDate = new Date();
        try {
            returnDate = format.parse(date);
        } catch (ParseException e) {
            System.out.println(e.getMessage());
        }
        c.setTime(returnDate);
        //获取下周第一天
        if (c.get(Calendar.DAY_OF_WEEK) != 1) {
            // A Sunday (1) is returned unchanged. Any other day moves forward 8 - DAY_OF_WEEK
            // days, so a Wednesday (4) moves 4 days to the following Sunday.
            c.add(Calendar.DAY_OF_MONTH, 7 - c.get(Calendar.DAY_OF_WEEK) + 1);
        }
        return new com.sylarel.enplus.frame.calendar.model.CalendarInfo(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    public static com.sylarel.enplus.frame.calendar.model.CalendarInfo getWeekStart(com.sylarel.enplus.frame.calendar.model.CalendarInfo calendarInfo) {
        Calendar c = Calendar.getInstance();
        String date = calendarInfo.toString();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d");
        Date returnDate = null;
        try {
            returnDate = format.parse(date);
        } catch (ParseException e) {
            System.out.println(e.getMessage());
        }
        // The add below moves 7 - DAY_OF_WEEK days: Wednesday (4) moves 3, Saturday (7) stays, and
        // Sunday (1) moves 6 to the same week's Saturday.
        c.setTime(returnDate);
        //根据当前是本周第几天，移动到本周六
        c.add(Calendar.DAY_OF_MONTH, 7 - c.get(Calendar.DAY_OF_WEEK));
        return new com.sylarel.enplus.frame.calendar.model.CalendarInfo(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    public static boolean isWeekMode() {
        return CalendarUtils.weekMode;
    }

    public static void setWeekMode(boolean weekMode) {
        CalendarUtils.weekMode = weekMode;
    }

    /**
     * Last recorded top of the animated RecyclerView, used as the starting Y for the next
     * animateScroll.
     */
    private static int scrollOffset;

    /**
     * Animates from scrollOffset to offset over duration milliseconds. Each posted frame moves the
     * view so its top equals the scroller's current Y, stores that top back into scrollOffset and
     * lets the CoordinatorLayout update the views that depend on the RecyclerView. The frame then
     * reposts itself until computeScrollOffset reports the scroll finished.
     */
    public static void animateScroll(final CoordinatorLayout coordinatorLayout, final RecyclerView recyclerView, int offset, int duration) {
        final Scroller scroller = new Scroller(coordinatorLayout.getContext());
        scroller.startScroll(0, CalendarUtils.scrollOffset, 0, offset - CalendarUtils.scrollOffset, duration);
        ViewCompat.postOnAnimation(recyclerView, new Runnable() {
            @Override
            public void run() {
                if (scroller.computeScrollOffset()) {
                    // dy is measured against the view's actual top, so if scrollOffset differed
                    // from that top, the first frame jumps the view to the scroller's position.
                    int dy = scroller.getCurrY() - recyclerView.getTop();
                    recyclerView.offsetTopAndBottom(dy);
                    setScrollOffset(recyclerView.getTop());
                    coordinatorLayout.dispatchDependentViewsChanged(recyclerView);
                    ViewCompat.postOnAnimation(recyclerView, this);
                }
            }
        });
    }

    public static void setScrollOffset(int scrollOffset) {
        CalendarUtils.scrollOffset = scrollOffset;
    }

    public static int getScrollOffset() {
        return scrollOffset;
    }

}
