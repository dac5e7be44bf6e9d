/*
 * Shows one theme tab's records as a paged, pull-to-refresh list. The header request supplies the
 * list's columns, filter fields and floating operation buttons. Each load goes header first, then
 * records: loadHeader fetches the header for templateId, themeTabId and shareUserId, rebuilds the
 * buttons and search fields, and then calls loadRecords for page pageNum with ten rows per page.
 * refresh, loadMore, both bus events and every successful row action end in loadHeader after
 * setting pageNum, so pageNum must be set before that call. The records list is shared with the
 * adapter, and adapter callbacks index into it by row position.
 */
package com.sylarel.enplus.ui.theme.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.RefreshThemeEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.ThemeListShareUserIdEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.common.customview.DataErrorView;
import com.sylarel.enplus.ui.common.customview.LoadDialog;
import com.sylarel.enplus.ui.common.customview.pullrefresh.view.PullRefreshFoot;
import com.sylarel.enplus.ui.common.customview.pullrefresh.view.PullRefreshHeader;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;
import com.sylarel.enplus.ui.common.customview.operabtn.OnOperaBtnSelectDelegate;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.main.activity.NoticesActivity;
import com.sylarel.enplus.ui.model.activity.BaseDataModelActivity;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;
import com.sylarel.enplus.ui.model.bean.ObjectHeaderBean;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.theme.activity.SelectPersonActivity;
import com.sylarel.enplus.ui.theme.activity.ThemeClassActivity;
import com.sylarel.enplus.ui.theme.adapter.ThemeCommonAdapter;
import com.sylarel.enplus.ui.theme.bean.AddOperaBtn;
import com.sylarel.enplus.ui.theme.bean.ThemeSwitchData;
import com.sylarel.enplus.ui.theme.callback.ThemeFieldListener;
import com.sylarel.enplus.ui.theme.dialog.ThemeSwitchView;
import com.sylarel.enplus.ui.common.customview.pullrefresh.BaseRefreshListener;
import com.sylarel.enplus.ui.common.customview.pullrefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * des:   公用表头-列表模式
 */
public class ListCommntFragment extends FilterFragment implements OnOperaBtnSelectDelegate, ThemeSwitchView.OnSwitchListener, BaseRefreshListener{

    /**
     * Views bound by ButterKnife in onCreateView; they stay null until then, so initView and the
     * loaders need the view to exist first.
     */
    @BindView(R.id.mRefreshLayout)
    PullToRefreshLayout mRefreshLayout;
    @BindView(R.id.theme_list_lv)
    ListView listView;

    @BindView(R.id.data_error_layout)
    DataErrorView dataErrorView;

    @BindView(R.id.tf_filter_condition_ry)
    RecyclerView tfFilterConditionRy;
    @BindView(R.id.operation_view)
    OperaBtnView operationView;

    /**
     * Bus subscription for share-user changes, kept so onDestroy can unsubscribe it.
     */
    private Subscription subscription;
    /**
     * Bus subscription for theme refresh events, also released in onDestroy.
     */
    private Subscription refreshSubscription;

    /**
     * Created in initView with the same records list this class fills, so new rows reach the
     * screen through adapter.setData.
     */
    ThemeCommonAdapter adapter;
    /**
     * Read from the fragment arguments in initView and sent with templateId to both the header and
     * the list request.
     */
    private String themeTabId;
    /**
     * Passed on only to the person picker opened by the compare button.
     */
    private String viewId;
    /**
     * Owner of the shared data being shown; empty or null means the user's own list. The
     * share-user bus event sets and clears it, and both the header and list requests send it.
     */
    private String shareUserId;
    /**
     * When non-empty it is sent as the list filter in place of searchJson; onRecordsLoaded clears
     * it, so it lasts only until one list request succeeds.
     */
    private String pendingUserId;
    /**
     * One-based page of the next list request; every load path either resets it to 1 or, in
     * loadMore, increments it before loading.
     */
    private int pageNum = 1;
    /**
     * True when the last non-empty page held at least ten rows, the page size; loadMore will not
     * advance while it is false.
     */
    private boolean hasMorePages = false;
    private View rootView;
    /**
     * Handed to the adapter at creation; the columns actually shown arrive later through
     * adapter.setData with the header's showAppColList.
     */
    private List<ObjectFieldBean> visibleFields = new ArrayList<>();
    /**
     * Rows accumulated across loaded pages: cleared when page 1 arrives or on request code 2006,
     * appended to for later pages.
     */
    private List<Map<String, Object>> records = new ArrayList<>();
    /**
     * Templates offered by the add button, refilled from the header's add button each time a
     * header with buttons loads.
     */
    private List<ThemeSwitchData> switchDataList = new ArrayList<>();
    private ThemeFieldListener fragmentListener;
    /**
     * Latest header received; onSwitch uses it to pick the editor and onActivityResult reuses it
     * to reload rows.
     */
    private ObjectHeaderBean headerBean;
    private ThemeSwitchView themeSwitchView;
    /**
     * Created in initView and dismissed in onDestroy; the loading indicator used by the requests
     * here is the inherited loadDialog.
     */
    private LoadDialog progressDialog;

