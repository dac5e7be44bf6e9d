/*
 * A ScrollView whose scrolling can be switched off: with scrollFlag false it neither intercepts
 * nor handles touches, which leaves them to its children. It also collects SlideListView instances
 * through setListView and can tell whether any of them is in the middle of a row swipe.
 */
package com.sylarel.enplus.ui.common.customview.slide_listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

import java.util.HashSet;

/**
 * desc   :   可关闭滑动的ScrollView，记录其中的SlideListView
 */

public class SlideScrollView extends ScrollView {

    private boolean scrollFlag = true;
    /**
     * A set, so registering the same list twice keeps one entry; null is ignored.
     */
    private HashSet<SlideListView> mSlideListViews = new HashSet<>();

    public SlideScrollView(Context context, AttributeSet attrs){
        super(context, attrs);
        setFadingEdgeLength(0);//去除渐变效果
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if (!scrollFlag) {
            return false;
        }
        // When scrolling is on, interception is exactly the ScrollView's own decision.
        boolean intercepted = super.onInterceptTouchEvent(ev);
        if (!intercepted) {
            return false;
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (!scrollFlag) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    public void setListView(SlideListView slideListViews){
        if (slideListViews != null){
            mSlideListViews.add(slideListViews);
        }
    }

    private boolean isOperationListView(){
        for (SlideListView slideListView : mSlideListViews){
            if (slideListView.isMoving()){
                return true;
            }
        }
        return false;
    }

    /**
     * Counts a move as scrolling only if it is more vertical than horizontal and no registered
     * list is swiping a row.
     */
    class SlideScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return (Math.abs(distanceY) > Math.abs(distanceX) && !isOperationListView());
        }
    }

    public void setScrollFlag(boolean scrollFlag){
        this.scrollFlag = scrollFlag;
    }
}
