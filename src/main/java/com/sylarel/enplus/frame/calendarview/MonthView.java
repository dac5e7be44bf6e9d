package com.sylarel.enplus.frame.calendarview;

import android.content.Context;
import android.util.AttributeSet;

// SKELETON
public class MonthView extends android.view.View {

    public MonthView(Context context) {
        this(context, null);
    }

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
