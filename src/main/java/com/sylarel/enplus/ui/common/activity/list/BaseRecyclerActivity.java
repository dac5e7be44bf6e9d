/*
 * Base for paged list screens: a WrapRecyclerView inside a PullToRefreshLayout shows dataList,
 * with an optional search header, condition headers, a selection controller and an error view that
 * serves as the empty state. reloadData, a pull refresh or a load-more first set pageIndex and
 * loadState and then call initData. onDataLoaded and showError then settle the list, the page
 * count and the pull indicators. getSelectMode chooses between a multi-select ListSelectController
 * and a SingleSelectController, and both read the list through ListDataSource. Subclasses supply
 * getItemKey and onItemCheckRejected and override the mode getters and hook methods.
 */
package com.sylarel.enplus.ui.common.activity.list;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.DataErrorView;
import com.sylarel.enplus.ui.common.customview.pullrefresh.view.PullRefreshFoot;
import com.sylarel.enplus.ui.common.customview.pullrefresh.view.PullRefreshHeader;
import com.sylarel.enplus.ui.common.recyclerview.WrapRecyclerView;
import com.sylarel.enplus.ui.common.recyclerview.adapter.WrapAdapter;
import com.sylarel.enplus.ui.common.recyclerview.component.ListHeadConditionLayout;
import com.sylarel.enplus.ui.common.recyclerview.component.ListFootCheckAllLayout;
import com.sylarel.enplus.ui.common.recyclerview.component.ListHeadPathLayout;
import com.sylarel.enplus.ui.common.recyclerview.component.ListHeadSearchLayout;
import com.sylarel.enplus.ui.common.recyclerview.selection.FootAdapterCallback;
import com.sylarel.enplus.ui.common.recyclerview.selection.ItemSelectListener;
import com.sylarel.enplus.ui.common.recyclerview.selection.ListSelectController;
import com.sylarel.enplus.ui.common.recyclerview.selection.SelectKeyListener;
import com.sylarel.enplus.ui.common.recyclerview.selection.SingleSelectController;
import com.sylarel.enplus.ui.common.recyclerview.selection.base.BaseSelectController;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.common.customview.pullrefresh.BaseRefreshListener;
import com.sylarel.enplus.ui.common.customview.pullrefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseRecyclerActivity<T> extends BaseActivity implements ListHeadPathLayout.PathLayoutDelegate<T>, SelectKeyListener,FootAdapterCallback,
        ListFootCheckAllLayout.CheckAllListener {

    public View contentView;

    @BindView(R.id.list_rv)
    public WrapRecyclerView listRv;
    @BindView(R.id.list_refresh)
    PullToRefreshLayout listRefresh;
    @BindView(R.id.bottom_layout)
    FrameLayout bottomLayout;


    private DataErrorView errorView;
    private ListHeadPathLayout<T> pathLayout;

    /**
     * Each controller is created on first use by its getter, with its own ListDataSource.
     */
    private ListSelectController<T> multiSelectManager;
    private SingleSelectController<T> singleSelectManager;

    /**
     * Pages are counted from 1. pageSize also decides whether more pages may exist; see
     * onDataLoaded.
     */
    protected int pageIndex = 1;
    protected int pageSize = 10;
    /**
     * Subclass switches for load-more, set to false by disableLoadMoreA/B; the pull layout can
     * load more only while both the switch and the last result allow it.
     */
    protected boolean loadMoreEnabledB = true;
    protected boolean loadMoreEnabledA = true;
    /**
     * Set while a pull refresh or a load-more is running; they suppress the loading dialog and let
     * showError step the page back.
     */
    protected boolean refreshing = false;
    protected boolean loadingMore = false;
    // 100 初始加载，101 下拉刷新，102 加载更多
    protected int loadState = 100;

    protected String searchKeyword;

    protected com.sylarel.enplus.ui.common.recyclerview.adapter.CallbackListAdapter<T> adapter;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Passed to the adapter in getAdapter; onDataLoaded changes it in place with clear and addAll
     * and never replaces it.
     */
    protected List<T> dataList;

    public ListHeadSearchLayout searchLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated without a parent and handed to setContentViewId.
        contentView = LayoutInflater.from(this).inflate(getLayoutId(), null);
        setContentViewId(contentView);
    }

    @Override
    public void initView() {
        // This line must come before getAdapter below, which passes dataList into the adapter
        // constructor; otherwise the adapter would get null.
        dataList = new ArrayList<>();
        listRv.setLayoutManager(getLayoutManager());
        listRv.setAdapter(getAdapter());
        // A non-zero search type adds a search header whose delegate forwards to this activity;
        // its key changes come back through onKeyChanged.
        if (getSearchLayoutType() != 0) {
            searchLayout = new ListHeadSearchLayout(this) {
                @Override
                public ListHeadSearchLayout.SearchLayoutDelegate getDelegate() {
                    return new SearchDelegate();
                }
            };
            searchLayout.setSearchListener(this);
            listRv.addHeaderView(searchLayout);
        }
        if (isPathEnabled()) {
            pathLayout = new ListHeadPathLayout(this) {
                @Override
                public ListHeadPathLayout.PathLayoutDelegate getDelegate() {
                    return BaseRecyclerActivity.this;
                }
            };
            listRv.addHeaderView(pathLayout);
        }

        // Multi-select shows the controller's footer at once; single-select only creates its
        // controller, so later selection lookups have one.
        if (getSelectMode() == 1) {
            getMultiSelectManager().showFootLayout();
        } else {
            getSingleSelectManager();
        }

        listRefresh.setHeaderView(new PullRefreshHeader(this));
        listRefresh.setFooterView(new PullRefreshFoot(this));
        // Pull-down and pull-up gestures go to RefreshListener, which sets the paging state and
        // calls initData.
        listRefresh.setRefreshListener(new RefreshListener());

    }

    /**
     * 查询可删除的项
     */
    public  boolean canDeleteItem(T item) {
        return true;
    }

    /**
     * 查询列表项类型
     */
    @Override
    public int getItemViewType(int position) {
        return -1;
    }

    /**
     * List mode 3 gets a listener that first clears a finished multi-selection; all other modes
     * use the title bar's plain back listener.
     */
    protected View.OnClickListener getTitleClickListener() {
        if (getListMode() == 3) {
            return new TitleClickListener();
        } else {
            return titlebar.createBackListener();
        }
    }

    /**
     * 处理系统返回按钮事件，如果拦截事件,返回false
     *
     * @return
     */
    public boolean handleBack() {
        // Back is intercepted only when multi-select, list mode 3 and controller state 4 all hold;
        // the selection is then reset and onSelectionCleared runs.
        if (getSelectMode() == 1 && getListMode() == 3 && getMultiSelectManager().getState() == 4) {
            getMultiSelectManager().resetSelection();
            onSelectionCleared();
            return false;
        }
        return true;
    }


    /**
     * 获取选中主键
     *
     * @return
     */
    public abstract String getItemKey(T item);


    /**
     * 查询名称
     *
     * @return
     */
    @Override
    public String getTitle(T item) {
        return "";
    }

    public void onItemClick(int position) {
    }

    /**
     * 获取布局
     *
     * @return
     */
    protected int getLayoutId() {
        return R.layout.activity_base_recycler;
    }


    /**
     * 查询搜索列表项图片
     *
     * @param item
     * @param imgView
     */
    protected void bindItemImage(T item, ImageView imgView) {
    }

    protected int getSearchLayoutType() {
        return 0;
    }


    @Override
    public void onKeyChanged(String key) {
        // Any key change restarts loading from page 1 with loadState 100, so the old items are
        // cleared when the new results arrive.
        searchKeyword = key;
        if (isPathEnabled()) {
            if (TextUtils.isEmpty(searchKeyword)) {
                pathLayout.show();
            } else {
                pathLayout.hide();
            }
        }
        reloadData();
    }

    protected void onSearchKeyword(String key) {
    }

    /**
     * Page 1 and loadState 100 make onDataLoaded clear the old items before it adds the new ones.
     */
    public void reloadData() {
        pageIndex = 1;
        loadState = 100;
        initData();
    }

    public WrapAdapter getWrapAdapter() {
        return listRv.getWrapAdapter();
    }

    /**
     * 显示查询条件头布局
     *
     * @param conditionList   查询条件项
     * @param deleteListener 删除监听
     * @param <E>
     */
    protected <E> void showConditionLayout(List<E> conditionList, ListHeadConditionLayout.ConditionDeleteListener<E> deleteListener) {
        // The new header is added to the list and the adapter is notified, so it shows at once.
        ListHeadConditionLayout conditionLayout = new ListHeadConditionLayout<>(this);
        conditionLayout.setData(conditionList);
        conditionLayout.setDeleteListener(deleteListener);
        listRv.addHeaderView(conditionLayout);
        notifyDataChanged();
    }

    public void setPath(T data) {
        if (isPathEnabled() && pathLayout != null) {
            pathLayout.addPath(data);
        }
    }

    @Override
    public void onPathChanged(T data) {
    }

    @Override
    public void onItemDismiss(int position) {
        // The item goes to the controller that matches getSelectMode; when the controller refuses
        // it, the subclass gets onItemCheckRejected with the position.
        if (getSelectMode() == 1) {
            if (!getMultiSelectManager().selectItemAt(position)) {
                onItemCheckRejected(position);
            }
        } else {
            if (!getSingleSelectManager().selectItemAt(position)) {
                onItemCheckRejected(position);
            }
        }
    }

    public abstract void onItemCheckRejected(int position);

    @Override
    public void onItemMove(int position) {
        // In multi-select state 3 a tap is passed to the controller, and reaching state 4
        // afterwards fires onSelectionFinished; in every other case it is an ordinary item click.
        if (getSelectMode() == 1 && getMultiSelectManager().getState() == 3) {
            getMultiSelectManager().onItemClick(position);
            if (getMultiSelectManager().getState() == 4) {
                onSelectionFinished();
            }
        } else {
            onItemClick(position);
        }
    }

    protected com.sylarel.enplus.ui.common.recyclerview.adapter.CallbackListAdapter getAdapter() {
        if (adapter == null) {
            adapter = new com.sylarel.enplus.ui.common.recyclerview.adapter.CallbackListAdapter<>(this, dataList,this);
        }
        return adapter;
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(this);
        }
        return layoutManager;
    }


    protected void showLoading() {
        // No dialog is shown while refreshing or loadingMore is set.
        if (this.refreshing || this.loadingMore) {
            return;
        }
        showLoadDialog(LoadDialogType.LOAD);
    }

    protected void showError(int errorCode) {
        // A failed load-more steps pageIndex back, so the next attempt asks for the same page:
        // load-more raises it from 2 to 3, the failure returns it to 2, and the retry raises it to
        // 3 again.
        if (this.loadingMore) {
            pageIndex--;
        }
        stopRefresh();
        stopLoadMore();
        // The error code goes to the retry view, which becomes the list's empty view.
        this.getErrorView().setRetryWarn(errorCode);
        listRv.setEmptyView(getErrorView());
    }

    protected void stopRefresh() {
        if (this.refreshing) {
            this.refreshing = false;
        }
        // finishRefresh runs even when refreshing was already false.
        listRefresh.finishRefresh();
    }

    protected void stopLoadMore() {
        if (this.loadingMore) {
            this.loadingMore = false;
        }
        listRefresh.finishLoadMore();
    }

    protected void onDataLoaded(List<T> list) {
        stopRefresh();
        stopLoadMore();
        // An initial load (100) or a refresh (101) replaces the list, while a load-more (102)
        // appends. For example, 10 shown items plus a load-more of 10 give 20.
        if (loadState == 101 || loadState == 100) {
            dataList.clear();
        }
        if (list != null) {
            dataList.addAll(list);
        }
        // If the list ends up empty, code 1006 is shown through the error view. stopLoadMore has
        // already cleared loadingMore, so showError does not step pageIndex back here.
        if (dataList != null && dataList.size() > 0) {
            listRv.clearWrapView();
            notifyDataChanged();
        } else {
            // 列表为空
            showError(1006);
        }
        // A full page means more may exist. With pageSize 10, a page of 10 keeps load-more on,
        // while a page of 7 or a null result turns it off.
        updateLoadMoreA(list != null && list.size() >= pageSize);

    }

    /**
     * Both updaters write the same setCanLoadMore, so the last one called decides; disableLoadMore
     * calls B and then A.
     */
    private void updateLoadMoreA(boolean loadMoreA) {
        listRefresh.setCanLoadMore(loadMoreA && loadMoreEnabledA);
    }

    private void updateLoadMoreB(boolean loadMoreB) {
        listRefresh.setCanLoadMore(loadMoreB && loadMoreEnabledB);
    }

    protected void notifyDataChanged() {
        listRv.getWrapAdapter().notifyDataSetChanged();
    }

    /**
     * 当前状态下列表项是否可选中
     *
     * @see #canSelectItem(Object item)
     */
    protected boolean isSelectionEnabled() {
        // In multi-select outside state 4, selection is allowed only in state 2, so state 3 gives
        // false. Single-select and state 4 give true.
        if (this.getSelectMode() == 1 && (this.getMultiSelectManager().getState() != 4)) {
            if (this.getMultiSelectManager().getState() == 2) {
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * 列表项是否可选中
     */
    protected boolean canSelectItem(T item) {
        return true;
    }


    protected boolean isItemSelected(int position) {
        // The item's key is looked up in the selected map of the controller that matches
        // getSelectMode. getItem gives null for an out-of-range position, so getItemKey must
        // accept null.
        return this.isKeySelected(this.getItemKey(this.getItem(position)));
    }

    protected boolean isKeySelected(String key) {
        Map selectMap = null;
        if (getSelectMode() == 1) {
            selectMap = getMultiSelectManager().getSelectedMap();
        } else {
            selectMap = getSingleSelectManager().getSelectedMap();
        }
        return selectMap.containsKey(key);
    }

    protected void disableLoadMore() {
        disableLoadMoreB();
        disableLoadMoreA();
    }

    protected void disableLoadMoreB() {
        loadMoreEnabledB = false;
        updateLoadMoreB(false);
    }

    protected void disableLoadMoreA() {
        loadMoreEnabledA = false;
        updateLoadMoreA(false);
    }

    private boolean isPathEnabled() {
        return false;
    }

    /**
     * 清除选中后调用
     */
    protected void onSelectionCleared() {
    }

    /**
     * 选择完成后调用
     */
    protected void onSelectionFinished() {
    }

    protected T getItem(int position) {
        // Returns null instead of throwing when the position is negative or not below the size;
        // for example, position 5 of a 5-item list gives null.
        return dataList != null && dataList.size() > position && position >= 0 ? dataList.get(position) : null;
    }

    public DataErrorView getErrorView() {
        // The error view is created once and reused, and its retry listener is attached when it is
        // created.
        if (errorView == null) {
            errorView = new DataErrorView(this);
            errorView.setDataRetryListener(new DataRetryListener());
        }
        return errorView;
    }

    public ListSelectController<T> getMultiSelectManager() {
        if (multiSelectManager == null) {
            // The controller is built on first use with a ListDataSource and with this activity as
            // the check-all listener for its footer.
            multiSelectManager = new ListSelectController<>(new ListDataSource());
            multiSelectManager.setCheckAllListener(this);
        }
        return multiSelectManager;
    }

    /**
     * Tap on the right button of the check-all footer; subclasses with an action there override
     * it.
     */
    @Override
    public void onRightClick() {
    }

    /**
     * Text of the check-all footer's right button; empty keeps the footer's own text.
     */
    @Override
    public String getRightText() {
        return "";
    }

    public SingleSelectController<T> getSingleSelectManager() {
        if (singleSelectManager == null) {
            singleSelectManager = new SingleSelectController<>(new ListDataSource());
        }
        return singleSelectManager;
    }

    /**
     * 选择控制器使用的列表数据源
     */
    class ListDataSource implements BaseSelectController.SelectHost<T> {

        /**
         * The controllers reach items, the adapter, the footer container and keys through this
         * bridge, so each call sees the current dataList and wrap adapter.
         */
        @Override
        public List getItems() {
            return dataList;
        }

        @Override
        public RecyclerView.Adapter getAdapter() {
            return listRv.getWrapAdapter();
        }

        @Override
        public FrameLayout getFootContainer() {
            return bottomLayout;
        }


        @Override
        public String getKey(T data) {
            return getItemKey(data);
        }

        @Override
        public boolean shouldNotify(T data) {
            return BaseRecyclerActivity.this.canDeleteItem(data);
        }

        /**
         * The controller's initial state comes from getListMode, its mode from getDeleteMode and
         * its selected count from getOperateMode, so overriding those getters reconfigures the
         * controllers.
         */
        @Override
        public int getInitialState() {
            return getListMode();
        }

        @Override
        public int getMode() {
            return getDeleteMode();
        }

        @Override
        public ItemSelectListener getSelectListener() {
            // Without a search header the controllers get no select listener.
            if(searchLayout != null){
                return searchLayout.getCheckListener();
            }
            return null;
        }

        @Override
        public void onKeyChanged(String key) {
            BaseRecyclerActivity.this.onSearchKeyword(key);
        }

        @Override
        public int getSelectedCount() {
            return getOperateMode();
        }

        @Override
        public boolean isSelectable(T c) {
            return BaseRecyclerActivity.this.canSelectItem(c);
        }
    }


    /**
     * 选中模式，1为多选，其他为单选
     */
    protected int getSelectMode() {
        return 1;
    }

    protected int getOperateMode() {
        return 0;
    }

    /**
     * List mode 3 turns on the title-back and back-key handling that clears a finished
     * multi-selection.
     */
    protected int getListMode() {
        return 1;
    }

    protected int getDeleteMode() {
        return 1;
    }

    class RefreshListener implements BaseRefreshListener {
        @Override
        public void refresh() {
            // A refresh goes back to page 1 with loadState 101, so the current items are replaced
            // when the results arrive.
            refreshing = true;
            pageIndex = 1;
            loadState = 101;
            initData();
        }

        @Override
        public void loadMore() {
            // The page number goes up before the request; showError steps it back if the
            // load-more fails.
            loadingMore = true;
            pageIndex++;
            loadState = 102;
            initData();
        }
    }


    class SearchDelegate implements ListHeadSearchLayout.SearchLayoutDelegate<T> {

        @Override
        public void bindAvatar(T data, ImageView imageView) {
            BaseRecyclerActivity.this.bindItemImage(data, imageView);
        }

        @Override
        public int getSearchMode() {
            return getSearchLayoutType();
        }

        @Override
        public String getItemKey(T data) {
            return BaseRecyclerActivity.this.getItemKey(data);
        }

        @Override
        public void onChipRemoved(String key) {
            // Removing a chip deselects its key through the multi-select controller, whatever
            // getSelectMode returns.
            getMultiSelectManager().deselectKey(key);
        }
    }

    class TitleClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // This repeats the handleBack check without the list-mode test, because
            // getTitleClickListener installs this listener only in list mode 3.
            if (getSelectMode() == 1 && getMultiSelectManager().getState() == 4) {

                getMultiSelectManager().resetSelection();
                onSelectionCleared();
            } else {
                titlebar.exitActivity();
            }
        }
    }


}
