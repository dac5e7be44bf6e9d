/*
 * Shows theme data grouped into sections in a RecyclerView and lets the user act on single rows.
 * initView reads the arguments, prepares the list and subscribes to share-user events; initData
 * then calls loadData, which fetches a header describing buttons, filter columns and the first
 * group field. handleHeader builds the operation buttons and search fields and then calls
 * loadGroupList, whose result handleGroupItems flattens into dataList for GroupAdapter. Every
 * request sends templateId, themeTabId and the current shareUserId, and any successful row action
 * resets pageIndex and repeats the whole header-then-groups load. The host activity must implement
 * ThemeFieldListener, which receives filter field changes and the request to show filters.
 */
package com.sylarel.enplus.ui.theme.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.ThemeListShareUserIdEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.customview.DataErrorView;
import com.sylarel.enplus.ui.common.customview.LoadDialog;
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
import com.sylarel.enplus.ui.theme.adapter.GroupAdapter;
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
 * Acts as its own operation-button delegate and template-switch listener, so button taps and
 * template choices come back to this fragment.
 */
public class GroupingRecyclerFragment extends FilterFragment implements OnOperaBtnSelectDelegate, ThemeSwitchView.OnSwitchListener {

    @BindView(R.id.operation_view)
    OperaBtnView operationView;

    @BindView(R.id.route_scroll)
    SlideScrollView scrollView;
    @BindView(R.id.data_error_layout)
    DataErrorView dataErrorView;
    /**
     * Holds the list that handleGroupItems fills; initView gives it a vertical LinearLayoutManager
     * before any adapter is set.
     */
    RecyclerView recyclerView;

    private LoadDialog loadingDialog;
    /**
     * Flat list of row maps shared by index with the adapter and its callbacks; the "holderType"
     * key is 0 for a group title, 1 for a data row and 2 for the row that follows a shortened
     * group.
     */
    private List<Map<String, Object>> dataList;
    private GroupAdapter adapter;
    /**
     * Read from the "is_show_add" argument in initView.
     */
    private boolean showAddButton;
    /**
     * Last header received; handleGroupItems reads its columns and onActivityResult its first
     * group field, so both rely on a header having loaded first.
     */
    private ObjectHeaderBean headerBean;
    /**
     * RxBus subscription for share-user events, released in onDestroy.
     */
    private Subscription subscription;
    private View rootView;
    /**
     * Templates offered by the "add" button; handleHeader refills it and onSelectOpera shows it.
     */
    private List<ThemeSwitchData> switchDataList = new ArrayList<>();
    /**
     * shareUserId is null or empty while the user's own data is shown, and the event handler sets
     * it to switch to another user's data.
     */
    private String templateId, themeTabId, shareUserId;//默认我的
    private ThemeFieldListener listener; // 展开未展开的筛选条件

    /**
     * pageIndex goes back to 1 before every reload; both values are sent to the server as strings.
     */
    private int pageIndex = 1, pageSize = 10;

    public GroupingRecyclerFragment() {

    }

