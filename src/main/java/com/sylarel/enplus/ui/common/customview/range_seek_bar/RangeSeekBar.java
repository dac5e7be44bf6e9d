package com.sylarel.enplus.ui.common.customview.range_seek_bar;

import android.content.Context;
import android.util.AttributeSet;

// SKELETON
public class RangeSeekBar extends android.view.View {

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
