package com.sylarel.enplus.frame.calendarview;

import android.content.Context;
import android.util.AttributeSet;

// SKELETON
public class CalendarLayout extends android.widget.LinearLayout {

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnExpandStatusListener {
    }
}