    /**
     * The argument keys here must match those read in initView, or the ids arrive as null.
     */
    public static GroupingRecyclerFragment newInstance(boolean showAddButton, String themeTabId, String templateId) {
        GroupingRecyclerFragment fragment = new GroupingRecyclerFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_show_add", showAddButton);
        args.putString("theme_tab_id", themeTabId);
        args.putString("templateId", templateId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the annotated fields against rootView and returns that same view as the fragment's
        // content.
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    /**
     * Without arguments the ids stay null and are sent as such in every request.
     */
    @Override
    public void initView() {
        Bundle bundle = getArguments();
        if(bundle != null) {
            showAddButton = bundle.getBoolean("is_show_add");
            templateId = bundle.getString("templateId");
            themeTabId = bundle.getString("theme_tab_id");
        }
        loadingDialog = new LoadDialog(getActivity());

        dataList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // Subscribes once per initView call; the subscription lives until onDestroy.
        registerShareEvent();
    }

    /**
     * Handles two kinds of event: removal of the share user whose data is currently shown, which
     * falls back to the user's own data, and selection of a new share user, which switches to that
     * user's data.
     */
    private void registerShareEvent() {//注册分享事件
        //注册事件
        subscription = RxBus.getInstance().toObservable(ThemeListShareUserIdEvent.class)
                .subscribe(new Action1<ThemeListShareUserIdEvent>() {
                    @Override
                    public void call(ThemeListShareUserIdEvent obj) {
                        onShareUserEvent(obj);
                    }

                    private void onShareUserEvent(ThemeListShareUserIdEvent obj) {
                        if (obj != null) {
                            String shareUserId = obj.getShareUserId();
                            boolean delRefresh = obj.isDelRefresh();
                            String name = obj.getName();
                            // Removal matters only if it targets the user currently shown. For
                            // example, while "u1" is shown, removing "u1" resets to own data and
                            // reloads, while removing "u2" does nothing.
                            if (delRefresh && !TextUtils.isEmpty(GroupingRecyclerFragment.this.shareUserId) && shareUserId.equals(GroupingRecyclerFragment.this.shareUserId)) {
                                //删除成功 并且要删除的上次加载的用户数据
                                GroupingRecyclerFragment.this.shareUserId = "";
                                BaseActivity baseActivity = getBaseActivity();
                                if (baseActivity instanceof ThemeClassActivity) {
                                    ((ThemeClassActivity) baseActivity).setTitleName("我的");
                                }
                                // Paging and the old rows are reset before the reload so nothing
                                // of the previous user's data remains.
                                pageIndex = 1;
                                if (dataList != null && !dataList.isEmpty()) {
                                    dataList.clear();
                                }
                                loadData();
                            } else if (!delRefresh) {
                                //新增加载的分享用户
                                GroupingRecyclerFragment.this.shareUserId = shareUserId;
                                BaseActivity baseActivity = getBaseActivity();
                                if (baseActivity instanceof ThemeClassActivity) {
                                    ((ThemeClassActivity) baseActivity).setTitleName(name);
                                }
                                pageIndex = 1;
                                if (dataList != null && !dataList.isEmpty()) {
                                    dataList.clear();
                                }
                                loadData();
                            }
                        }
                    }
                });
    }

    @Override
    public void onSelectOpera(OperaBtnBean bean) {
        // "add" opens the template switcher only when the last header supplied templates;
        // otherwise it shows a failure prompt.
        if("add".equals(bean.getBtnKey())) { // 切换模板
            if (switchDataList != null && !switchDataList.isEmpty()) {
                ThemeSwitchView.showSwitchWithData(getActivity(), "新增", switchDataList, this);
            } else {
                getBaseActivity().getPromptDialog().fail("模板数据为空");
            }
        } else if("compare".equals(bean.getBtnKey())) { // 对比
            // "compare" passes the template, the button's data range and the tab id on to
            // SelectPersonActivity and waits for its result under request code 2004.
            Intent intent = new Intent();
            intent.putExtra("templateId",templateId);
            intent.putExtra("dataRange",bean.getDataRange());
            intent.putExtra("viewId", themeTabId);
            goActivityForResult(SelectPersonActivity.class, intent, 2004);
        }
    }

    @Override
    public void onSwitch(int position, String templateId, String templateName) {
    }

    @Override
    public void initData() {
        super.initData();

        // Starts the header-then-groups chain after the base class has prepared its data.
        loadData();
    }

    /**
     * Returns the filter list of the last loaded header, or null before any header has arrived.
     */
    public List<ObjectFieldBean> buildSelectedJson() {
        if (headerBean != null) {
            return headerBean.getFilterList();
        }
        return null;
    }

    /**
     * The dialog shown here stays up across both requests and is dismissed by a failure callback,
     * by handleHeader on a null header, or at the end of handleGroupItems.
     */
    private void loadData() {
        loadingDialog.show();
        ApiManager.getWidgetService().getThemeGroupHeader(templateId, themeTabId, shareUserId)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<ObjectHeaderBean>(){

                    @Override
                    public void onSuccess(ObjectHeaderBean model) {
                        handleHeader(model);
                    }

                    @Override
                    public void onFailed(int code, String errorMsg) {
                        // On a failed header request the error view offers a retry for the given
                        // code and the list is hidden.
                        dataErrorView.setRetryWarn(code);
                        scrollView.setVisibility(View.GONE);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(int code, Throwable error) {
                        dataErrorView.setRetryWarn(code);
                        scrollView.setVisibility(View.GONE);
                        loadingDialog.dismiss();
                    }
                },2));
    }

    /**
     * Builds the buttons from the header's batch list: "export" is dropped, "share" adds no button
     * but asks the host to show filters, and every other key, "add" included, becomes a button.
     * For example, [add, share, export, compare] gives [add, compare], which is reversed to
     * [compare, add].
     */
    private void handleHeader(ObjectHeaderBean model) {
        if (model != null) {
            headerBean = model;
            if (model.getBatchBtnList() != null && model.getBatchBtnList().size() > 0) {
                List<OperaBtnBean> beans = new ArrayList<>();
                for (OperaBtnBean btnBean : model.getBatchBtnList()) {
                    if ("export".equals(btnBean.getBtnKey())) { //导出取消
                        continue;
                    }
                    if ("share".equals(btnBean.getBtnKey())) { // 共享
                        applySelection();
                    } else {
                        OperaBtnBean bean = new OperaBtnBean();
                        bean.setBtnKey(btnBean.getBtnKey());
                        bean.setBtnName(btnBean.getBtnName());
                        bean.setIcon(btnBean.getIcon());
                        beans.add(bean);
                    }
                    if ("add".equals(btnBean.getBtnKey())) {
                        // Replaces the previous templates with one entry per template of the "add"
                        // button, copying its name, id and type.
                        switchDataList.clear();
                        for (AddOperaBtn operaBtn : btnBean.getMdTemplateList()) {
                            switchDataList.add(new ThemeSwitchData(operaBtn.getName(), operaBtn.getId(), operaBtn.getType()));
                        }
                    }
                }
                // Reverses the server order before the buttons are passed to the operation view.
                Collections.reverse(beans);
                initOperaButtons(beans);
            }
            List<ObjectFieldBean> fields = model.getShowAppGroupColList();
            // Search fields are rebuilt only when the header lists columns; otherwise the previous
            // fields remain and the host is not notified.
            if (fields != null && fields.size() > 0) {
                buildSearchFields(fields, model.getConditions());
                if (listener != null) {
                    listener.onFieldsChanged(fieldList);
                }
            }

            // The group list is requested whether or not any buttons or fields were found, grouped
            // by the header's first group field.
            loadGroupList(model.firstGroupField());
        } else {
            // A null header ends the chain here, so the dialog must be dismissed now.
            loadingDialog.dismiss();
        }
    }

    private void initOperaButtons(List<OperaBtnBean> beans) {
        operationView.loadView(beans, this);
    }

    /**
     * Sends the current page, page size, group field, searchJson and shareUserId; the result
     * replaces the list in handleGroupItems.
     */
    private void loadGroupList(String groupCode) {
        ApiManager.getWidgetService().getThemeGroupList(templateId,
                themeTabId,
                String.valueOf(pageIndex),
                String.valueOf(pageSize),
                groupCode,
                searchJson,
                shareUserId)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<List<GroupingItemBean>>(){

                    @Override
                    public void onSuccess(List<GroupingItemBean> model) {
                        handleGroupItems(model);
                    }

                    @Override
                    public void onFailed(int code, String errorMsg) {
                        dataErrorView.setRetryWarn(code);
                        scrollView.setVisibility(View.GONE);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(int code, Throwable error) {
                        dataErrorView.setRetryWarn(code);
                        scrollView.setVisibility(View.GONE);
                        loadingDialog.dismiss();
                    }
                },2));
    }

