package com.sylarel.enplus.ui.common.customview.supertips;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A tool tip shown in a {@link ToolTipRelativeLayout}.
 */
public class ToolTipView extends android.widget.LinearLayout {

    public ToolTipView(Context context) {
        this(context, null);
    }

    public ToolTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Told when the tool tip is tapped. */
    public interface OnToolTipViewClickedListener {

        void onToolTipViewClicked(ToolTipView toolTipView);
    }
}
