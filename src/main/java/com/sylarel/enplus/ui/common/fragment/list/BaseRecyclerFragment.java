/*
 * Abstract list fragment that ties a pull-to-refresh layout, a wrapping RecyclerView with optional
 * search and path header views, and one of two selection controllers into a paged list. initView
 * builds the adapter over dataList and attaches the headers, the controllers and the refresh
 * listener. Pull gestures and refreshData set pageIndex and requestType and then call initData;
 * onDataLoaded or showError then takes the page result, either replacing or appending to dataList
 * and deciding whether more can be loaded. getDataMode picks the controller that handles taps,
 * selection lookups and back handling: the list controller for 1, otherwise the single one.
 */
package com.sylarel.enplus.ui.common.fragment.list;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.DataErrorView;
import com.sylarel.enplus.ui.common.customview.pullrefresh.view.PullRefreshFoot;
import com.sylarel.enplus.ui.common.customview.pullrefresh.view.PullRefreshHeader;
import com.sylarel.enplus.ui.common.fragment.BaseFragment;
import com.sylarel.enplus.ui.common.helper.StepCallback;
import com.sylarel.enplus.ui.common.helper.TitleBarHelper;
import com.sylarel.enplus.ui.common.recyclerview.WrapRecyclerView;
import com.sylarel.enplus.ui.common.recyclerview.adapter.CallbackListAdapter;
import com.sylarel.enplus.ui.common.recyclerview.adapter.WrapAdapter;
import com.sylarel.enplus.ui.common.recyclerview.component.ListHeadConditionLayout;
import com.sylarel.enplus.ui.common.recyclerview.component.ListHeadPathLayout;
import com.sylarel.enplus.ui.common.recyclerview.component.ListHeadSearchLayout;
import com.sylarel.enplus.ui.common.recyclerview.selection.FootAdapterCallback;
import com.sylarel.enplus.ui.common.recyclerview.selection.ItemSelectListener;
import com.sylarel.enplus.ui.common.recyclerview.selection.ListSelectController;
import com.sylarel.enplus.ui.common.recyclerview.selection.SelectKeyListener;
import com.sylarel.enplus.ui.common.recyclerview.selection.SingleSelectController;
import com.sylarel.enplus.ui.common.recyclerview.selection.base.BaseSelectController;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.common.customview.pullrefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 含有上拉下拉滑动的列表fragment
 *
 */

public abstract class BaseRecyclerFragment<T> extends BaseFragment implements ListHeadPathLayout.PathLayoutDelegate<T>, SelectKeyListener, FootAdapterCallback {
	@BindView(R.id.list_rv)
	public WrapRecyclerView listRv;
	@BindView(R.id.list_refresh)
	PullToRefreshLayout listRefresh;
	@BindView(R.id.bottom_layout)
	FrameLayout bottomLayout;

	// 数据相关变量
	protected List<T> dataList;						// 列表数据
	/**
	 * One-based; refresh and refreshData reset it to 1, loadMore increments it, and showError
	 * steps it back after a failed load-more.
	 */
	protected int pageIndex = 1;					// 当前页页码
	/**
	 * onDataLoaded treats a page smaller than this as the last one: 7 items with pageSize 10 turns
	 * load-more off.
	 */
	protected int pageSize = 10;					// 每页数据量
	/**
	 * Only ever set to false in this class, so once disabled, load-more stays off.
	 */
	protected boolean bottomLoadEnabled = true;		// 底部加载更多可用开关
	protected boolean topLoadEnabled = true;		// 顶部加载更多可用开关
	/**
	 * While either gesture flag is set, showLoading skips the dialog; stopRefreshing and
	 * stopLoadingMore clear them.
	 */
	protected boolean refreshing = false;			// 正在下拉刷新
	protected boolean loadingMore = false;			// 正在上拉加载
	protected String searchKeyword;					// 搜索keyword
	/**
	 * onDataLoaded clears dataList for 100 and 101 and appends for 102.
	 */
	protected int requestType = 100;				// 请求类型：100 初始加载，101 下拉刷新，102 上拉加载

