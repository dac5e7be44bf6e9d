package com.sylarel.enplus.frame.calendarview;

import android.content.Context;
import android.util.AttributeSet;

// SKELETON
public class WeekView extends android.view.View {

    public WeekView(Context context) {
        this(context, null);
    }

    public WeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
