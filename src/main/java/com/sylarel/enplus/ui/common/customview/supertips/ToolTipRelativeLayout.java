package com.sylarel.enplus.ui.common.customview.supertips;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The layer over a screen in which {@link ToolTipView}s are shown.
 */
public class ToolTipRelativeLayout extends android.widget.RelativeLayout {

    public ToolTipRelativeLayout(Context context) {
        this(context, null);
    }

    public ToolTipRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
