/*
 * Base activity for a paged list screen with a search mode. It keeps two of each part, one for
 * normal content and one for search results: a data list, a sweep adapter and a pull-to-refresh
 * layout. curType picks which of the two every helper touches. A subclass fetches a page in
 * getData and hands the result back through processDataAndLayout(List) on success or
 * processDataAndLayout(int) on failure. Pull-down refresh, load-more, the keyboard search action
 * and emptying the search box all set pageNo, refresh_Type and the in-progress flags before
 * getData runs, and the process methods read those same fields to decide between replacing and
 * appending and which views to show.
 */
package com.sylarel.enplus.ui.common.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;
import com.sylarel.enplus.ui.common.customview.pullrefresh.view.PullRefreshFoot;
import com.sylarel.enplus.ui.common.customview.pullrefresh.view.PullRefreshHeader;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.BaseSweepAdapter;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepAdapterDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepMoveDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.common.customview.pullrefresh.BaseRefreshListener;
import com.sylarel.enplus.ui.common.customview.pullrefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * T is the item type kept in both mData and mSearchData; the activity is also the listener for its
 * own search box's editor actions and text changes.
 */
public abstract class BaseListActivity<T> extends BaseActivity implements TextView.OnEditorActionListener, ClearableEditText.OnEditChangeDelegate {

    /**
     * 不需要 刷新、上拉加载的Type
     */

    private final int LISTVIEW_TYPE_NORMAL = 100;

    /**
     * 需要刷新的Type
     */
    public final int LISTVIEW_TYPE_REFRESH = 101;

    /**
     * 需要上拉加载的Type
     */
    private final int LISTVIEW_TYPE_LOAD = 102;

    /**
     * Tells processDataAndLayout(List) how the pending request started: REFRESH clears the current
     * list before appending and LOAD appends. NORMAL is set by initView, so it covers the first
     * getData from initData; it skips the extra finishLoadMore call and, like REFRESH, shows the
     * no-data view when the list is null.
     */
    public int refresh_Type = LISTVIEW_TYPE_NORMAL;

    /**
     * These two values are passed as the type argument to every abstract hook, so a subclass can
     * tell which list a callback concerns.
     */
    protected final int CONTENT_TYPE = 1;      //内容展示type

    protected final int SEARCH_TYPE = 2;    //搜索展示type


    @BindView(R.id.base_list_top_layout)
    protected LinearLayout topLayout;   //顶部布局

    @BindView(R.id.base_list_search_layout)
    protected LinearLayout searchLayout;    //搜索布局

    @BindView(R.id.common_search_edit)
    protected ClearableEditText searchEdit;

    @BindView(R.id.base_list_content_lv)
    protected ListView contentLv;   //列表内容

    @BindView(R.id.base_list_search_lv)
    protected ListView searchLv;

    @BindView(R.id.base_list_top_layer_layout)
    protected LinearLayout topLayerLayout;   //顶部表头 布局

    @BindView(R.id.list_refresh)
    protected PullToRefreshLayout refreshLayout;   //下拉刷新

    @BindView(R.id.list_search)
    protected PullToRefreshLayout searchRefreshLayout; //搜索时刷新

    @BindView(R.id.base_list_botton_layer_layout)
    protected LinearLayout bottonLayout;  //底部布局


    @BindView(R.id.base_list_bottom_layout)
    protected LinearLayout bottomLayout;  //底部布局


    @BindView(R.id.landmark_back_iv)
    protected ImageView backIv;

    @BindView(R.id.title_action_iv)
    protected ImageView actionIv;

    @BindView(R.id.base_list_stop_layout)
    protected LinearLayout stopLayout;

    /**
     * Chooses content or search for getDatas, getAdapter, setCanLoadMore, finishRefresh,
     * finishLoadMore and both process methods; only onEditorAction and onTextChange change it.
     */
    protected int curType = 1;  //当前展示的type，默认，内容展示type

    /**
     * Shared by both modes and read by getData implementations; reset to 1 on refresh and on
     * search, and incremented by loadMore.
     */
    protected int pageNo = 1;   //当前页码

    /**
     * Holds the content mode's page while a search runs; e.g. after content pages 1 to 3 and then
     * a search, pageNo is 3 again once the search box is emptied.
     */
    private int contentPageNo = 1;

    /**
     * A page shorter than this turns load-more off in processDataAndLayout(List); e.g. 7 rows with
     * the default 10 means no further pages are offered.
     */
    protected int pageSize = 10;    //每页个数

