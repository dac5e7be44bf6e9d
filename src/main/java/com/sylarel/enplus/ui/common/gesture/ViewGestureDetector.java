package com.sylarel.enplus.ui.common.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Watches a view for a long press and tells the {@link GestureCallback}; the view's own clicks
 * keep working.
 */
public class ViewGestureDetector {

    private GestureCallback gestureCallback;

    public ViewGestureDetector(View view) {
        final GestureDetector detector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                if (gestureCallback != null) {
                    gestureCallback.onGesture(e);
                }
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                detector.onTouchEvent(event);
                // The view still gets the event, so its click listener keeps working.
                return false;
            }
        });
    }

    public void setGestureCallback(GestureCallback gestureCallback) {
        this.gestureCallback = gestureCallback;
    }

    /** Told of a long press on the view. */
    public interface GestureCallback {

        /** @return whether the gesture was handled */
        boolean onGesture(MotionEvent e);
    }
}