	protected RecyclerView.LayoutManager layoutManager;
	private CallbackListAdapter<T> adapter;
	private DataErrorView errorView;
	private ListSelectController<T> primarySelectHelper;			// 主选择器
	private SingleSelectController<T> secondarySelectHelper;		// 副选择器
	private StepCallback selectionCallback;							// 进入/退出多选的回调
	protected TitleBarHelper actionListener;
	private ListHeadSearchLayout<T> searchLayout;
	public ListHeadPathLayout<T> pathLayout;
	public View rootView;


	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the fragment returns the view rather than adding it;
		// binding must happen before initView touches listRv.
		View view = inflater.inflate(getLayoutId(), container, false);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void initView() {
		dataList = new ArrayList<>();
		// Nulling the cached adapter and layout manager makes the create methods build new ones
		// over the new dataList instead of reusing objects tied to the old list.
		adapter = null;
		layoutManager = null;
		listRv.setLayoutManager(createLayoutManager());
		listRv.setAdapter(createAdapter());

		// A nonzero id turns on the search header, whose SearchDelegate forwards key, avatar and
		// chip-removal calls back to this fragment.
		if (getSearchLayoutId() != 0) {
			searchLayout = new ListHeadSearchLayout<T>(getContext()){
				@Override
				public SearchLayoutDelegate getDelegate() {
					return new SearchDelegate();
				}
			};
			// Keyword changes arrive in onKeyChanged, which reloads from page 1.
			searchLayout.setSearchListener(this);
			listRv.addHeaderView(searchLayout);
		}

		if (hasPathLayout()) {
			pathLayout = new ListHeadPathLayout<T>(getContext()){
				@Override
				public PathLayoutDelegate getDelegate() {
					return BaseRecyclerFragment.this;
				}
			};
			listRv.addHeaderView(pathLayout);
		}
		// Data mode 1 creates the list controller and shows its foot layout; AdapterDelegate
		// returns bottomLayout as the foot container. Any other mode creates the single controller
		// up front.
		if (getDataMode() == 1) {
			getPrimarySelectHelper().showFootLayout();
		} else {
			getSecondarySelectHelper();
		}

		listRefresh.setHeaderView(new PullRefreshHeader(getContext()));
		listRefresh.setFooterView(new PullRefreshFoot(getContext()));
		listRefresh.setRefreshListener(new PullRefreshListener());
	}

	@Override
	public String getTitle(T item) {
		return "";
	}

	/**
	 * list的左右按钮点击监听
	 */
	public View.OnClickListener getActionClickListener() {
		// Action mode 3 gets a listener that clears a state-4 selection or else exits; other modes
		// use the title bar's back listener, or null when none is set.
		if (getActionMode() == 3) {
			return new ActionClickListener();
		} else {
			return actionListener != null ? actionListener.createBackListener() : null;
		}
	}

	/**
	 * 处理返回按键
	 */
	public boolean handleBack() {
		// Returns false when the back press was used up clearing a state-4 selection, true when
		// nothing was done.
		if (getDataMode() == 1 && getActionMode() == 3) {
			if (getPrimarySelectHelper().getState() == 4) {
				getPrimarySelectHelper().resetSelection();
				cancelEdit();
				return false;
			}
		}
		return true;
	}

	public boolean hasPathLayout() {
		return false;
	}

	protected int getSearchLayoutId() {
		return 0;
	}

	public abstract String getItemKey(T item);

	public void onItemAction(int position) {}

	@Override
	public void onKeyChanged(String keyword) {
		// The path header is hidden while a keyword is present and shown again when it is empty.
		searchKeyword = keyword;
		if (hasPathLayout()) {
			if (TextUtils.isEmpty(searchKeyword)) {
				pathLayout.show();
			} else {
				pathLayout.hide();
			}
		}
		refreshData();
	}

