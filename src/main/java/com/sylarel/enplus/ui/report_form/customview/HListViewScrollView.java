/*
 * A horizontal scroll view for report rows that are kept scrolling together through a shared
 * ScrollChangedListener. Touching a view marks it as the current one on the listener. Only scrolls
 * of that touched view are passed on to onScrolled, and the listener can move the others through
 * setScrollPosition. A scroll made through setScrollPosition records its x first, so it is not
 * reported again.
 */
package com.sylarel.enplus.ui.report_form.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * 报表Scrollview
 */
public class HListViewScrollView extends HorizontalScrollView {
    /**
     * The last x set through setScrollPosition. onScrollChanged compares against it to skip
     * scrolls that were applied from outside.
     */
    private int scrollPosition;

    public interface ScrollChangedListener {
        HListViewScrollView getCurrentTouchView();

        void setCurrentTouchView(HListViewScrollView hListViewScrollView);

        void onScrolled(int l, int t, int oldl, int oldt);
    }

    private ScrollChangedListener scrollChangedListener;

    public HListViewScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HListViewScrollView(Context context) {
        super(context);
    }

    public HListViewScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the current view before normal touch handling, so by the time the scroll changes the
     * listener already knows which view the finger is on.
     */
    @Override
    public boolean onTouchEvent (MotionEvent ev){
        //记录当前被触摸的视图
        if (scrollChangedListener != null)
            scrollChangedListener.setCurrentTouchView(this);
        return super.onTouchEvent(ev);
    }

    /**
     * The position is stored before scrollTo. The resulting onScrollChanged sees l equal to
     * scrollPosition and takes the super path instead of calling the listener.
     */
    public void setScrollPosition(int position){
        scrollPosition = position;
        scrollTo(position, 0);
    }

    /**
     * The listener is told only when this view is the one being touched and the new x differs from
     * the last set position. For example, after setScrollPosition(120), a change to l=120 goes to
     * super, while a drag to l=140 calls onScrolled. When the listener is notified,
     * super.onScrollChanged is not called.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (scrollChangedListener != null && scrollChangedListener.getCurrentTouchView() != null &&
                scrollChangedListener.getCurrentTouchView() == this && scrollPosition != l)
            scrollChangedListener.onScrolled(l, t, oldl, oldt);
        else
            super.onScrollChanged(l, t, oldl, oldt);
    }

    public void setScrollChangedListener(ScrollChangedListener listener) {
        this.scrollChangedListener = listener;
    }

}
