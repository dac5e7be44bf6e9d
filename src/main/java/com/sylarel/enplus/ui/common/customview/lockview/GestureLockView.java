package com.sylarel.enplus.ui.common.customview.lockview;

import android.content.Context;
import android.util.AttributeSet;

// SKELETON
public class GestureLockView extends android.view.View {

    public GestureLockView(Context context) {
        this(context, null);
    }

    public GestureLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
