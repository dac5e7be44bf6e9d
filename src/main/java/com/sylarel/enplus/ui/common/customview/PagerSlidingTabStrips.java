package com.sylarel.enplus.ui.common.customview;

import android.content.Context;
import android.util.AttributeSet;

// SKELETON
public class PagerSlidingTabStrips extends android.widget.HorizontalScrollView {

    public PagerSlidingTabStrips(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrips(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
