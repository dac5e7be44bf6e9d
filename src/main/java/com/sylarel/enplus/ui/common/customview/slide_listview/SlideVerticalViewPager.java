/*
 * A VerticalViewPager that pages only on moves that a GestureDetector judges vertical, and only
 * while no registered SlideListView row is being swiped. With scrollFlag false it neither
 * intercepts nor handles any touch.
 */
package com.sylarel.enplus.ui.common.customview.slide_listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.sylarel.enplus.ui.common.customview.viewpager.VerticalViewPager;

import java.util.HashSet;

public class SlideVerticalViewPager extends VerticalViewPager {

    private GestureDetector mGestureDetector;
    private HashSet<SlideListView> mSlideListViews = new HashSet<>();
    private boolean scrollFlag = true;

    public SlideVerticalViewPager(Context context, AttributeSet attrs){
        super(context, attrs);
        // The listener reads mSlideListViews on every move, so lists registered later through
        // setListView also count.
        mGestureDetector = new GestureDetector(context, new SlideViewPagerGestureListener());
        setFadingEdgeLength(0);//去除渐变效果
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollFlag) {
            return false;
        }
        boolean intercepted = mGestureDetector.onTouchEvent(ev);
        // The detector and the pager both see every event. ACTION_DOWN never intercepts, because
        // the listener's inherited onDown returns false; a later move intercepts only when the
        // pager would and onScroll agreed.
        return super.onInterceptTouchEvent(ev) && intercepted ? true : false;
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

    class SlideViewPagerGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Vertical means the absolute distanceY is greater than the absolute distanceX; a tie
            // counts as horizontal.
            return (Math.abs(distanceY) > Math.abs(distanceX) && !isOperationListView());
        }
    }

    public void setScrollFlag(boolean scrollFlag){
        this.scrollFlag = scrollFlag;
    }
}
