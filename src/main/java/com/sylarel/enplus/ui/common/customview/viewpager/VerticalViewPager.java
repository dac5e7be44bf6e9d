/*
 * A vertical pager that stacks its visible children as full-height pages and moves between them by
 * scrolling itself. onLayout records one page height, grows the container's own layout height to
 * pages × page height and places each page below the previous one. onInterceptTouchEvent decides
 * from the drag direction and the current page's scroll edge whether to take the gesture, and
 * onTouchEvent drags the content, then on release either snaps to the next or previous page with a
 * Scroller or reports a horizontal swipe to a listener. computeScroll drives the snap animation
 * and clears isScrolling when it ends, which lets onTouchEvent handle gestures again.
 */
package com.sylarel.enplus.ui.common.customview.viewpager;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;
import android.widget.Scroller;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DensityUtils;

import java.util.ArrayList;

/**
 * 复杂布局上下滑动容器
 * 原理：设置VerticalViewPager.this的高度为子孩子个数成倍认识，以致达到上下滑动页面的效果
 */
public class VerticalViewPager extends ViewGroup {


    /**
     * Touch-down coordinates, set only by onInterceptTouchEvent on ACTION_DOWN; onTouchEvent
     * compares them with the release point to tell a vertical from a horizontal gesture.
     */
    float downY, downX;
    /**
     * 页面高度
     */
    private int mScreenHeight = 0;

    /**
     * Index into visiableChildViews of the page now shown; every page-edge check reads the child
     * at this index.
     */
    private int currentPage = 0;
    /**
     * 存储可见的孩子
     */
    private ArrayList<View> visiableChildViews = new ArrayList<>();

    private OnPageChangeListener mOnPageChangeListener;
    private OnHorizontalPageListener onHorizontalPageListener;

    /**
     * True from a release until computeScroll finds the Scroller finished; while true,
     * onTouchEvent passes events to super and ignores drags.
     */
    private boolean isScrolling;