	@Override
	public void onPathChanged(T item) {

	}

	protected void onSearchTextChanged(String keyword) {

	}

	public boolean isItemEnabled(T item) {
		return true;
	};

	@Override
	public int getItemViewType(int position) {
		return -1;
	}

	/**
	 * Unlike a pull refresh, refreshing stays false and requestType is 100, so showLoading may
	 * show the dialog.
	 */
	public void refreshData() {
		pageIndex = 1;
		requestType = 100;
		initData();
	}

	public WrapAdapter getWrappedAdapter() {
		return listRv.getWrapAdapter();
	}

	/**
	 * Each call adds one more header; the notify makes the wrap adapter show it.
	 */
	protected <E> void addConditionLayout(List<E> list, ListHeadConditionLayout.ConditionDeleteListener<E> deleteListener) {
		ListHeadConditionLayout<E> conditionLayout = new ListHeadConditionLayout<E>(getContext());
		conditionLayout.setData(list);
		conditionLayout.setDeleteListener(deleteListener);
		listRv.addHeaderView(conditionLayout);
		notifyDataChanged();
	}

	protected void cancelEdit() {
		if (selectionCallback != null) {
			selectionCallback.onStart();
		}
	}

	protected void confirmEdit() {
		if (selectionCallback != null) {
			selectionCallback.onFinish();
		}
	}

	public void updatePathItem(T item) {
		// pathLayout exists only if initView saw hasPathLayout return true.
		if (hasPathLayout() && pathLayout != null) {
			pathLayout.addPath(item);
		}
	}

	@Override
	public void onItemDismiss(int position) {
		// The active controller gets first chance at the position; onItemClicked runs only when
		// selectItemAt returns false.
		if (getDataMode() == 1) {
			if (!getPrimarySelectHelper().selectItemAt(position)) {
				onItemClicked(position);
			}
		} else {
			if (!getSecondarySelectHelper().selectItemAt(position)) {
				onItemClicked(position);
			}
		}
	}

	@Override
	public void onItemMove(int position) {
		// In list-controller state 3 the position goes to the controller, and if that leaves it in
		// state 4, confirmEdit calls selectionCallback.onFinish; otherwise onItemAction handles
		// it.
		if (getDataMode() == 1 && getPrimarySelectHelper().getState() == 3) {
			getPrimarySelectHelper().onItemClick(position);
			if (getPrimarySelectHelper().getState() == 4) {
				confirmEdit();
			}
		} else {
			onItemAction(position);
		}
	}


	/**
	 * item点击且未被选择器处理时回调
	 * @param position
	 */
	public abstract void onItemClicked(int position);

	protected CallbackListAdapter createAdapter() {
		// Created once per view and reused, so every call returns the adapter bound to dataList.
		if (adapter == null) {
			adapter = new CallbackListAdapter<>(getContext(), dataList, this);
		}
		return adapter;
	}

	protected void bindItemImage(T item, ImageView ivImage) {

	};

	protected RecyclerView.LayoutManager createLayoutManager() {
		if (layoutManager == null) {
			layoutManager = new LinearLayoutManager(getContext());
		}
		return layoutManager;
	}

	protected void showLoading() {
		// Pull gestures show their own indicator, so the dialog is only for loads started without
		// a gesture.
		if (!refreshing && !loadingMore) {
			loadDialog.showDialog(LoadDialogType.LOAD.getMessage());
		}
	}

	protected void showError(int code) {
		// Must run before stopLoadingMore clears the flag: a failed load of page 3 puts pageIndex
		// back to 2, so the next pull asks for page 3 again.
		if (loadingMore) --pageIndex;
		stopRefreshing();
		stopLoadingMore();
		getErrorView().setRetryWarn(code);
		// The error view becomes the list's empty view with the retry warning for this code.
		listRv.setEmptyView(getErrorView());
	}

