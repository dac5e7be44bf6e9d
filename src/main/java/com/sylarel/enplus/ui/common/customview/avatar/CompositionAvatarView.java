package com.sylarel.enplus.ui.common.customview.avatar;

import android.content.Context;
import android.util.AttributeSet;

// SKELETON
public class CompositionAvatarView extends android.view.View {

    public CompositionAvatarView(Context context) {
        this(context, null);
    }

    public CompositionAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
