package com.sylarel.enplus.ui.common.customview;

import android.content.Context;
import android.util.AttributeSet;

// SKELETON
public class FoldTextView extends android.widget.TextView {

    public FoldTextView(Context context) {
        this(context, null);
    }

    public FoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OpenAndCloseCallback {
    }
}
