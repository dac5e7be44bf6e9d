/*
 * Image view that removes itself from a LinearLayout parent when dragged mostly vertically, then
 * notifies an OnDeleteListener. Each touch goes to a GestureDetector first and then to the normal
 * ImageView handling. Of the gesture callbacks, only onDown and onScroll do anything.
 */
package com.sylarel.enplus.ui.company_circle.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.LinearLayout;

public class GestureImageView extends AppCompatImageView implements GestureDetector.OnGestureListener {
    private GestureDetector gestureDetector;
    private OnDeleteListener deleteListener;

    public void setDeleteListener(OnDeleteListener listener)
    {
        this.deleteListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        // Later events of the gesture arrive when either the detector or super claims the event.
        return super.onTouchEvent(event) || handled;
    }

    public GestureImageView(Context context) {
        super(context);
        // The detector is created only in this constructor, and onTouchEvent relies on it.
        gestureDetector = new GestureDetector(getContext(), this);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true from onDown keeps the detector tracking the gesture so onScroll gets
        // reported.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // distanceY is the previous y minus the current y for this one step, so it is positive
        // when the finger moves up. Example: a step with dx 5 and dy 40 removes the view, while dy
        // 20 does not.
        if(Math.abs(distanceX) > Math.abs(distanceY))
            return false;
        else if(distanceY > 30)
        {
            ViewParent parent = getParent();
            // With any other kind of parent nothing is removed and the listener is not called.
            if(parent != null && parent instanceof LinearLayout) {
                ((LinearLayout) parent).removeView(GestureImageView.this);
                if(deleteListener != null)
                    deleteListener.onDelete();
            }
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    public interface OnDeleteListener
    {
        void onDelete();
    }
}
