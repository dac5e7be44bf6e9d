package com.sylarel.enplus.ui.common.customview;

import android.content.Context;
import android.util.AttributeSet;

// SKELETON
public class RxSearchEditText extends android.widget.EditText {

    public RxSearchEditText(Context context) {
        this(context, null);
    }

    public RxSearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnEditChangeDelegate {
    }
}
