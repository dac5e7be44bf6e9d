/*
 * Base for fragments that show a paged list with an optional search list, pull-to-refresh, load
 * more and a multi-select mode. initView prepares data, wires adapters and refresh layouts, then
 * calls the subclass's loadData, which sees loadMode, listType, pageIndex and searchKeyword as set
 * by its caller. onDataLoaded takes a page of results, appends or replaces items, and toggles the
 * lists, search bar and error view. listType picks which list, adapter and refresh layout the
 * shared methods act on: submitting a search sets it to 2, and emptying the search text sets it
 * back to 1. Selection keys items by their hashCode string in selectedItems.
 */
package com.sylarel.enplus.ui.common.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;
import com.sylarel.enplus.ui.common.customview.pullrefresh.view.PullRefreshFoot;
import com.sylarel.enplus.ui.common.customview.pullrefresh.view.PullRefreshHeader;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.BaseSweepAdapter;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepAdapterDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepMoveDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.main.pub.LoadDialogType.LoadingTip;
import com.sylarel.enplus.ui.common.customview.pullrefresh.BaseRefreshListener;
import com.sylarel.enplus.ui.common.customview.pullrefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseListFragment<T> extends BaseFragment
        implements View.OnClickListener, TextView.OnEditorActionListener, ClearableEditText.OnEditChangeDelegate {

    @Nullable
    @BindView(R.id.base_list_search_layout)
    protected LinearLayout searchLayout;

    @Nullable
    @BindView(R.id.common_search_edit)
    protected ClearableEditText searchEdit;

    @Nullable
    @BindView(R.id.base_list_content_lv)
    protected ListView contentLv;

    @Nullable
    @BindView(R.id.base_list_search_lv)
    protected ListView searchLv;

    @Nullable
    @BindView(R.id.list_refresh)
    protected PullToRefreshLayout refreshLayout;

    @Nullable
    @BindView(R.id.list_search)
    protected PullToRefreshLayout searchRefreshLayout;

    @Nullable
    @BindView(R.id.select_circle_iv)
    protected ImageView selectCircleIv;

    @Nullable
    @BindView(R.id.tv_select_count)
    protected TextView tvSelectCount;

    @Nullable
    @BindView(R.id.ll_bottom_select)
    protected View llBottomLayout;

    protected List<T> contentData;
    protected List<T> searchData;

    protected BaseSweepAdapter contentAdapter;
    protected BaseSweepAdapter searchAdapter;

    // 100 = initial load, 101 = refresh, 102 = load more
    protected int loadMode = 100;
    // 1 = content list, 2 = search list
    protected int listType = 1;

    // 1 = normal mode, 2 = multi-select mode
    protected int selectMode = 1;
    /**
     * True when every selectable item of the current list is selected; it picks the select-all
     * icon and flips on each bottom-bar click.
     */
    protected boolean allSelected;
    /**
     * Selected items keyed by item.hashCode() as a string; the LinkedHashMap keeps insertion
     * order, and two items with equal hash codes share one slot.
     */
    protected Map<String, T> selectedItems = new LinkedHashMap<>();

    /**
     * Text submitted from the search box; null when not searching.
     */
    protected String searchKeyword;
    /**
     * 1-based page number, reset to 1 on refresh and on a new search, and incremented on each load
     * more.
     */
    protected int pageIndex = 1;
    /**
     * A page shorter than this makes onDataLoaded switch load more off.
     */
    protected int pageSize = 10;


    /**
     * Cleared by hideSearchLayout so later loads do not show the search bar again.
     */
    protected boolean searchLayoutVisible = true;
    /**
     * refreshing and loadingMore mark a pull gesture in progress; finishRefreshing and
     * finishLoadingMore stop a layout animation only when their flag is set, and showLoadDialog
     * stays quiet while either is set.
     */
    protected boolean refreshing = false;
    protected boolean loadingMore = false;

    /**
     * Gates every multi-select path; setupLists calls setBottomLayout, which reads this flag, so
     * it must be set before initView runs.
     */
    protected boolean selectable = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the subclass's layout and binds the annotated fields to the views in it.
        View root = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void initView() {
        // Order matters: initData2 lets subclasses prepare state, setupLists builds the empty
        // lists and adapters that onDataLoaded writes into, and only then does the first load run
        // with loadMode 100.
        initData2();
        setupLists();
        loadData();
    }

    /**
     * 初始化加载数据
     */
    protected void initData2() {

    }

    /**
     * Creates fresh data lists and attaches adapters only for the ListViews present in the layout;
     * the content layout starts with load more off until a non-empty page arrives.
     */
    private void setupLists(){
        loadMode = 100;
        // Reattaching the search box clears its text and keyword and reinstalls this fragment as
        // its listeners.
        setSearchEdit(searchEdit);

        contentData = new ArrayList<>();
        if(this.contentLv != null){
            this.contentAdapter = new BaseSweepAdapter<>(getContext(), contentData, new ContentAdapterDelegate());
            this.contentAdapter.setSweepMoveDelegate(new ContentMoveDelegate());
            this.contentLv.setAdapter(contentAdapter);
        }

        searchData = new ArrayList<>();
        if(this.searchLv != null){
            this.searchAdapter = new BaseSweepAdapter<>(getContext(), searchData, new SearchAdapterDelegate());
            this.searchAdapter.setSweepMoveDelegate(new SearchMoveDelegate());
            this.searchLv.setAdapter(searchAdapter);
        }

        if(this.refreshLayout != null){
            this.refreshLayout.setCanLoadMore(false);
            this.refreshLayout.setHeaderView(new PullRefreshHeader(getContext()));
            this.refreshLayout.setFooterView(new PullRefreshFoot(getContext()));
            // Both layouts share this listener type, so which list a refresh or load more affects
            // depends on listType at that moment.
            this.refreshLayout.setRefreshListener(new RefreshListener());
        }

        if(this.searchRefreshLayout != null){
            this.searchRefreshLayout.setHeaderView(new PullRefreshHeader(getContext()));
            this.searchRefreshLayout.setFooterView(new PullRefreshFoot(getContext()));
            this.searchRefreshLayout.setRefreshListener(new RefreshListener());
        }

        // Applies the selectable flag to the bottom bar and resets the selection state.
        setBottomLayout(llBottomLayout);
    }

    /**
     * 标记异常
     * @param warn
     */
    protected void showError(int warn){
        // Stops any running pull animation first, then hides both lists and shows the warning code
        // on dataErrorView when it exists.
        this.finishRefreshing();
        this.finishLoadingMore();
        if(listType == 1){
            if(this.refreshLayout != null){
                this.refreshLayout.setVisibility(View.GONE);
            }
            if(this.searchRefreshLayout != null){
                this.searchRefreshLayout.setVisibility(View.GONE);
            }
            if(dataErrorView == null){
                return;
            }
            dataErrorView.setRetryWarn(warn);
        }else{
            if(this.refreshLayout != null){
                this.refreshLayout.setVisibility(View.GONE);
            }
            if(this.searchRefreshLayout != null){
                this.searchRefreshLayout.setVisibility(View.GONE);
            }
            if(dataErrorView == null){
                return;
            }
            dataErrorView.setRetryWarn(warn);
        }
    }

    /**
     * 数据加载结束
     * @param items
     */
    protected void onDataLoaded(List<T> items){
        // In refresh mode (101) the list chosen by listType is emptied first; every mode then
        // appends the new items.
        if(loadMode == 101){
            if(listType == 1){
                contentData.clear();
            }else{
                searchData.clear();
            }
        }

        finishRefreshing();
        finishLoadingMore();

        // For refresh and load more, the footer's loading state on the active layout is ended even
        // when loadingMore was not set.
        if (loadMode != 100) {
            if(listType == 1){
                refreshLayout.finishLoadMore();
            }else{
                searchRefreshLayout.finishLoadMore();
            }
        }

        if (items != null) {
            if(listType == 1){
                this.contentData.addAll(items);
                // Load more is turned on once a non-empty page arrives; the short-page check below
                // can turn it off again.
                if(contentData.size() > 0 && items.size() > 0){
                    this.refreshLayout.setCanLoadMore(true);
                }
            }else{
                this.searchData.addAll(items);
                if(this.searchData.size() > 0 && items.size() > 0){
                    this.searchRefreshLayout.setCanLoadMore(true);
                }
            }
            if(listType == 1){
                if(contentData == null || contentData.size() == 0){
                    if(this.searchLayoutVisible && this.searchLayout != null){
                        this.searchLayout.setVisibility(View.GONE);
                    }
                    // An empty content list hides the search bar and shows warning 1006 through
                    // showError.
                    this.showError(1006);
                    dataErrorView.setRetryWarn(1006);
                }else{
                    this.refreshLayout.setVisibility(View.VISIBLE);
                    if(this.searchLayoutVisible && this.searchLayout != null){
                        this.searchLayout.setVisibility(View.VISIBLE);
                    }
                    dataErrorView.hide();
                    this.contentAdapter.notifyDataSetChanged();
                }
            }else{
                if(this.searchData == null || this.searchData.size() == 0){
                    this.showError(1006);
                }else{
                    // A non-empty search result swaps the content list out for the search list.
                    this.refreshLayout.setVisibility(View.GONE);
                    this.searchRefreshLayout.setVisibility(View.VISIBLE);
                    dataErrorView.hide();
                    this.searchAdapter.notifyDataSetChanged();
                }
            }

            // Example: with pageSize 10, a page of 4 items gives 4 < 10 and disables load more,
            // while a full page of 10 leaves it on.
            if (items.size() < pageSize) {
                if(listType == 1){
                    this.refreshLayout.setCanLoadMore(false);
                }else{
                    this.searchRefreshLayout.setCanLoadMore(false);
                }
            }
        }else{
            // A null page on initial load or refresh shows the no-data state; on load more it only
            // stops further paging.
            if(loadMode == 101 || loadMode == 100){
                dataErrorView.setNodata();
                this.refreshLayout.setVisibility(View.GONE);
                if(this.searchRefreshLayout != null){
                    this.searchRefreshLayout.setVisibility(View.GONE);
                }
            }
            (listType == 1 ? this.refreshLayout : this.searchRefreshLayout).setCanLoadMore(false);
        }

        // Final check, whatever the mode: an empty content list leaves paging off and the search
        // bar hidden.
        if(listType == 1 && contentData.size() == 0){
            this.refreshLayout.setCanLoadMore(false);
            if(this.searchLayoutVisible && this.searchLayout != null){
                this.searchLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs for every load: the initial one (100), refresh or search (101) and load more (102),
     * with paging state already set by the caller.
     */
    protected abstract void loadData();

    /**
     * Ends the pull-down animation on the layout for the current listType, but only if a refresh
     * was flagged, and clears the flag.
     */
    protected void finishRefreshing() {
        if (refreshing) {
            refreshing = false;
            if(listType == 1){
                refreshLayout.finishRefresh();
            }else{
                searchRefreshLayout.finishRefresh();
            }
        }
    }

    protected void finishLoadingMore() {
        if (loadingMore) {
            loadingMore = false;
            if(listType == 1){
                refreshLayout.finishLoadMore();
            }else{
                searchRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
        // Only the IME search action starts a search: it switches to the search list, restarts at
        // page 1 with an emptied search list, leaves select mode and loads in refresh mode.
        // Returning false lets the editor keep its default handling.
        if(actionId == EditorInfo.IME_ACTION_SEARCH){
            if(searchEdit != null){
                listType = 2;
                searchKeyword = this.searchEdit.getText().toString();
                pageIndex = 1;
                searchData.clear();
                hideKeyboard(this.searchEdit);
                exitSelectMode();
                this.loadMode = 101;
                loadData();
            }
        }
        return false;
    }

    /**
     * Returns null instead of throwing when the list is missing or the position lies outside
     * 0..size-1; type 1 reads contentData, any other value reads searchData.
     */
    protected T getItem(int position, int type){
        if(type == 1){
            if(this.contentData == null || this.contentData.size() <= position || position < 0){
                return null;
            }
            return this.contentData.get(position);
        }else{
            if(this.searchData == null || this.searchData.size() <= position || position < 0){
                return null;
            }
            return this.searchData.get(position);
        }
    }

    /**
     * Re-enables load more, marks refreshing so the pull header is stopped later, and reloads page
     * 1 in mode 101, which clears the current list before appending.
     */
    protected void refreshData2(){
        if(this.refreshLayout != null){
            this.refreshLayout.setCanLoadMore(true);
        }
        this.refreshing = true;
        pageIndex = 1;
        loadMode = 101;
        loadData();
    }

    protected void showLoadDialog(){
        // Skips the blocking dialog while a pull gesture already shows progress.
        if(!refreshing && !loadingMore){
            loadDialog.showDialog(LoadingTip.LOAD.getMessage());
        }
    }

    protected void hideSearchLayout(){
        this.searchLayoutVisible = false;
        if(this.searchLayout != null){
            this.searchLayout.setVisibility(View.GONE);
        }
    }

    //====================  Set Data
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    /**
     * When selectable, clicks on the bar toggle select-all through onClick; otherwise the bar is
     * hidden. exitSelectMode does nothing when not selectable.
     */
    public void setBottomLayout(@Nullable View bottomLayout) {
        llBottomLayout = bottomLayout;
        if (llBottomLayout != null) {
            if (selectable) {
                llBottomLayout.setOnClickListener(this);
            } else {
                llBottomLayout.setVisibility(View.GONE);
            }
        }
        exitSelectMode();
    }

    public void setSearchEdit(@Nullable ClearableEditText searchEdit) {
        this.searchEdit = searchEdit;
        if (this.searchEdit != null){
            // Listeners are removed before setText("") so that clearing the text does not reach
            // onTextChange and switch lists; they are attached again afterward.
            this.searchEdit.setOnEditChangeDelegate(null);
            this.searchEdit.setOnEditorActionListener(null);
            this.searchEdit.setText("");
            this.searchKeyword = null;
            this.searchEdit.setOnEditChangeDelegate(this);
            this.searchEdit.setOnEditorActionListener(this);
        }
    }

    /**
     * Turns off both pull-down and load more on each layout that exists.
     */
    protected void disableRefresh() {
        if (refreshLayout != null) {
            refreshLayout.setCanRefresh(false);
            refreshLayout.setCanLoadMore(false);
        }

        if (searchRefreshLayout != null) {
            searchRefreshLayout.setCanRefresh(false);
            searchRefreshLayout.setCanLoadMore(false);
        }
    }

    /**
     * Hook run after the search text is emptied and the content list is shown again.
     */
    protected void onSearchCleared(){};


    @Override
    public void onTextChange(String cs) {
        // Only an empty string acts here: it returns to the content list, drops the keyword and
        // hides the error view if content exists. Non-empty text changes nothing until the search
        // action is submitted.
        if("".equals(cs)){
            this.listType = 1;
            this.searchKeyword = null;
            if(searchRefreshLayout != null){
                this.searchRefreshLayout.setVisibility(View.GONE);
            }
            if(this.refreshLayout != null){
                this.refreshLayout.setVisibility(View.VISIBLE);
            }
            if(contentData != null && contentData.size() != 0){
                dataErrorView.hide();
            }
            this.exitSelectMode();
            onSearchCleared();
        }
    }


    //====================  Click Actions
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_bottom_select: {
                // Each bottom-bar click flips allSelected and applies the new value to every item
                // of the current list.
                allSelected = !allSelected;
                toggleSelectAll(allSelected);
                updateSelectUi();
            }
        }
    }

    /**
     * Reached from a long press; without selectable it does nothing and the list stays in normal
     * mode.
     */
    protected void enterSelectMode(){
        if(this.selectable){
            selectMode = 2;
            if(llBottomLayout != null){
                llBottomLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Clears all selections and hides the bar; it runs on search submit, on search clear and when
     * the bottom bar is set.
     */
    protected void exitSelectMode() {
        if(this.selectable){
            selectMode = 1;
            this.selectedItems.clear();
            allSelected = false;
            if (llBottomLayout != null) {
                llBottomLayout.setVisibility(View.GONE);
            }
            updateSelectUi();
        }
    }


    private void updateSelectUi() {
        if(!this.selectable){
            return;
        }
        if(this.selectCircleIv != null){
            this.selectCircleIv.setBackgroundResource(allSelected ? R.mipmap.a00_04_duox2 : R.mipmap.a00_04_duox1);
        }

        if(tvSelectCount != null){
            // Shows the selected count padded with spaces, for example " 3 ", next to one of two
            // icons chosen by allSelected.
            tvSelectCount.setText(" " + this.selectedItems.size() + " ");
        }
    }

    /**
     * Selecting all adds only the items canSelect accepts; deselecting removes each item's key, so
     * entries from the other list stay. Then it redraws the current list's adapter if there is
     * one.
     */
    private void toggleSelectAll(boolean isSelectAll){
        List<T> data = getCurrentList();
        if(data != null){
            for(T data1 : data){
                if(!isSelectAll){
                    removeSelectedKey(this.selectedItems, data1.hashCode()+"");
                }else{
                    if(canSelect(data1)){
                        this.selectedItems.put(data1.hashCode() + "", data1);
                    }
                }
            }
        }
        if(this.listType == 1){
            if( this.contentAdapter == null){
                return;
            }
            this.contentAdapter.notifyDataSetChanged();
        }else{
            if( this.searchAdapter == null){
                return;
            }
            this.searchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes through the key-set iterator every key equal to key; map keys are unique, so at most
     * one entry goes.
     */
    private void removeSelectedKey(Map<String, T> selected, String key){
        Iterator<String> it = selected.keySet().iterator();
        while (it.hasNext()){
            if(key.equals(it.next())){
                it.remove();
            }
        }
    }

    /**
     * Acts only in select mode. A selected item is removed, and allSelected drops to false if it
     * was set; an unselected item is added and allSelected is recomputed.
     */
    private void toggleItemSelected(int position, int listType) {
        if (!this.selectable){
            return;
        }
        if(this.selectMode != 2){
            return;
        }
        T data = getItem(position, listType);
        if(canSelect(data)){
           if(this.selectedItems.containsKey(data.hashCode() + "")){
               this.selectedItems.remove(data.hashCode()+"");
               if(allSelected){
                   allSelected = !allSelected;
                   updateSelectUi();
               }
           }else{
               this.selectedItems.put(data.hashCode() + "", data);
               allSelected = isAllItemsSelected();
               updateSelectUi();
           }
        }

    }

    /**
     * Compares the number of selectable items in the current list with the size of selectedItems.
     * Example: 5 items, 4 passing canSelect and 4 selected gives true, while a list with no
     * selectable items gives false.
     */
    private boolean isAllItemsSelected(){
        int count = 0;
        List<T> currentList = getCurrentList();
        for(T data : currentList){
            if(canSelect(data)){
                count ++;
            }
        }
        if(count == 0){
            return false;
        }
        return count == this.selectedItems.size();
    }

    protected void refreshAdapter(){
        // Redraws only the adapter for the current listType.
        if(this.listType == 1){
            this.contentAdapter.notifyDataSetChanged();
        }else {
            this.searchAdapter.notifyDataSetChanged();
        }
    }

    protected List<T> getCurrentList(){
        if(this.listType == 1){
            return contentData;
        }
        return searchData;
    }


    //======================= Sub Implements
    class RefreshListener implements BaseRefreshListener {
        @Override
        public void refresh() {
            BaseListFragment.this.refreshData2();
        }

        @Override
        public void loadMore() {
            // Load more sets mode 102, flags loadingMore and advances the page before loading, for
            // example from page 2 to page 3; pull-down goes through refreshData2.
            BaseListFragment.this.loadMode = 102;
            BaseListFragment.this.loadingMore = true;
            BaseListFragment.this.pageIndex++;
            BaseListFragment.this.loadData();
        }
    }


    /**
     * Allows every item by default; subclasses can narrow which items select-all and item clicks
     * may add.
     */
    protected boolean canSelect(T data){
        return true;
    }

    protected abstract int getLayoutId();

    /**
     * type is 1 for the content list and 2 for the search list, as passed by the delegates below.
     */
    protected abstract Class<? extends SweepViewHolder> getViewHolderClass(int position, int type);

    protected abstract void bindViewHolder(SweepViewHolder holder, int position, int type);


    protected abstract void onOperationAction(SlideAction action, int position, int type);

    protected abstract void onItemClicked(int position, int type);

    protected void onItemLongClicked(int position, int type) {
    }


    class ContentAdapterDelegate implements SweepAdapterDelegate {

        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int position) {
            return getViewHolderClass(position, 1);
        }

        @Override
        public int getDataCount() {
            // Reads the field on each call, so clearing or refilling contentData shows after
            // notifyDataSetChanged.
            return contentData == null ? 0 : contentData.size();
        }

        @Override
        public void refreshView(int position, SweepViewHolder viewHolder) {
            bindViewHolder(viewHolder, position, 1);
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }
    }

    class SearchAdapterDelegate implements SweepAdapterDelegate {

        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int position) {
            return getViewHolderClass(position, 2);
        }

        @Override
        public int getDataCount() {
            // Same as for the content list, but for searchData with type 2.
            return searchData == null ? 0 : searchData.size();
        }

        @Override
        public void refreshView(int position, SweepViewHolder viewHolder) {
            bindViewHolder(viewHolder, position, 2);
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }
    }

    public class ContentMoveDelegate implements SweepMoveDelegate {
        @Override
        public boolean canTryCapture() {
            return true;
        }

        @Override
        public void operationAction(SlideAction action, int position) {
            onOperationAction(action, position, 1);
        }

        @Override
        public void onItemClick(int position) {
            // A click first toggles selection, which happens only in select mode, and then reaches
            // onItemClicked.
            toggleItemSelected(position, 1);
            onItemClicked(position, 1);
        }

        @Override
        public void onItemLong(int position) {
            // Select mode is entered before onItemLongClicked, so the subclass already sees the
            // new mode.
            enterSelectMode();
            onItemLongClicked(position, 1);
        }
    }

    public class SearchMoveDelegate implements SweepMoveDelegate {
        @Override
        public boolean canTryCapture() {
            return true;
        }

        @Override
        public void operationAction(SlideAction action, int position) {
            onOperationAction(action, position, 2);
        }

        @Override
        public void onItemClick(int position) {
            // Same order as the content delegate: toggle selection, then report the click with
            // type 2.
            toggleItemSelected(position, 2);
            onItemClicked(position, 2);
        }

        @Override
        public void onItemLong(int position) {
            enterSelectMode();
            onItemLongClicked(position, 2);
        }
    }
}
