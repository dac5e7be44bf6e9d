package com.sylarel.enplus.ui.common.customview;

import android.content.Context;
import android.util.AttributeSet;

// SKELETON
public class PreviewImagePager extends android.support.v4.view.ViewPager {

    public PreviewImagePager(Context context) {
        this(context, null);
    }

    public PreviewImagePager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
