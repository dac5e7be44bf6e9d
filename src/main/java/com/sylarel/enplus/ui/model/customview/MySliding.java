/*
 * Drags its parent view sideways with the finger. On release it either animates the parent back to
 * rest or carries it on past one full width, then tells a SlidingFinishListener.
 * onInterceptTouchEvent takes over a gesture once it is clearly horizontal. onTouchEvent scrolls
 * the parent while dragging, and on ACTION_UP picks a target from the fling velocity or the
 * distance covered. scrollRight, scrollLeft and scrollBack start the Scroller, and computeScroll
 * applies each frame to the parent, whose reference and width come from onLayout.
 */
package com.sylarel.enplus.ui.model.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

import com.sylarel.enplus.tools.ResourceUtils;

/**
 * @类描述 模板页面侧滑返回自定义view
 */

public class MySliding extends RelativeLayout {

    private Scroller scroller;
    // state: 1 从左半边开始触摸, 2 从右半边开始触摸
    private int touchSlop, downRawX, downRawY, lastRawX, state = 1, viewWidth;
    private ViewGroup parentView;
    private View touchView;
    /**
     * Fling threshold in pixels per second, matched against computeCurrentVelocity(1000).
     */
    private static final int SNAP_VELOCITY = 600;
    private VelocityTracker velocityTracker;
    private boolean dragging;
    private boolean pendingFinish; // 代表是否需要回调finish
    private SlidingFinishListener finishListener;
    /**
     * False by default, so sliding stays off until setUseSilding(true).
     */
    private boolean useSliding;// 代表侧滑效果是否可用

