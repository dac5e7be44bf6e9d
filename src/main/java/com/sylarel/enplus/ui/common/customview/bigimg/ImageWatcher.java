package com.sylarel.enplus.ui.common.customview.bigimg;

import android.content.Context;
import android.util.AttributeSet;

// SKELETON
public class ImageWatcher extends android.widget.FrameLayout {

    public ImageWatcher(Context context) {
        this(context, null);
    }

    public ImageWatcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface CurrentIdxListener {
    }

    public interface OnPageScrollListener {
    }

    public interface OnPictureExitListener {
    }

    public interface OnPictureLongPressListener {
    }
}