    private VelocityTracker mVelocityTracker;
    private Scroller mScroller;
    /**
     * mScrollYStart is the scrollY when a gesture starts, mScrollYEnd the scrollY on release, and
     * mLastY the finger Y of the last drag step that actually scrolled.
     */
    private int mScrollYStart, mScrollYEnd, mLastY;

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        // Gesture thresholds are converted from dp to pixels once, so they cover the same physical
        // distance on any screen density.
        horizontalOffSet = DensityUtils.dipToPx(getContext(), 13.0F);
        verticalOffSet = DensityUtils.dipToPx(getContext(), 2.0F);
        horizontalXYDiffOffSet = DensityUtils.dipToPx(getContext(), 5.0F);
        verticalXYDiffOffSet = DensityUtils.dipToPx(getContext(), 2.0F);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The container takes the size its parent spec allows, and the visible-page list is
        // rebuilt on every pass so it follows visibility changes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int defaultWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        final int defaultHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(defaultWidth, defaultHeight);
        if (visiableChildViews.size() > 0) {
            visiableChildViews.clear();
        }
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View childview = getChildAt(i);
            // GONE children are still measured, but with a zero height spec, and are left out of
            // the page list.
            if (childview.getVisibility() == GONE) {
                measureChild(childview, widthMeasureSpec, 0);
                continue;
            }
            // Page order is child order, so page i is the i-th visible child.
            visiableChildViews.add(childview);
            // Pages are measured against the container's own height spec.
            measureChild(childview, widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * ViewPager测量孩子大小方法
     *
     * @param size
     * @param measureSpec
     * @return
     */
    public static int getDefaultSize(int size, int measureSpec) {
        // UNSPECIFIED keeps the suggested size; AT_MOST and EXACTLY both take the spec size, so an
        // AT_MOST 800 spec yields 800 even when the content is smaller.
        int result = size;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result = size;
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The page height is captured only once, from the first layout; after the container grows,
        // b - t is the full stacked height and must not replace it. For example, a 1920 px screen
        // with 3 pages keeps mScreenHeight at 1920 while the container becomes 5760.
        if (mScreenHeight == 0) {
            mScreenHeight = b - t;
            changed = true;
        }
        int count = visiableChildViews.size();
        if (changed) {
            // The parent must supply MarginLayoutParams, or this cast throws.
            MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();
            if (layoutParams.height != mScreenHeight * count) {
                //设置容器高度，以到达上下滚动效果!!!
                layoutParams.height = mScreenHeight * count;
                setLayoutParams(layoutParams);
                // After the height changes, scrolling to currentPage × page height keeps the same
                // page on screen; page 2 of 1920 px pages sits at scrollY 3840.
                scrollTo(0, currentPage * mScreenHeight);
            }
        }
        for (int i = 0; i < count; i++) {
            View childview = visiableChildViews.get(i);
            if (childview.getVisibility() == GONE)
                continue;
            // Each page occupies its own band of one page height, so page i starts at i ×
            // mScreenHeight.
            childview.layout(0, mScreenHeight * i, r - l, mScreenHeight * (i + 1));
            LayoutParams layoutParams = childview.getLayoutParams();
            // Every page's layout height is forced to exactly one page so none can overflow into
            // its neighbour.
            if (layoutParams.height != mScreenHeight) {
                layoutParams.height = mScreenHeight;
                childview.setLayoutParams(layoutParams);
            }
        }
    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While a snap animation runs, touches go to the default handling and cannot start a new
        // drag.
        if (isScrolling)
            return super.onTouchEvent(event);
        int action = event.getAction();
        int y = (int) event.getY();
        int x = (int) event.getX();
        // Every event is fed to the velocity tracker so the release can judge fling speed.
        obtainVelocity(event);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Drag baselines; onInterceptTouchEvent also resets them, which matters when
                // ACTION_DOWN went to a child and this view only takes over on a move.
                mScrollYStart = getScrollY();
                mLastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // A new drag stops any running snap so the two do not fight over scrollY.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                // The content only moves once the finger has travelled at least a third of a page
                // from the last scroll point; with 1920 px pages that is 640 px, and moves in
                // between are accumulated rather than applied.
                int dy = mLastY - y;
                if (Math.abs(dy) >= mScreenHeight / 3) {//内容滚动必须已经超过页面1/3才能当上下滑动视图响应滑动事件
                    int originalY = getScrollY();
                    if (dy < 0) {// <0 表示：手指向屏幕下滑，页面需要到上一页，需要判断是否到头
                        int newScrollY = originalY + dy;
                        if (newScrollY < 0) {//如果向上滑到头
                            dy = -originalY;//只能滑动这么多!!
                        }
                    } else if (dy > 0) {
                        int newScrollY = originalY + dy;
                        // Scrolling is clamped to [0, height - page height], so neither the first
                        // page's top nor the last page's bottom can be pulled past the edge.
                        if (newScrollY > getHeight() - mScreenHeight) {
                            dy = getHeight() - mScreenHeight - originalY;
                        }
                    }
                    scrollBy(0, dy);//上下滚动
                    // The baseline advances only after a scroll, so the next step is again
                    // measured as a full one-third move.
                    mLastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                mScrollYEnd = getScrollY();

                // Positive when the content moved toward later pages, negative toward earlier
                // ones.
                int YOffset=mScrollYEnd - mScrollYStart;

                float xOffset=downX - x;
                // The gesture counts as vertical only if the finger moved further in Y than in X
                // since the intercepted ACTION_DOWN.
                if (Math.abs(downY - y) >  Math.abs(xOffset)){
                    //允许垂直滚动
                    if (wantScrollToNext()) {
                        if (shouldScrollToNext()) {
                            // The snap covers what is left of one page: from start 1920 and end
                            // 2600 (offset 680), it scrolls 1240 more to land on 3840.
                            toNextPage(YOffset);//跳转页面
                        } else {
                            //本页面恢复之前状态 不要跳转页面
                            mScroller.startScroll(0, getScrollY(), 0, -YOffset);
                            isScrolling=true;
                            postInvalidate();//ACTION_UP事件不会触发computeScroll()方法，所以需要手动刷新一次
                            recycleVelocity();
                            // Returning here skips the previous-page check, since the gesture
                            // already moved forward and is being rolled back to mScrollYStart.
                            return  false;
                        }
                    }
                    // Backward case: an offset of -720 from a start of 1920 snaps back by 1200 to
                    // reach 0 when the previous page is allowed.
                    if (wantScrollToPre()) {
                        if (shouldScrollToPre()) {
                            toPreviousPage(YOffset);//跳转
                        } else {
                            //本页面恢复之前状态 不要跳转页面
                            mScroller.startScroll(0, getScrollY(), 0, -YOffset);
                        }
                    }
                }else {
                    //横向滑动

                    if (wantScrollToLeft(x)&& shouldScrollToLeft(x)){
                        // -1 is reported when the finger ended left of where it went down;
                        // shouldScrollToLeft is always true once wantScrollToLeft is.
                        if (onHorizontalPageListener!=null){
                            onHorizontalPageListener.onHorizontalChange(-1);
                        }
                    }
                    if (wantScrollToRight(x)&& shouldScrollToRight(x)){
                        if (onHorizontalPageListener!=null){
                            onHorizontalPageListener.onHorizontalChange(1);
                        }
                    }

                }

                // computeScroll runs after this invalidate and clears isScrolling once the
                // Scroller is done, even when no animation was started.
                isScrolling=true;
                postInvalidate();//ACTION_UP事件不会触发computeScroll()方法，所以需要手动刷新一次
                recycleVelocity();
                break;
        }

        return true;
    }

    //*************************  页面选择操作  ************************/

    /**
     * 上一页
     */
    public void toPreviousPage() {
        // Public entry: starts a full one-page scroll up and triggers the frame loop, because no
        // touch release will do it.
        toPreviousPage(0);
        isScrolling=true;
        postInvalidate();
    }

    private void toPreviousPage(int YOffset) {
        // Nothing happens on the first page. Otherwise the scroll distance is -(page height +
        // offset), which together with the offset already dragged makes one full page.
        if (currentPage > 0) {
            //可以翻上一页
            mScroller.startScroll(0, getScrollY(), 0,-mScreenHeight-YOffset);
            setCurrentPage(currentPage - 1);
        }
    }

    /**
     * 下一页
     */
    public void toNextPage() {
        toNextPage(0);
        isScrolling=true;
        postInvalidate();
    }

    private void toNextPage(int YOffset) {
        // Nothing happens on the last page; otherwise the scroll distance is page height minus the
        // offset already dragged, ending exactly one page below the start.
        if (currentPage < visiableChildViews.size() - 1) {
            //可以翻下一页
            mScroller.startScroll(0, getScrollY(), 0, mScreenHeight-YOffset);
            setCurrentPage(currentPage + 1);
        }
    }

    //*************************  滚动操作  ************************/

    private boolean shouldScrollToNext() {
        // Moving forward needs either more than a third of a page already dragged or a vertical
        // speed above 600 px/s in either direction; direction itself comes from wantScrollToNext.
        if (currentPage == visiableChildViews.size() - 1) {//如果已经是最后一页就不跳转
            return false;
        }
        //如果控件当前的滚动距离 滚动超过 屏幕高度的 1/3,则应该 滚到下一页
        //速度大于600像素/秒
        return (mScrollYEnd - mScrollYStart) > (mScreenHeight / 3)
                || Math.abs(getYVelocity()) > 600;
    }

    private boolean wantScrollToNext() {
        return mScrollYEnd > mScrollYStart;
    }

    private boolean shouldScrollToPre() {
        if (currentPage == 0) {
            return false;
        }
        // Mirror of the forward rule: the backward drag must exceed a third of a page, or the
        // speed 600 px/s.
        return (-(mScrollYEnd - mScrollYStart)) > (mScreenHeight / 3)
                || ((Math.abs(getYVelocity())) > 600);
    }

    private boolean wantScrollToPre() {
        return mScrollYEnd < mScrollYStart;
    }


    /**
     * 是否应该滑到左边
     *
     * @param x
     * @return
     */
    private boolean shouldScrollToLeft(int x) {
        // Left-swipe check; the X velocity reads the tracker, which exists only while a release is
        // being handled.
        return x < downX|| Math.abs(getXVelocity()) > 600;
    }

    private boolean wantScrollToLeft(int x){
        return x < downX;
    }

    /**
     * 是否应该滑到右边
     *
     * @param x
     * @return
     */
    private boolean shouldScrollToRight(int x) {
        return x > downX|| Math.abs(getXVelocity()) > 600;
    }

    private boolean wantScrollToRight(int x){
        return x > downX;
    }


    /**
     * 控制滚动位置的变量
     *
     * @param currentPage
     */
    private void setCurrentPage(int currentPage) {
        // The listener fires before the field changes, receives the new index and is skipped when
        // the index is unchanged.
        if (mOnPageChangeListener != null && this.currentPage != currentPage) {
            mOnPageChangeListener.onPageChange(currentPage);
        }
        this.currentPage = currentPage;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Each frame applies the Scroller's position and requests another frame until the
        // animation ends.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();//继续滚动
        } else {
            int currentPageTemp = getScrollY() / mScreenHeight;;
            // Releasing the flag here re-enables touch handling in onTouchEvent.
            isScrolling=false;
        }
    }

