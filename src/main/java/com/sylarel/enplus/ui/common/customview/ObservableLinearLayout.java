/*
 * Passes every size change to the single listener, if one is set, after LinearLayout has handled
 * the change itself. Setting a new listener replaces the old one, and setting null stops the
 * reports.
 */
package com.sylarel.enplus.ui.common.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A vertical LinearLayout that tells a listener when its size changes (e.g. when the soft
 * keyboard shrinks the screen).
 */
public class ObservableLinearLayout extends LinearLayout {

    private OnSizeChangedListener onSizeChangedListener;

    public ObservableLinearLayout(Context context) {
        super(context);
    }

    public ObservableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        this.onSizeChangedListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The old width and height are 0 on the first layout, when the view is first given a size.
        if (onSizeChangedListener != null) {
            onSizeChangedListener.onSizeChanged(w, h, oldw, oldh);
        }
    }

    public interface OnSizeChangedListener {
        void onSizeChanged(int w, int h, int oldw, int oldh);
    }
}
