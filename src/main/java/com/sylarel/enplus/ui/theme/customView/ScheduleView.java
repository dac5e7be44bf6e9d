/*
 * Draws a single day as 24 rows of hourHeight each, with the day's events as rounded blocks sized
 * by their start and end minutes. Events load lazily: the setters and goToDate set needsLoad and
 * invalidate, and the next onDraw asks the WeekViewLoader for the day's period, keeping only
 * events that start on that day. onDraw also rebuilds eventRects in the same order as dayEvents,
 * and the gesture detector uses them to map taps and long presses back to events.
 */
package com.sylarel.enplus.ui.theme.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The schedule of one day: 24 hour rows with the day's events drawn as coloured blocks from
 * their start to their end time. Events come a month at a time from the month change listener
 * (through {@link MonthLoader}); a tap or long press on a block goes to the event listeners, a
 * long press on empty space gives its time.
 */
public class ScheduleView extends View {

    public interface EventClickListener {
        void onEventClick(WeekViewEvent event, RectF eventRect);
    }

    public interface EventLongPressListener {
        void onEventLongPress(WeekViewEvent event, RectF eventRect);
    }

    public interface EmptyViewLongPressListener {
        void onEmptyViewLongPress(Calendar time);
    }

    private static final int HOURS = 24;

    private final Paint linePaint = new Paint();
    private final TextPaint timePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint eventTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint eventPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private final float hourHeight;
    private final float timeColumnWidth;
    private final float padding;

    /**
     * Only its year and day of year filter events, and its clone seeds the time handed out for
     * empty-space long presses.
     */
    private Calendar day = Calendar.getInstance();
    private WeekViewLoader weekViewLoader;
    /**
     * dayEvents and eventRects are parallel: after each draw, index i of one matches index i of
     * the other.
     */
    private final List<WeekViewEvent> dayEvents = new ArrayList<>();
    private final List<RectF> eventRects = new ArrayList<>();
    /**
     * Starts true so the first draw loads events.
     */
    private boolean needsLoad = true;
    private EventClickListener eventClickListener;
    private EventLongPressListener eventLongPressListener;
    private EmptyViewLongPressListener emptyViewLongPressListener;

    public ScheduleView(Context context) {
        this(context, null);
    }

