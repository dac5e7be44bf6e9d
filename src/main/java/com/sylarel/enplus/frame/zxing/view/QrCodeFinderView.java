package com.sylarel.enplus.frame.zxing.view;

import android.content.Context;
import android.util.AttributeSet;

// SKELETON
public class QrCodeFinderView extends android.view.View {

    public QrCodeFinderView(Context context) {
        this(context, null);
    }

    public QrCodeFinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