	protected void stopRefreshing() {
		if (refreshing) refreshing = false;
		// finishRefresh is called even if the flag was already false.
		listRefresh.finishRefresh();
	}

	protected void stopLoadingMore() {
		if (loadingMore) loadingMore = false;
		listRefresh.finishLoadMore();
	}

	protected void onDataLoaded(List<T> newData) {
		stopRefreshing();
		stopLoadingMore();
		// Initial loads and refreshes replace the list; load-more (102) appends. A null page adds
		// nothing.
		if (requestType == 101 || requestType == 100) {
			dataList.clear();
		}
		if (newData != null) {
			dataList.addAll(newData);
		}
		// An empty result shows error 1006; since stopLoadingMore has already cleared loadingMore,
		// showError does not step pageIndex back here.
		if (dataList != null && dataList.size() > 0) {
			listRv.clearWrapView();
			notifyDataChanged();
		} else {
			showError(1006);
		}
		// Load-more stays on only for a full page with both toggles on: with pageSize 10, a page
		// of 10 keeps it, a page of 9 or null turns it off.
		updateTopLoadMore(newData != null && newData.size() >= pageSize && bottomLoadEnabled);
	}

	private void updateTopLoadMore(boolean canLoad) {
		// Both update methods write the same setCanLoadMore flag, so the last call wins.
		listRefresh.setCanLoadMore(canLoad && topLoadEnabled);
	}

	private void updateBottomLoadMore(boolean canLoad) {
		listRefresh.setCanLoadMore(canLoad && bottomLoadEnabled);
	}

	public void setActionListener(TitleBarHelper actionListener) {
		this.actionListener = actionListener;
	}

	public void setSelectionCallback(StepCallback selectionCallback) {
		this.selectionCallback = selectionCallback;
	}

	protected void notifyDataChanged() {
		listRv.getWrapAdapter().notifyDataSetChanged();
	}

	public boolean isPendingState() {
		// In data mode 1 this is true only in states 2 and 4; in any other data mode it is always
		// true.
		if (getDataMode() == 1 && getPrimarySelectHelper().getState() != 4) {
			return getPrimarySelectHelper().getState() == 2;
		}
		return true;
	}

	protected boolean isItemSelected(int position) {
		T item = getItem(position);
		String key = getItemKey(item);
		return isKeySelected(key);
	}

	protected boolean isKeySelected(String key) {
		// Looks up the key in the selected map of whichever controller the data mode uses.
		Map<String, T> selectedMap = getDataMode() == 1 ? getPrimarySelectHelper().getSelectedMap() : getSecondarySelectHelper().getSelectedMap();
		return selectedMap.containsKey(key);
	}

	protected void disableLoadMore() {
		disableBottomLoadMore();
		disableTopLoadMore();
	}

	protected void disableBottomLoadMore() {
		bottomLoadEnabled = false;
		updateBottomLoadMore(false);
	}

	protected void disableTopLoadMore() {
		topLoadEnabled = false;
		updateTopLoadMore(false);
	}

	protected T getItem(int position) {
		// Out-of-range positions such as -1 or dataList.size() give null instead of throwing.
		return dataList != null && dataList.size() > position && position >= 0 ? dataList.get(position) : null;
	}

	public DataErrorView getErrorView() {
		if (errorView == null) {
			errorView = new DataErrorView(getContext());
			// The retry listener is attached once, when the view is first created.
			errorView.setDataRetryListener(new RetryListener());
		}
		return errorView;
	}

	public ListSelectController<T> getPrimarySelectHelper() {
		if (primarySelectHelper == null) {
			primarySelectHelper = new ListSelectController<T>(new AdapterDelegate());
		}
		// The controller can be fetched while getContext() is null, so the context is filled in on
		// the first call made when one exists.
		if (getContext() != null && primarySelectHelper.getContext() == null) {
			primarySelectHelper.setContext(getContext());
		}
		return primarySelectHelper;
	}

