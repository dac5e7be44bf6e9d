/*
 * Lets a screen be dismissed by dragging right. When sliding is enabled with setUseSilding,
 * onTouchEvent records where a touch went down on screen. On release it tells the SlidingListener
 * 2 if the finger ended at least 30 px to the right, and 1 otherwise. Children see events first,
 * so only touches they leave unhandled reach this code. onLayout keeps the parent as contentView,
 * whose scroll resetContent and computeScroll animate back to 0 with the Scroller.
 */
package com.sylarel.enplus.ui.model.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.sylarel.enplus.frame.skin.ResourceUtils;

/**
 * 滑动返回布局
 */

public class SildingFinishLayout extends RelativeLayout{
    private int lastX;
    private int contentWidth;
    private ViewGroup contentView;
    private int downX;
    private int downY;
    private int touchSlop;
    private boolean sliding;
    private boolean shouldFinish;
    private Scroller scroller;
    private SlidingListener slidingListener;
    private boolean useSliding;  // 是否可以滑动关闭


    public SildingFinishLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SildingFinishLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ResourceUtils.applySkin(this, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    // 设置是否可以滑动关闭
    public void setUseSilding(boolean useSilding) {
        this.useSliding = useSilding;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);     // 默认不拦截，事件传给子View
    }

    // 根据横向滑动距离通知监听者关闭页面或回到初始位置，仅消费按下事件以接收后续事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!useSliding) {  // 不能侧滑时直接返回false
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN :
                // Raw screen coordinates keep the measurement steady if the parent scrolls.
                // Returning true claims the gesture so that MOVE and UP arrive.
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                lastX = downX;
                return true;
            case MotionEvent.ACTION_OUTSIDE :
                break;
            case MotionEvent.ACTION_MOVE :
                int moveX = (int) event.getRawX();
                lastX = moveX;
                // 横向移动超过阈值且纵向移动未超过阈值，视为侧滑
                if (Math.abs(moveX - downX) > touchSlop && Math.abs((int) event.getRawY() - downY) < touchSlop) {
                    // Returning false here does not stop later events, since this view already
                    // holds the gesture from its DOWN.
                    sliding = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP :
                int upX = (int) event.getRawX();
                sliding = false;
                // 滑动的距离不小于30，关闭此页面
                int distance = upX - downX;
                if (distance >= 30) {
                    shouldFinish = true;
                    if (slidingListener != null) {
                        slidingListener.onSlide(2);
                    }
                } else {
                    if (slidingListener != null) {
                        slidingListener.onSlide(1);
                    }
                    shouldFinish = false;
                }
                return false;
            default:
                return false;
        }
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            // The parent is what gets scrolled when the content slides back, so it is captured
            // again on each layout change.
            contentView = (ViewGroup) getParent();
            contentWidth = getWidth();
        }
    }

    // 设置滑动监听
    public void setOnSildingFinishListener(SlidingListener listener) {
        slidingListener = listener;
    }

    // 滑动取消关闭页面后，页面回退到原来的位置
    private void resetContent() {
        int startX = contentView.getScrollX();
        // The duration in milliseconds equals the pixel offset, so 120 px scrolls back over 120
        // ms.
        scroller.startScroll(contentView.getScrollX(), 0, -startX, 0, Math.abs(startX));
        postInvalidate(); // 告知UI可以重画，而postInvalidate方法会间接调用computeScroll方法，从而实现平滑移动。
    }

    @Override
    public void computeScroll() {
        // Runs on each redraw while the Scroller animates. Once it finishes with shouldFinish set,
        // the listener is told to close, or without a listener the content is scrolled back and
        // the flag is cleared.
        if (scroller.computeScrollOffset()) {
            contentView.scrollTo(scroller.getCurrX(), scroller.getCurrY());    // 改变了离原点的距离
            postInvalidate();
            if (scroller.isFinished()) {    // 移动完成后
                if (shouldFinish) {     // 直接关闭本页
                    if (slidingListener != null) {
                        slidingListener.onSlide(2);
                    } else {
                        resetContent();
                        shouldFinish = false;
                    }
                }
            }
        }
    }

    public interface SlidingListener {
        void onSlide(int state); // 1设置当前页为初始位置，2关闭页面
    }
}
