package com.sylarel.enplus.frame.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Holds a {@link CalendarView} (and the content below it) and switches it between the whole
 * month (expanded) and the selected day's week (collapsed); the
 * {@link OnExpandStatusListener} hears every switch.
 */
public class CalendarLayout extends LinearLayout {

    private boolean expanded = true;
    private OnExpandStatusListener expandStatusListener;

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setExpandStatusListener(OnExpandStatusListener listener) {
        this.expandStatusListener = listener;
    }

    public boolean isExpand() {
        return expanded;
    }

    /** Shows the whole month. */
    public void expand() {
        setExpanded(true);
    }

    /** Shows only the selected day's week. */
    public void shrink() {
        setExpanded(false);
    }

    /** Same as {@link #shrink()}. */
    public void collapse() {
        setExpanded(false);
    }

    /** Expands a collapsed calendar and collapses an expanded one. */
    public void toggleExpand() {
        setExpanded(!expanded);
    }

    private void setExpanded(boolean expand) {
        CalendarView calendarView = findCalendarView(this);
        if (calendarView != null) {
            if (expand) {
                calendarView.showMonthMode();
            } else {
                calendarView.showWeekMode();
            }
        }
        boolean changed = expanded != expand;
        expanded = expand;
        if (changed && expandStatusListener != null) {
            expandStatusListener.onExpandStatusChanged(expand);
        }
    }

    private static CalendarView findCalendarView(View view) {
        if (view instanceof CalendarView) {
            return (CalendarView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                CalendarView found = findCalendarView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Told when the calendar was expanded or collapsed. */
    public interface OnExpandStatusListener {
        /** @param expanded true: the whole month is shown */
        void onExpandStatusChanged(boolean expanded);
    }
}
