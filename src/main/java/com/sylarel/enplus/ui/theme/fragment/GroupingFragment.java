/*
 * Shows one theme tab's records split into groups, each drawn as a title, a short list and an
 * optional "more" control. Loading runs as a chain: loadHeaderData fetches the header (operation
 * buttons, display columns, filter conditions and the group field), and its success handler calls
 * loadGroupingData, which rebuilds every group view through showGroupings and addGroupingItem.
 * Per-group paging state lives in pageCounts and itemDataMap, and both are recreated each time the
 * groups are shown. A share-user event from RxBus, or a successful approve, reject or delete on a
 * row, resets page to 1 and reruns the header load, so these refreshes all pass through the same
 * chain. The host activity must implement ThemeFieldListener, and searchJson, fieldList and
 * loadDialog are inherited from FilterFragment.
 */
package com.sylarel.enplus.ui.theme.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.ThemeListShareUserIdEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.customview.DataErrorView;
import com.sylarel.enplus.ui.common.customview.LoadDialog;
import com.sylarel.enplus.ui.common.customview.NoScrollListView;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;
import com.sylarel.enplus.ui.common.customview.operabtn.OnOperaBtnSelectDelegate;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.common.customview.slide_listview.SlideScrollView;
import com.sylarel.enplus.ui.main.activity.NoticesActivity;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;
import com.sylarel.enplus.ui.model.bean.ObjectHeaderBean;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.theme.activity.SelectPersonActivity;
import com.sylarel.enplus.ui.theme.activity.ThemeClassActivity;
import com.sylarel.enplus.ui.theme.adapter.ThemeCommonAdapter;
import com.sylarel.enplus.ui.theme.bean.AddOperaBtn;
import com.sylarel.enplus.ui.theme.bean.GroupingItemBean;
import com.sylarel.enplus.ui.theme.bean.ThemeSwitchData;
import com.sylarel.enplus.ui.theme.callback.ThemeFieldListener;
import com.sylarel.enplus.ui.theme.dialog.ThemeSwitchView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 主题分组显示页面
 */
