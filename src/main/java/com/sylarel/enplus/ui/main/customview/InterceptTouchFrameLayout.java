/*
 * FrameLayout that still runs the framework's intercept step but never claims a gesture, so every
 * touch goes on to its children.
 */
package com.sylarel.enplus.ui.main.customview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * FrameLayout that never intercepts touch events of its children.
 */

public class InterceptTouchFrameLayout extends FrameLayout{
    public InterceptTouchFrameLayout(@NonNull Context context) {
        super(context);
    }

    public InterceptTouchFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptTouchFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The super result is discarded, and returning false on every event means this layout
        // never takes the event stream away from a child.
        super.onInterceptTouchEvent(ev);
        return false;
    }
}