    public MySliding(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ResourceUtils.applyAttrs(this, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    public MySliding(Context context) {
        this(context, null);
    }

    public MySliding(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Captured only when the layout changed; the scroll helpers dereference parentView, so
        // they need a completed layout pass.
        if (changed) {
            parentView = (ViewGroup) getParent();
            viewWidth = this.getWidth();
        }
    }

    public void setUseSilding(boolean useSilding) {
        this.useSliding = useSilding;
    }

    public void setOnSildingFinishListener(SlidingFinishListener onSildingFinishListener) {
        this.finishListener = onSildingFinishListener;
    }

    public void setTouchView(View touchView) {
        this.touchView = touchView;
    }

    private void scrollBack(){
        pendingFinish=false;
        // Animates the parent from its current scrollX back to 0 at one millisecond per pixel;
        // clearing pendingFinish first stops computeScroll from firing the listener again.
        int delta = parentView.getScrollX();
        int duration = Math.abs(delta);
        scroller.startScroll(delta, 0, -delta, 0, duration);
        postInvalidate();
    }

    public void settleScroll() {
        // Decides by distance when the release was too slow to fling, with half the width as
        // threshold. With viewWidth 1080 and a left-half start (state 1), a scrollX of -600 is
        // past -540 and continues right, while -300 snaps back. A right-half start continues left
        // only from scrollX 540 or more.
        final int delta = parentView.getScrollX();
        if (state == 2) {
            if (delta >= viewWidth / 2)
                scrollLeft();
            else
                scrollBack();
        } else {
            if (delta >= -viewWidth / 2)
                scrollBack();
            else
                scrollRight();
        }
    }

    private void scrollRight() {
        pendingFinish=true;
        final int delta = parentView.getScrollX();
        Log.i("delta",""+delta);
        // Targets scrollX -viewWidth, pushing the content fully off to the right at two
        // milliseconds per pixel: from -600 with width 1080 it moves -480 px over 960 ms.
        scroller.startScroll(delta, 0, -delta - viewWidth, 0,
                Math.abs(-delta - viewWidth) * 2);
        postInvalidate();

    }

    private void scrollLeft() {
        Log.i("where","scrollLeft");

        pendingFinish=true;
        final int delta = parentView.getScrollX();
        Log.i("delta",""+delta);
        // Mirror of scrollRight with target scrollX viewWidth, moving the content off to the left.
        scroller.startScroll(delta, 0, viewWidth - delta, 0,
                Math.abs(viewWidth - delta) * 2);
        postInvalidate();
    }

    @Override
    public void computeScroll() {
        // Runs once per frame while the Scroller is active. With a listener set and pendingFinish
        // raised, the first frame restarts a scroll back toward 0 and calls onSlidingFinish with
        // the half the press began in. Without a listener the parent completes its off-screen
        // scroll and no callback is made.
        if (scroller.computeScrollOffset()) {
            parentView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
            if (finishListener != null&&pendingFinish) {
                scrollBack();
                Log.i("true",""+pendingFinish);
                finishListener.onSlidingFinish(state);
            }
        }
    }

    private boolean isTouchViewAbsList() {
        return touchView instanceof AbsListView;
    }

    private boolean isTouchViewScrollView() {
        return touchView instanceof ScrollView;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downRawX = lastRawX = (int) ev.getRawX();
                downRawY = (int) ev.getRawY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int xInWindow = (int) ev.getRawX();
                int yInWindow = (int) ev.getRawY();
                // Intercepts only when horizontal travel exceeds the touch slop while vertical
                // travel stays under it; otherwise children keep the gesture.
                if (useSliding && Math.abs(xInWindow - downRawX) > touchSlop && Math.abs(yInWindow - downRawY) < touchSlop)
                    return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!useSliding) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                dragging = false;
                int xInWindow = (int) event.getRawX();
                int yInWindow = (int) event.getRawY();

                lastRawX = downRawX = xInWindow;
                downRawY = yInWindow;

                // Records which half the press started in by comparing the raw screen X with half
                // this view's width; settleScroll uses this to choose the direction.
                if (downRawX>=viewWidth/2) {
                    state = 2;
                    return true;
                } else
                    state = 1;

                break;
            }
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    final VelocityTracker velocityTracker = this.velocityTracker;
                    // Units of 1000 give pixels per second. A positive value means the finger
                    // moved right, so above 600 the content finishes to the right and below -600
                    // to the left.
                    velocityTracker.computeCurrentVelocity(1000);
                    int xVelocity = (int) velocityTracker.getXVelocity();
                    if (xVelocity > SNAP_VELOCITY) {
                        scrollRight();
                    } else if (xVelocity < -SNAP_VELOCITY) {
                        scrollLeft();
                    } else {
                        settleScroll();
                    }
                    if (this.velocityTracker != null) {
                        this.velocityTracker.recycle();
                        this.velocityTracker = null;
                    }
                    dragging = false;
                    return true;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                int xInWindow = (int) event.getRawX();
                int yInWindow = (int) event.getRawY();
                // A finger moving right makes deltaX negative, and scrollBy with a negative x
                // moves the content right under the finger.
                int deltaX = lastRawX - xInWindow;
                lastRawX = xInWindow;
                if (Math.abs(xInWindow - downRawX) > touchSlop
                        && Math.abs(yInWindow - downRawY) < touchSlop) {
                    dragging = true;
                    if (isTouchViewAbsList()) {
                        // Sends a copy of the event as ACTION_CANCEL to a list touch view so it
                        // abandons its own press or scroll once this view starts dragging; the
                        // copy is recycled after use.
                        MotionEvent ev = MotionEvent.obtain(event);
                        int actionIndex = event.getActionIndex();
                        int action = MotionEvent.ACTION_CANCEL
                                | (actionIndex << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
                        ev.setAction(action);
                        touchView.onTouchEvent(ev);
                        ev.recycle();
                    }
                }


                if (Math.abs(xInWindow - downRawX) >= 0 && dragging) {
                    parentView.scrollBy(deltaX, 0);// 为了实现滑动的时候，整个屏幕都滑动
                    if (!isTouchViewScrollView()){
                        if (isTouchViewAbsList()) {
                            return true;

                        }
                    }
                }
            // ACTION_MOVE falls through to here, so every move event is consumed.
            default:
                return true;
        }
        return true;
    }

    public interface SlidingFinishListener {
        public void onSlidingFinish(int state);
    }

}
