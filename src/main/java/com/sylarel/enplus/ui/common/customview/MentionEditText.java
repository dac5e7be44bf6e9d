package com.sylarel.enplus.ui.common.customview;

import android.content.Context;
import android.util.AttributeSet;

// SKELETON
public class MentionEditText extends android.widget.EditText {

    public MentionEditText(Context context) {
        this(context, null);
    }

    public MentionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
