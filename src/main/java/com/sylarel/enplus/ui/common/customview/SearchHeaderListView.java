/*
 * A ListView whose single header holds a pull-to-refresh row and, once the list is found to
 * scroll, a search box; the header is shown or hidden by animating its top padding. onScroll adds
 * the search box once, onTouchEvent moves the padding and steps through the STATE_ values, and
 * computeScroll plays the Scroller animations that settle the padding after release. Callers get
 * refresh and load-more requests through OnSearchListener and each search text change through
 * OnSearchKeywordListener, and call hideHeaderView to collapse the header again.
 */
package com.sylarel.enplus.ui.common.customview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;

/**
 * 下拉刷新ListView，带搜索功能
 */
public class SearchHeaderListView extends ListView implements AbsListView.OnScrollListener{

    /**
     * Its top padding is the only position control: -headerHeight hides it fully, -refreshHeight
     * leaves searchContainerHeight visible, and 0 shows the whole header.
     */
    private View headerView;
    private Scroller mScroller;
    private TextView headerTv;
    private RelativeLayout refreshContainer;
    private RelativeLayout searchContainer;

    private OnSearchListener mOnRefreshListener;
    private OnSearchKeywordListener mOnKeywordListener;

    /**
     * Starts as the measured header and grows by searchContainerHeight when the search box is
     * added, so it is the padding distance needed to hide everything.
     */
    private int headerHeight;
    private int searchContainerHeight;
    /**
     * Measured before the search box exists; e.g. refreshHeight 100 and a 120 search box give
     * headerHeight 220, so padding -100 leaves 120 pixels showing.
     */
    private int refreshHeight;

    private int lastMoveY;
    private int upY, downY, moveY;
    private int upX, downX;
    /**
     * diff is the total vertical travel since ACTION_DOWN; moveDiff is half the travel of the
     * latest move event, and its sign gives the last drag direction at release.
     */
    private int diff;
    private int moveDiff;

    private boolean isNeedRefresh = true;

    /**
     * Holds one of the STATE_ constants; it survives across gestures, so a drag can resume from
     * the state where the previous one ended.
     */
    private int state = 0;
    public static final int STATE_NONE = 0; //当前状态：默认
    public static final int STATE_PULL_TO_SHOW_SEARCH_VIEW = 1; //当前状态：下拉显示search view，只适用于显示
    public static final int STATE_PULL_TO_REFRESH = 2; //当前状态：下拉刷新
    public static final int STATE_RELEASE_TO_REFRESH = 3; //当前状态：松开刷新
    public static final int STATE_REFRESHING = 4; //当前状态：正在刷新中
    /**
     * Milliseconds for every Scroller animation of the header padding.
     */
    public static final int DURATION = 500;

    private Context mContext;

    private int lastItem = 0;
    private boolean isLoadFinish = false;

    /**
     * Cleared the first time data rows are visible, so the search box is added at most once.
     */
    private boolean isFirst = true;

    private EditText searchEdit;
    private View searchView;

    private LinearLayout deleteLayout;


    public SearchHeaderListView(Context context) {
        this(context, null);
    }

    public SearchHeaderListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchHeaderListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ResourceUtils.applyAttributes(this,attrs,defStyleAttr);
        mContext = context;
        initScroller();
        initHeaderView();

