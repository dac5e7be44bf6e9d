package com.sylarel.enplus.frame.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A calendar: a row of weekday names over either the grid of one month (expanded) or the row of
 * one week (collapsed, see {@link CalendarLayout}). Weeks start on Sunday. A tap selects a day; a
 * sideways swipe, or the scroll methods, turn to the next or previous month (week). Listeners
 * hear of the selected day, of the shown month and of the shown year. Days can carry marks
 * ({@link #setSchemeDate(List)}).
 * <p>
 * The classes drawing the month and the week may be named in the layout
 * ({@code app:month_view}, {@code app:week_view}: a {@link MonthView} / {@link WeekView}
 * subclass with a (Context) constructor); otherwise plain ones are used.
 */
public class CalendarView extends LinearLayout {

    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";
    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    private final int itemHeight;
    private final MonthView monthView;
    private final WeekView weekView;
    private final GestureDetector gestureDetector;

    private final Map<String, CalendarDate> schemes = new HashMap<>();
    /** The first day of the shown month. */
    private final Calendar shownMonth = Calendar.getInstance();
    private CalendarDate selected;
    private boolean weekMode;

    private OnDateSelectedListener onDateSelectedListener;
    private OnMonthChangeListener onMonthChangeListener;
    private OnYearChangeListener onYearChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 46, getResources().getDisplayMetrics());

        LinearLayout weekBar = new LinearLayout(context);
        weekBar.setOrientation(HORIZONTAL);
        for (String name : WEEK_NAMES) {
            TextView tv = new TextView(context);
            tv.setText(name);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.parseColor("#999999"));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            weekBar.addView(tv, new LayoutParams(0, (int) (itemHeight * 0.7f), 1));
        }
        addView(weekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        monthView = createView(context, attrs, "month_view", MonthView.class);
        weekView = createView(context, attrs, "week_view", WeekView.class);
        monthView.mCalendarView = this;
        weekView.mCalendarView = this;
        FrameLayout pages = new FrameLayout(context);
        pages.addView(monthView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        pages.addView(weekView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        weekView.setVisibility(GONE);
        addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || e2 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                if (Math.abs(dx) > Math.abs(e2.getY() - e1.getY()) && Math.abs(dx) > itemHeight) {
                    if (dx < 0) {
                        scrollToNext();
                    } else {
                        scrollToPrevious();
                    }
                    return true;
                }
                return false;
            }
        });

        selected = today();
        showMonthOf(selected.getYear(), selected.getMonth());
        refreshViews();
    }

    @SuppressWarnings("unchecked")
    private <T extends BaseView> T createView(Context context, AttributeSet attrs, String attr, Class<T> type) {
        String className = attrs == null ? null : attrs.getAttributeValue(APP_NS, attr);
        if (!TextUtils.isEmpty(className)) {
            try {
                Class<?> cls = Class.forName(className);
                Constructor<?> constructor = cls.getConstructor(Context.class);
                return (T) constructor.newInstance(context);
            } catch (Exception e) {
                // fall back to the plain view below
            }
        }
        return type == MonthView.class ? (T) new DefaultMonthView(context) : (T) new DefaultWeekView(context);
    }

    int getCalendarItemHeight() {
        return itemHeight;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    // ------------------------------------------------------------------ listeners

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.onDateSelectedListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.onMonthChangeListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        this.onYearChangeListener = listener;
    }

    // ------------------------------------------------------------------ today

    private static CalendarDate today() {
        Calendar now = Calendar.getInstance();
        return makeDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH), true);
    }

    public int getCurYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public int getCurMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public int getCurDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /** The selected day. */
    public CalendarDate getSelectedCalendar() {
        return selected;
    }

    // ------------------------------------------------------------------ moving

    /** Shows today's month with today selected and tells the listeners. */
    public void initCalendar() {
        CalendarDate today = today();
        select(today.getYear(), today.getMonth(), today.getDay(), false);
    }

    /** Shows the month of this day with the day selected. */
    public void scrollToCalendar(int year, int month, int day) {
        select(year, month, day, false);
    }

    public void scrollToNextMonth() {
        turnMonth(1);
    }

    public void scrollToPreviousMonth() {
        turnMonth(-1);
    }

    public void moveToNextMonth() {
        turnMonth(1);
    }

    public void moveToPreviousMonth() {
        turnMonth(-1);
    }

    public void nextMonth() {
        turnMonth(1);
    }

    public void previousMonth() {
        turnMonth(-1);
    }

    /** The next month, or the next week while collapsed. */
    public void scrollToNext() {
        if (weekMode) {
            turnWeek(7);
        } else {
            turnMonth(1);
        }
    }

    /** The previous month, or the previous week while collapsed. */
    public void scrollToPrevious() {
        if (weekMode) {
            turnWeek(-7);
        } else {
            turnMonth(-1);
        }
    }

    private void turnMonth(int delta) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(shownMonth.get(Calendar.YEAR), shownMonth.get(Calendar.MONTH), 1);
        calendar.add(Calendar.MONTH, delta);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        CalendarDate today = today();
        // The new month opens on today when today is in it, else on its first day.
        int day = today.getYear() == year && today.getMonth() == month ? today.getDay() : 1;
        select(year, month, day, false);
    }

    private void turnWeek(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(selected.getYear(), selected.getMonth() - 1, selected.getDay());
        calendar.add(Calendar.DAY_OF_MONTH, days);
        select(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), false);
    }

    /** A day was tapped in the month or week view. */
    void onDayClicked(CalendarDate date) {
        select(date.getYear(), date.getMonth(), date.getDay(), true);
    }

    private void select(int year, int month, int day, boolean isClick) {
        int oldYear = shownMonth.get(Calendar.YEAR);
        int oldMonth = shownMonth.get(Calendar.MONTH) + 1;
        showMonthOf(year, month);
        selected = findDay(year, month, day);
        refreshViews();
        if (onDateSelectedListener != null) {
            onDateSelectedListener.onDateSelected(selected, isClick);
        }
        if (onMonthChangeListener != null && (oldYear != year || oldMonth != month || !isClick)) {
            onMonthChangeListener.onMonthChange(String.valueOf(year), String.valueOf(month));
        }
        if (onYearChangeListener != null && oldYear != year) {
            onYearChangeListener.onYearChanged(year);
        }
    }

    private void showMonthOf(int year, int month) {
        shownMonth.clear();
        shownMonth.set(year, month - 1, 1);
    }

    // ------------------------------------------------------------------ modes

    /** Shows the grid of the month (expanded). */
    void showMonthMode() {
        weekMode = false;
        monthView.setVisibility(VISIBLE);
        weekView.setVisibility(GONE);
        refreshViews();
    }

    /** Shows only the week of the selected day (collapsed). */
    void showWeekMode() {
        weekMode = true;
        monthView.setVisibility(GONE);
        weekView.setVisibility(VISIBLE);
        refreshViews();
    }

    boolean isWeekMode() {
        return weekMode;
    }

    // ------------------------------------------------------------------ marks

    /** Marks these days (their scheme, colour and texts); days not in the list lose their marks. */
    public void setSchemeDate(List<CalendarDate> dates) {
        schemes.clear();
        if (dates != null) {
            for (CalendarDate date : dates) {
                schemes.put(date.toString(), date);
            }
        }
        refreshViews();
    }

    // ------------------------------------------------------------------ days

    private static CalendarDate makeDate(int year, int month, int day, boolean currentMonth) {
        CalendarDate date = new CalendarDate();
        date.setYear(year);
        date.setMonth(month);
        date.setDay(day);
        date.setCurrentMonth(currentMonth);
        Calendar calendar = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
        date.setWeekend(weekDay == Calendar.SATURDAY || weekDay == Calendar.SUNDAY);
        date.setCurrentDay(now.get(Calendar.YEAR) == year && now.get(Calendar.MONTH) + 1 == month
                && now.get(Calendar.DAY_OF_MONTH) == day);
        return date;
    }

    private CalendarDate findDay(int year, int month, int day) {
        CalendarDate date = makeDate(year, month, day, true);
        applyScheme(date);
        return date;
    }

    private void applyScheme(CalendarDate date) {
        CalendarDate marked = schemes.get(date.toString());
        if (marked != null) {
            date.copySchemeFrom(marked);
        } else {
            date.clearScheme();
        }
    }

    /** The days of the shown month's grid: whole weeks from Sunday to Saturday. */
    private List<CalendarDate> monthDays() {
        List<CalendarDate> days = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(shownMonth.get(Calendar.YEAR), shownMonth.get(Calendar.MONTH), 1);
        int month = calendar.get(Calendar.MONTH);
        calendar.add(Calendar.DAY_OF_MONTH, -(calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
        do {
            for (int i = 0; i < 7; i++) {
                CalendarDate date = makeDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH) == month);
                applyScheme(date);
                days.add(date);
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
        } while (calendar.get(Calendar.MONTH) == month);
        return days;
    }

    /** The days of the selected day's week, Sunday to Saturday. */
    private List<CalendarDate> weekDays() {
        List<CalendarDate> days = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(selected.getYear(), selected.getMonth() - 1, selected.getDay());
        calendar.add(Calendar.DAY_OF_MONTH, -(calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
        for (int i = 0; i < 7; i++) {
            CalendarDate date = makeDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH) == shownMonth.get(Calendar.MONTH));
            applyScheme(date);
            days.add(date);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    private void refreshViews() {
        if (selected != null) {
            applyScheme(selected);
        }
        monthView.setup(monthDays(), selected);
        weekView.setup(weekDays(), selected);
        monthView.requestLayout();
    }

    // ------------------------------------------------------------------ listener types

    /** Told when a day was selected. */
    public interface OnDateSelectedListener {
        /**
         * @param date the selected day
         * @param isClick true when the user tapped it, false when it was selected by turning the
         *                page or by code
         */
        void onDateSelected(CalendarDate date, boolean isClick);
    }

    /** Told which month is shown. */
    public interface OnMonthChangeListener {
        /**
         * @param year e.g. "2024"
         * @param month 1 to 12, e.g. "3"
         */
        void onMonthChange(String year, String month);
    }

    /** Told when the shown year changed. */
    public interface OnYearChangeListener {
        /** Does nothing unless overridden (a screen may only need the month callbacks). */
        default void onYearChanged(int year) {
        }
    }

    /** Hears of both the selected day and the shown month. */
    public interface DateSelectedListener extends OnDateSelectedListener, OnMonthChangeListener {
    }
}