    /**
     * Rebuilds dataList from scratch: one title row per group, followed by its data rows. When
     * isShowMoreView(3) is true, only the first three rows are added, followed by a holderType 2
     * row with page 0. Otherwise every row is added, so a group with 2 rows gives 3 list entries.
     * The server's row maps are tagged with holderType in place.
     */
    private void handleGroupItems(List<GroupingItemBean> model) {
        if (model != null && model.size() > 0) {
            dataErrorView.hide();
            scrollView.setVisibility(View.VISIBLE);
            if (dataList != null && !dataList.isEmpty()) {
                dataList.clear();
            }
            for (GroupingItemBean itemBean : model) {
                Map<String, Object> groupMap = new HashMap<>();
                groupMap.put("holderType", 0);
                groupMap.put("id", itemBean.getId());
                groupMap.put("name", itemBean.getName());
                dataList.add(groupMap);
                if (itemBean.isShowMoreView(3)) {
                    for (int i = 0; i < 3; i++) {
                        Map<String, Object> groupItem = itemBean.getDataList().get(i);
                        groupItem.put("holderType", 1);
                        dataList.add(groupItem);
                    }
                    Map<String, Object> bottomMap = new HashMap<>();
                    bottomMap.put("holderType", 2);
                    bottomMap.put("page",0);
                    dataList.add(bottomMap);
                } else {
                    for (Map<String, Object> groupItem : itemBean.getDataList()) {
                        groupItem.put("holderType", 1);
                        dataList.add(groupItem);
                    }
                }
            }

            // A new adapter is created on every load, using the column list of the header that
            // started this load.
            adapter = new GroupAdapter(getContext(), dataList ,headerBean.getShowAppGroupColList());
            recyclerView.setAdapter(adapter);
            adapter.setOperationListener(new GroupAdapter.OperationListener() {
                @Override
                public void onComplete(int position) {
                    // Adapter positions are checked against dataList because the list may have
                    // been rebuilt since the row was drawn.
                    if (position >= 0 && position < dataList.size()) {
                        Map<String, Object> tMap = dataList.get(position);
                        // Type "1" marks the row complete and "2" cancels completion, using the
                        // row's businessKey and refType.
                        executeOperation(tMap,"1");
                    }
                }

                @Override
                public void onCancelComplete(int position) {
                    if (position >= 0 && position < dataList.size()) {
                        Map<String, Object> tMap = dataList.get(position);
                        executeOperation(tMap,"2");
                    }
                }

                @Override
                public void onSecret(int position) {
                    if (position >= 0 && position < dataList.size()) {
                        Map<String, Object> tMap = dataList.get(position);
                        // The same "1" and "2" types are sent to the secret-status endpoint
                        // instead.
                        executeBatchOperation(tMap,"1");
                    }
                }

                @Override
                public void onCancelSecret(int position) {
                    if (position >= 0 && position < dataList.size()) {
                        Map<String, Object> tMap = dataList.get(position);
                        executeBatchOperation(tMap,"2");
                    }
                }

                @Override
                public void onDelete(int position) {
                    if (position >= 0 && position < dataList.size()) {
                        Map<String, Object> tMap = dataList.get(position);
                        // Deletes the row by its "id" value.
                        deleteItem(tMap);
                    }
                }

                @Override
                public void onItemClick(int position) {
                    // Unlike the other callbacks, this one checks only the upper bound and a
                    // non-null list.
                    if (dataList != null && dataList.size() > position) {
                        Map<String, Object> dataMap = dataList.get(position);
                        // Rows whose refType is "23" open the notices screen; all others open the
                        // detail view of the record named by the row's templateId and businessKey.
                        if ("23".equals(StrUtils.valueOf(dataMap.get("refType")))) {
                            NoticesActivity.start(getBaseActivity());
                        } else {
                            ModelActIntent intent = new ModelActIntent.Builder()
                                    .setTemplateId(StrUtils.valueOf(dataMap.get("templateId")))
                                    .setDataId(StrUtils.valueOf(dataMap.get("businessKey")))
                                    .setModelType(ModelType.DETAIL)
                                    .build();
                            BusinessModelActivity.start(getBaseActivity(), intent);
                        }
                    }
                }
            });
        } else {
            // A null or empty result shows the no-data view and hides the list.
            dataErrorView.setNodata();
            scrollView.setVisibility(View.GONE);
        }
        // Closes the dialog opened by loadData in both branches.
        if (loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    private void executeOperation(Map<String, Object> tMap,String type) {
        // Shows loadDialog rather than loadingDialog; the reload started by handleResult then uses
        // loadingDialog.
        loadDialog.show();
        ApiManager.getWidgetService().updateCompleteStatus(templateId,
                StrUtils.valueOf(tMap.get("businessKey")),
                StrUtils.valueOf(tMap.get("refType")),
                type)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<BaseData>(){

                    @Override
                    public void onSuccess(BaseData model) {
                        handleResult(model);

                    }

                    @Override
                    public void onFailed(int code, String errorMsg) {
                        showToast(errorMsg);
                    }

                    @Override
                    public void onError(int code, Throwable error) {

                    }
                }));
    }