    /**
     * 获取Y方向速度（像素/秒）
     *
     * @return
     */
    private int getYVelocity() {
        // A unit of 1000 ms makes the result pixels per second, which matches the 600 thresholds.
        mVelocityTracker.computeCurrentVelocity(1000);
        int initialYVelocity = (int) mVelocityTracker.getYVelocity();
        return initialYVelocity;
    }

    /**
     * 获取X方向速度（像素/秒）
     *
     * @return
     */
    private int getXVelocity() {
        mVelocityTracker.computeCurrentVelocity(1000);
        int initialXVelocity = (int) mVelocityTracker.getXVelocity();
        return initialXVelocity;
    }

    /**
     * The tracker is returned to the pool on each release and recreated on the next event.
     */
    private void recycleVelocity() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * Lazily creates the tracker so a gesture after a recycle starts with a fresh one.
     */
    private void obtainVelocity(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    /**
     * 页面改变监听器
     *
     * @param mOnPageChangeListener
     */
    public void setOnPageChangeListener(OnPageChangeListener mOnPageChangeListener) {
        this.mOnPageChangeListener = mOnPageChangeListener;
    }

    public void setOnHorizontalPageListener(OnHorizontalPageListener onHorizontalPageListener) {
        this.onHorizontalPageListener = onHorizontalPageListener;
    }

    /**
     * 页面跳转监听接口
     *
     * @see #setOnPageChangeListener
     */
    public interface OnPageChangeListener {
        /**
         * Receives the index of the page that becomes current, reported when a snap starts rather
         * than when it ends.
         */
        public void onPageChange(int currentPageIndex);
    }

    /**
     * 横向页面改变监听接口
     *
     */
    public interface OnHorizontalPageListener {
        /**
         * Called with -1 when the finger moved left and 1 when it moved right.
         */
        public void onHorizontalChange(int orientation);//-1往左 1往右
    }

    /**
     * Thresholds in pixels: 13 dp minimum horizontal travel, 2 dp minimum vertical travel, and
     * minimum X/Y difference of 5 dp horizontally and 2 dp vertically.
     */
    private float horizontalOffSet,verticalOffSet,verticalXYDiffOffSet,horizontalXYDiffOffSet;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Each intercept call resets the drag baseline, so a drag taken over by onTouchEvent is
        // measured from where interception happened.
        mScrollYStart = getScrollY();
        mLastY = (int) event.getY();
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downX = event.getX();
                // Parents are kept from stealing the gesture until this view has looked at the
                // movement.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                float x = event.getX();

                // A vertical take-over needs Y travel larger than X travel by more than 2 dp.
                if (Math.abs(y - downY) * 1 > Math.abs(x - downX)){
                    Log.e("verticalXYDiffOffSet1", ""+Math.abs(Math.abs(y - downY)-Math.abs(x - downX)));
                    if (Math.abs(Math.abs(y - downY)-Math.abs(x - downX)) > verticalXYDiffOffSet) {
                        Log.e("verticalXYDiffOffSet2", ""+(y - downY));
//                    x轴和y轴的差值至少2dp以上才能竖向滑动
                        if (y - downY > verticalOffSet && canChildScrollUp()) {
                            // Finger moving down more than 2 dp while the page is at its top is
                            // intercepted; the check at the else-if does the same for moving up at
                            // the bottom.
                            if (isUseVertical){
                                return true;
                            }else {
                                // With vertical use off, the gesture is still intercepted but the
                                // parent may again intercept later events.
                                getParent().requestDisallowInterceptTouchEvent(false);
                                return true;
                            }
                        } else if (downY - y > verticalOffSet && canChildScrollDown()) {
                            if (isUseVertical){
                                return true;
                            }else {
                                getParent().requestDisallowInterceptTouchEvent(false);
                                return true;
                            }
                        }
                    }
                }

                // Horizontal take-over is considered only when a horizontal listener is set, and
                // needs X travel to exceed Y travel by more than 5 dp and at least 13 dp of
                // travel.
                if (onHorizontalPageListener!=null && Math.abs(y - downY) < Math.abs(x - downX)) {
                    if (Math.abs(Math.abs(x - downX)-Math.abs(y - downY)) > horizontalXYDiffOffSet) {
//                    x轴和y轴的差值至少5dp以上才能横向滑动
                        if (canChildScrollLeft() && x - downX > horizontalOffSet) {
                            // After a horizontal take-over the parent is kept out so the swipe
                            // reaches onTouchEvent.
                            getParent().requestDisallowInterceptTouchEvent(true);
                            return true;
                        } else if (canChildScrollRight() && downX - x > horizontalOffSet) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                            return true;
                        }
                    }
                }
                break;
            default:
                break;
        }

        // No take-over: the default result lets the event continue to the child.
        return super.onInterceptTouchEvent(event);
    }

    /**
     * 判断当前子视图的向上滚动状态，用于决定是否拦截下滑事件
     *
     * @return
     */
    public boolean canChildScrollUp() {
        // Indexes the visible list with currentPage, so it throws if there are no visible pages.
        View currentView = visiableChildViews.get(currentPage);
        if (currentView == null)
            return false;
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (currentView instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) currentView;
                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView
                        .getChildAt(0).getTop() < absListView.getPaddingTop());
            } else {
                return currentView.getScrollY() > 0;
            }
        } else {
            // Returns true when the page cannot scroll further toward its top (direction -1) and,
            // for a ScrollView, its scrollY is 0.
            return !ViewCompat.canScrollVertically(currentView, -1) && isScrollTop(currentView);
        }
    }

    /**
     * 判断当前子视图的向下滚动状态，用于决定是否拦截上滑事件
     *
     * @return
     */
    public boolean canChildScrollDown() {
        View currentView = visiableChildViews.get(currentPage);
        if (currentView == null)
            return false;
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (currentView instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) currentView;
                return absListView.getChildCount() < 0
                        && (absListView.getFirstVisiblePosition() < 0 || absListView
                        .getChildAt(0).getTop() < absListView.getPaddingTop());
            } else {
                return currentView.getScrollY() < 0;
            }
        } else {
            // Returns true when the page cannot scroll further toward its bottom and, for a
            // ScrollView, its content end is in view.
            return !ViewCompat.canScrollVertically(currentView, 1) && isScrollBottom(currentView);
        }
    }

    /**
     * 判断是否由本容器处理向右滑动（子视图需通过R.id.support_horizontal标记支持横向）
     *
     * @return
     */
    public boolean canChildScrollLeft() {
        View currentView = visiableChildViews.get(currentPage);
        if (currentView == null)
            return false;
        // Only a page tagged with Boolean true under R.id.support_horizontal takes part in
        // horizontal swipes; any other page returns false.
        Object tag=currentView.getTag(R.id.support_horizontal);
        if ((tag instanceof Boolean)){
            if(((Boolean)tag)){//新版水平方向扩展，通过判断canScrollHorizontally
                // This reports whether the tagged child can no longer scroll left, i.e. it is at
                // its start.
                return !currentView.canScrollHorizontally(-1) && isScrollLeft(currentView);
            }
        }


        return false;
    }

    /**
     * 判断是否由本容器处理向左滑动（子视图需通过R.id.support_horizontal标记支持横向）
     *
     * @return
     */
    public boolean canChildScrollRight() {
        View currentView = visiableChildViews.get(currentPage);
        if (currentView == null)
            return false;
        Object tag=currentView.getTag(R.id.support_horizontal);
        if ((tag instanceof Boolean)){
            if(((Boolean)tag)){//新版水平方向扩展，通过判断canScrollHorizontally
                // True when the tagged page cannot scroll further right and, for a ScrollView, its
                // content's right edge is in view.
                return !currentView.canScrollHorizontally(1) && isScrollRight(currentView);
            }
        }
        return false;
    }

    /**
     * 是否滑到顶部，只对ScrollView判断，其他布局视为已到顶部
     *
     * @param v
     * @return
     */
    private boolean isScrollTop(View v) {
        // Only a ScrollView is checked; any other view counts as already at the top.
        if (v instanceof ScrollView) {
            return v.getScrollY() == 0;
        }
        return true;
    }

    /**
     * 是否滑到底部，只对ScrollView判断，其他布局视为已到底部
     *
     * @param v
     * @return
     */
    private boolean isScrollBottom(View v) {
        if (v instanceof ScrollView) {
            ScrollView scrollView = (ScrollView) v;
            View child = scrollView.getChildAt(0);
            // At bottom when the content fits above the visible bottom: content 3000 px, scrollY
            // 1080 and height 1920 gives 3000 <= 3000, so true. A ScrollView with no child never
            // counts as at bottom.
            if (child != null) {
                return (child.getMeasuredHeight() <= scrollView.getScrollY()
                        + scrollView.getHeight());
            }
            return false;
        }
        return true;
    }

    /**
     * 是否滑到左边，只对ScrollView判断，其他布局视为已到左边
     *
     * @param v
     * @return
     */
    private boolean isScrollLeft(View v) {
        if (v instanceof ScrollView) {
            return v.getScrollX() == 0;
        }
        return true;
    }

    /**
     * 是否滑到右边，只对ScrollView判断，其他布局视为已到右边
     *
     * @param v
     * @return
     */
    private boolean isScrollRight(View v) {
        // Same rule as isScrollBottom but with widths and scrollX; non-ScrollView pages count as
        // at the right edge.
        if (v instanceof ScrollView) {
            ScrollView scrollView = (ScrollView) v;
            View child = scrollView.getChildAt(0);
            if (child != null) {
                return (child.getMeasuredWidth() <= scrollView.getScrollX()
                        + scrollView.getWidth());
            }
            return false;
        }
        return true;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Clearing the page height and returning to MATCH_PARENT makes the next layout record the
        // new page height and rebuild the stacked height.
        mScreenHeight = 0 ;
        MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        setLayoutParams(layoutParams);
    }

    private boolean isUseVertical = true;

    /**
     * Controls only whether the parent may intercept again after this view takes a vertical
     * gesture; vertical interception itself still happens.
     */
    public void setUseVertical(boolean useVertical) {
        isUseVertical = useVertical;
    }
}