	public SingleSelectController<T> getSecondarySelectHelper() {
		if (secondarySelectHelper == null) {
			secondarySelectHelper = new SingleSelectController<T>(new AdapterDelegate());
		}
		return secondarySelectHelper;
	}

	protected int getLayoutId() {
		return R.layout.activity_base_recycler;
	}

	/**
	 * 是否允许点击当前item
	 */
	protected boolean canOpenItem(T item) {
		return true;
	}

	/**
	 * Return 1 for the list controller; any other value uses the single controller.
	 */
	protected int getDataMode() {
		return 1;
	}

	/**
	 * Also passed to the controllers as their initial state; 3 routes the action button and back
	 * key through selection reset.
	 */
	protected int getActionMode() {
		return 1;
	}

	/**
	 * Passed to the controllers as their mode.
	 */
	protected int getItemMode() {
		return 1;
	}

	/**
	 * Passed to the controllers as getSelectedCount.
	 */
	protected int getExtraMode() {
		return 0;
	}

	/**
	 * 列表数据上下拉监听实现
	 * 1、refresh：页码置为1重新加载
	 * 2、loadMore：页码加1继续加载
	 */
	class PullRefreshListener implements com.sylarel.enplus.ui.common.customview.pullrefresh.BaseRefreshListener {
		@Override
		public void refresh() {
			// The flag is set before initData so showLoading skips the dialog during the pull.
			refreshing = true;
			pageIndex = 1;
			requestType = 101;
			initData();
		}

		@Override
		public void loadMore() {
			// loadingMore lets showError undo this increment if the page fails.
			loadingMore = true;
			++pageIndex;
			requestType = 102;
			initData();
		}
	}

	/**
	 * 自定义head搜索布局的代理类
	 */
	class SearchDelegate implements ListHeadSearchLayout.SearchLayoutDelegate<T> {
		@Override
		public int getSearchMode() {
			return BaseRecyclerFragment.this.getSearchLayoutId();
		}

		@Override
		public String getItemKey(T item) {
			return BaseRecyclerFragment.this.getItemKey(item);
		}

		@Override
		public void bindAvatar(T item, ImageView imageView) {
			BaseRecyclerFragment.this.bindItemImage(item, imageView);
		}

		@Override
		public void onChipRemoved(String keyword) {
			// Always deselects on the list controller, whatever the data mode.
			getPrimarySelectHelper().deselectKey(keyword);
		}
	}

	/**
	 * 多选Adapter代理适配类
	 */
	class AdapterDelegate implements BaseSelectController.SelectHost<T> {
		@Override
		public RecyclerView.Adapter getAdapter() {
			return listRv.getWrapAdapter();
		}

		@Override
		@Nullable
		public ItemSelectListener getSelectListener() {
			// Selection events go to the search header only when it exists.
			return searchLayout != null ? searchLayout.getCheckListener() : null;
		}

		@Override
		public int getInitialState() {
			return getActionMode();
		}

		@Override
		public boolean isSelectable(T item) {
			return isItemEnabled(item);
		}

		@Override
		public int getMode() {
			return getItemMode();
		}

		@Override
		public List getItems() {
			return dataList;
		}

		@Override
		public String getKey(T item) {
			return getItemKey(item);
		}

		@Override
		public FrameLayout getFootContainer() {
			return bottomLayout;
		}

		@Override
		public boolean shouldNotify(T item) {
			return canOpenItem(item);
		}

		@Override
		public void onKeyChanged(String keyword) {
			onSearchTextChanged(keyword);
		}

		@Override
		public int getSelectedCount() {
			return getExtraMode();
		}
	}

	class ActionClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Same test as handleBack: a state-4 selection is cleared; otherwise the title bar
			// exits the activity if one is set.
			if (getDataMode() == 1 && getPrimarySelectHelper().getState() == 4) {
				getPrimarySelectHelper().resetSelection();
				cancelEdit();
			} else {
				if (actionListener != null) actionListener.exitActivity();
			}
		}
	}
}
