package com.sylarel.enplus.ui.common.customview;

import android.content.Context;
import android.util.AttributeSet;

// SKELETON
public class FoldEditText extends android.widget.EditText {

    public FoldEditText(Context context) {
        this(context, null);
    }

    public FoldEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
