/*
 * Abstract list screen with two modes: a content list and a search list. Each mode has its own
 * pull-to-refresh layout, data list and BaseSweepAdapter, and both modes share one page counter.
 * curType picks the mode: a search key action switches to search, and emptying the search text
 * switches back. Subclasses supply getData, which fetches page pageNo, along with the row holders,
 * row binding, and click and slide handlers, each keyed by position and mode.
 * processDataAndLayout(List) appends a fetched page to the current mode's list. Pull refresh
 * clears that list and resets pageNo, and load more raises it.
 */
package com.sylarel.enplus.ui.common.customview.sweep_slide;

import android.app.Instrumentation;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;
import com.sylarel.enplus.ui.common.customview.pullrefresh.view.PullRefreshFoot;
import com.sylarel.enplus.ui.common.customview.pullrefresh.view.PullRefreshHeader;
import com.sylarel.enplus.ui.common.customview.slide_listview.SlideListView;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.pullrefresh.PullToRefreshLayout;
import com.sylarel.enplus.ui.common.customview.pullrefresh.BaseRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public abstract class TBaseListActivity<T> extends BaseActivity implements TextView.OnEditorActionListener,
        ClearableEditText.OnEditChangeDelegate {

    private static final String TAG = "TBaseListActivity";
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;

    @BindView(R.id.base_list_content_lv)  protected ListView contentLv;
    @BindView(R.id.base_list_search_lv)  protected ListView searchLv;
    @BindView(R.id.base_list_top_layer_layout)   protected LinearLayout topLayerLayout ;
    @BindView(R.id.list_refresh)  protected PullToRefreshLayout refreshLayout;
    @BindView(R.id.list_search)   protected PullToRefreshLayout searchRefreshLayout;
    @BindView(R.id.base_list_botton_layer_layout)   protected LinearLayout bottonLayout;


    /**
     * The adapter reads mData through ContentDataDelegate, so the list is changed in place; it is
     * assigned only in initView.
     */
    protected BaseSweepAdapter mAdapter;
    protected List<T> mData;

    protected BaseSweepAdapter mSearchAdapter;
    protected List<T> mSearchData;

    /**
     * Mode values are stored in curType and passed to every subclass hook as type; getItemData
     * treats any value other than CONTENT_TYPE as search.
     */
    protected final int CONTENT_TYPE = 1;
    protected final int SEARCH_TYPE = 2;

    /**
     * Values of refresh_Type: NORMAL for the first load, REFRESH after a pull or a new search,
     * LOAD after load more. Any value other than NORMAL makes processDataAndLayout finish both
     * animations of the current layout.
     */
    private final int LISTVIEW_TYPE_NORMAL = 100;
    public final int LISTVIEW_TYPE_REFRESH = 101;
    private final int LISTVIEW_TYPE_LOAD = 102;

    public int refresh_Type = LISTVIEW_TYPE_NORMAL;//标识刷新还是加载更多

    protected int curType = CONTENT_TYPE;

    /**
     * Page to fetch, shared by both modes; pull refresh and a new search reset it to 1, and each
     * load more adds one.
     */
    protected int pageNo = 1;

    protected int pageSize = 10;

    /**
     * searchFlag is set on each search key action, and both fields are cleared when the search
     * text is emptied; neither is read in this class.
     */
    protected String searchFlag = null;

    protected String searchStr = null;

    /**
     * When false, an empty content list skips the error path and the error view is not hidden for
     * a non-empty list.
     */
    protected boolean isNeedSearch = true; // 显示搜索ui

    /**
     * 添加自定义视图至TopLayerLayout
     * @param view
     */
    protected void addTopLayerView(View view){
        // Needs the bound topLayerLayout, so call this only after the views are bound.
        topLayerLayout.addView(view);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id bound in TBaseListActivity_ViewBinding, since each of
        // those lookups is required.
        setContentViewId(R.layout.activity_base_list_test);
    }

    @Override
    public void initView() {

        // The lists are created before the adapters because each adapter is built over the exact
        // list instance it will read.
        mData = new ArrayList<>();
        mSearchData = new ArrayList<>();

        mAdapter = new BaseSweepAdapter(this,mData,new ContentDataDelegate());
        mSearchAdapter = new BaseSweepAdapter(this,mSearchData,new SearchDataDelegate());

        contentLv.setAdapter(mAdapter);
        searchLv.setAdapter(mSearchAdapter);

        // Slide actions from each list reach onMoveAction tagged with that list's mode.
        mAdapter.setSweepMoveDelegate(new ContentMoveDelegate());
        mSearchAdapter.setSweepMoveDelegate(new SearchMoveDelegate());

        // Only the content list gets an item click listener in this method.
        contentLv.setOnItemClickListener(new ContentItemClickDelegate());

        // Only the content layout enables load more at the start; the search layout gets it once
        // processDataAndLayout sees a non-empty page.
        refreshLayout.setCanLoadMore(true);
        refreshLayout.setHeaderView(new PullRefreshHeader(this));
        refreshLayout.setFooterView(new PullRefreshFoot(this));
        refreshLayout.setRefreshListener(new PullRefreshListener());

        searchRefreshLayout.setHeaderView(new PullRefreshHeader(this));
        searchRefreshLayout.setFooterView(new PullRefreshFoot(this));
        // Both layouts use the same listener class, which acts on curType rather than on the
        // layout that fired.
        searchRefreshLayout.setRefreshListener(new PullRefreshListener());

        refresh_Type = LISTVIEW_TYPE_NORMAL;



        // Enabled only on Lollipop and later, where ListView supports nested scrolling.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            ViewCompat.setNestedScrollingEnabled(contentLv,true);
        }

        // This listener and the scroll listener below only log; they change no state.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                Log.e(TAG, "onOffsetChanged: " + i );
            }
        });


        contentLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                Log.e(TAG, "onScrollStateChanged: " + scrollState);
                if(scrollState == 0) {
                    Log.e(TAG, "OnScrollListener: " + scrollState + "  getLastVisiblePosition  " +view.getLastVisiblePosition()
                            + " getCount  "+( view.getCount() -1));
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                Log.e(TAG, "onScroll: " + i2);
            }
        });

    }

    private boolean isFirst = true;
    @Override
    public void initData() {
        super.initData();
        getData();
        if(isFirst) {
            Log.e(TAG, "initData: ");
            isFirst = false;
            sendKey(-200);
        }
    }

    /**
     * Runs on a new thread because Instrumentation.sendKeyDownUpSync refuses the main thread; any
     * exception is printed and dropped.
     */
    void sendKey(final int keyCode) {
        new Thread() {
            @Override
            public void run() {
                try {
                    Instrumentation inst = new Instrumentation();
                    inst.sendKeyDownUpSync(keyCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    protected abstract void getData();

    /**
     * Error path: hides both layouts, then shows the retry state for type in content mode, or a
     * fixed no-result message in search mode.
     */
    protected void processDataAndLayout(int type){
        if(curType == CONTENT_TYPE){
            refreshLayout.setVisibility(View.GONE);
            searchRefreshLayout.setVisibility(View.GONE);
            dataErrorView.setRetryWarn(type);
        } else {
            refreshLayout.setVisibility(View.GONE);
            searchRefreshLayout.setVisibility(View.GONE);
            dataErrorView.setNoData("无数据结果，请更换条件");
        }
    }

    /**
     * Success path: finishes the current layout's animations unless this is the first load,
     * appends the page, shows either the list or the empty state, and then decides whether more
     * pages can load.
     */
    protected void processDataAndLayout(List<T> data){

        //刷新Type判断
        if(refresh_Type != LISTVIEW_TYPE_NORMAL){
            if(curType == CONTENT_TYPE){
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            } else {
                searchRefreshLayout.finishRefresh();
                searchRefreshLayout.finishLoadMore();
            }
        }

        if(null != data){
            if(curType == CONTENT_TYPE){
                mData.addAll(data);
                // Load more is re-enabled only when this page brought rows; the size check further
                // down may still turn it off.
                if(mData.size() > 0 && data.size()>0){
                    refreshLayout.setCanLoadMore(true);
                }
            } else {
                mSearchData.addAll(data);
                if(mSearchData.size() > 0 && data.size()>0){
                    searchRefreshLayout.setCanLoadMore(true);
                }
            }

            if(curType == CONTENT_TYPE){
                if(null == mData || mData.size() == 0){
                    // With search UI shown, an empty content list goes through the error path; the
                    // retry warning is set either way.
                    if(isNeedSearch) processDataAndLayout(1006);
                    dataErrorView.setRetryWarn(1006);
                } else {
                    refreshLayout.setVisibility(View.VISIBLE);
                    if(isNeedSearch) dataErrorView.hide();
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                if(null == mSearchData || mSearchData.size() == 0){
                    processDataAndLayout(1006);
                } else {
                    // Search results replace the content layout on screen.
                    refreshLayout.setVisibility(View.GONE);
                    searchRefreshLayout.setVisibility(View.VISIBLE);
                    dataErrorView.hide();
                    mSearchAdapter.notifyDataSetChanged();
                }
            }

            // A page shorter than 10 rows is taken as the last one: 7 rows turn load more off,
            // while exactly 10 leave it on, so one more request follows and its empty page turns
            // it off.
            if(data.size() < 10){
                if(curType == CONTENT_TYPE){
                    refreshLayout.setCanLoadMore(false);
                } else {
                    searchRefreshLayout.setCanLoadMore(false);
                }
            }

        } else {
            // A null result turns off load-more on the layout of the current mode.
            (curType == CONTENT_TYPE ? refreshLayout : searchRefreshLayout).setCanLoadMore(false);
        }

        // Keeps load more off while the content list is empty, whatever the branches above did.
        if(curType == CONTENT_TYPE && mData.size() == 0){
            refreshLayout.setCanLoadMore(false);
        }
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A search key action starts a fresh search from page 1, clearing old results and
        // notifying the adapter before getData runs. Returning false leaves the action unconsumed.
        if(actionId == EditorInfo.IME_ACTION_SEARCH){
            curType = SEARCH_TYPE;
            searchFlag = "001";
            pageNo = 1;
            mSearchData.clear();
            mSearchAdapter.notifyDataSetChanged();
            refresh_Type = LISTVIEW_TYPE_REFRESH;
            getData();
        }
        return false;
    }

    /**
     * Returns null instead of throwing when position is past the end of the chosen list; a
     * negative position still reaches List.get.
     */
    protected T getItemData(int position,int type){
        if(type == CONTENT_TYPE){
            if(mData == null || mData.size() <= position){
                return null;
            }
            return mData.get(position);
        } else {
            if(mSearchData == null || mSearchData.size() <= position){
                return null;
            }
            return mSearchData.get(position);
        }
    }

    /**
     * 刷新子项View By position:下标
     * @param baseHolder : ViewHolder
     * @param type ：类型
     */
    protected abstract void refreshItemView(SweepViewHolder baseHolder,int position, int type);

    protected void searchChange(){}

    protected abstract Class<? extends SweepViewHolder> getItemViewHolder(int position, int type);

    protected abstract void onListItemClick(int position, int type);

    protected void onListItemLongClick(int position, int type) {
    }

    /**
     * 侧滑 功能listener
     */
    protected abstract void onMoveAction(SlideAction action, int position, int type);

    /**
     * Adapter view of content mode: the row count comes from mData, while holder class and binding
     * go to the subclass hooks with CONTENT_TYPE; there is a single view type.
     */
    class ContentDataDelegate implements SweepAdapterDelegate {

        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int position) {
            return getItemViewHolder(position, CONTENT_TYPE);
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public int getDataCount() {
            if(null == mData){
                return 0;
            }
            return mData.size();
        }

        @Override
        public void refreshView(int positon, SweepViewHolder baseHolder) {
            refreshItemView(baseHolder, positon, CONTENT_TYPE);
        }
    }

    /**
     * Same as ContentDataDelegate, but over mSearchData with SEARCH_TYPE.
     */
    class SearchDataDelegate implements SweepAdapterDelegate {

        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int position) {
            return getItemViewHolder(position, SEARCH_TYPE);
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public int getDataCount() {
            if(null == mSearchData){
                return 0;
            }
            return mSearchData.size();
        }

        @Override
        public void refreshView(int positon, SweepViewHolder baseHolder) {
            refreshItemView(baseHolder, positon, SEARCH_TYPE);
        }
    }


    /**
     * Passes slide actions on with CONTENT_TYPE and always allows capture; taps and long presses
     * reported by holders are ignored here.
     */
    class ContentMoveDelegate implements SweepMoveDelegate {

        @Override
        public void operationAction(SlideAction action, int position) {
            onMoveAction(action, position, CONTENT_TYPE);
        }

        @Override
        public boolean canTryCapture() {
            return true;
        }

        @Override
        public void onItemClick(int position) {
        }

        @Override
        public void onItemLong(int position) {
        }
    }

    /**
     * Search counterpart of ContentMoveDelegate.
     */
    class SearchMoveDelegate implements SweepMoveDelegate {

        @Override
        public void operationAction(SlideAction action, int position) {
            onMoveAction(action, position, SEARCH_TYPE);
        }

        @Override
        public boolean canTryCapture() {
            return true;
        }

        @Override
        public void onItemClick(int position) {
        }

        @Override
        public void onItemLong(int position) {
        }
    }

    @Override
    public void onTextChange(String str) {
        // Only an emptied field resets to content mode, and the content list and its data are left
        // as they were; other text changes wait for a search key action.
        if("".equals(str)){
            curType = CONTENT_TYPE;
            searchFlag = null;
            searchStr = null;
            searchRefreshLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            searchChange();
        }
    }

    class PullRefreshListener implements BaseRefreshListener {

        @Override
        public void refresh() {
            // Clears and notifies before fetching so the old rows disappear at once; a pull in
            // search mode after page 3 empties mSearchData and requests page 1.
            List<T> data = curType == CONTENT_TYPE ? mData : mSearchData;
            data.clear();
            (curType == CONTENT_TYPE ? mAdapter : mSearchAdapter).notifyDataSetChanged();
            // The content layout's refresh is finished and its load more re-enabled whichever mode
            // is current.
            refreshLayout.finishRefresh();
            refreshLayout.setCanLoadMore(true);
            pageNo = 1;
            refresh_Type = LISTVIEW_TYPE_REFRESH;
            getData();
        }

        @Override
        public void loadMore() {
            // Marks a load so processDataAndLayout finishes the animations, then asks for the next
            // page: after page 2 this fetches page 3.
            refresh_Type = LISTVIEW_TYPE_LOAD;
            refreshLayout.finishLoadMore();
            pageNo++;
            getData();
        }
    }

    /**
     * Body of the content item click, reached through ContentItemClickClosure.run; it forwards
     * with type 1, the value of CONTENT_TYPE.
     */
    static final void performItemClick(TBaseListActivity.ContentItemClickDelegate delegate, AdapterView parent, View view, int position, long id, JoinPoint joinPoint) {
        Log.e(TAG, "onItemClick: " );
        delegate.outerActivity().onListItemClick(position, 1);
    }

    private static JoinPoint.StaticPart itemClickStaticPart = null;

    /**
     * Builds the static join point for ContentItemClickDelegate.onItemClick, with its four
     * parameters and void return; it is made once in the class initializer and reused for every
     * click.
     */
    private static void initItemClickJoinPoint() {
        Factory factory = new Factory("TBaseListActivity.java", TBaseListActivity.ContentItemClickDelegate.class);
        itemClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.sylarel.enplus.ui.common.customview.sweep_slide.TBaseListActivity$ContentItemClickDelegate", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 363);
    }

    static {
        initItemClickJoinPoint();
    }

    /**
     * Content list click listener; each click is wrapped with its arguments in a
     * ContentItemClickClosure and handed to SingleClickAspect rather than handled directly.
     */
    class ContentItemClickDelegate implements AdapterView.OnItemClickListener {

        @SingleClick
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            try {
                // Position and id are boxed because the join point and the closure carry only
                // objects.
                JoinPoint joinPoint = Factory.makeJP(itemClickStaticPart, this, this, new Object[]{adapterView, view, Conversions.intObject(position), Conversions.longObject(id)});
                SingleClickAspect singleClickAspect = SingleClickAspect.aspectOf();
                ProceedingJoinPoint arountJoinPoint = new ContentItemClickClosure(new Object[]{this, adapterView, view, Conversions.intObject(position), Conversions.longObject(id), joinPoint}).linkClosureAndJoinPoint(69648);
                singleClickAspect.arountJoinPoint(arountJoinPoint);
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        // Rethrows the throwable unchanged without declaring it
        private <E extends Throwable> RuntimeException rethrow(Throwable throwable) throws E {
            throw (E) throwable;
        }

        /**
         * Lets the static performItemClick reach the enclosing activity.
         */
        private TBaseListActivity outerActivity() {
         return TBaseListActivity.this;
     }

    }

    /**
     * This and the class below wrap SlideListView callbacks for search mode, forwarding with
     * SEARCH_TYPE; this class does not register either of them.
     */
    class SearchItemClickDelegate implements SlideListView.OnSlideItemClickDelegate {

        @Override
        public void onItemClick(int position) {
            onListItemClick(position, SEARCH_TYPE);
        }
    }

    class SearchItemLongClickDelegate implements SlideListView.OnSlideItemLongDelegate {

        @Override
        public void onItemLong(int position) {
            onListItemLongClick(position, SEARCH_TYPE);
        }
    }

}
