package com.sylarel.enplus.ui.common.customview.treemap;

import android.content.Context;
import android.util.AttributeSet;

// SKELETON
public class MapLayoutView extends android.view.View {

    public MapLayoutView(Context context) {
        this(context, null);
    }

    public MapLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface IOnclickItemListener {
    }
}