    /**
     * The response body is not read; any success resets to page 1, repeats the full
     * header-then-groups load and shows a success toast.
     */
    private void handleResult(BaseData model) {
        pageIndex = 1;
        loadData();
        showToast("处理成功");
    }

    /**
     * Sends the row's businessKey and refType together with type "1" or "2" to update its secret
     * status.
     */
    private void executeBatchOperation(Map<String, Object> tMap,String type) {
        ApiManager.getWidgetService().updateSecretStatus(templateId,
                StrUtils.valueOf(tMap.get("businessKey")),
                StrUtils.valueOf(tMap.get("refType")),
                type)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<BaseData>(){

                    @Override
                    public void onSuccess(BaseData model) {
                        handleResult(model);
                    }

                    @Override
                    public void onFailed(int code, String errorMsg) {
                        showToast(errorMsg);
                    }

                    @Override
                    public void onError(int code, Throwable error) {

                    }
                }));
    }

    private void deleteItem(Map<String, Object> tMap) {
        ApiManager.getWidgetService().deleteGroupData(StrUtils.valueOf(tMap.get("id")), templateId)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<BaseData>(){

                    @Override
                    public void onSuccess(BaseData model) {
                        handleResult(model);
                    }

                    @Override
                    public void onFailed(int code, String errorMsg) {
                        showToast(errorMsg);
                    }

                    @Override
                    public void onError(int code, Throwable error) {

                    }
                }));
    }

    /**
     * Asks the host to show the filter conditions; called while handleHeader processes a "share"
     * button.
     */
    public void applySelection() {
        if (listener != null) {
            listener.onShowChanged(true);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ThemeFieldListener, otherwise attaching fails with a
        // RuntimeException.
        if (context instanceof ThemeFieldListener) {
            listener = (ThemeFieldListener)context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, and the listener calls elsewhere check for null, so late callbacks
        // skip the host instead of calling it.
        listener = null;
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before the fragment is torn down, and the RxBus subscription is
        // ended so later share events no longer reach this fragment.
        if (loadingDialog != null) loadingDialog.dismiss();
        super.onDestroy();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Drops the first three entries. For example, five entries give the subList holding entries 3
     * and 4, which is a view backed by sourceList; lists of three or fewer entries, and null, are
     * returned unchanged.
     */
    public List<Map<String, Object>> buildSearchJson(List<Map<String, Object>> sourceList) {
        if (sourceList != null && sourceList.size() > 3) {
            return sourceList.subList(3, sourceList.size());
        }
        return sourceList;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 2006 is handled: it reloads from page 1 using the cached header's first
        // group field, so a header must already be loaded; the header itself is not fetched again.
        if (requestCode == 2006) {
            pageIndex = 1;
            loadDialog.show();
            loadGroupList(headerBean.firstGroupField());
        }
    }
}