        // The list is its own scroll listener so it can track the last visible item and decide
        // when to add the search box.
        setOnScrollListener(this);
    }


    /**
     * 初始化滚动
     */
    private void initScroller() {
        mScroller = new Scroller(getContext(), new DecelerateInterpolator());
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // setPadding requests a new layout, which redraws and calls computeScroll again until the
        // scroller reports it has finished.
        if (mScroller.computeScrollOffset()) {
            headerView.setPadding(0, mScroller.getCurrY(), 0, 0);
        }
    }

    /**
     * 初始化头部View
     */
    private void initHeaderView() {
        headerView = inflate(getContext(), R.layout.view_search_listview_head, null);
        refreshContainer = (RelativeLayout) headerView.findViewById(R.id.head_refresh_container);
        searchContainer = (RelativeLayout) headerView.findViewById(R.id.head_search_container);

        headerTv = (TextView) headerView.findViewById(R.id.head_refresh_txt);
        // A zero spec is UNSPECIFIED with size zero, so the measured height is the header's
        // natural content height.
        headerView.measure(0, 0);
        headerHeight = headerView.getMeasuredHeight();
        refreshHeight = headerHeight;
        headerView.setPadding(0, -headerHeight, 0, 0);
        invalidate();

        // Added as not selectable, so tapping the header is not treated as an item click.
        super.addHeaderView(headerView, null, false);
    }

    /**
     * 添加搜索框
     */
    private void addSearchView() {

        searchView = LayoutInflater.from(getContext()).inflate(R.layout.view_search_listview_search, null);
        searchEdit = (EditText) searchView.findViewById(R.id.common_search_edit);
        deleteLayout = (LinearLayout) searchView.findViewById(R.id.common_delete_layout);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        searchContainer.addView(searchView, params);

        // The container is measured again now that it holds the search view, and its extra height
        // is added to headerHeight so the full header stays hidden.
        searchContainer.measure(0, 0);
        searchContainerHeight = searchContainer.getMeasuredHeight();

        headerHeight = headerHeight + searchContainerHeight;
        headerView.setPadding(0, -headerHeight, 0, 0);

        deleteLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdit.setText("");
                deleteLayout.setVisibility(View.GONE);
            }
        });

        searchEdit.addTextChangedListener(searchWatcher);

        invalidate();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if(!isLoadFinish) {
            // getCount includes the header row, so this fires only when the very last row is
            // visible and scrolling has stopped.
            if (lastItem == getAdapter().getCount() - 1 && scrollState == SCROLL_STATE_IDLE) {
                if (mOnRefreshListener != null) {
                    mOnRefreshListener.onLoadMore();
                }
            }
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastItem = firstVisibleItem + visibleItemCount - 1;
        if(isFirst) {
            // Waits until data rows beyond the header are laid out; if they all fit on screen the
            // flag is still cleared and no search box is ever added.
            if(totalItemCount > getHeaderViewsCount() && visibleItemCount != 0) {
                isFirst = false;
                // 判断数据是否可以滑动
                if(totalItemCount > visibleItemCount) {
                    addSearchView();
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // lastMoveY starts at the down point so the first move's moveDiff is measured from
                // there.
                downY = lastMoveY = (int) ev.getY();
                downX = (int) ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                moveY = (int) ev.getY();
                // Halving each step makes the header follow the finger at half speed.
                moveDiff = (moveY - lastMoveY) / 2;
                lastMoveY = moveY;

                diff = moveY - downY;
                int tempPaddingTop = headerView.getPaddingTop() + moveDiff;
                // Pulling only counts when the list is at its top and the finger has travelled
                // more than 50 pixels; otherwise the event scrolls the list normally.
                if (getFirstVisiblePosition() == 0 && Math.abs(diff) > 50) {
                    // Only a downward drag starts a pull, entering the search-view phase at the
                    // hidden position.
                    if(state == STATE_NONE && diff > 0) {
                        state = STATE_PULL_TO_SHOW_SEARCH_VIEW;
                        headerView.setPadding(0, tempPaddingTop, 0, 0);
                        return true;
                    } else if (state == STATE_PULL_TO_SHOW_SEARCH_VIEW || state == STATE_PULL_TO_REFRESH || state == STATE_RELEASE_TO_REFRESH) {
                        // With refreshHeight 100: padding -150 is the search phase, -60 is pull to
                        // refresh, and 0 or more is release to refresh.
                        if (tempPaddingTop >= 0) {
                            Log.i("SearchHeader", "ACTION_MOVE 松开刷新");
                            state = STATE_RELEASE_TO_REFRESH;
                            if(isNeedRefresh) {
                                refreshHeaderView();
                            }
                        }
                        else if(tempPaddingTop < 0 && Math.abs(tempPaddingTop) <= refreshHeight) {
                            Log.i("SearchHeader", "ACTION_MOVE 下拉刷新");
                            state = STATE_PULL_TO_REFRESH;
                            if(isNeedRefresh) {
                                refreshHeaderView();
                            }
                        }
                        else if(tempPaddingTop < 0 && Math.abs(tempPaddingTop) > refreshHeight) {
                            Log.i("SearchHeader", "ACTION_MOVE 下拉显示Search View");
                            state = STATE_PULL_TO_SHOW_SEARCH_VIEW;
                            refreshHeaderView();
                        } else if(tempPaddingTop == 0) {
                            state = STATE_NONE;
                            return super.onTouchEvent(ev);
                        }
                        Log.d("SearchHeader", "--------------paddingTop:" + tempPaddingTop);
                        headerView.setPadding(0, tempPaddingTop, 0, 0);
                        return true;
                    } else {
                        return super.onTouchEvent(ev);
                    }
                }
                break;
            // Short taps in both axes go to the ListView so item clicks still work.
            case MotionEvent.ACTION_UP:
                upY = (int) ev.getY();
                upX = (int) ev.getX();
                //判断手势离开的时候是 左右滑动还是 上下滑动
                if(Math.abs(upY - downY) < 50 && Math.abs(upX - downX) < 50) {
                    return super.onTouchEvent(ev);
                }

                int paddingTop = headerView.getPaddingTop();
                switch (state) {
                    case STATE_PULL_TO_SHOW_SEARCH_VIEW:
                        // headerHeight - |paddingTop| is the visible height; with a 120 search
                        // box, 30 or less snaps hidden and 90 or more snaps to show the search
                        // box.
                        if((headerHeight - Math.abs(paddingTop)) <= searchContainerHeight * 0.25) {
                            Log.i("SearchHeader", "下拉高度小于Search View * 0.25,隐藏search view");
                            mScroller.startScroll(0, paddingTop, 0, -headerHeight - paddingTop, DURATION);
                            postInvalidate();
                            state = STATE_NONE;
                            return true;
                        } else if((headerHeight - Math.abs(paddingTop)) >= searchContainerHeight * 0.75) {
                            Log.i("SearchHeader", "下拉高度大于Search View * 0.75,显示search view");
                            mScroller.startScroll(0, paddingTop, 0, -refreshHeight - paddingTop, DURATION);
                            postInvalidate();
                            state = STATE_PULL_TO_REFRESH;
                            return true;
                        } else {
                            // Between the two thresholds the direction of the last move decides,
                            // so a downward flick opens the search box and an upward one closes
                            // it.
                            if(moveDiff > 0) {
                                Log.i("SearchHeader", "下拉高度在Search View * 0.25 - 0.75,下拉，显示search view");
                                mScroller.startScroll(0, paddingTop, 0, -refreshHeight - paddingTop, DURATION);
                                postInvalidate();
                                state = STATE_PULL_TO_REFRESH;
                                return true;
                            } else {
                                Log.i("SearchHeader", "下拉高度在Search View * 0.25 - 0.75,上滑，隐藏search view");
                                mScroller.startScroll(0, paddingTop, 0, -headerHeight - paddingTop, DURATION);
                                postInvalidate();
                                state = STATE_NONE;
                                return true;
                            }
                        }
                    // Snaps back so only the search box shows; the state stays PULL_TO_REFRESH, so
                    // the next drag continues from the refresh phases.
                    case STATE_PULL_TO_REFRESH:
                        Log.i("SearchHeader", "ACTION_UP 下拉刷新数据");
                        mScroller.startScroll(0, headerView.getPaddingTop(), 0, -refreshHeight - headerView.getPaddingTop(), DURATION);
                        postInvalidate();
                        return true;
                    // Animates to padding 0 so the whole header, refresh row included, stays
                    // visible while refreshing.
                    case STATE_RELEASE_TO_REFRESH:
                        Log.i("SearchHeader", "ACTION_UP 释放刷新数据");
                        mScroller.startScroll(0, headerView.getPaddingTop(), 0, -headerView.getPaddingTop(), DURATION);
                        postInvalidate();
                        // The header stays open until the caller calls hideHeaderView, which
                        // resets the state to STATE_NONE.
                        if(isNeedRefresh) {
                            state = STATE_REFRESHING;
                            refreshHeaderView();
                            if (mOnRefreshListener != null) {
                                mOnRefreshListener.onDownPullRefresh();
                            }
                            return true;
                        } else {
                            return true;
                        }
                    default:
                        return super.onTouchEvent(ev);
                }
        }

        return super.onTouchEvent(ev);
    }

    /**
     * 刷新头部View
     */
    private void refreshHeaderView() {
        // STATE_NONE has no case, so the label keeps its last text.
        switch (state) {
            case STATE_RELEASE_TO_REFRESH:
                headerTv.setText("松开刷新");
                break;
            case STATE_PULL_TO_SHOW_SEARCH_VIEW:
            case STATE_PULL_TO_REFRESH:
                headerTv.setText("下拉刷新");
                break;
            case STATE_REFRESHING:
                headerTv.setText("正在刷新中...");
                break;
        }
    }

    /**
     * 隐藏下拉View
     */
    public void hideHeaderView() {
        // Posted to the view's message queue, so it can be called from any thread and runs on the
        // UI thread.
        post(new Runnable() {
            @Override
            public void run() {
                // startScroll takes a delta, so the animation ends at -headerHeight whatever the
                // current padding is.
                mScroller.startScroll(0, headerView.getPaddingTop(), 0, -headerHeight - headerView.getPaddingTop(), DURATION);
                postInvalidate();
                headerTv.setText("下拉刷新");
                state = STATE_NONE;
            }
        });

    }

    public interface OnSearchListener {
        void onDownPullRefresh();

        void onLoadMore();
    }

    public void setOnSearchListener(OnSearchListener onRefreshListener) {
        mOnRefreshListener = onRefreshListener;
    }

    /**
     * 是否需要刷新
     */
    public void setNeedRefresh(boolean isNeedRefresh) {
        this.isNeedRefresh = isNeedRefresh;
        // Turning refresh off hides the refresh row, so the header's height becomes just the
        // search box. If this runs before addSearchView, searchContainerHeight is still 0.
        if (!isNeedRefresh) {
            refreshContainer.setVisibility(GONE);
            headerHeight = searchContainerHeight;
            // With zero here, any negative padding counts as the search phase and padding 0
            // becomes the resting open position.
            refreshHeight = 0;
            headerView.setPadding(0, -headerHeight, 0, 0);
            invalidate();
        }
    }

    public interface OnSearchKeywordListener{
        void onKeywordChange(String keyword);
    }

    public void setOnKeywordListener(OnSearchKeywordListener onKeywordListener) {
        this.mOnKeywordListener = onKeywordListener;
    }

    public void setLoadFinish(boolean isLoadFinish) {
        this.isLoadFinish = isLoadFinish;
    }

    /**
     * Runs on every edit of the search box, once addSearchView has attached it.
     */
    TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The clear button is hidden for empty text and shown only when it is currently gone.
            if("".equals(s.toString())) {
                deleteLayout.setVisibility(GONE);
            } else {
                if(deleteLayout.getVisibility() == GONE) {
                    deleteLayout.setVisibility(VISIBLE);
                }
            }

            // The keyword is sent on every change, including the empty string after a clear.
            if(mOnKeywordListener != null) {
                mOnKeywordListener.onKeywordChange(s.toString());
            }
        }
    };

}
