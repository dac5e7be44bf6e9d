package com.sylarel.enplus.frame.calendarview;

import android.content.Context;
import android.util.AttributeSet;

// SKELETON
public class CalendarView extends android.widget.FrameLayout {

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnDateSelectedListener {
    }

    public interface OnMonthChangeListener {
    }

    public interface OnYearChangeListener {
    }

    public interface DateSelectedListener {
    }
}
