/*
 * A LinearLayout that slides its content horizontally with a decelerating Scroller and then
 * returns it to offset zero. smoothScrollBy starts the Scroller and invalidates. Each
 * computeScroll draw pass then applies the current offset and asks for another pass until the
 * Scroller ends. At that point it notifies the registered ScrollLisentener and, if the offset is
 * not zero, starts a zero-length scroll back to zero.
 */
package com.sylarel.enplus.ui.task.customviews;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.sylarel.enplus.tools.ResourceUtils;

public class ScrollLinearLayout extends LinearLayout {
    private static final String TAG = "ScrollLinearLayout";
    private Scroller mScroller;
    private ScrollLisentener lisentener;
    public ScrollLinearLayout(Context context) {
        super(context);
        ResourceUtils.initAttrs(this, null, 0);
        mScroller = new Scroller(context,new DecelerateInterpolator());
    }

    public ScrollLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ResourceUtils.initAttrs(this, attrs, 0);
        mScroller = new Scroller(context,new DecelerateInterpolator());
    }

    public void setOnScrollFinishLisentener(ScrollLisentener lisentener){
        this.lisentener = lisentener;
    }

    /**
     * Same as smoothScrollBy: both arguments are absolute positions, not a distance.
     */
    public void smoothScrollTo(int fromX, int toX){
        smoothScrollBy(fromX, toX);
    }

    /**
     * 从起始位置水平滑动到目标位置
     * @param fromX 起始的水平位置
     * @param toX 目标的水平位置
     */
    public void smoothScrollBy(int fromX, int toX){
        //调用startScroll,传递初始点坐标和偏移量
        mScroller.startScroll(fromX, 0, toX - fromX, 0);
        //调用invalidate,触发computeScroll()方法的调用
        invalidate();
    }

    /**
     * 滑动过程中被调用，更新滚动位置
     */
    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()){//滑动尚未结束时返回true
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidate();
        }else {
            if(mScroller.isFinished() && lisentener!=null) {
                lisentener.onFinished();
            }
            // Reset pass: startScroll(0, 0, 0, 0) makes every following offset 0. So after
            // smoothScrollBy(0, 200) reaches scrollX 200, the next frames put the content back at
            // 0.
            if(mScroller.getCurrX() != 0) {
                mScroller.startScroll(0, 0, 0, 0);
                invalidate();
            }
        }
        super.computeScroll();
    }
}
