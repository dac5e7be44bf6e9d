package com.sylarel.enplus.frame.zxing.view;

import android.content.Context;
import android.util.AttributeSet;

// SKELETON
public class MagicImageView extends android.widget.ImageView {

    public MagicImageView(Context context) {
        this(context, null);
    }

    public MagicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
