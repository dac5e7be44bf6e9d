package com.sylarel.enplus.ui.common.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The pager of the picture preview. Its pages are zoomable PhotoViews, whose pinch gestures can
 * make ViewPager's touch interception throw (pointer index out of range); such events are
 * ignored instead of crashing the screen.
 */
public class PreviewImagePager extends android.support.v4.view.ViewPager {

    public PreviewImagePager(Context context) {
        this(context, null);
    }

    public PreviewImagePager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