    /**
     * Stores the three ids under the keys initView reads back, so both places must use the same
     * key strings.
     */
    public static ListCommntFragment newInstance(String templateId, String themeTabId, String viewId) {
        ListCommntFragment fragment = new ListCommntFragment();
        Bundle args = new Bundle();
        args.putString("templateId", templateId);
        args.putString("theme_tab_id",themeTabId);
        args.putString("viewId", viewId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_list_commnt, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Overrides the list filter for the next list request and restarts at page 1; it starts no
     * load itself, so a refresh or load must follow.
     */
    public void setPendingUserId(String pendingUserId){
        this.pendingUserId = pendingUserId;
        this.pageNum = 1;
    }

    private void subscribeShareUserEvent() {
        // Listens on the app-wide bus for share-user changes; each accepted event reloads the
        // whole list from page 1 for the new owner.
        subscription = RxBus.getInstance()
                .toObservable(ThemeListShareUserIdEvent.class)
                .subscribe(new Action1<ThemeListShareUserIdEvent>() {
                    @Override
                    public void call(ThemeListShareUserIdEvent o) {
                        onShareUserEvent(o);
                    }

                    public void onShareUserEvent(ThemeListShareUserIdEvent event) {
                        if (event != null) {
                            String shareUserId = event.getShareUserId();
                            boolean delRefresh = event.isDelRefresh();
                            String name = event.getName();
                            // A delete-refresh event naming the owner now shown switches back to
                            // the user's own list: the owner is cleared, the title reset to "我的",
                            // and page 1 reloaded.
                            if (delRefresh && !TextUtils.isEmpty(ListCommntFragment.this.shareUserId)
                                    && shareUserId.equals(ListCommntFragment.this.shareUserId)) {
                                ListCommntFragment.this.shareUserId = "";
                                BaseActivity activity = getBaseActivity();
                                if (activity instanceof ThemeClassActivity) {
                                    ((ThemeClassActivity) activity).setTitleName("我的");
                                }
                                ListCommntFragment.this.pageNum = 1;
                                loadHeader();
                                return;
                            }
                            // Any other delete-refresh event is ignored, including one that
                            // arrives while the user's own list is shown.
                            if (delRefresh) {
                                return;
                            }
                            // An ordinary event switches to that owner's data and shows their name
                            // as the title.
                            ListCommntFragment.this.shareUserId = shareUserId;
                            BaseActivity activity = getBaseActivity();
                            // The title changes only when the host is a ThemeClassActivity; other
                            // hosts keep their title.
                            if (activity instanceof ThemeClassActivity) {
                                ((ThemeClassActivity) activity).setTitleName(name);
                            }
                            ListCommntFragment.this.pageNum = 1;
                            loadHeader();
                        }
                    }
                });
    }

    @Override
    public void initView() {
        super.initView();
        // 订阅刷新界面事件
        subscribeRefreshEvent();
        // Arguments come from newInstance; without them templateId, themeTabId and viewId are not
        // set here.
        Bundle data = getArguments();
        if(data!=null) {
            templateId = data.getString("templateId");
            themeTabId = data.getString("theme_tab_id");
            viewId = data.getString("viewId");
        }
        progressDialog = new LoadDialog(getActivity());
        operationView.setVisibility(View.VISIBLE);
        // 订阅分享人员的改变
        subscribeShareUserEvent();

        // This fragment is the refresh listener, so a pull-down calls refresh and a pull-up calls
        // loadMore.
        mRefreshLayout.setRefreshListener(this);
        mRefreshLayout.setHeaderView(new PullRefreshHeader(getActivity()));
        mRefreshLayout.setFooterView(new PullRefreshFoot(getActivity()));
        // Load-more starts on here; onRecordsLoaded turns it off once a short page arrives and
        // back on after a full one.
        mRefreshLayout.setCanLoadMore(true);

        // Adapter and fragment share the records list, so the callbacks below can look up a row by
        // the adapter's position.
        adapter = new ThemeCommonAdapter(getActivity(), visibleFields, records);
        listView.setAdapter(adapter);
        adapter.setOperationListener(new ThemeCommonAdapter.OperationListener() {
            // Finish and cancel-finish send action "1" and "2" for the same row; a successful call
            // reloads the list from page 1.
            @Override
            public void onFinish(int position) {
                Map<String, Object> map = records.get(position);
                submitRecordAction(map, "1");
            }

            @Override
            public void onCancelFinish(int position) {
                Map<String, Object> map = records.get(position);
                submitRecordAction(map, "2");
            }

            // Secret and cancel-secret use the same "1" and "2" codes, through rejectRecordAction.
            @Override
            public void onSecret(int position) {
                Map<String, Object> map = records.get(position);
                rejectRecordAction(map, "1");
            }

            @Override
            public void onCancelSecret(int position) {
                Map<String, Object> map = records.get(position);
                rejectRecordAction(map, "2");
            }

            @Override
            public void onDelete(int position) {
                Map<String, Object> map = records.get(position);
                deleteRecord(map);
            }

            @Override
            public void onItemClick(int position) {
                Map<String, Object> record = records.get(position);
                // Rows whose refType is "23" open the notices screen instead of a record detail.
                if("23".equals(StrUtils.valueOf(record.get("refType")))){//跳详情通知
                    NoticesActivity.start(getBaseActivity());
                    return;
                }
                // Any other row opens its record in detail mode, keyed by the row's own templateId
                // and businessKey rather than the fragment's templateId.
                ModelActIntent modelActIntent = new ModelActIntent.Builder()
                        .setTemplateId(StrUtils.valueOf(record.get("templateId")))
                        .setDataId(StrUtils.valueOf(record.get("businessKey")))
                        .setModelType(ModelType.DETAIL)
                        .build();
                BusinessModelActivity.start(getBaseActivity(), modelActIntent);
            }
        });
    }

    private void subscribeRefreshEvent() {
        // Any RefreshThemeEvent, whatever it carries, reloads this list from page 1 through
        // refresh.
        refreshSubscription = RxBus.getInstance().toObservable(RefreshThemeEvent.class).subscribe(new Action1<RefreshThemeEvent>() {
            @Override
            public void call(RefreshThemeEvent o) {
                onRefreshEvent(o);
            }

            public void onRefreshEvent(RefreshThemeEvent event) {
                refresh();
            }

        });
    }

    private void loadOperaButtons(List<OperaBtnBean> list) {
        operationView.loadView(list, this);
    }

    @Override
    public void initData() {
        // The first load goes through loadHeader with pageNum still at its initial value of 1.
        loadHeader();
    }

    @Override
    public void refresh() {
        pageNum = 1;
        loadHeader();
    }

    @Override
    public void loadMore() {
        // With no further pages, the footer animation stops at once and the user is told there is
        // nothing more; pageNum stays unchanged.
        if (!hasMorePages) {
            mRefreshLayout.finishLoadMore();
            ToastUtils.show("没有更多");
            return;
        }
        // Advanced before loading so that loadRecords asks for the next page, e.g. page 2 after a
        // full first page of ten rows; the header is fetched again as well.
        pageNum++;
        loadHeader();
    }

    @Override
    public void onSelectOpera(OperaBtnBean operaBtnBean) {
        // Add opens a chooser of the templates collected from the header; if none were collected,
        // a failure prompt is shown instead.
        if("add".equals(operaBtnBean.getBtnKey())) {
            //新增
            if (switchDataList != null && !switchDataList.isEmpty()) {
                ThemeSwitchView.showSwitchWithData(getActivity(),
                        "新增", switchDataList, this);
            } else {
                getBaseActivity().getPromptDialog().fail("模板数据为空");
                return;
            }
        }else if("compare".equals(operaBtnBean.getBtnKey())){
            //选择对比人员
            Intent intent = new Intent();
            // Compare opens the person picker with the button's data range under request code
            // 2004; onActivityResult in this class reloads only for code 2006.
            intent.putExtra("templateId",templateId);
            intent.putExtra("dataRange",operaBtnBean.getDataRange());
            intent.putExtra("viewId",viewId);
            goActivityForResult(SelectPersonActivity.class,intent,2004);
        }
    }

    /**
     * 新增时的选择处理
     * @param positon
     */
    @Override
    public void onSwitch(int positon, String templateId, String type) {
        //该按钮为新增按钮
        ModelActIntent intent = new ModelActIntent.Builder()
                .setTemplateId( templateId)
                .setModelType(ModelType.NEW)
                .build();
        // A base-data header opens the base-data editor; any other header, or none at all, opens
        // the business editor. Both open in NEW mode for the chosen template.
        if(headerBean != null && headerBean.isBaseDataType()){
            BaseDataModelActivity.start(getActivity(),intent);
        }else{
            BusinessModelActivity.start(getActivity(), intent);
        }
    }

    /**
     * Applies the filter below to the inherited fieldList.
     */
    public List<ObjectFieldBean> buildSelectedJson(){
        return buildSearchJson(fieldList);

    }
    public List<ObjectFieldBean>  buildSearchJson(List<ObjectFieldBean> fieldList){

        List<ObjectFieldBean> lists = new ArrayList<>();
        // Keeps only fields whose appIsShow and isShow are both "0"; a field with appIsShow "0"
        // and isShow "1" is dropped. A null or empty input gives an empty list, not null.
        if (fieldList != null && fieldList.size() > 0) {
            for (ObjectFieldBean fieldBean : fieldList) {
                if(("0").equals(fieldBean.getAppIsShow()) && "0".equals(fieldBean.getIsShow())){
                    lists.add(fieldBean);
                }
            }
        }
        return lists;
    }
    /**
     * Start of every load cycle; the dialog is shown only when not already showing, so a second
     * load in flight does not call show again.
     */
    private void loadHeader() {
        if(loadDialog != null && !loadDialog.isShowing()){
            loadDialog.show();
        }
        // The header depends on shareUserId, so switching owner can change the columns and buttons
        // too.
        ApiManager.getWidgetService().getListHeader(templateId,themeTabId,shareUserId)
                .compose(new BaseDataTransformer<ObjectHeaderBean>())
                .subscribe(getSubscriber(new ApiCallback<ObjectHeaderBean>() {
                    public void onSuccess(final ObjectHeaderBean LevelHeaderBean) {
                        onHeaderLoaded(LevelHeaderBean);
                    }

                    public void onHeaderLoaded(final ObjectHeaderBean headerBean) {
                        if (headerBean != null) {
                            // Stored before anything else so onSwitch and onActivityResult see the
                            // newest header.
                            ListCommntFragment.this.headerBean = headerBean;
                            //先设置按钮
                            if (headerBean.getBatchBtnList() != null && headerBean.getBatchBtnList().size() > 0) {
                                List<OperaBtnBean> operaBtnBeanList = new ArrayList<>();
                                for (OperaBtnBean operaBtnBean : headerBean.getBatchBtnList()) {
                                    if("export".equals(operaBtnBean.getBtnKey())){
                                        continue;
                                    }
                                    // A share button is not added to the view; instead it calls
                                    // applySelection, which passes true to the host's
                                    // onShowChanged.
                                    if("share".equals(operaBtnBean.getBtnKey())){
                                        applySelection();
                                    }else{
                                        // Only key, name, icon and data range are copied into a
                                        // fresh bean, and these are the fields onSelectOpera
                                        // reads.
                                        OperaBtnBean newBtn = new OperaBtnBean();
                                        newBtn.setBtnKey(operaBtnBean.getBtnKey());
                                        newBtn.setBtnName(operaBtnBean.getBtnName());
                                        newBtn.setIcon(operaBtnBean.getIcon());
                                        newBtn.setDataRange(operaBtnBean.getDataRange());
                                        operaBtnBeanList.add(newBtn);
                                    }
                                    // Add is also kept as a button; its template list replaces
                                    // switchDataList entirely, so templates from an earlier header
                                    // do not linger.
                                    if("add".equals(operaBtnBean.getBtnKey())){
                                        //添加新增的数据
                                        switchDataList.clear();
                                        for(AddOperaBtn addOperaBtn:operaBtnBean.getMdTemplateList()){
                                            switchDataList.add(new ThemeSwitchData(addOperaBtn.getName(),
                                                    addOperaBtn.getId(),
                                                    addOperaBtn.getType()));
                                        }
                                    }
                                }
                                // Reversed before display, so the header's first button comes last
                                // in the list given to the operation view.
                                Collections.reverse(operaBtnBeanList);
                                loadOperaButtons(operaBtnBeanList);
                            }

                            // Search fields are rebuilt from the header's app columns and
                            // conditions, and the host is told about the new fieldList; with no
                            // columns both steps are skipped.
                            List<ObjectFieldBean> showAppColList = headerBean.getShowAppColList();
                            if (showAppColList != null && showAppColList.size() > 0) {
                                buildSearchFields(showAppColList, headerBean.getConditions());
                                if (fragmentListener != null) {
                                    fragmentListener.onFieldsChanged(fieldList);
                                }
                            }
                            // Rows are requested only after the header has been applied, so the
                            // adapter gets its columns from this same header.
                            loadRecords(shareUserId, headerBean);
                        }else{
                            // A null header ends the cycle with no list request, leaving the rows
                            // as they were.
                            loadDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // A header failure hides the list behind a retry warning for the code, and
                        // no rows are requested.
                        mRefreshLayout.setVisibility(View.GONE);
                        dataErrorView.setRetryWarn(code);
                        loadDialog.dismiss();
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        mRefreshLayout.setVisibility(View.GONE);
                        dataErrorView.setRetryWarn(code);
                        loadDialog.dismiss();
                    }
                }, 2, false));
    }


    /**
     * Asks for page pageNum with a page size of "10", the same number onRecordsLoaded uses to
     * judge whether another page exists; shareUserId is the value the caller passes in.
     */
    private void loadRecords(String shareUserId, ObjectHeaderBean headerBean) {
        if(loadDialog != null && !loadDialog.isShowing()){
            loadDialog.show();
        }
        Observable<BaseData<BasePage<List<Map<String, Object>>>>> observable = null;
        observable = ApiManager.getWidgetService().getListData(
                templateId,
                themeTabId,
                pageNum + "",
                "10",
                TextUtils.isEmpty(pendingUserId)? searchJson:pendingUserId,shareUserId
        );
        observable.compose(new BaseDataTransformer<BasePage<List<Map<String, Object>>>>())
                .subscribe(getSubscriber(new ApiCallback<BasePage<List<Map<String, Object>>>>() {
                    @Override
                    public void onSuccess(BasePage<List<Map<String, Object>>> listBasePage) {
                        onRecordsLoaded(listBasePage);
                    }

                    public void onRecordsLoaded(BasePage<List<Map<String, Object>>> basePage) {
                        loadDialog.dismiss();
                        // The override is cleared after one successful load, so later loads go
                        // back to searchJson.
                        ListCommntFragment.this.pendingUserId = "";
                        if(basePage != null && basePage.getRecords() != null && basePage.getRecords().size() > 0) {
                            mRefreshLayout.setVisibility(View.VISIBLE);
                            dataErrorView.hide();
                            // A full page means more may follow: 10 rows give true, 7 give false.
                            // If the last page holds exactly ten rows, load-more stays on until
                            // the next, empty page turns it off.
                            hasMorePages = basePage.getRecords().size() >= 10;
                            // Page 1 replaces the list and later pages append to it; each branch
                            // closes its own pull animation.
                            if (pageNum == 1) {
                                records.clear();
                                mRefreshLayout.finishRefresh();
                            } else {
                                mRefreshLayout.finishLoadMore();
                            }
                            if(!hasMorePages){
                                mRefreshLayout.setCanLoadMore(false);
                            }else{
                                mRefreshLayout.setCanLoadMore(true);
                            }
                            records.addAll(basePage.getRecords());
                            // The whole accumulated list is passed, together with the header's app
                            // columns.
                            adapter.setData(records, headerBean.getShowAppColList());
                        }else{
                            // An empty or missing page after page 1 only stops further load-more
                            // and keeps the rows already shown; on page 1 the list is hidden and
                            // the no-data view shown.
                            mRefreshLayout.finishLoadMore();
                            if (pageNum > 1) {
                                mRefreshLayout.setCanLoadMore(false);
                                return;
                            }
                            mRefreshLayout.setVisibility(View.GONE);
                            dataErrorView.setNodata();
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // Both pull animations stop, since the failed request may have come from
                        // either; the list is then hidden behind a retry warning.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        mRefreshLayout.setVisibility(View.GONE);
                        dataErrorView.setRetryWarn(code);
                        if(loadDialog != null && loadDialog.isShowing()){
                            loadDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        mRefreshLayout.setVisibility(View.GONE);
                        dataErrorView.setRetryWarn(code);
                        if(loadDialog != null && loadDialog.isShowing()){
                            loadDialog.dismiss();
                        }
                    }
                }, 2));
    }


    /**
     * Sends the finish status for the row's businessKey and refType, with action "1" or "2" as
     * chosen by the adapter callback; only this action shows the loading dialog beforehand.
     */
    private void submitRecordAction(Map<String, Object> map, String action) {
        loadDialog.show();
        ApiManager.getWidgetService().updateFinishStatus(templateId,
                StrUtils.valueOf(map.get("businessKey")),
                StrUtils.valueOf(map.get("refType")),
                action)
                .compose(new BaseDataTransformer<BaseData>())
                .subscribe(getSubscriber(new ApiCallback<BaseData>() {
                    public void onSuccess(final BaseData response) {
                        onActionDone(response);
                    }

                    public void onActionDone(final BaseData response) {
                        // On success the whole list reloads from page 1 through the header, so the
                        // changed row shows its new state.
                        pageNum = 1;
                        loadHeader();
                        showToast("处理成功");
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // Failures reported by the server show their message.
                        showToast(msg);
                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }

                }));
    }


    /**
     * Follows the same steps as submitRecordAction but updates the secret status, and shows no
     * loading dialog first.
     */
    private void rejectRecordAction(Map<String, Object> map, String action) {
        ApiManager.getWidgetService().updateSecretStatus(templateId,
                StrUtils.valueOf(map.get("businessKey")),
                StrUtils.valueOf(map.get("refType")),
                action)
                .compose(new BaseDataTransformer<BaseData>())
                .subscribe(getSubscriber(new ApiCallback<BaseData>() {
                    public void onSuccess(final BaseData response) {
                        onActionDone(response);
                    }

                    public void onActionDone(final BaseData response) {
                        pageNum = 1;
                        loadHeader();
                        showToast("处理成功");
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        showToast(msg);
                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }

                }));
    }

    /**
     * Deletes by the row's id field rather than its businessKey, together with the fragment's
     * templateId; success reloads from page 1.
     */
    private void deleteRecord(Map<String, Object> map) {
        ApiManager.getWidgetService().deleteRecord(
                StrUtils.valueOf(map.get("id")),
                templateId
                )
                .compose(new BaseDataTransformer<BaseData>())
                .subscribe(getSubscriber(new ApiCallback<BaseData>() {
                    public void onSuccess(final BaseData response) {
                        onActionDone(response);
                    }

                    public void onActionDone(final BaseData response) {
                        pageNum = 1;
                        loadHeader();
                        showToast("处理成功");
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        showToast(msg);
                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }

                }));
    }
    /**
     * Does nothing while detached, because fragmentListener is then null.
     */
    public void applySelection() {
        if (fragmentListener != null) {
            fragmentListener.onShowChanged(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2006 is handled here, whatever the resultCode: rows are cleared and
        // page 1 is fetched again with the stored header, without fetching the header anew.
        if(requestCode == 2006){
            pageNum = 1;
            if(records != null){
                records.clear();
            }
            loadRecords(shareUserId,headerBean);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ThemeFieldListener; any other host makes attachment
        // fail with a RuntimeException.
        if (context instanceof ThemeFieldListener) {
            fragmentListener = (ThemeFieldListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that callbacks arriving after detach skip the host, since each use checks for
        // null.
        fragmentListener = null;
    }

    @Override
    public void onDestroy() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
        // Both bus subscriptions are released so later bus events no longer reload this destroyed
        // fragment.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (refreshSubscription != null && !refreshSubscription.isUnsubscribed()) {
            refreshSubscription.unsubscribe();
        }
    }
}
