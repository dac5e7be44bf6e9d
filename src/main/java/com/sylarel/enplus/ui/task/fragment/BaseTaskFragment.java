/*
 * Base fragment for task lists: it builds a title bar, a pull-to-refresh list area and an optional
 * plus button, and leaves fetching and drawing items to subclasses through loadData, onDataShown
 * and reloadData. onCreateView binds the views, and initView relies on them: it sets up the views,
 * runs the first load and starts the debounced search stream. Paging and query state lives in
 * queryMode, keyword, pageNo and filterType, which loads can read. Results come back through
 * onDataLoaded, which merges pages into dataList and turns load-more on or off. It also sends
 * complete or incomplete updates for a task, then reloads the list.
 */
package com.sylarel.enplus.ui.task.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.chat.ui.pub.ChatKey;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;
import com.sylarel.enplus.ui.common.customview.DataErrorView;
import com.sylarel.enplus.ui.common.customview.pullrefresh.view.PullRefreshFoot;
import com.sylarel.enplus.ui.common.customview.pullrefresh.view.PullRefreshHeader;
import com.sylarel.enplus.ui.common.fragment.BaseFragment;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.task.bean.TaskBean;
import com.sylarel.enplus.ui.common.customview.pullrefresh.BaseRefreshListener;
import com.sylarel.enplus.ui.common.customview.pullrefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public abstract class BaseTaskFragment<T> extends BaseFragment implements TextView.OnEditorActionListener, ClearableEditText.OnEditChangeDelegate {

    /**
     * Cached in onCreateView so later callbacks can reach the host activity.
     */
    protected FragmentActivity activity;

    @BindView(R.id.task_list_content_layout)
    protected LinearLayout contentLayout;
    @BindView(R.id.task_list_plus_iv)
    ImageView plusIv;
    @BindView(R.id.task_list_title_layout)
    LinearLayout titleLayout;
    
    // 搜索相关组件
    protected ClearableEditText searchEdit;
    protected LinearLayout searchTopLayout;
    protected LinearLayout searchRootLayout;
    protected ImageView backButton;
    
    // 下拉刷新
    protected PullToRefreshLayout refreshLayout;
    protected DataErrorView dataErrorView;
    
    // 查询模式
    protected final int TYPE_DEFAULT = 1;
    /**
     * queryMode holds TYPE_DEFAULT or TYPE_SEARCH; the search handlers switch it, and loads can
     * read it to pick a request.
     */
    protected final int TYPE_SEARCH = 2;
    protected int queryMode = TYPE_DEFAULT;
    /**
     * One-based page index; 1 means the next onDataLoaded replaces dataList instead of appending
     * to it.
     */
    protected int pageNo = 1;
    
    // 过滤类型
    protected String filterType = "";
    // 搜索关键字
    protected String keyword;
    
    // 数据列表
    protected List<T> dataList;
    
    /**
     * Kept apart from plusIv so setPlusVisible can be called before the views are bound and
     * applied later.
     */
    private boolean plusVisible = false;
    /**
     * Receives each typed search text; initView debounces it so fast typing triggers one load.
     */
    private PublishSubject<String> searchSubject = PublishSubject.create();
    private Subscription searchSubscription;
    
    /**
     * Stored before initTitleBar runs, because initTitleBar inflates the title views with it.
     */
    protected android.view.LayoutInflater inflater;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.fragment_task, container, false);
        // Binding must come before initTitleBar, which clears and fills titleLayout.
        ButterKnife.bind(this, view);
        initTitleBar();
        dataList = new ArrayList<>();
        return view;
    }

    @Override
    public void onDestroyView() {
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
            searchSubscription = null;
        }
        super.onDestroyView();
    }
    
    /**
     * Uses the session extras when present, otherwise a default map, and opens
     * BusinessModelActivity in NEW mode with that fixed template id.
     */
    @OnClick(R.id.task_list_plus_iv)
    public void onViewClicked() {
        Map<String, Object> extras;
        if (UserSession.getSessionExtras() != null) {
            extras = UserSession.getSessionExtras();
        } else {
            extras = new HashMap<>();
            extras.put(ChatKey.TASK_SESSION_SOURCE, "1");
            extras.put("type", "3");
        }
        ModelActIntent intent = new ModelActIntent.Builder().setTemplateId("180824142656336515").setParams(extras).setModelType(ModelType.NEW).build();
        BusinessModelActivity.start(getActivity(),intent);
    }
    
    /**
     * Only the search layout sets searchEdit, so with the tap-through layout searchEdit stays null
     * and the search handlers return early.
     */
    private void initTitleBar() {
        titleLayout.removeAllViews();
        View inflatView;
        if (hasSearchBar()){
            inflatView = inflater.inflate(R.layout.view_common_search, null);
            searchRootLayout = inflatView.findViewById(R.id.search_root_ll);
            searchEdit = inflatView.findViewById(R.id.common_search_edit);
            searchTopLayout = inflatView.findViewById(R.id.ll_search_top);
            backButton = inflatView.findViewById(R.id.landmark_back_iv);
            searchEdit.setOnEditChangeDelegate(this);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }else {
            inflatView = inflater.inflate(R.layout.view_click_jump_search, null);
            searchRootLayout = inflatView.findViewById(R.id.search_root_ll);
        }
        titleLayout.addView(inflatView);
    }

    /**
     * Order matters: setupViews must assign refreshLayout before initRefreshLayout uses it, and
     * initExtra runs before the first loadData so it can set state the load reads.
     */
    @Override
    public void initView() {
        setupViews();
        initContentView();
        initRefreshLayout();
        initExtra();
        loadData();
        // Debounces searchSubject by 500 ms and calls loadData on the main thread. The emitted
        // text is ignored and the load reads the keyword field. This subscription is
        // unsubscribed in onDestroyView.
        searchSubscription = searchSubject.debounce(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleSearch((String) o);
                    }

                    public void handleSearch(String o) {
                        loadData();
                    }
                })
                .subscribe();
        // Applies any plusVisible value set before the views existed.
        updatePlusVisibility();
    }

    protected void initExtra() {

    }

    /**
     * Runs right after setupViews; subclasses put the views they built there into contentLayout.
     */
    protected void initContentView() {
    }

    /**
     * Subclasses return true to get the editable search bar with its back button; read once, in
     * initTitleBar.
     */
    protected boolean hasSearchBar(){
        return false;
    }
    
    private void initRefreshLayout() {
        refreshLayout.setHeaderView(new PullRefreshHeader(getActivity()));
        refreshLayout.setFooterView(new PullRefreshFoot(getActivity()));
        refreshLayout.setRefreshListener(new RefreshListener());
        // Load-more stays off until onDataLoaded sees a non-empty page.
        refreshLayout.setCanLoadMore(false);
    }
    
    /**
     * Stops both refresh animations first, so a spinner never stays running whatever the data
     * holds.
     */
    protected void onDataLoaded(List<T> data) {
        try {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        if (data != null) {
            // Page 1 replaces the list; later pages append. Example: pageNo 2 with 10 items grows
            // a 10-item list to 20.
            if (pageNo == 1) {
                dataList.clear();
            }
            dataList.addAll(data);

            // Turns load-more on for any non-empty page; the size check below may turn it off
            // again.
            if (dataList.size() > 0 && data.size() > 0){
                refreshLayout.setCanLoadMore(true);
            }

            if (dataList == null || dataList.size() == 0) {
                refreshLayout.setVisibility(View.GONE);
                dataErrorView.setNodata();
            } else {
                refreshLayout.setVisibility(View.VISIBLE);
                dataErrorView.hide();
                onDataShown();
            }

            // 少于一页时不再加载更多
            if (data.size() < 10){
                // Example: a page of 7 items ends paging, while a page of exactly 10 leaves
                // load-more on.
                refreshLayout.setCanLoadMore(false);
            }
        } else {
            // A null page leaves dataList unchanged and only stops paging.
            refreshLayout.setCanLoadMore(false);
        }

        if (dataList.size() == 0){
            refreshLayout.setCanLoadMore(false);
        }
    }
    
    /**
     * Pressing the keyboard search action starts a fresh page-1 search at once, with no debounce;
     * it returns false, so the event is not consumed.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH && searchEdit != null) {
            queryMode = TYPE_SEARCH;
            keyword = searchEdit.getText().toString();
            hideKeyboard(searchEdit);
            pageNo = 1;
            dataList.clear();
            // Lets the subclass show the cleared list before new results arrive.
            onDataShown();
            loadData();
        }
        return false;
    }
    
    /**
     * Called on each edit of the search text.
     */
    @Override
    public void onTextChange(String text) {
        if (searchEdit == null) {
            return;
        }
        
        // Clearing the text drops the keyword and reloads default mode right away. With keyword
        // still null this branch runs too, because "" does not equal null.
        if ("".equals(text) && !"".equals(keyword)) {
            queryMode = TYPE_DEFAULT;
            keyword = null;
            pageNo = 1;
            dataList.clear();
            onDataShown();
            loadData();
        } else if (!text.equals(keyword)) {
            queryMode = TYPE_SEARCH;
            dataList.clear();
            onDataShown();
            pageNo = 1;
            keyword = searchEdit.getText().toString();
            // The emitted text is not used by the load; the keyword set above is what counts.
            searchSubject.onNext(text);
        }
    }
    
    // 抽象方法，子类实现
    protected abstract void setupViews();
    /**
     * Subclasses fetch the page for pageNo and the current mode and hand the result to
     * onDataLoaded.
     */
    protected abstract void loadData();
    protected abstract void onDataShown();
    /**
     * Called after a filter change, a pull-down refresh and a successful complete or incomplete
     * update.
     */
    public abstract void reloadData();
    
    /**
     * Stores the filter and reloads at once; buildFilterParams reads it.
     */
    public void setFilterType(String filterType) {
        this.filterType = filterType;
        reloadData();
    }

    // ========== 任务管理操作接口 ==========
    
    public void markComplete(final TaskBean taskBean) {
        // The dialog is shown here; closing it is left to the subscriber built by getSubscriber.
        loadDialog.show();
        ApiManager.getSyncService().updateTaskComplete(taskBean.getId(), taskBean.getTemplateId(), buildCompleteFlagJson(true))
                .compose(new com.sylarel.enplus.frame.rx.transform.BaseDataTransformer<>())
                .subscribe(getSubscriber(new com.sylarel.enplus.frame.net.ApiCallback<com.sylarel.enplus.ui.common.bean.BaseMapData>() {
                    @Override
                    public void onSuccess(com.sylarel.enplus.ui.common.bean.BaseMapData result) {
                        showToast("已标记为完成");
                        // Posts a MY_TASK refresh event so other screens that listen for it
                        // reload, then reloads this list.
                        com.sylarel.enplus.frame.rx.rxBus.RxBus.getInstance()
                                .post(new com.sylarel.enplus.frame.rx.rxBus.event.MainRefreshEvent(MainMenuConstants.MY_TASK));
                        reloadData();
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        // Only code 908 shows a dialog with the server message; other failures
                        // show nothing here.
                        if (code == 908) {
                            showErrorDialog(message);
                        }
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                    }
                }, 1, true, true));
    }
    
    /**
     * Same flow as markComplete, with the opposite flag and message.
     */
    public void markIncomplete(final TaskBean taskBean) {
        loadDialog.show();
        ApiManager.getSyncService().updateTaskComplete(taskBean.getId(), taskBean.getTemplateId(), buildCompleteFlagJson(false))
                .compose(new com.sylarel.enplus.frame.rx.transform.BaseDataTransformer<>())
                .subscribe(getSubscriber(new com.sylarel.enplus.frame.net.ApiCallback<com.sylarel.enplus.ui.common.bean.BaseMapData>() {
                    @Override
                    public void onSuccess(com.sylarel.enplus.ui.common.bean.BaseMapData result) {
                        showToast("已标记为未完成");
                        com.sylarel.enplus.frame.rx.rxBus.RxBus.getInstance()
                                .post(new com.sylarel.enplus.frame.rx.rxBus.event.MainRefreshEvent(MainMenuConstants.MY_TASK));
                        reloadData();
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (code == 908) {
                            showErrorDialog(message);
                        }
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                    }
                }, 1, true, true));
    }
    
    public String buildCompleteFlagJson(boolean complete) {
        Map<String, Object> params = new HashMap<>();
        // true becomes 0 and false becomes 1, so markComplete sends {"completeFlag":0}.
        params.put("completeFlag", complete ? 0 : 1);
        return com.sylarel.enplus.tools.JsonUtils.toJson(params);
    }
    
    /**
     * Each entry's "name" value goes through StrUtils.valueOf; the array is the same length and
     * order as the list.
     */
    private String[] extractNames(List<Map<String, String>> list) {
        String[] names = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            names[i] = StrUtils.valueOf((Object) list.get(i).get("name"));
        }
        return names;
    }
    
    /**
     * Returns null, not an empty JSON array, when there is no keyword.
     */
    protected String buildSearchParams() {
        List<Map<String, String>> searchList = new ArrayList<>();
        if (keyword != null && !"".equals(keyword)) {
            Map<String, String> searchMap = new HashMap<>();
            searchMap.put("nameVariable", "name");
            searchMap.put("value", keyword);
            searchMap.put("colType", "1");
            searchList.add(searchMap);
        }
        return searchList.size() > 0 ? JsonUtils.toJson(searchList) : null;
    }
    
    /**
     * Example: filterType "1" and keyword "abc" give a two-entry array, a completeFlag match with
     * colType 8 and then a name match with colType 1; with neither set it returns null.
     */
    protected String buildFilterParams() {
        List<Map<String, String>> searchList = new ArrayList<>();
        if ("1".equals(filterType)) {
            Map<String, String> searchMap = new HashMap<>();
            searchMap.put("nameVariable", "completeFlag");
            searchMap.put("value", "1");
            searchMap.put("colType", "8");
            searchList.add(searchMap);
        }
        if (keyword != null && !"".equals(keyword)) {
            Map<String, String> searchMap = new HashMap<>();
            searchMap.put("nameVariable", "name");
            searchMap.put("value", keyword);
            searchMap.put("colType", "1");
            searchList.add(searchMap);
        }
        return searchList.size() > 0 ? JsonUtils.toJson(searchList) : null;
    }
    
    /**
     * Shows the message as HTML under the title and hides the action buttons, so the user
     * dismisses it by tapping outside.
     */
    private void showErrorDialog(String message) {
        BaseCommonDialog taskDialog = new BaseCommonDialog(getContext());
        taskDialog.show();
        taskDialog.canceledOnTouchOutside(true);
        taskDialog.setHtmlText(message);
        taskDialog.showTitle("提示");
        taskDialog.hideOperaBtn();
    }
    
    public void setPlusVisible(boolean visible) {
        this.plusVisible = visible;
        updatePlusVisibility();
    }
    
    /**
     * plusIv is null before binding and after unbind, hence the check.
     */
    private void updatePlusVisibility() {
        if (plusIv != null) {
            plusIv.setVisibility(plusVisible ? View.VISIBLE : View.GONE);
        }
    }
    
    /**
     * A pull-down refresh ends the animation at once and defers to reloadData; a pull-up moves to
     * the next page and loads it.
     */
    class RefreshListener implements BaseRefreshListener {
        @Override
        public void refresh() {
            refreshLayout.finishRefresh();
            reloadData();
        }
        @Override
        public void loadMore() {
            // pageNo goes up before the load, so loadData asks for the next page and onDataLoaded
            // appends it.
            pageNo++;
            loadData();
        }
    }
}
