/*
 * Static helpers for a month calendar view and the layout it scrolls. The date methods take years
 * and 1-based months and use java.util.Calendar to find month lengths, the blank cells before a
 * month's first day, month distances, and the Sunday or Saturday that ends a given day's week. The
 * offset methods move a view by changing its top. Both animateOffset overloads read the shared
 * static topOffset as their start and rewrite it on every frame, so each animation begins where
 * the last one or a setTopOffset call left it. A static string map serves as a cache shared by all
 * callers.
 */
package com.sylarel.enplus.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.sylarel.enplus.frame.calendar.config.CalendarAttr.WeekStart;
import com.sylarel.enplus.frame.calendar.model.CalendarInfo;
import com.sylarel.enplus.ui.common.customview.pullrefresh.PullToRefreshLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * 功能: 包含一些可复用的方法
 */
public final class CalendarUtils {
    /**
     * Written by setTopOffset and by every animation frame; read as the start position of the next
     * animateOffset.
     */
    private static int topOffset;//控件从屏幕顶部往下偏移距离的距离

    private CalendarUtils() {
    }

    /**
     * 获取一个月的天数
     */
    public static int getDaysInMonth(int year, int month) {
        // Any month above 12 becomes January of the next year and any below 1 becomes December of
        // the previous year, so month 13 and month 20 give the same answer.
        if (month > 12) {
            year++;
            month = 1;
        } else if (month < 1) {
            year--;
            month = 12;
        }

        int[] dom = new int[]{31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        // Leap rule: divisible by 4 but not by 100, or divisible by 400; a year divisible by 100
        // but not by 400 keeps 28 days in February.
        if ((year % 4 == 0) && !(year % 100 == 0) || (year % 400 == 0)) {
            dom[1] = 29;
        }
        try {
            return dom[month - 1];
        } catch (Exception e) {
            e.getStackTrace();
            return 0;
        }
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getCurrentMonth() {
        // Calendar.MONTH counts from 0, so adding 1 gives 1 for January through 12 for December,
        // the form the other methods take.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Get the offset DAY of the first day of the month.
     */
    public static int getWeekOffset(int curYear, int curMonth, WeekStart weekStart) {
        // The result is the number of cells before day 1 in the first week row; DAY_OF_WEEK runs
        // from 1 (Sunday) to 7 (Saturday).
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTime(getFirstDayOfMonth(curYear, curMonth));

        if (weekStart == WeekStart.Sunday) {
            return currentCalendar.get(Calendar.DAY_OF_WEEK) - 1;
        } else {
            // For a Monday start, adding 5 and then subtracting 7 maps Monday (2) to 0 and Sunday
            // (1) to 6; a month that starts on Wednesday (4) gives 9 - 7 = 2.
            int offset = currentCalendar.get(Calendar.DAY_OF_WEEK) + 5;
            if (offset >= 7) {
                return offset - 7;
            } else {
                return offset;
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    public static Date getFirstDayOfMonth(int year, int month) {
        // The month is zero-padded to two digits; if parsing fails, the current date from new
        // Date() is returned instead.
        String str = year + "-" + (month > 9 ? month : "0" + month) + "-01";
        Date date = new Date();
        try {
            date = new SimpleDateFormat("yyyy-MM-dd").parse(str);
        } catch (ParseException e) {
            System.out.println(e.getMessage());
        }
        return date;
    }

    public static int getMonthOffset(int curYear, int curMonth, CalendarInfo oriDate) {
        // Example: month 3 of year Y against an origin of month 11 of year Y-1 gives 12 + (3 - 11)
        // = 4; the result is negative when the current month lies before the origin.
        return (curYear - oriDate.getYear()) * 12 + (curMonth - oriDate.getMonth());
    }

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 10dp at density
        // 2.75 gives 27.5 + 0.5, which becomes 28.
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Shared by every caller; setCache swaps in another map instance, and clearCache empties
     * whichever instance is current.
     */
    private static HashMap<String, String> cache = new HashMap<>();

    public static HashMap<String, String> getCache() {
        return cache;
    }

    public static void setCache(HashMap<String, String> cache) {
        CalendarUtils.cache = cache;
    }

    public static void clearCache() {
        cache.clear();
    }

    public static int scrollViewTo(View view, final int desiredTopOffset, int minTopOffset, int maxTopOffset) {
        int oldTopOffset = view.getTop();
        // The new top is oldTop - desiredTopOffset clamped to [minTopOffset, maxTopOffset], and
        // the return value is how far the view moved up. Example: top 100, desired 30 and range
        // 0..200 give a new top of 70, a delta of -30 and a return of 30.
        int delta = clamp(oldTopOffset - desiredTopOffset, minTopOffset, maxTopOffset) - oldTopOffset;
        view.offsetTopAndBottom(delta);
        return -delta;
    }

    public static int getTouchSlop(Context context) {
        return ViewConfiguration.get(context)
                .getScaledTouchSlop();
    }

    /**
     * 获取下一个周日
     *
     * @param nowdate CalendarInfo
     * @return CalendarInfo
     */
    public static CalendarInfo getNextSunday(CalendarInfo nowdate) {
        Calendar calendar = Calendar.getInstance(); // 星期控制
        String q = nowdate.toString();
        Date ca = new Date();

        try {
            // The day is read back from nowdate's text with pattern yyyy-M-d; if parsing fails,
            // today's date is used.
            ca = new SimpleDateFormat("yyyy-M-d").parse(q);
        } catch (ParseException e) {
            System.out.println(e.getMessage());
        }
        calendar.setTime(ca);
        // Adds 8 - DAY_OF_WEEK days: Monday (2) moves forward 6 days and Saturday (7) moves
        // forward 1.
        if (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {// 判断所选日期是不是周日，如果是就不再加天数，否则加到下一个周日
            calendar.add(Calendar.DAY_OF_MONTH,
                    (7 - calendar.get(Calendar.DAY_OF_WEEK) + 1));
        }

        return new CalendarInfo(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
    }


    // 取得周六的时间
    public static CalendarInfo getWeekSaturday(CalendarInfo nowdate) {
        Calendar calendar = Calendar.getInstance(); // 星期控制

        String q = nowdate.toString();
        Date ca = null;

        try {
            ca = new SimpleDateFormat("yyyy-M-d").parse(q);
        } catch (ParseException e) {
            System.out.println(e.getMessage());
        }
        calendar.setTime(ca);

        // Adds 7 - DAY_OF_WEEK days, so Sunday (1) moves forward 6 days to the Saturday of the
        // same Sunday-first week, and a Saturday stays put.
        calendar.add(Calendar.DAY_OF_MONTH,
                (7 - calendar.get(Calendar.DAY_OF_WEEK)));

        return new CalendarInfo(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
    }

    private static boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void animateOffset(final CoordinatorLayout coordinator, final RecyclerView recyclerView,
                                     int target, final int duration) {
        final Scroller scroller = new Scroller(coordinator.getContext());

        // The scroller runs from the stored topOffset to target, and each frame sets the view's
        // top to the scroller's current Y.
        scroller.startScroll(0, topOffset, 0, target - topOffset, duration);
        ViewCompat.postOnAnimation(recyclerView, new Runnable() {
            @Override
            public void run() {
                // Each frame moves the view by the gap between the scroller's Y and its current
                // top. It then records the new top in topOffset, has the CoordinatorLayout notify
                // the views that depend on this one, and reposts itself. Once the scroller
                // finishes, no further frame is posted.
                if (scroller.computeScrollOffset()) {
                    int free = scroller.getCurrY() - recyclerView.getTop();
                    recyclerView.offsetTopAndBottom(free);
                    setTopOffset(recyclerView.getTop());
                    coordinator.dispatchDependentViewsChanged(recyclerView);
                    ViewCompat.postOnAnimation(recyclerView, this);
                }
            }
        });
    }

    public static void animateOffset(final CoordinatorLayout coordinator, final PullToRefreshLayout recyclerView,
                                     int target, final int duration) {
        final Scroller scroller = new Scroller(coordinator.getContext());

        scroller.startScroll(0, topOffset, 0, target - topOffset, duration);
        ViewCompat.postOnAnimation(recyclerView, new Runnable() {
            @Override
            public void run() {
                // Same frame loop as the RecyclerView overload, applied to a PullToRefreshLayout.
                if (scroller.computeScrollOffset()) {
                    int free = scroller.getCurrY() - recyclerView.getTop();
                    recyclerView.offsetTopAndBottom(free);
                    setTopOffset(recyclerView.getTop());
                    coordinator.dispatchDependentViewsChanged(recyclerView);
                    ViewCompat.postOnAnimation(recyclerView, this);
                }
            }
        });
    }


    public static void setTopOffset(int topOffset) {
        CalendarUtils.topOffset = topOffset;
    }

    public static int getTopOffset() {
        return topOffset;
    }

    private static int clamp(int i, int min, int max) {
        // max is checked first, so when min exceeds max the result is max.
        if (i > max) {
            return max;
        } else if (i < min) {
            return min;
        }

        return i;
    }
}
