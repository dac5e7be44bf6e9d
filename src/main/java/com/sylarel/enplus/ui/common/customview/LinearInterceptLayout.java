/*
 * A LinearLayout that reports single and double taps on itself through two optional click
 * listeners, using one GestureDetector. With interception on, which is the default, every event
 * goes through onInterceptTouchEvent to the detector while still passing down to the children, and
 * the layout takes the gesture over whenever the detector reports it handled. With interception
 * off, the layout's own onTouchEvent feeds the detector and consumes every event. The flag bits
 * record which listeners have been set.
 */
package com.sylarel.enplus.ui.common.customview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class LinearInterceptLayout extends LinearLayout {
    /**
     * setSingleClick sets bit 1 and setDoubleClick sets bit 16, so 17 means both. The bits are
     * never cleared; a later null listener keeps its bit, but the null checks in the detector skip
     * the call.
     */
    private int flag = 0;
    private boolean isIntercept = true;

    private GestureDetector gestureDetectorIntercept;

    private OnClickListener singleListener;
    private OnClickListener doubleListener;

    public LinearInterceptLayout(Context context) {
        super(context);
        init();
    }

    public LinearInterceptLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        gestureDetectorIntercept = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // onSingleTapConfirmed fires only after the double-tap timeout passes with no
                // second tap. With both listeners set, a double tap therefore calls only the
                // double listener.
                if ((flag == 1 || flag == 17) && singleListener != null) {
                    singleListener.onClick(LinearInterceptLayout.this);
                    return true;
                }
                return super.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if ((flag == 16 || flag == 17) && doubleListener != null) {
                    doubleListener.onClick(LinearInterceptLayout.this);
                    return true;
                }
                return super.onDoubleTap(e);
            }
        });
    }

    /**
     * Switches between the two routing modes, starting with the next event.
     */
    public void setIntercept(boolean intercept) {
        isIntercept = intercept;
    }

    public void setSingleClick(OnClickListener listener) {
        flag |= 1;
        singleListener = listener;
    }

    public void setDoubleClick(OnClickListener listener) {
        flag |= 16;
        doubleListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isIntercept) {
            return gestureDetectorIntercept.onTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture
        // coming here, so the detector also sees the up and the second down it needs.
        if (!isIntercept) {
            gestureDetectorIntercept.onTouchEvent(event);
            return true;
        }
        return super.onTouchEvent(event);
    }


}