    /**
     * Set by onEditorAction and reset to null by onTextChange, together with searchStr, so getData
     * can tell a search request from a content request.
     */
    protected String searchFlag = null; //搜索传入的标识

    protected String searchStr = null;  //搜索关键字

    /**
     * When false, processDataAndLayout never shows or hides searchLayout; hideSearch sets it.
     */
    protected boolean isNeedSearch = true;    //是否需要 搜索

    protected boolean isNeedRefresh = true;   //是否需要 刷新

    /**
     * ANDed into every setCanLoadMore call, so once false no layout can enable load-more again.
     */
    protected boolean isNeedLoadMore = true;  //是否需要 加载更多

    /**
     * Stays true from a pull-down refresh or reLoadData until finishRefresh, and while true it
     * also keeps showLoadingDialog from opening a dialog.
     */
    protected boolean isRefreshIng = false;   //正在刷新

    /**
     * processDataAndLayout(int) reads this to learn that the failed request was a load-more,
     * before finishLoadMore clears it.
     */
    protected boolean isLoadMoreIng = false;  //正在加载

    protected  BaseSweepAdapter mAdapter;    //内容下拉适配器

    protected  BaseSweepAdapter mSearchAdapter;    //内容搜索适配器

    protected  List<T> mData;    //内容数据

    protected  List<T> mSearchData;    //搜索数据

    /**
     * The pull header or footer already shows progress during refresh and load-more, so the dialog
     * appears only for other requests such as the first load or a search.
     */
    protected void showLoadingDialog() {
        if (!isRefreshIng && !isLoadMoreIng) {
            showLoadDialog(LoadDialogType.LoadingTip.LOAD);
        }
    }



    protected void addTopLayerView(View view) {
        topLayerLayout.addView(view);
    }


