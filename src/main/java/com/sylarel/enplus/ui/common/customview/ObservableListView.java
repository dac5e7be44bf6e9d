package com.sylarel.enplus.ui.common.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A ListView that tells a {@link SlideListener} the direction of each finger drag (e.g. to hide
 * a bottom bar while the user scrolls down the list and show it again when they scroll back).
 */
public class ObservableListView extends ListView {

    /** Drags shorter than this are not reported. */
    private static final int MIN_DISTANCE = 10;

    private SlideListener slideListener;
    private float lastY;

    public ObservableListView(Context context) {
        super(context);
    }

    public ObservableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSlideListener(SlideListener slideListener) {
        this.slideListener = slideListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                if (Math.abs(dy) > MIN_DISTANCE) {
                    if (slideListener != null) {
                        slideListener.onSlide(dy < 0);
                    }
                    lastY = ev.getY();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
