/*
 * A ListView that adds a pull-down refresh header, a pull-up load-more footer and horizontal
 * swiping of single rows. On ACTION_DOWN, dispatchTouchEvent picks the touched row and its
 * SlideViewHolder. onTouchEvent then feeds a GestureDetector whose onScroll shifts that row's
 * content layout and classifies the offset, while vertical moves resize the header or the footer.
 * On ACTION_UP, two Scrollers animate the row and the header or footer, and computeScroll advances
 * them each frame; when a row animation ends with a non-VOID mode, the holder's operation action
 * goes to SlideMoveDelegate. refresh and loadMore set busy flags and notify
 * RefreshListViewListener, and the flags stay set until stopRefresh or stopLoadMore.
 */
package com.sylarel.enplus.ui.common.customview.slide_listview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.main.pub.MenuLayoutMode;
import com.sylarel.enplus.ui.main.pub.MenuSideSlot;

public class SlideListView extends ListView
        implements GestureDetector.OnGestureListener,AbsListView.OnScrollListener {

    /**
     * Finger travel is divided by this before it changes the header height or footer margin, so a
     * 90 px drag adds 50 px.
     */
    private static final float OFFSET_RADIO = 1.8f;

    /**
     * Footer margin in pixels that must be exceeded for a release to load more; while dragging it
     * also switches the footer between state 3 and state 0.
     */
    private static final int PULL_LOAD_MORE_DELTA = 50;

    private static final int SCROLL_DURATION = 400; // scroll back duration

    private static final String TAG = "SlideListView";

    /*******************header以及footer相关*************************************/
    private RefreshHeader mHeader;
    private RelativeLayout mHeaderContent;
    private RefreshFooter mFooter;
    /**
     * Read from header_content after the first layout and 0 until then; a header pulled taller
     * than this starts a refresh on release.
     */
    private int mHeaderHeight; // header view content height
    private Scroller mVerticalScroller; // used for scroll back
    boolean mEnablePullRefresh = true;
    boolean mPullRefreshing = false; // is refreashing.
    boolean mEnableLoadMore = true;  // 默认支持加载更多
    boolean mPullLoading = false; // is loading more.
    private int mScrollBack; // 1-回弹footer，0-回弹header
    private static final int SCROLL_BACK_FOOTER = 1;
    private static final int SCROLL_BACK_HEADER = 0;
    /**
     * Set by a fling and cleared by a touch scroll, so onScrollStateChanged auto-loads only when a
     * fling, not a finger drag, comes to rest at the bottom.
     */
    boolean isScrollFilling = false;

    private OnSlideItemClickDelegate mClickDelegate;       //单击事件回调
    private OnSlideItemLongDelegate mLongDelegate;         //长按事件回调
    private SlideMoveDelegate mSlideMoveDelegate;

    private GestureDetector mDetector;  //手势识别检测类
    private int mScreenWidth;           //屏幕宽度
    private Scroller mHorizontalScroller;  //滑动类，主要负责左右滑动的控制
    /**
     * List position from pointToPosition, which counts the header row; getChildAt needs it minus
     * the first visible position.
     */
    private int mSlidePosition;         //左右滑动选中的Item的位置
    private View mItemView;
    /**
     * Tag of the touched row; when it is null, events are not passed to mDetector, so the gesture
     * callbacks can use it without a null check.
     */
    private SlideViewHolder mItemVh;

    //Header和Footer Callback
    RefreshListViewListener refreshListViewListener;
    /**
     * Count reported by onScroll, which includes the header and footer, so a last visible position
     * equal to this minus one means the footer is on screen.
     */
    private int mTotalItemCount;
    private Context mContext;


    private boolean mEnableAutoLoad = true;             //底部是否无需选择能够自动啦加载更多数据
    private float mLastY = -1;
    /**
     * Set once onScroll starts shifting a row and cleared on ACTION_UP; while it is set,
     * ACTION_MOVE is consumed here and parents are told not to intercept.
     */
    private boolean mIsMoving = false;          //当前是否在滑动左右滑动的布局
    private boolean mScrollFlag = false;        //判断标志，false时按全部内容高度测量
    /**
     * Offset a row must reach before handleAction reports a MIDDLE mode instead of VOID.
     */
    private int mSlideActionSpace = ScreenUtils.dpToPx(30.0F);          //触发滑动操作的距离,距离竖直中间

    public SlideListView(Context context) {
        super(context);
        init(context);
    }

    public SlideListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SlideListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Creates both Scrollers and the header and footer rows, and registers this view as its own
     * scroll listener and gesture listener; this runs in every constructor, so the header and
     * footer are added before any adapter.
     */
    private void init(Context context) {
        setVerticalScrollBarEnabled(false);
        setDivider(null);
        setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        mContext = context;
        mHorizontalScroller = new Scroller(mContext, new DecelerateInterpolator());
        mVerticalScroller   = new Scroller(mContext, new DecelerateInterpolator());

        setOnScrollListener(this);

        // init header view
        mHeader = new RefreshHeader(mContext);
        // This child's height is the refresh threshold, and setRefreshEnable toggles its
        // visibility.
        mHeaderContent = (RelativeLayout) mHeader.findViewById(R.id.header_content);
        addHeaderView(mHeader);

        // init footer view
        mFooter = new RefreshFooter(mContext);
        addFooterView(mFooter);

        // init header height
        ViewTreeObserver observer = mHeader.getViewTreeObserver();
        if (observer != null) {
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @TargetApi(16)
                @Override
                public void onGlobalLayout() {
                    mHeaderHeight = mHeaderContent.getHeight();
                    ViewTreeObserver observer = getViewTreeObserver();
                    if (observer != null) {
                        // Before API 16 only the older removeGlobalOnLayoutListener name exists;
                        // the @TargetApi annotation above covers the newer call.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                            observer.removeGlobalOnLayoutListener(this);
                        else
                            observer.removeOnGlobalLayoutListener(this);
                    }
                }
            });
        }

        mScreenWidth = ScreenUtils.getScreenWidth();
        mDetector = new GestureDetector(getContext(),this);
    }


    /**
     * Without the scroll flag, the height spec becomes AT_MOST with a huge size, so the list
     * measures to the full height of all its rows and a parent such as SlideScrollView does the
     * scrolling. The shift by two keeps the size clear of the two top bits where a MeasureSpec
     * stores its mode.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(!mScrollFlag){	//是否支持滑动
            //2^29 - 1
            heightMeasureSpec=MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        switch(ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                //手指按下 判断Item是否还有滑动
                if(!mHorizontalScroller.isFinished()){
                    return super.dispatchTouchEvent(ev);
                }
                mSlidePosition = pointToPosition((int)ev.getX(),(int)ev.getY());
                // A touch outside any row clears both fields, which turns off gesture detection
                // for this gesture.
                if(mSlidePosition == AdapterView.INVALID_POSITION){
                    mItemView = null;
                    mItemVh = null;
                    return super.dispatchTouchEvent(ev);
                }
                // Child index is the position minus the first visible position; for example,
                // position 7 with first visible 5 is child 2.
                mItemView = getChildAt(mSlidePosition-getFirstVisiblePosition());
                mItemVh = (SlideViewHolder)mItemView.getTag();

                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        //交给手势识别器处理
        if (mItemVh != null)
            mDetector.onTouchEvent(ev);

        // -1 means no previous Y is known yet, so the first move's delta is zero instead of a jump
        // from an old point.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                mLastY = ev.getRawY();
                // On release at the top, a header pulled past its content height starts a refresh
                // unless one is already running, and the header then springs back.
                if (getFirstVisiblePosition() == 0) {

                    if (!mPullRefreshing && mEnablePullRefresh) {
                        // 执行刷新
                        if (mHeader.getHeaderHeight() > mHeaderHeight) {
                            refresh();
                        }
                    }
                    // scroll the header back
                    resetHeaderHeight();
                }
                // With the footer on screen, a margin above PULL_LOAD_MORE_DELTA loads more, and
                // any margin springs back to zero.
                if (getLastVisiblePosition() == mTotalItemCount - 1) {

                    if (!mPullLoading && mEnableLoadMore && (mFooter.getFooterMargin() > PULL_LOAD_MORE_DELTA)) {
                        loadMore();
                    }
                    resetFooterHeight();
                }

                //是否截断滑动
                getParent().requestDisallowInterceptTouchEvent(false);

                mIsMoving = false;
                // A swiped row snaps open or back here; computeScroll handles the end of that
                // animation.
                if (mItemVh != null && mItemVh.isAvailability()) {
                    //滑回操作项
                    scrollByDistanceX();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // After a row swipe has begun, the move is consumed without calling super, so the
                // list does not also scroll vertically.
                if (mIsMoving) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Screen-relative Y, positive when the finger moves down; dragging down 36 px
                // grows the header by 20 px.
                final float deltaY = ev.getRawY() - mLastY;

                mLastY = ev.getRawY();
                if (mEnablePullRefresh && getFirstVisiblePosition() == 0 && (mHeader.getHeaderHeight() > 0 || deltaY > 0)) {
                    // the first item is showing, header has shown or pull down.
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                }

                // Pulling up gives a negative deltaY, so negating it grows the footer margin; a 45
                // px pull adds 25 px.
                if (mEnableLoadMore && getLastVisiblePosition() == mTotalItemCount - 1 && (mFooter.getFooterMargin() > 0 || deltaY < 0)) {
                    // last item, already pulled up or want to pull up.
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    public boolean isMoving(){
        return mIsMoving;
    }


    /**
     * 向右滑动
     */
    private void scrollRight(){
        //结束位置&起点距离，X方向上移动距离，持续时间
        final int delta = (mScreenWidth + mItemVh.getContentLayout().getScrollX());
        //调用startScroll方法来设置一些滚动的参数，我们调用computeScroll()方法来进行滚动
        mHorizontalScroller.startScroll(mItemVh.getContentLayout().getScrollX(), 0, -delta, 0, Math.abs(delta));
        // Starts computeScroll frames for the animation above, which moves a negative offset to
        // -mScreenWidth at one millisecond per pixel: with width 1080 and scrollX -300, delta is
        // 780, so the content moves to -1080 over 780 ms.
        postInvalidate();
    }

    /**
     * 向左滑动
     */
    private void scrollLeft(){
        // Mirror of scrollRight for a positive offset: with width 1080 and scrollX 300, delta is
        // 780 and the content ends at 1080 after 780 ms.
        final int delta = (mScreenWidth - mItemVh.getContentLayout().getScrollX());
        //调用startScroll方法来设置一些滚动的参数，我们调用computeScroll()方法来进行滚动
        mHorizontalScroller.startScroll(mItemVh.getContentLayout().getScrollX(), 0, delta, 0, Math.abs(delta));
        postInvalidate();
    }

    /**
     * 根据X方向上面的滚动距离判断是否滑回操作项
     */
    private void scrollByDistanceX(){
        //根据滚动的位置判断滚动到相应的位置
        if(mItemVh.getContentLayout().getScrollX() >= mScreenWidth/4){  //开始位置 结束距离
            //向左滑动
            scrollLeft();
        }else if(mItemVh.getContentLayout().getScrollX() <= -mScreenWidth/4){
            //向右滑动
            scrollRight();
        }else if (mItemVh.getContentLayout().getScrollX()>0){  //优化体验
            // Offsets smaller than a quarter of the width (270 px of 1080) clear the action to
            // VOID before returning to zero, so computeScroll reports nothing; larger offsets keep
            // their action and slide fully out. An offset of exactly zero starts no animation.
            mItemVh.setAction(MenuLayoutMode.VOID);
            scrollLeftToStart();
        }else if (mItemVh.getContentLayout().getScrollX()<0){ //优化体验
            mItemVh.setAction(MenuLayoutMode.VOID);
            scrollRightToStart();
        }
    }

    /**
     * Returns a positive offset to zero; scrollX 100 animates by -100 over 100 ms.
     */
    private void scrollLeftToStart(){
        final int delta =  mItemVh.getContentLayout().getScrollX();

        //调用startScroll方法来设置一些滚动的参数，我们调用computeScroll()方法来进行滚动
        mHorizontalScroller.startScroll(mItemVh.getContentLayout().getScrollX(),0,-delta,0, Math.abs(delta));
        postInvalidate();
    }

    /**
     * Delta is negated, so a negative offset returns to zero: scrollX -100 gives delta 100 and
     * ends at 0 after 100 ms.
     */
    private void scrollRightToStart(){
        final int delta =  -mItemVh.getContentLayout().getScrollX();

        //调用startScroll方法来设置一些滚动的参数，我们调用computeScroll()方法来进行滚动
        mHorizontalScroller.startScroll(mItemVh.getContentLayout().getScrollX(),0,delta,0, Math.abs(delta));
        postInvalidate();
    }

    /**
     * Larger magnitudes are tested first, so half a screen wins over the 30 dp threshold. With
     * width 1080, scrollX 540 gives RIGHT_FULL, an offset from 30 dp to 539 gives RIGHT_MIDDLE,
     * -600 gives LEFT_FULL, and anything inside plus or minus mSlideActionSpace gives VOID.
     */
    private void handleAction() {
        MenuLayoutMode mode;
        if (mItemVh.getContentLayout().getScrollX() >= mScreenWidth / 2) {
            mode = MenuLayoutMode.RIGHT_FULL;
        } else if (mItemVh.getContentLayout().getScrollX() >= mSlideActionSpace) {
            mode = MenuLayoutMode.RIGHT_MIDDLE;
        } else if (mItemVh.getContentLayout().getScrollX() <= (-mScreenWidth / 2)) {
            mode = MenuLayoutMode.LEFT_FULL;
        } else if (mItemVh.getContentLayout().getScrollX() <= -mSlideActionSpace) {
            mode = MenuLayoutMode.LEFT_MIDDLE;
        }else {
            mode = MenuLayoutMode.VOID;
        }
        mItemVh.setMoveStatus(mode);
    }

    public void setSlideMoveDelegate(SlideMoveDelegate delegate){
        this.mSlideMoveDelegate = delegate;
    }

    public void setScrollFlag(boolean scrollFlag){
        this.mScrollFlag = scrollFlag;
    }

    /**
     * A single switch for expanded mode: true enables load-more, refresh and bounded measuring;
     * false hides the footer and header content and measures to the full content height.
     */
    public void setOnExpand(boolean expand){
        setLoadMoreEnable(expand);
        setRefreshEnable(expand);
        setScrollFlag(expand);
    }

    /**
     * Enabling also clears any loading flag and resets the footer to state 0, so a list stopped by
     * stopLoadMoreForNoDatas can load again.
     */
    public void setLoadMoreEnable(boolean showFooter) {
        mEnableLoadMore = showFooter;
        if (!mEnableLoadMore) {
        	mFooter.hide();
        } else {
        	mPullLoading = false;
            mFooter.show();
            mFooter.setFooterState(0);
        }
    }
    
    public void setRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // INVISIBLE, unlike GONE, keeps the content's layout size.
        mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * stop load more, reset footer view.
     */
    public void stopLoadMore() {
        if (mPullLoading) {
        	mPullLoading = false;
            mFooter.setFooterState(0);
        }
    }

    /**
     *暂无更多数据
     */
    public void stopLoadMoreForNoDatas(){
        // Also turns load-more off, so neither pulling nor auto-load starts another load until
        // setLoadMoreEnable(true) is called.
        if (mPullLoading) {
            mPullLoading = false;
            mEnableLoadMore = false;
            mFooter.setFooterState(2);
        }
    }

    /**
     * stop refresh, reset header view.
     */
    public void stopRefresh() {
        // After the flag is cleared, resetHeaderHeight collapses the header to zero.
        if (mPullRefreshing == true) {
        	mPullRefreshing = false;
            resetHeaderHeight();
        }
    }

    /**
     * Springs the header over SCROLL_DURATION. While refreshing, a header at or above its content
     * height settles at that height (from 300 to 180 when the content is 180), and a shorter
     * header is left alone; otherwise the header collapses to 0.
     */
    private void resetHeaderHeight() {
        int height = mHeader.getHeaderHeight();
        if (height == 0) // not visible.
            return;
        // refreshing and header isn't shown fully. do nothing.
        if (mPullRefreshing && height < mHeaderHeight) {
            return;
        }
        int finalHeight = 0; // default: scroll back to dismiss header.
        // is refreshing, just scroll back to show all the header.
        if (mPullRefreshing && mHeader.getHeaderHeight() >= mHeaderHeight) {
            finalHeight = mHeaderHeight;
        }
        // Header and footer share one Scroller, so this tells computeScroll which of them the
        // animation drives.
        mScrollBack = SCROLL_BACK_HEADER;
        mVerticalScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        // trigger computeScroll
        invalidate();
    }

    /**
     * Only a positive footer margin is animated back to zero.
     */
    private void resetFooterHeight() {
        int bottomMargin = mFooter.getFooterMargin();
        if (bottomMargin > 0) {
            mScrollBack = SCROLL_BACK_FOOTER;
            mVerticalScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    private void updateHeaderHeight(float delta) {
        // The cast drops fractions: a 1 px move divided by 1.8 adds nothing.
        mHeader.setHeaderHeight((int) delta + mHeader.getHeaderHeight());
        // State 1 past the content height, 0 below it; during a refresh the state set by refresh
        // stays.
        if (mEnablePullRefresh && !mPullRefreshing) { // 未处于刷新状态，更新箭头
            if (mHeader.getHeaderHeight() > mHeaderHeight) {
                mHeader.setHeaderState(1);
            } else {
                mHeader.setHeaderState(0);
            }
        }
        // Keeps the list at its top so the growing header stays in view.
        setSelection(0); // scroll to top each time
    }

    private void updateFooterHeight(float delta) {
        int height = (int) delta + mFooter.getFooterMargin();
        if (mEnableLoadMore && !mPullLoading) {
            // The state is chosen from the margin before this move's delta is applied.
            if (mFooter.getFooterMargin() > PULL_LOAD_MORE_DELTA) { // height enough to invoke load more.
                mFooter.setFooterState(3);
            } else {
                mFooter.setFooterState(0);
            }
        }
        mFooter.setFooterMargin(height);
    }

    @Override
    public void computeScroll() {
        if (mVerticalScroller.computeScrollOffset()) {
            // The header height or the footer margin follows the vertical Scroller, depending on
            // mScrollBack.
            if (mScrollBack == SCROLL_BACK_HEADER) {
                mHeader.setHeaderHeight(mVerticalScroller.getCurrY());
            } else {
                mFooter.setFooterMargin(mVerticalScroller.getCurrY());
            }
        }

        if(mHorizontalScroller.computeScrollOffset()){
            if(mItemVh==null){
                super.computeScroll();
                return;
            }
            // Each frame moves the row's content to the Scroller's X and posts another frame.
            mItemVh.getContentLayout().scrollTo(mHorizontalScroller.getCurrX(),0);
            postInvalidate();

            // computeScrollOffset still returns true on the frame the animation ends, so this
            // branch runs once. The content then snaps back to zero offset, and only a non-null,
            // non-VOID action reaches SlideMoveDelegate with the holder's position.
            if(mHorizontalScroller.isFinished()){

                mItemVh.getContentLayout().scrollTo(0,0);
                if (mItemVh.getAction() == null)
                    return;
                if (mItemVh.getAction() == MenuLayoutMode.VOID)
                    return;

                if(mSlideMoveDelegate!=null)
                    mSlideMoveDelegate.operationAction(mItemVh.getOperationAction(),mItemVh.getPosition());
            }
        }

        super.computeScroll();
    }

    public void setOnRefreshListViewListener(RefreshListViewListener refreshListViewListener) {
        this.refreshListViewListener = refreshListViewListener;

    }


    /**
     * 最后一页不能加载更多执行此方法
     * 去掉加载更多的footer显示
     */
    public void setNoMoreData() {
        // Shows footer state 2 without changing the loading or enable flags, unlike
        // stopLoadMoreForNoDatas.
        mFooter.setFooterState(2);
    }

    /**
     * 重置的加载更多的footer
     */
    public void resetFooter() {
        mFooter.setFooterState(0);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Records whether the scroll that is about to settle was a fling or a finger drag.
        if (scrollState == SCROLL_STATE_FLING) {
            isScrollFilling = true;
        }
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            isScrollFilling = false;
        }

        // 惯性滚动停在底部时自动加载更多
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
                && isScrollFilling
                && !mPullLoading
                && mEnableLoadMore
                && mEnableAutoLoad
                && getLastVisiblePosition() == getCount() - 1) {
            // Reached when a fling settles with the last row visible (getCount includes the
            // footer) while no load is running and both loading switches are on.
            loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Keeps the count for the footer check in onTouchEvent.
        mTotalItemCount = totalItemCount;
    }


    /**
     * 执行刷新
     */
    public void refresh() {
        // The busy flag is set in every case, but header state 2 and onRefresh happen only when
        // pull refresh is on and a listener is set; stopRefresh clears the flag.
        mPullRefreshing = true;
        if (mEnablePullRefresh && refreshListViewListener != null) {
            mHeader.setHeaderState(2);
            refreshListViewListener.onRefresh();
        }
    }

    /**
     * 执行加载更多
     */
    public void loadMore() {
        // Same pattern as refresh: the flag is always set, while footer state 1 and onLoad need
        // load-more on and a listener; stopLoadMore or stopLoadMoreForNoDatas clears it.
        mPullLoading = true;
        if (mEnableLoadMore && refreshListViewListener != null) {
            mFooter.setFooterState(1);
            refreshListViewListener.onLoad();
        }
    }

    /*--------------------------------
    OnGestureListener
    ----------------------------------*/

    @Override
    public boolean onSingleTapUp(MotionEvent e) {

        // mItemVh is non-null here because mDetector only receives events while a holder is set.
        if(mClickDelegate!=null)
            mClickDelegate.onItemClick(mItemVh.getPosition());

        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    /**
     * 手指移动的时候的方法，这里我们就根据传过来的e1和e2的参数就可以获取向哪边滑动了，
     * 然后根据左右滑动的方向来扩展我们的功能
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        //假如在vertical滚动，交给其父类处理
        if (Math.abs(distanceX) < Math.abs(distanceY)) {
            // Mostly vertical moves leave the row alone; onTouchEvent ignores the detector's
            // result, so the returned value has no effect.
            return true;
        }

        // A static flag on SlideViewHolder turns swiping off for every row.
        if(!SlideViewHolder.isScrollFlag()){    //如果不支持滑动
            return true;
        }
        boolean rtl;

        // distanceX is the previous X minus the current X, so it is positive when the finger moves
        // left, and scrollBy then raises scrollX. At rest, a move toward a side typed
        // RIGHT_NOTHING or LEFT_NOTHING is rejected; once the row is offset, the move continues
        // only if the revealed side has a type other than NOTHING.
        int scrollX = mItemVh.getContentLayout() == null ? 0 : mItemVh.getContentLayout().getScrollX();
        if (scrollX == 0) {
            if (distanceX > 0 && mItemVh.getRightType() == MenuSideSlot.RIGHT_NOTHING){
                rtl = true;
            }else if (distanceX < 0 && mItemVh.getLeftType() == MenuSideSlot.LEFT_NOTHING){
                rtl = true;
            }else{
                rtl = false;
            }
        }else if (scrollX < 0) {
            if (mItemVh.getLeftType() == MenuSideSlot.LEFT_NOTHING){
                rtl = true;
            }else{
                rtl = false;
            }
        }else{
            if (mItemVh.getRightType() == MenuSideSlot.RIGHT_NOTHING){
                rtl = true;
            }else{
                rtl = false;
            }
        }
        if (rtl) {
            return true;
        }

        // Setting mIsMoving makes later ACTION_MOVE events block parent interception; handleAction
        // reclassifies the offset after every step.
        mIsMoving = true;
        mItemVh.getContentLayout().scrollBy((int) distanceX, 0);
        //处理上滑动的业务逻辑
        handleAction();
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

        if(mLongDelegate!=null)
            mLongDelegate.onItemLong(mItemVh.getPosition());
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Fling speed is ignored; where a row ends up is decided from its offset on ACTION_UP.
        return true;
    }

    public void setOnItemClickDelegate(OnSlideItemClickDelegate clickDelegate){
        this.mClickDelegate = clickDelegate;
    }

    public void setOnItemLongDelegate(OnSlideItemLongDelegate longDelegate){
        this.mLongDelegate = longDelegate;
    }

    /*--------------------------------
        Callback
    ----------------------------------*/

    /**
     * 回调接口，回调Item的位置，用于上层Activity处理
     */
    public interface OnSlideItemClickDelegate {
        public void onItemClick(int position);
    }

    /**
     * 回调接口，回调Item的位置，用于上层Activity处理
     */
    public interface OnSlideItemLongDelegate{
        public void onItemLong(int position);
    }

    public interface SlideMoveDelegate{
        /**
         * computeScroll calls this after a row's swipe animation ends with a non-VOID mode.
         */
        void operationAction(SlideAction action, int position);
    }
}