    public View contentView;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept in the public contentView field and passed to the base
        // activity; subclasses may point getLayoutId at another layout.
        contentView = LayoutInflater.from(this).inflate(getLayoutId(), null);
        setContentViewId(contentView);
    }


    @Override
    public void initView() {
        // Creates both lists before the adapters that receive them, then wires each adapter to
        // delegates that call the abstract hooks with CONTENT_TYPE or SEARCH_TYPE.
        mData = new ArrayList<>();
        mSearchData = new ArrayList<>();

        mAdapter = new BaseSweepAdapter(this, mData, new ListAdapterDelegate());
        mSearchAdapter = new BaseSweepAdapter(this, mSearchData, new SearchAdapterDelegate());

        contentLv.setAdapter(mAdapter);
        searchLv.setAdapter(mSearchAdapter);

        mAdapter.setSweepMoveDelegate(new ListMoveDelegate());
        mSearchAdapter.setSweepMoveDelegate(new SearchMoveDelegate());

        searchEdit.setOnEditChangeDelegate(this);
        searchEdit.setOnEditorActionListener(this);

        // curType is still CONTENT_TYPE here, so only refreshLayout has load-more switched off; it
        // is switched on once a non-empty page arrives.
        setCanLoadMore(false);

        refreshLayout.setHeaderView(new PullRefreshHeader(BaseListActivity.this));
        refreshLayout.setFooterView(new PullRefreshFoot(BaseListActivity.this));
        refreshLayout.setRefreshListener(new RefreshListener());

        searchRefreshLayout.setHeaderView(new PullRefreshHeader(BaseListActivity.this));
        searchRefreshLayout.setFooterView(new PullRefreshFoot(BaseListActivity.this));
        // One RefreshListener class serves both layouts; it does not know which layout fired, so
        // getData relies on curType to pick content or search.
        searchRefreshLayout.setRefreshListener(new RefreshListener());

        refresh_Type = LISTVIEW_TYPE_NORMAL;
    }

    @Override
    public void initData() {
        super.initData();
        getData();
    }

    class RefreshListener implements BaseRefreshListener {
        @Override
        public void refresh() {
            // isRefreshIng lets finishRefresh stop the header later; restarting at page 1 with
            // REFRESH makes the next result replace the list.
            isRefreshIng = true;
            setCanLoadMore(true);
            pageNo = 1;
            refresh_Type = LISTVIEW_TYPE_REFRESH;
            BaseListActivity.this.getData();
        }

        @Override
        public void loadMore() {
            // LOAD makes processDataAndLayout(List) append the new page to the rows already shown.
            refresh_Type = LISTVIEW_TYPE_LOAD;
            isLoadMoreIng = true;
            // The page is advanced before the request. A failed load steps it back in
            // processDataAndLayout.
            pageNo++;
            getData();
        }
    }

    /**
     * Runs the same steps as a pull-down refresh without the gesture; isRefreshIng also keeps
     * showLoadingDialog quiet during it.
     */
    protected void reLoadData() {
        isRefreshIng = true;
        setCanLoadMore(true);
        pageNo = 1;
        refresh_Type = LISTVIEW_TYPE_REFRESH;
        BaseListActivity.this.getData();
    }

    /**
     * Answers the content adapter's questions through the abstract hooks with CONTENT_TYPE;
     * getDataCount reports 0 while mData is null.
     */
    class ListAdapterDelegate implements SweepAdapterDelegate {

        @Override
        public int getViewTypeCount() {
            return getHolderTypeCount();
        }

        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int position) {
            return getItemViewHolder(position, CONTENT_TYPE);
        }

        @Override
        public int getDataCount() {
            return mData == null ? 0 : mData.size();
        }

        @Override
        public void refreshView(int position, SweepViewHolder viewHolder) {
            refreshItemView(viewHolder, position, CONTENT_TYPE);
        }
    }


    /**
     * Same as ListAdapterDelegate but for the search adapter, with SEARCH_TYPE and mSearchData.
     */
    class SearchAdapterDelegate implements SweepAdapterDelegate {

        @Override
        public int getViewTypeCount() {
            return getHolderTypeCount();
        }

        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int position) {
            return getItemViewHolder(position, SEARCH_TYPE);
        }

        @Override
        public int getDataCount() {
            return mSearchData == null ? 0 : mSearchData.size();
        }

        @Override
        public void refreshView(int position, SweepViewHolder viewHolder) {
            refreshItemView(viewHolder, position, SEARCH_TYPE);
        }
    }

    /**
     * 处理数据和UI
     */
    @SuppressWarnings("unchecked")
    protected void processDataAndLayout(int resultType) {
        // Failure path: resultType goes to dataErrorView.setRetryWarn. The flag is copied first
        // because finishLoadMore below clears it.
        boolean loadMoreFailed = isLoadMoreIng;
        if (loadMoreFailed) {
            pageNo--;
        }
        finishRefresh();
        finishLoadMore();
        // A failed load-more keeps existing rows on screen; only when the current list is empty
        // does it go on to hide both layouts and show the retry view.
        if (loadMoreFailed && getDatas() != null && getDatas().size() > 0) {
            return;
        }

        if (curType == CONTENT_TYPE) {
            refreshLayout.setVisibility(View.GONE);
            searchRefreshLayout.setVisibility(View.GONE);
            dataErrorView.setRetryWarn(resultType);
        } else {
            refreshLayout.setVisibility(View.GONE);
            searchRefreshLayout.setVisibility(View.GONE);
            dataErrorView.setRetryWarn(resultType);
        }
    }

    /**
     * 处理数据和UI
     */
    @SuppressWarnings("unchecked")
    protected void processDataAndLayout(List<T> list) {
        // On REFRESH the current mode's list is emptied first so the new page replaces the old
        // rows; LOAD and NORMAL append.
        if (refresh_Type == LISTVIEW_TYPE_REFRESH) {
            if (curType== CONTENT_TYPE) {
                mData.clear();
            } else {
                mSearchData.clear();
            }
        }
        finishRefresh();
        finishLoadMore();
        // For refresh and load-more, this calls finishLoadMore directly on the current layout even
        // when isLoadMoreIng is false, so the footer is closed either way.
        if (refresh_Type != LISTVIEW_TYPE_NORMAL) {
            if (curType == CONTENT_TYPE) {
                refreshLayout.finishLoadMore();
            } else {
                searchRefreshLayout.finishLoadMore();
            }
        }

        // Load-more is enabled only when this page had rows, and is disabled again below if the
        // page is short; e.g. with pageSize 10, a page of 10 rows leaves it on and 4 rows turns it
        // off.
        if (list != null) {
            if (curType == CONTENT_TYPE) {
                mData.addAll(list);
                if (mData.size()>0 && list.size()>0) {
                    setCanLoadMore(true);
                }
            } else {
                mSearchData.addAll(list);
                if (mSearchData.size()>0 && list.size()>0) {
                    setCanLoadMore(true);
                }
            }
            if (curType == CONTENT_TYPE) {
                if (mData == null || mData.size() == 0) {
                    if (isNeedSearch) {
                        searchLayout.setVisibility(View.GONE);
                    }
                    // finishLoadMore already cleared isLoadMoreIng, so this call neither
                    // decrements pageNo nor returns early; it hides both layouts and passes 1006
                    // to setRetryWarn.
                    processDataAndLayout(1006);
                    dataErrorView.setRetryWarn(1006);
                } else {
                    refreshLayout.setVisibility(View.VISIBLE);
                    if (isNeedSearch) {
                        searchLayout.setVisibility(View.VISIBLE);
                    }
                    dataErrorView.hide();
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                if (mSearchData == null || mSearchData.size() == 0) {
                    processDataAndLayout(1006);
                } else {
                    // Search results show in searchRefreshLayout while the content layout stays
                    // hidden.
                    refreshLayout.setVisibility(View.GONE);
                    searchRefreshLayout.setVisibility(View.VISIBLE);
                    dataErrorView.hide();
                    mSearchAdapter.notifyDataSetChanged();
                }
            }
            if (list.size() < pageSize) {
                if (curType == CONTENT_TYPE) {
                    setCanLoadMore(false);
                } else {
                    setCanLoadMore(false);
                }
            }
        } else {
            // A null list clears the screen only for the first load or a refresh; a null page on
            // load-more leaves the rows already shown.
            if (refresh_Type == LISTVIEW_TYPE_REFRESH || refresh_Type == LISTVIEW_TYPE_NORMAL) {
                dataErrorView.setNodata();
                refreshLayout.setVisibility(View.GONE);
                searchRefreshLayout.setVisibility(View.GONE);
            }
        }

        // Runs after every branch, so content with no rows always ends up with load-more off and,
        // if search is used, the search bar hidden.
        if (curType == CONTENT_TYPE && mData.size() == 0) {
            //没有数据 不允许上拉
            setCanLoadMore(false);
            if (isNeedSearch) {
                searchLayout.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Forwards slide actions, clicks and long clicks from content rows to the abstract hooks with
     * CONTENT_TYPE, and always lets a row be captured for sliding.
     */
    public class ListMoveDelegate implements SweepMoveDelegate {
        @Override
        public void operationAction(SlideAction action, int position) {
            onMoveAction(action, position, CONTENT_TYPE);
        }

        @Override
        public void onItemClick(int position) {
            onListItemClick(position, CONTENT_TYPE);
        }

        @Override
        public void onItemLong(int position) {
            onListItemLongClick(position, CONTENT_TYPE);
        }

        @Override
        public boolean canTryCapture() {
            return true;
        }
    }

    /**
     * Search counterpart of ListMoveDelegate, passing SEARCH_TYPE.
     */
    public class SearchMoveDelegate implements SweepMoveDelegate{

        @Override
        public void operationAction(SlideAction action, int position) {
            onMoveAction(action, position, SEARCH_TYPE);
        }

        @Override
        public void onItemClick(int position) {
            onListItemClick(position, SEARCH_TYPE);
        }

        @Override
        public void onItemLong(int position) {
            onListItemLongClick(position, SEARCH_TYPE);
        }

        @Override
        public boolean canTryCapture() {
            return true;
        }
    }

    /**
     * Does nothing unless a refresh is pending, and stops the layout of the current mode, so
     * curType must not change between starting and finishing a refresh.
     */
    protected void finishRefresh() {
        if (isRefreshIng) {
            isRefreshIng = false;
            if (curType == CONTENT_TYPE) {
                refreshLayout.finishRefresh();
            } else {
                searchRefreshLayout.finishRefresh();
            }
        }
    }

    /**
     * Same rule as finishRefresh, for the load-more footer.
     */
    protected void finishLoadMore() {
        if (isLoadMoreIng) {
            isLoadMoreIng = false;
            if (curType == CONTENT_TYPE) {
                refreshLayout.finishLoadMore();
            } else {
                searchRefreshLayout.finishLoadMore();
            }
        }
    }

    /**
     * 得到任意一个item的数据
     */
    @SuppressWarnings("unchecked")
    protected T getItemData(int position, int type) {
        // Returns null for an index that is negative or past the end; any type other than
        // CONTENT_TYPE reads the search list.
        if (type == CONTENT_TYPE) {
            if (mData != null && mData.size() > position && position >= 0) {
                return mData.get(position);
            } else {
                return null;
            }
        }
        if (mSearchData != null && mSearchData.size() > position && position >= 0) {
            return mSearchData.get(position);
        }
        return null;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Only the search action starts a search. contentPageNo is saved only when leaving content
        // mode, so a second search in a row keeps the first saved page.
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            if (curType == CONTENT_TYPE) {
                contentPageNo = pageNo;
            }
            curType = SEARCH_TYPE;
            searchFlag = "001";
            searchStr = searchEdit.getText().toString();
            pageNo = 1;
            mSearchData.clear();
            hideKeyboard(searchEdit);
            refresh_Type = LISTVIEW_TYPE_REFRESH;
            getData();
        }

        // Returning false leaves the editor action unconsumed.
        return false;
    }

    @Override
    public void onTextChange(String editStr) {
        // Only an empty string ends search mode: contentPageNo is restored, the search fields are
        // cleared and the content layout is shown. The error view is hidden only if content rows
        // exist. getData is not called, so the content list shows the rows it already held.
        if ("".equals(editStr)) {
            if (curType == SEARCH_TYPE) {
                pageNo = contentPageNo;
            }
            curType = CONTENT_TYPE;
            searchFlag = null;
            searchStr = null;
            searchRefreshLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            if (mData != null && mData.size() != 0) {
                dataErrorView.hide();
            }

            searchChange();
        }
    }

    protected void hideSearch() {
        // Clearing isNeedSearch stops processDataAndLayout from showing the search bar again.
        isNeedSearch = false;
        searchLayout.setVisibility(View.GONE);
    }

    /**
     * list 的holder 类型总数
     */
    protected int getHolderTypeCount() {
        return 1;
    }

    /**
     * Reaches only the current mode's layout, and isNeedLoadMore being false forces false whatever
     * is passed.
     */
    private void setCanLoadMore(boolean b) {
        if (curType == CONTENT_TYPE) {
            refreshLayout.setCanLoadMore(b&& isNeedLoadMore);
        } else {
            searchRefreshLayout.setCanLoadMore(b&& isNeedLoadMore);
        }
    }



    /**
     * 关闭下拉刷新和上拉加载
     */
    protected void closeRefreshMore() {
        // setCanLoadMore reaches only the current layout here, but isNeedLoadMore being false
        // makes every later call pass false for either layout.
        isNeedRefresh = false;
        isNeedLoadMore = false;
        setCanLoadMore(false);
        refreshLayout.setCanRefresh(isNeedRefresh);
        searchRefreshLayout.setCanRefresh(isNeedRefresh);
    }

    /**
     * 显示返回按钮
     */
    protected void showBackIv() {
        backIv.setVisibility(View.VISIBLE);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 显示右侧 按钮
     */
    protected void showRigthIv(View.OnClickListener onClickListener) {
        actionIv.setVisibility(View.VISIBLE);
        actionIv.setOnClickListener(onClickListener);
    }

    /**
     * 设置搜索框背景色
     */
    protected void showSearchBg() {
        searchLayout.setBackgroundColor(ResourceUtils.getColor(this, R.color.C1));
    }

    /**
     * The list of the current mode: mData for content and mSearchData for search.
     */
    protected List<T> getDatas() {
       return getDatas(curType);
    }

    protected List<T> getDatas(int type) {
       return type == CONTENT_TYPE ? mData : mSearchData;
    }

    protected BaseSweepAdapter getAdapter() {
        return curType == CONTENT_TYPE ? mAdapter : mSearchAdapter;
    }

    protected void notifidataSetChange() {
        if (curType == CONTENT_TYPE) {
            mAdapter.notifyDataSetChanged();
        } else {
            mSearchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Empties the current mode's list without notifying its adapter; call notifidataSetChange
     * afterwards to update the screen.
     */
    protected void clearDatas() {
        if (getDatas() != null) {
            getDatas().clear();
        }
    }

    /**
     * Subclasses can override this to inflate their own layout in onCreate.
     */
    protected int getLayoutId() {
        return R.layout.activity_base_list;
    }

    /**
     * 加载数据
     */
    protected abstract void getData();

    /**
     * tag is the row position passed on by ListMoveDelegate or SearchMoveDelegate, and type says
     * which list it indexes.
     */
    protected abstract void onMoveAction(SlideAction action, int tag, int type);

    protected abstract void onListItemClick(int tag, int type);

    protected abstract void refreshItemView(SweepViewHolder holder, int position, int type);

    /**
     * Called for each row by the adapter delegates; getHolderTypeCount reports 1 by default, and
     * the delegates return that as the view type count.
     */
    protected abstract Class<? extends SweepViewHolder> getItemViewHolder(int position, int type);

    /**
     * No-op by default, so long clicks are ignored unless a subclass overrides it.
     */
    protected void onListItemLongClick(int tag, int type) {
    }

    /**
     * Hook called by onTextChange after the screen has returned from search to content.
     */
    protected void searchChange() {

    }

}