public class GroupingFragment extends FilterFragment implements OnOperaBtnSelectDelegate,
        ThemeSwitchView.OnSwitchListener {

    /**
     * Filled by loadOperaButtons with the header's batch buttons, minus export and share; taps
     * come back through onSelectOpera.
     */
    @BindView(R.id.operation_view)
    OperaBtnView operationView;
    /**
     * Hidden on any header or group-list failure and when the group list is empty; made visible
     * again only when a non-empty group list arrives.
     */
    @BindView(R.id.route_scroll)
    SlideScrollView scrollView;
    /**
     * Holds one inflated item layout per group; it is cleared before each rebuild so groups from
     * an earlier load are not shown twice.
     */
    @BindView(R.id.theme_group_main_layout)
    LinearLayout mainLayout;
    /**
     * Shows a retry warning carrying the failure code, or the no-data state for an empty group
     * list, and is hidden once groups load.
     */
    @BindView(R.id.data_error_layout)
    DataErrorView dataErrorView;

    private View rootView;
    /**
     * Created in initView, so initView must run before any load; it is shown by loadHeaderData and
     * loadMoreItems and dismissed in their callbacks.
     */
    private LoadDialog progressDialog;
    /**
     * Read from the "is_show_add" argument in initView.
     */
    private boolean showAddButton;
    /**
     * Sent with every request in this class: header, group list, more pages, approve, reject and
     * delete.
     */
    private String templateId;
    private String themeTabId;
    /**
     * Last non-null header received; buildSelectedJson, loadMoreItems and onActivityResult read
     * it, so they need a header to have loaded first.
     */
    private ObjectHeaderBean headerBean;
    /**
     * Rebuilt from the templates of the "add" button on each header load and passed to the switch
     * dialog when "add" is tapped.
     */
    private List<ThemeSwitchData> switchDataList = new ArrayList<>();

    /**
     * Page sent with the group-list request; it is set back to 1 before every reload.
     */
    private int page = 1;
    /**
     * Used both as the request size and as the end-of-data test: a "more" response with fewer than
     * 10 rows hides that group's more control.
     */
    private int pageSize = 10;
    private ThemeFieldListener listener;
    /**
     * Empty or null means no shared user is selected; otherwise the header, group-list and
     * more-page requests are scoped to this user id.
     */
    private String shareUserId;    // 点击选中用户分享查询
    /**
     * RxBus subscription for share-user events, kept so onDestroy can unsubscribe it.
     */
    private Subscription subscription;
    /**
     * Number of "more" pages fetched per group, keyed by the group bean; null until showGroupings
     * first runs with a non-empty list.
     */
    private Map<GroupingItemBean, Integer> pageCounts = null;
    /**
     * Rows of each group in display order, seeded with the group's first data list and extended by
     * every "more" page; row actions index into it by adapter position.
     */
    private Map<GroupingItemBean, List<Map<String, Object>>> itemDataMap;

    public GroupingFragment() {
        // Required empty public constructor
    }

    /**
     * The three argument keys must match those read back in initView, or the fields keep their
     * defaults.
     */
    public static GroupingFragment newInstance(boolean show, String themeTabId, String templateId) {
        GroupingFragment fragment = new GroupingFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_show_add", show);
        args.putString("theme_tab_id", themeTabId);
        args.putString("templateId", templateId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_grouping, container, false);
        // Binds the four @BindView fields to the inflated layout; they stay null until this runs.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initView() {
        // Without arguments the three fields keep their defaults: false and two nulls.
        if (getArguments() != null) {
            showAddButton = getArguments().getBoolean("is_show_add");
            templateId = getArguments().getString("templateId");
            themeTabId = getArguments().getString("theme_tab_id");
        }
        progressDialog = new LoadDialog(getActivity());
        // Subscribing here means any share-user event posted while the fragment lives triggers a
        // full reload.
        subscribeShareUserEvent();
    }

    /**
     * 分享分组事件
     */
    private void subscribeShareUserEvent() {
        subscription = RxBus.getInstance().toObservable(ThemeListShareUserIdEvent.class)
                .subscribe(new Action1<ThemeListShareUserIdEvent>() {
                    @Override
                    public void call(ThemeListShareUserIdEvent event) {
                        if (event != null) {
                            String uid = event.getShareUserId();
                            boolean delRefresh = event.isDelRefresh();
                            String name = event.getName();
                            // Three cases: a delete event for the currently selected user clears
                            // the selection and sets the title to "我的"; any other delete event is
                            // ignored; a non-delete event selects the user and shows their name.
                            // Example: with "u1" selected, (u1, delete) clears it, (u2, delete)
                            // returns early, and (u2, no delete) switches to u2.
                            if (delRefresh && !TextUtils.isEmpty(shareUserId) && uid.equals(shareUserId)) {
                                shareUserId = "";
                                // 更新标题
                                BaseActivity baseActivity = getBaseActivity();
                                if (baseActivity instanceof ThemeClassActivity) {
                                    ((ThemeClassActivity) baseActivity).setTitleName("我的");
                                }
                            } else {
                                // Returning here leaves page, views and data untouched when a user
                                // other than the selected one is removed.
                                if (delRefresh) {
                                    return;
                                }
                                shareUserId = uid;
                                // 更新标题
                                BaseActivity baseActivity = getBaseActivity();
                                if (baseActivity instanceof ThemeClassActivity) {
                                    ((ThemeClassActivity) baseActivity).setTitleName(name);
                                }
                            }
                            // The old groups are removed before the request, so they disappear
                            // even if the reload then fails.
                            page = 1;
                            // 移除分组列表视图
                            if (mainLayout != null && mainLayout.getChildCount() > 0) {
                                mainLayout.removeAllViews();
                            }
                            loadHeaderData();
                        }
                    }
                });
    }

    /**
     * The first load: superclass setup runs first, then the header request, which chains into the
     * group list.
     */
    @Override
    public void initData() {
        super.initData();
        loadHeaderData();
    }

    /**
     * Returns the header's filter list, or null while no header has loaded yet.
     */
    public List<ObjectFieldBean> buildSelectedJson() {
        return headerBean != null ? headerBean.getFilterList() : null;
    }

    /**
     * 加载主题头部
     */
    private void loadHeaderData() {
        // The dialog stays up across both chained requests on success; it is dismissed on a null
        // header, on either request's failure, or at the end of handleGroupingItems.
        progressDialog.show();
        ApiManager.getWidgetService()
                .getThemeHeader(templateId, themeTabId, shareUserId)
                .compose(new BaseDataTransformer<ObjectHeaderBean>())
                .subscribe(getSubscriber(new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        handleHeader((ObjectHeaderBean) data);
                    }

                    @Override
                    public void onFailed(int widget, String msg) {
                        // Failure keeps the previous headerBean but hides the list and shows a
                        // retry warning with the code.
                        dataErrorView.setRetryWarn(widget);
                        scrollView.setVisibility(View.GONE);
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        dataErrorView.setRetryWarn(code);
                        scrollView.setVisibility(View.GONE);
                        progressDialog.dismiss();
                    }

                    /**
                     * 获取头对象
                     * @param bean
                     */
                    private void handleHeader(ObjectHeaderBean bean) {
                        // A null header leaves the previous headerBean and views untouched, loads
                        // no groups and dismisses the loading dialog shown before the request.
                        if (bean != null) {
                            // Operation buttons are rebuilt only when the new header has a
                            // non-empty button list; otherwise the previously loaded buttons are
                            // left as they are.
                            headerBean = bean;
                            // 创建操作按钮列表
                            if (bean.getBatchBtnList() != null && bean.getBatchBtnList().size() > 0) {
                                // Each header button is handled once: "export" is dropped, "share"
                                // is not shown but turns on the selection display through
                                // applySelection, and every other key is copied into a fresh bean
                                // carrying only its key, name and icon.
                                List<OperaBtnBean> optList = new ArrayList<>();
                                for (OperaBtnBean btnBean : bean.getBatchBtnList()) {
                                    // 移除导出功能
                                    if ("export".equals(btnBean.getBtnKey())) {
                                        continue;
                                    }
                                    if ("share".equals(btnBean.getBtnKey())) {
                                        applySelection();
                                    } else {
                                        OperaBtnBean temp = new OperaBtnBean();
                                        temp.setBtnKey(btnBean.getBtnKey());
                                        temp.setBtnName(btnBean.getBtnName());
                                        temp.setIcon(btnBean.getIcon());
                                        optList.add(temp);
                                    }
                                    // 获取添加视图列表
                                    if ("add".equals(btnBean.getBtnKey())) {
                                        // "add" stays in the button list and also refills
                                        // switchDataList with one entry per template, using its
                                        // name, id and type.
                                        switchDataList.clear();
                                        for (AddOperaBtn addBtn : btnBean.getMdTemplateList()) {
                                            ThemeSwitchData switchData = new ThemeSwitchData(addBtn.getName(), addBtn.getId(), addBtn.getType());
                                            switchDataList.add(switchData);
                                        }
                                    }
                                }
                                // The button order is reversed before display; for example, [add,
                                // compare] is shown as [compare, add].
                                Collections.reverse(optList);
                                loadOperaButtons(optList);
                            }
                            // 创建详情视图
                            List<ObjectFieldBean> detailList = bean.getShowAppGroupColList();
                            // Search fields are rebuilt only when display columns exist, and the
                            // listener is then given the resulting fieldList.
                            if (detailList != null && detailList.size() > 0) {
                                buildSearchFields(detailList, bean.getConditions());
                                if (listener != null) {
                                    listener.onFieldsChanged(fieldList);
                                }
                            }
                            // 加载分组列表
                            String groupField = bean.firstGroupField();
                            loadGroupingData(groupField);
                        } else {
                            progressDialog.dismiss();
                        }
                    }
                }, 2));
    }

    /**
     * 创建操作按钮列表
     *
     * @param list
     */
    private void loadOperaButtons(List<OperaBtnBean> list) {
        // Passing this as the delegate routes button taps to onSelectOpera.
        operationView.loadView(list, this);
    }

    /**
     * 操作按钮点击回调接口
     *
     * @param bean
     */
    @Override
    public void onSelectOpera(OperaBtnBean bean) {
        // Only two keys act: "add" opens the template switch dialog, or a failure prompt when no
        // templates loaded; "compare" opens person selection with request code 2004. Any other key
        // does nothing.
        if ("add".equals(bean.getBtnKey())) {
            if (switchDataList != null && !switchDataList.isEmpty()) {
                ThemeSwitchView.showSwitchWithData(getActivity(), "新增", switchDataList, this);
            } else {
                getBaseActivity().getPromptDialog().fail("模板数据为空");
            }
        } else if ("compare".equals(bean.getBtnKey())) {
            // Person selection gets the template, the button's data range and this tab's id as the
            // view id.
            Intent intent = new Intent();
            intent.putExtra("templateId", templateId);
            intent.putExtra("dataRange", bean.getDataRange());
            intent.putExtra("viewId", themeTabId);
            goActivityForResult(SelectPersonActivity.class, intent, 2004);
        }
    }

    /**
     * 视图选中加载回调接口
     *
     * @param position
     * @param type
     * @param name
     */
    @Override
    public void onSwitch(int position, String type, String name) {

    }

    /**
     * 加载分组列表
     *
     * @param groupField
     */
    private void loadGroupingData(String groupField) {
        // Requests groups for the current page and pageSize, filtered by the inherited searchJson
        // and scoped by shareUserId.
        ApiManager.getWidgetService()
                .getGroupingList(templateId, themeTabId, String.valueOf(page),
                String.valueOf(pageSize), groupField, searchJson, shareUserId)
                .compose(new BaseDataTransformer<List<GroupingItemBean>>())
                .subscribe(getSubscriber(new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        handleGroupingItems((List<GroupingItemBean>) data);
                    }

                    @Override
                    public void onFailed(int widget, String msg) {
                        // As with the header, failure hides the list and shows a retry warning;
                        // existing group views remain in mainLayout but are hidden.
                        dataErrorView.setRetryWarn(widget);
                        scrollView.setVisibility(View.GONE);
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        dataErrorView.setRetryWarn(code);
                        scrollView.setVisibility(View.GONE);
                        progressDialog.dismiss();
                    }

                    /**
                     * 处理分组标签
                     * @param list
                     */
                    private void handleGroupingItems(List<GroupingItemBean> list) {
                        // A non-empty list replaces all group views; an empty or null list shows
                        // the no-data state. In both cases the dialog is dismissed if it is
                        // showing.
                        if (list != null && list.size() > 0) {
                            dataErrorView.hide();
                            scrollView.setVisibility(View.VISIBLE);
                            if (mainLayout.getChildCount() > 0) {
                                mainLayout.removeAllViews();
                            }
                            showGroupings(headerBean, list);
                        } else {
                            dataErrorView.setNodata();
                            scrollView.setVisibility(View.GONE);
                        }
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                }, 2));
    }

    /**
     * 加载列表视图
     *
     * @param header
     * @param groupings
     */
    private void showGroupings(ObjectHeaderBean header, List<GroupingItemBean> groupings) {
        // Both maps are replaced, so paging progress from an earlier build is discarded: each
        // group's counter restarts at 0 and its rows at its first data list. An empty input leaves
        // the maps unchanged.
        if (groupings != null && groupings.size() > 0) {
            pageCounts = new HashMap<>();
            itemDataMap = new HashMap<>();
            for (GroupingItemBean bean : groupings) {
                addGroupingItem(header, bean);
                pageCounts.put(bean, 0);
                itemDataMap.put(bean, bean.getFirstDataList());
            }
        }
    }

    /**
     * 添加分组列表
     *
     * @param header
     * @param itemBean
     */
    private void addGroupingItem(ObjectHeaderBean header, GroupingItemBean itemBean) {
        // 加载自定义组件
        View itemView = getLayoutInflater().inflate(R.layout.fragment_grouping_item_layout, null);
        // Each group item has a title, a non-scrolling list and a "more" layout; the item is added
        // to mainLayout before being filled.
        TextView title = itemView.findViewById(R.id.grouping_item_title);
        NoScrollListView dataList = itemView.findViewById(R.id.grouping_item_list);
        LinearLayout moreLayout = itemView.findViewById(R.id.grouping_item_more);
        mainLayout.addView(itemView);
        // 加载列表
        final ThemeCommonAdapter adapter = new ThemeCommonAdapter(getActivity(), header.getShowAppGroupColList(), itemBean.getFirstDataList());
        // The adapter shows the header's display columns for the group's first rows; later pages
        // are appended to it by loadMoreItems.
        dataList.setAdapter(adapter);
        // 各列表项操作事件
        adapter.setOperationListener(new ThemeCommonAdapter.OperationListener() {
            @Override
            public void onFinish(int position) {
                // Every row callback looks up the group's rows in itemDataMap and bounds-checks
                // the position before acting. Approve is sent with type "1" here and "2" for the
                // cancel callback.
                List<Map<String, Object>> data = itemDataMap.get(itemBean);
                if (data != null && data.size() > position) {
                    processApproval(data.get(position), "1");
                }
            }

            @Override
            public void onCancelFinish(int position) {
                List<Map<String, Object>> data = itemDataMap.get(itemBean);
                if (data != null && data.size() > position) {
                    processApproval(data.get(position), "2");
                }
            }

            @Override
            public void onSecret(int position) {
                // Reject is sent with type "1" here and "2" for the cancel callback below.
                List<Map<String, Object>> data = itemDataMap.get(itemBean);
                if (data != null && data.size() > position) {
                    processRejection(data.get(position), "1");
                }
            }

            @Override
            public void onCancelSecret(int position) {
                List<Map<String, Object>> data = itemDataMap.get(itemBean);
                if (data != null && data.size() > position) {
                    processRejection(data.get(position), "2");
                }
            }

            @Override
            public void onDelete(int position) {
                // 删除数据
                List<Map<String, Object>> data = itemDataMap.get(itemBean);
                if (data != null && data.size() > position) {
                    deleteItem(data.get(position));
                }
            }

            @Override
            public void onItemClick(int position) {
                // 详情
                List<Map<String, Object>> data = itemDataMap.get(itemBean);
                if (data != null && data.size() > position) {
                    // A row whose refType converts to "23" opens the notices screen; any other row
                    // opens the detail model for its templateId and businessKey.
                    Map<String, Object> dataItem = data.get(position);
                    // 系统消息
                    if ("23".equals(StrUtils.toStr(dataItem.get("refType")))) {
                        NoticesActivity.start(getBaseActivity());
                    } else {
                        ModelActIntent detailIntent = new ModelActIntent.Builder()
                                .setTemplateId(StrUtils.toStr(dataItem.get("templateId")))
                                .setDataId(StrUtils.toStr(dataItem.get("businessKey")))
                                .setModelType(ModelType.DETAIL)
                                .build();
                        BusinessModelActivity.start(getBaseActivity(), detailIntent);
                    }
                }
            }
        });

        // The group name becomes the title.
        title.setText(itemBean.getName());
        // The more control appears only when isShowMoreView(3) returns true; its click handler
        // captures this group's adapter, bean and layout, so each group pages on its own.
        if (itemBean.isShowMoreView(3)) {
            moreLayout.setVisibility(View.VISIBLE);
            moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadMoreItems(adapter, itemBean, moreLayout);
                }
            });
        } else {
            moreLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 加载更多列表
     *
     * @param adapter
     */
    private void loadMoreItems(final ThemeCommonAdapter adapter, final GroupingItemBean itemBean, final LinearLayout moreLayout) {
        if (headerBean.getConditions() != null) {
            JsonUtils.toJson(headerBean.getConditions());
        }

        // Each group's counter starts at 0 in showGroupings, so the first "more" tap requests page
        // 1 from the server, the second requests page 2, and so on. The counter is advanced before
        // the request is sent and is rolled back on failure, so a failed page is requested again
        // on the next tap.
        final int nextPage = pageCounts.get(itemBean) + 1;
        pageCounts.put(itemBean, nextPage);

        // The dialog is dismissed on success, failure or error.
        progressDialog.show();
        // Fetches one group's rows for nextPage, using the header's first group field and this
        // group's id together with the current search and share filters.
        ApiManager.getWidgetService()
                .getGroupingDataList(templateId, themeTabId, String.valueOf(nextPage),
                        String.valueOf(pageSize), headerBean.firstGroupField(),
                        itemBean.getId(), searchJson, shareUserId)
                .compose(new BaseDataTransformer<List<Map<String, Object>>>())
                .subscribe(getSubscriber(new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        handleMoreItems((List<Map<String, Object>>) data);
                    }

                    @Override
                    public void onFailed(int widget, String msg) {
                        pageCounts.put(itemBean, nextPage - 1);
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        pageCounts.put(itemBean, nextPage - 1);
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    /**
                     * 加载更多项
                     * @param list
                     */
                    private void handleMoreItems(List<Map<String, Object>> list) {
                        if (list != null && list.size() > 0) {
                            List<Map<String, Object>> pageData = list;
                            // Rows of the first "more" page are trimmed by buildSearchJson before
                            // appending. Example: page 1 returns 10 rows, the first 3 are dropped
                            // and 7 are appended, and because the check below uses the untrimmed
                            // size (10), more stays visible; page 2 then returns 4 rows, all 4 are
                            // appended, and 4 < 10 hides the control.
                            if (nextPage == 1) {
                                pageData = buildSearchJson(list);
                            }
                            // The adapter and itemDataMap receive the same rows in the same order,
                            // so a row action's position maps to the row shown at that position.
                            adapter.appendData(pageData);
                            adapter.notifyDataSetChanged();
                            List<Map<String, Object>> localData = itemDataMap.get(itemBean);
                            if (localData == null) localData = new ArrayList<>();
                            localData.addAll(pageData);
                            itemDataMap.put(itemBean, localData);
                            if (list.size() < pageSize) {
                                moreLayout.setVisibility(View.GONE);
                            }
                        } else {
                            // An empty or null page ends paging for this group by hiding its more
                            // control.
                            moreLayout.setVisibility(View.GONE);
                        }
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                }));
    }

    /**
     * 跳过前三条数据
     *
     * @param list
     * @return
     */
    public List<Map<String, Object>> buildSearchJson(List<Map<String, Object>> list) {
        // A list of more than three rows is returned as a sublist view from index 3, so 5 rows
        // give 2. A list of three or fewer rows, or null, is returned unchanged rather than
        // emptied.
        if (list != null && list.size() > 3) {
            return list.subList(3, list.size());
        } else {
            return list;
        }
    }

    /**
     * 处理列表项操作
     *
     * @param item
     * @param type
     */
    private void processApproval(Map<String, Object> item, String type) {
        // Only approval shows the inherited loadDialog; reject and delete send their requests
        // without it.
        loadDialog.show();
        // Sends the row's businessKey and refType with the action type: "1" for finish and "2" for
        // cancel finish.
        ApiManager.getWidgetService()
                .approveData(templateId, StrUtils.toStr(item.get("businessKey")),
                        StrUtils.toStr(item.get("refType")), type)
                .compose(new BaseDataTransformer<BaseData>())
                .subscribe(getSubscriber(new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        handleResult((BaseData) data);
                    }

                    @Override
                    public void onFailed(int widget, String msg) {
                        // A failure shows the server message; an error shows nothing.
                        showToast(msg);
                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }

                    /**
                     * 处理返回结果
                     * @param data
                     */
                    private void handleResult(BaseData data) {
                        // Success restarts the whole chain from the header, so all group views and
                        // paging state are rebuilt.
                        page = 1;
                        loadHeaderData();
                        showToast("处理成功");
                    }
                }));
    }

    /**
     * 处理列表项操作
     *
     * @param item
     * @param type
     */
    private void processRejection(Map<String, Object> item, String type) {
        // Works the same way as processApproval but calls rejectData: type "1" for secret and "2"
        // for cancel secret.
        ApiManager.getWidgetService()
                .rejectData(templateId, StrUtils.toStr(item.get("businessKey")),
                        StrUtils.toStr(item.get("refType")), type)
                .compose(new BaseDataTransformer<BaseData>())
                .subscribe(getSubscriber(new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        handleResult((BaseData) data);
                    }

                    @Override
                    public void onFailed(int widget, String msg) {
                        showToast(msg);
                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }

                    /**
                     * 处理返回结果
                     * @param data
                     */
                    private void handleResult(BaseData data) {
                        // As after approval, success resets page and reloads everything from the
                        // header.
                        page = 1;
                        loadHeaderData();
                        showToast("处理成功");
                    }
                }));
    }

    /**
     * 处理删除选中项
     *
     * @param item
     */
    private void deleteItem(Map<String, Object> item) {
        // Delete uses the row's "id" field, not its businessKey, along with the template id.
        ApiManager.getWidgetService()
                .deleteData(StrUtils.toStr(item.get("id")), templateId)
                .compose(new BaseDataTransformer<BaseData>())
                .subscribe(getSubscriber(new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        handleResult((BaseData) data);
                    }

                    @Override
                    public void onFailed(int widget, String msg) {
                        showToast(msg);
                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }

                    /**
                     * 处理返回结果
                     * @param data
                     */
                    private void handleResult(BaseData data) {
                        // Success reloads everything from the header, so the deleted row
                        // disappears when the groups are rebuilt.
                        page = 1;
                        loadHeaderData();
                        showToast("处理成功");
                    }
                }));
    }

    /**
     * Tells the host to show its selection display; does nothing while detached, because the
     * listener is then null.
     */
    public void applySelection() {
        if (listener != null) {
            listener.onShowChanged(true);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement ThemeFieldListener fails at once with a
        // RuntimeException.
        if (context instanceof ThemeFieldListener) {
            listener = (ThemeFieldListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so later callbacks skip the listener through their null checks.
        listener = null;
    }

    @Override
    public void onDestroy() {
        // The progress dialog is dismissed first and the RxBus subscription released after, so no
        // share event reaches a destroyed fragment.
        if (progressDialog != null) progressDialog.dismiss();
        super.onDestroy();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // Only request code 2006 reloads, and it reloads just the group list, not the header,
        // using the current header's group field; a header must already be loaded.
        if (reqCode == 2006) {
            page = 1;
            loadDialog.show();
            loadGroupingData(headerBean.firstGroupField());
        }
    }
}