    public ScheduleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are in dp scaled by density, and text in sp scaled by scaledDensity; at density 2,
        // an hour row is 100 px and the whole view is 2400 px tall.
        float density = getResources().getDisplayMetrics().density;
        float scaled = getResources().getDisplayMetrics().scaledDensity;
        hourHeight = 50 * density;
        timeColumnWidth = 50 * density;
        padding = 4 * density;
        linePaint.setColor(Color.parseColor("#E5E5E5"));
        linePaint.setStrokeWidth(1);
        timePaint.setColor(Color.parseColor("#999999"));
        timePaint.setTextSize(12 * scaled);
        eventTextPaint.setColor(Color.WHITE);
        eventTextPaint.setTextSize(12 * scaled);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown lets the detector receive the rest of the gesture,
                // which tap and long-press detection need.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Hit testing uses the rectangles from the last draw, so a tap before the first
                // draw finds nothing.
                int index = findEvent(e.getX(), e.getY());
                if (index >= 0 && eventClickListener != null) {
                    eventClickListener.onEventClick(dayEvents.get(index), eventRects.get(index));
                    return true;
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                int index = findEvent(e.getX(), e.getY());
                if (index >= 0) {
                    if (eventLongPressListener != null) {
                        eventLongPressListener.onEventLongPress(dayEvents.get(index), eventRects.get(index));
                    }
                } else if (emptyViewLongPressListener != null && e.getX() > timeColumnWidth) {
                    Calendar time = (Calendar) day.clone();
                    // The touch y becomes minutes from midnight; y 175 with hourHeight 100 gives
                    // 105 minutes, so 01:45. The hour is capped at 23, and seconds keep the day's
                    // value.
                    int minutes = (int) (e.getY() / hourHeight * 60);
                    time.set(Calendar.HOUR_OF_DAY, Math.min(HOURS - 1, minutes / 60));
                    time.set(Calendar.MINUTE, minutes % 60);
                    emptyViewLongPressListener.onEmptyViewLongPress(time);
                }
            }
        });
    }

    public void setOnEventClickListener(EventClickListener listener) {
        this.eventClickListener = listener;
    }

    public void setEventLongPressListener(EventLongPressListener listener) {
        this.eventLongPressListener = listener;
    }

    public void setEmptyViewLongPressListener(EmptyViewLongPressListener listener) {
        this.emptyViewLongPressListener = listener;
    }

    /** Events come a month at a time from this listener. */
    public void setMonthChangeListener(MonthLoader.MonthChangeListener listener) {
        // Wraps the listener in a MonthLoader, replacing any loader set before, and schedules a
        // reload.
        this.weekViewLoader = new MonthLoader(listener);
        notifyDatasetChanged();
    }

    public void setWeekViewLoader(WeekViewLoader loader) {
        this.weekViewLoader = loader;
        notifyDatasetChanged();
    }

    /** Shows the schedule of this day. */
    public void goToDate(Calendar date) {
        // Cloned so that later changes to the caller's Calendar do not move the view.
        this.day = (Calendar) date.clone();
        notifyDatasetChanged();
    }

    /** Loads the events again from the listener and redraws. */
    public void notifyDatasetChanged() {
        // Loading waits for onDraw, so several changes before one frame cause only one load.
        needsLoad = true;
        invalidate();
    }

    private void loadEvents() {
        dayEvents.clear();
        needsLoad = false;
        if (weekViewLoader == null) {
            return;
        }
        // The period index is truncated to an int. With MonthLoader this drops the fractional day
        // part, so any day loads its whole month: year * 12 plus the zero-based month.
        int period = (int) weekViewLoader.toWeekViewPeriodIndex(day);
        List<? extends WeekViewEvent> events = weekViewLoader.onLoad(period);
        if (events == null) {
            return;
        }
        for (WeekViewEvent event : events) {
            Calendar start = event.getStartTime();
            // Events are kept only if they start on the shown day; events without a start time,
            // and events that start earlier but run into this day, are left out.
            if (start != null && start.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                    && start.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)) {
                dayEvents.add(event);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height ignores the height spec and is always 24 hourHeights; the width takes the
        // spec's size.
        setMeasuredDimension(width, (int) (hourHeight * HOURS));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (needsLoad) {
            loadEvents();
        }
        for (int hour = 0; hour < HOURS; hour++) {
            float top = hour * hourHeight;
            canvas.drawLine(timeColumnWidth, top, getWidth(), top, linePaint);
            // Each label sits at the left padding, with its baseline one text size below its hour
            // line.
            canvas.drawText(String.format(Locale.CHINA, "%02d:00", hour), padding, top + timePaint.getTextSize(), timePaint);
        }
        eventRects.clear();
        for (WeekViewEvent event : dayEvents) {
            RectF rect = eventRect(event);
            eventRects.add(rect);
            // A colour of 0 falls back to a fixed blue.
            eventPaint.setColor(event.getColor() == 0 ? Color.parseColor("#12B7F5") : event.getColor());
            canvas.drawRoundRect(rect, padding, padding, eventPaint);
            if (!TextUtils.isEmpty(event.getName())) {
                // Names are cut with an ellipsis to fit the block width minus padding on both
                // sides.
                CharSequence text = TextUtils.ellipsize(event.getName(), eventTextPaint,
                        rect.width() - 2 * padding, TextUtils.TruncateAt.END);
                canvas.drawText(text, 0, text.length(), rect.left + padding,
                        rect.top + padding + eventTextPaint.getTextSize(), eventTextPaint);
            }
        }
    }

    private RectF eventRect(WeekViewEvent event) {
        Calendar start = event.getStartTime();
        Calendar end = event.getEndTime();
        float startMinutes = start.get(Calendar.HOUR_OF_DAY) * 60 + start.get(Calendar.MINUTE);
        // A missing end gives a one-hour block, and an end on another day of the year stretches
        // the block to midnight. An end not after the start gives 30 minutes, so 10:00 to 09:00 is
        // drawn 10:00 to 10:30.
        float endMinutes = end == null ? startMinutes + 60 : end.get(Calendar.HOUR_OF_DAY) * 60 + end.get(Calendar.MINUTE);
        if (end != null && end.get(Calendar.DAY_OF_YEAR) != start.get(Calendar.DAY_OF_YEAR)) {
            endMinutes = HOURS * 60;
        }
        if (endMinutes <= startMinutes) {
            endMinutes = startMinutes + 30;
        }
        // Minutes become pixels as minutes / 60 * hourHeight, with a 1 px inset at top and bottom
        // so adjacent blocks stay apart.
        return new RectF(timeColumnWidth + padding, startMinutes / 60 * hourHeight + 1,
                getWidth() - padding, endMinutes / 60 * hourHeight - 1);
    }

    private int findEvent(float x, float y) {
        // Searches from the last rectangle down, so where blocks overlap, the one drawn on top
        // wins.
        for (int i = eventRects.size() - 1; i >= 0; i--) {
            if (eventRects.get(i).contains(x, y)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches the detector does not consume go to the default View handling.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
