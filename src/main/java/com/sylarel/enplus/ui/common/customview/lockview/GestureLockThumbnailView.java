package com.sylarel.enplus.ui.common.customview.lockview;

import android.content.Context;
import android.util.AttributeSet;

// SKELETON
public class GestureLockThumbnailView extends android.view.View {

    public GestureLockThumbnailView(Context context) {
        this(context, null);
    }

    public GestureLockThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
