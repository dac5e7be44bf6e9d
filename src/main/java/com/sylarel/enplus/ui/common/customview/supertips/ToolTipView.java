package com.sylarel.enplus.ui.common.customview.supertips;

import android.content.Context;
import android.util.AttributeSet;

// SKELETON
public class ToolTipView extends android.widget.LinearLayout {

    public ToolTipView(Context context) {
        this(context, null);
    }

    public ToolTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnToolTipViewClickedListener {
    }
}
