/*
 * Shows a paged list of records for one template, with a keyword search list, filter chips and
 * multi-select actions on the selected rows. Startup runs in a fixed order: initView reads the
 * intent extras, then initData loads the column header, and only after the header arrives does
 * loadData query page 1. Each query is built from the header's parameters, the keyword and
 * filterFieldJson. Both list adapters share one selection map, which drives the operation buttons,
 * delete, share, enable/disable and mail. Results from the filter, share and operation screens
 * come back through onActivityResult, and most completed actions end in resetState, which reloads
 * from page 1.
 */
package com.sylarel.enplus.ui.model.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.RouteListRefreshEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.DataStore;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.chat.ui.activity.ContactsActivity;
import com.sylarel.enplus.ui.common.activity.BaseBottomSelectActivity;
import com.sylarel.enplus.ui.common.activity.SelectPersonUI;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.common.bean.PersonBean;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.common.bean.SelectPersonType;
import com.sylarel.enplus.ui.common.listener.DataCallback;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;
import com.sylarel.enplus.ui.common.customview.ComAlertDialog;
import com.sylarel.enplus.ui.common.customview.pullrefresh.view.PullRefreshFoot;
import com.sylarel.enplus.ui.common.customview.pullrefresh.view.PullRefreshHeader;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;
import com.sylarel.enplus.ui.common.customview.operabtn.OnOperaBtnSelectDelegate;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.mailbox.pub.MailGenerator;
import com.sylarel.enplus.ui.mailbox.pub.MailGenerateHelper;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.model.adapter.FilterObjectListItemAdapter;
import com.sylarel.enplus.ui.model.adapter.ObjectListAdapter;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;
import com.sylarel.enplus.ui.model.bean.ObjectHeaderBean;
import com.sylarel.enplus.ui.model.bean.ObjectSearchfieldBean;
import com.sylarel.enplus.ui.model.bean.OperaResultBean;
import com.sylarel.enplus.ui.model.customview.AlertResultDialog;
import com.sylarel.enplus.ui.model.listener.OperaDataCallback;
import com.sylarel.enplus.ui.model.pub.ModelAbleHelper;
import com.sylarel.enplus.ui.model.pub.ModelListPermission;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.model.pub.OperationHelper;
import com.sylarel.enplus.ui.common.customview.pullrefresh.BaseRefreshListener;
import com.sylarel.enplus.ui.common.customview.pullrefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 业务对象列表
 */

public class ModelObjectListActivity extends BaseBottomSelectActivity implements View.OnClickListener, TextView.OnEditorActionListener, ClearableEditText.OnEditChangeDelegate
        , OnOperaBtnSelectDelegate, MailGenerator,OperaDataCallback {

    /**
     * Log tag for the filter diagnostics written in onClick, onActivityResult and onDataLoaded.
     */
    private static final String TAG = ModelObjectListActivity.class.getSimpleName();

    /**
     * Floating operation button view; its button set is swapped between the add list and the
     * selection-dependent lists as rows are selected.
     */
    @BindView(R.id.model_operation_view)
    OperaBtnView operaView;
    @BindView(R.id.model_object_lv)
    ListView objectLv;
    /**
     * Pull-to-refresh wrapper for the normal list; its load-more is disabled at first and enabled
     * only once a full page has been seen.
     */
    @BindView(R.id.model_object_refresh)
    PullToRefreshLayout refreshLayout;

    @BindView(R.id.model_object_search_layout)
    LinearLayout searchLayout;
    @BindView(R.id.model_object_search_lv)
    ListView searchLv;
    /**
     * Pull-to-refresh wrapper for the keyword search list, shown instead of refreshLayout while
     * listMode is MODE_SEARCH.
     */
    @BindView(R.id.model_object_search_refresh)
    PullToRefreshLayout searchRefreshLayout;

    @BindView(R.id.common_search_edit)
    ClearableEditText searchEdit;

    @BindView(R.id.data_content_layout)
    LinearLayout dataContentLayout;
    /**
     * Horizontal strip of active filter chips; tapping a chip's cancel removes that filter and
     * reloads.
     */
    @BindView(R.id.tf_filter_condition_ry)
    RecyclerView tfFilterConditionRy;

    /**
     * Column and button metadata from listColumns; most query parameters and button lists come
     * from it, so it must be set before loadData or any selection action runs.
     */
    private ObjectHeaderBean headerBean;
    private ObjectListAdapter adapter;
    /**
     * Second adapter over searchRecords, built alongside adapter in bindListAdapters and sharing
     * the same selectedItems map.
     */
    private ObjectListAdapter searchAdapter;

    private FilterObjectListItemAdapter filterAdapter;

    /**
     * RxBus subscription for route refresh events; created in initView and released in onDestroy.
     */
    private Subscription routeSubscription;

    private String templateId;

    /**
     * Request code for the filter screen opened from the title action; its result replaces
     * filterFields.
     */
    protected final int REQUEST_FILTER = 10001;

    /**
     * listMode picks which record list, adapter and refresh layout the paging, select-all and
     * refresh code act on.
     */
    protected final int MODE_LIST = 1;
    protected final int MODE_SEARCH = 2;

    /**
     * Button that opened the share dialog, kept so the 1005 result can pass it to sharePersons.
     */
    private OperaBtnBean shareBtn;

    /**
     * Pages of the normal list accumulate here; the first page replaces the list object, later
     * pages append to it.
     */
    private List<Map<String, Object>> records = new ArrayList<>();
    private List<Map<String, Object>> searchRecords = new ArrayList<>();
    /**
     * Selected rows keyed by String.valueOf of their "id", shared by both adapters. Insertion
     * order is kept, so the first entry is the earliest selected row, which toggleEnable and
     * getMainDataByFiledKey rely on.
     */
    private Map<String, Map<String, Object>> selectedItems = new LinkedHashMap<>();
    protected int listMode = MODE_LIST;

    private boolean allSelected;//是否全选
    /**
     * While true, the next successful page is treated as a fresh load that rebuilds both adapters;
     * bindListAdapters clears it and resetState sets it again.
     */
    private boolean firstPage = true;//是否第一页

    /**
     * One-based page number sent with a page size of 10; reset to 1 by every refresh, search or
     * filter change.
     */
    private int pageIndex = 1;
    /**
     * Empty means list mode; a non-empty value is passed through getSearchFieldsParam and also
     * blocks route refresh events.
     */
    private String searchKeyword = "";
    /**
     * JSON array of filter conditions sent as the filter argument of queryListData; rebuilt by
     * buildFilterJson or buildSearchJson.
     */
    private String filterFieldJson;


    /**
     * Header columns offered on the filter screen; clearFieldSelection and syncFilterSelection
     * write selection state back into them.
     */
    private List<ObjectFieldBean> colFields = new ArrayList<>();
    /**
     * Active filter conditions, shown as chips and turned into filterFieldJson.
     */
    private List<ObjectFieldBean> filterFields = new ArrayList<>();
    /**
     * Default-filter flag passed to the filter screen; it comes from the header's public params or
     * from the filter screen's result.
     */
    private String isDefaultFilter;

    /**
     * Filter conditions parsed from the intent's filterFieldJson; when present they replace the
     * header's default filters.
     */
    List<ObjectSearchfieldBean> searchFieldBeans = new ArrayList<>();

    /**
     * Field names allowed into the filter JSON; buildFilterJson and buildSearchJson skip any
     * condition whose field is not listed.
     */
    private List<String> filterFieldNames = new ArrayList<>();
    /**
     * Controls whether the title filter action is shown; read from the intent only when a filter
     * extra is present, otherwise it stays true.
     */
    private boolean showFilter = true;

    /**
     * Screen type extra, forwarded unchanged to both listColumns and queryListData.
     */
    private String screenType;


    /**
     * Opens the list for a template in a new task with no title override.
     */
    public static void start4(Context mContext, String templateId) {
        startWithFlags(mContext, templateId, null, Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * Shared launcher: the title extra is added only when non-null, so initView keeps the default
     * title otherwise.
     */
    public static void startWithFlags(Context mContext, String templateId, String title, int flags) {
        Intent intent = new Intent(mContext, ModelObjectListActivity.class);
        intent.putExtra("templateId", templateId);
        if (title != null) {
            intent.putExtra("title", title);
        }

        intent.setFlags(flags);
        mContext.startActivity(intent);

    }

    /**
     * 带title启动
     */
    public static void startWithTitle(Context mContext, String templateId, String title) {
        startWithFlags(mContext, templateId, title, Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * Launches with a preset filter JSON and screen type; showFilter is not passed, so initView
     * defaults it to true.
     */
    public static void startWithFilter(Context context, String templateId, String filter, String screenType) {
        Intent intent = new Intent(context, ModelObjectListActivity.class);
        intent.putExtra("templateId", templateId);
        intent.putExtra("filterFieldJson", filter);
        intent.putExtra("screen", screenType);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Like startWithFilter, but also sets whether the filter action appears in the title bar.
     */
    public static void startWithFilterToggle(Context context, String templateId, String filter, String screenType, boolean showFilter) {
        Intent intent = new Intent(context, ModelObjectListActivity.class);
        intent.putExtra("templateId", templateId);
        intent.putExtra("filterFieldJson", filter);
        intent.putExtra("screen", screenType);
        intent.putExtra("showFilter", showFilter);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set before the helper is built; initView later reads the views bound
        // from this layout.
        setContentViewId(R.layout.activity_model_object_list);

        // The helper reports results to operaResult and mail requests to generateMail through the
        // two listeners.
        operationHelper = new OperationHelper(this);
        operationHelper.setListener(this);
        operationHelper.setMailListener(this);

    }


    @Override
    public void initView() {
        titlebar.setMainTitle("业务对象数据列表");

        titlebar.setBackClickListener(new BackClickListener());

        // Extras are read before the search and refresh setup so that searchFieldBeans is filled
        // when loadHeader later needs it.
        Intent intent = getIntent();

        templateId = intent.getStringExtra("templateId");
        if (intent.hasExtra("filterFieldJson")) {
            filterFieldJson = intent.getStringExtra("filterFieldJson");
            // An empty filter string is stored but not parsed, so searchFieldBeans stays empty and
            // the header's defaults are used instead.
            if (!TextUtils.isEmpty(filterFieldJson)) {
                parseFilterJson();
            }
            showFilter = intent.getBooleanExtra("showFilter", true);
        }

        if (intent.hasExtra("screen")) {
            screenType = intent.getStringExtra("screen");
        }

        searchEdit.setOnEditChangeDelegate(this);
        searchEdit.setOnEditorActionListener(this);

        // Load-more stays off until a first page of at least 10 rows shows there may be more.
        refreshLayout.setCanLoadMore(false);
        refreshLayout.setHeaderView(new PullRefreshHeader(this));
        refreshLayout.setFooterView(new PullRefreshFoot(this));
        // Both layouts share one listener class, which acts on whichever list listMode selects.
        refreshLayout.setRefreshListener(new RefreshListener());
        searchRefreshLayout.setHeaderView(new PullRefreshHeader(this));
        searchRefreshLayout.setFooterView(new PullRefreshFoot(this));
        searchRefreshLayout.setRefreshListener(new RefreshListener());

        if (intent.hasExtra("title")) {
            String title = intent.getStringExtra("title");
            if (!TextUtils.isEmpty(title)) {
                titlebar.setMainTitle(title);
            }
        }
        if (intent.hasExtra("title")) {
            String title = intent.getStringExtra("title");
            if (!TextUtils.isEmpty(title)) {
                titlebar.setMainTitle(title);
            }
        }
        if (showFilter) {
            // The user preference decides whether the filter action shows an icon with a text
            // label or an icon alone.
            if (UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)) {
                titlebar.setAction1WithTitle("a00_01_yc_xs", "筛选", this);
            } else {
                titlebar.setAction1("a00_01_yc_xs", this);
            }
        }

        // Subscribed here rather than in initData, so events can arrive before the header loads;
        // the handler tolerates that through the null checks in exitSelectionMode.
        registerRouteRefresh();
        // The bottom select bar stays hidden until a long press enters select mode.
        super.llBottomLayout.setVisibility(View.GONE);

    }

    /**
     * Converts each map of the filter JSON into an ObjectSearchfieldBean. Both field and
     * nameVariable come from "fieldNameVariable", and missing keys are converted through
     * StrUtils.objToStr. Default value and selected id are not read from the JSON.
     */
    private void parseFilterJson() {
        searchFieldBeans.clear();
        // A null or empty parse result leaves searchFieldBeans empty, so the header's default
        // filters apply.
        List<Map> filterSelectMapList = (List<Map>) JsonUtils.parseList(filterFieldJson, Map.class);
        if (null != filterSelectMapList && !filterSelectMapList.isEmpty()) {
            for (Map map : filterSelectMapList) {
                ObjectSearchfieldBean fieldBean = new ObjectSearchfieldBean();
                fieldBean.setFieldName(StrUtils.objToStr(map.get("fieldName")));
                fieldBean.setField(StrUtils.objToStr(map.get("fieldNameVariable")));
                fieldBean.setNameVariable(StrUtils.objToStr(map.get("fieldNameVariable")));
                fieldBean.setFieldType(StrUtils.objToStr(map.get("fieldType")));
                fieldBean.setAreaObjType(StrUtils.objToStr(map.get("baseDataType")));
                fieldBean.setAreaObjTypeId(StrUtils.objToStr(map.get("baseDataTableType")));
                String value = StrUtils.objToStr(map.get("value"));

                String fieldType = StrUtils.objToStr(map.get("fieldType"));
                if (TextUtils.isEmpty(value) && "7".equals(fieldType)) {
                    // 类型为7且无value时取dateValue
                    fieldBean.setValue(StrUtils.objToStr(map.get("dateValue")));
                } else {
                    fieldBean.setValue(value);
                }
                fieldBean.setValueText(StrUtils.objToStr(map.get("valueText")));
                fieldBean.setOpType(StrUtils.objToStr(map.get("opType")));
                fieldBean.setValueType(StrUtils.objToStr(map.get("valueType")));
                // Order follows the JSON array, which becomes the chip order in
                // initFilterFromSearch.
                searchFieldBeans.add(fieldBean);
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Records cannot be queried until the header supplies columns and parameters; loadHeader
        // calls loadData itself on success.
        loadHeader();
    }

    private void registerRouteRefresh() {
        // Route events reload page 1 of the normal list, but only while no search keyword is
        // active.
        routeSubscription = RxBus.getInstance().toObservable(RouteListRefreshEvent.class).subscribe(new Action1<RouteListRefreshEvent>() {
            @Override
            public void call(RouteListRefreshEvent routeListRefreshEvent) {
                if (searchKeyword == null || "".equals(searchKeyword)) {
                    pageIndex = 1;
                    if (records != null && records.size() > 0) {
                        // Clearing in place keeps the list object the adapter already holds.
                        records.clear();
                    }
                    // Any selection is dropped before the reload, because the selected rows may no
                    // longer exist.
                    exitSelectionMode();
                    loadData();
                }
            }
        });
    }

    /**
     * Fetches the column header for templateId and screenType; the loading dialog opened here is
     * closed on failure, or by the record load that follows on success.
     */
    private void loadHeader() {
        showLoadDialog(LoadDialogType.LOAD);
        ApiManager.getReportService().listColumns(templateId, null, screenType).compose(new BaseDataTransformer<ObjectHeaderBean>())
                .subscribe(getSubscriber(new ApiCallback<ObjectHeaderBean>() {
                    @Override
                    public void onSuccess(ObjectHeaderBean data) {
                        handleHeader(data);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        closeLoadDialog();
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        closeLoadDialog();
                    }

                    public void handleHeader(ObjectHeaderBean header) {
                        // The operation view is shown whether or not a header came back.
                        operaView.setVisibility(View.VISIBLE);
                        if (header != null) {
                            headerBean = header;

                            // The add button list is loaded into the operation view only when the
                            // header declares buttons.
                            if (headerBean.isHasBtnList()) {
                                operaView.loadView(headerBean.getAddBtnList(), ModelObjectListActivity.this);
                            }
                            // Without a column list, no records are queried and the retry warning
                            // is shown.
                            if (header.isHasColList()) {
                                header.initColListParentName();
                                // Intent filters take priority; the header's default search params
                                // and isDefault flag are used only when none were passed in.
                                if (searchFieldBeans != null && searchFieldBeans.size() > 0) {
                                    initFilterFromSearch(searchFieldBeans);
                                } else {
                                    initFilterFields(ModelObjectListActivity.this.headerBean.getColList(), ModelObjectListActivity.this.headerBean.defaultSearchParams());
                                    if (ModelObjectListActivity.this.headerBean.getPublicParams() != null) {
                                        isDefaultFilter = headerBean.getPublicParams().getIsDefault();
                                    }
                                }
                                // Called after the filter setup and before loadData, so the
                                // query's show fields and search fields come from the prepared
                                // column list.
                                headerBean.initColList();
                                loadData();
                            } else {
                                dataErrorView.setRetryWarn(1006);
                                loadDialog.dismiss();
                            }
                        } else {
                            dataErrorView.setRetryWarn(1006);
                            loadDialog.dismiss();

                            // A null header still offers a single "add" button, so a new record
                            // can be created from an empty template.
                            List<OperaBtnBean> btnBeans = new ArrayList<>();
                            OperaBtnBean btnBean = new OperaBtnBean();
                            btnBean.setBtnKey("add");
                            btnBean.setBtnName("新增");
                            btnBean.setIcon("1");
                            btnBeans.add(btnBean);

                            operaView.loadView(btnBeans, ModelObjectListActivity.this);
                        }

                        // 没有表头字段时隐藏标题栏操作
                        if (colFields == null || colFields.size() == 0) {
                            titlebar.hideAction1();
                        }
                    }
                }, 2, false));

    }

    /**
     * 显示表体为筛选
     */
    private void initFilterFromSearch(List<ObjectSearchfieldBean> searchFieldBeans) {
        // colFields is cleared and not refilled, so the filter screen and chip-cancel clearing
        // have no header columns to work with in this mode.
        colFields.clear();
        filterFieldNames.clear();
        // Each intent condition becomes a chip bean, and its field name is whitelisted so
        // buildSearchJson keeps it.
        for (ObjectSearchfieldBean searchfieldBean : searchFieldBeans) {
            ObjectFieldBean filterFieldBean = new ObjectFieldBean();
            filterFieldBean.setAppFieldName(searchfieldBean.getFieldName());
            filterFieldBean.setDefaultValue(searchfieldBean.getDefaultValue());
            filterFieldBean.setSelectedId(searchfieldBean.getSelectedId());
            filterFieldBean.setAreaObjTypeId(searchfieldBean.getAreaObjTypeId());
            filterFieldBean.setAreaObjType(searchfieldBean.getAreaObjType());
            filterFieldBean.setField(searchfieldBean.getNameVariable());
            filterFieldBean.setFieldType(searchfieldBean.getFieldType());
            filterFieldBean.setOpType(searchfieldBean.getOpType());
            filterFieldBean.setValueType(searchfieldBean.getValueType());

            // filterFields is appended to and not cleared, which relies on this running once per
            // header load.
            filterFields.add(filterFieldBean);

            filterFieldBean.setTemplateId(templateId);
            filterFieldNames.add(filterFieldBean.getField());
        }

        // Writes filterFieldJson before loadData runs, so the first page is already filtered by
        // the intent conditions.
        buildSearchJson(searchFieldBeans);
        filterAdapter = new FilterObjectListItemAdapter(this, filterFields);
        tfFilterConditionRy.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));//线性布局
        tfFilterConditionRy.setAdapter(filterAdapter);
        filterAdapter.setOnCancelClickListener(new FilterObjectListItemAdapter.OnCancelClickListener() {
            // The chip's matching column loses its selection before the chip is removed, so
            // reopening the filter screen does not show the removed value.
            @Override
            public void onClick(int position) {
                clearFieldSelection(filterFields.get(position));

                filterFields.remove(position);
                // Rebuilt from the remaining chips; buildFilterJson takes selected ids or values,
                // not the intent's raw values.
                buildFilterJson();
                // Only the list for the current mode is cleared, in place, and reloaded from page
                // 1.
                List<Map<String, Object>> list = listMode == MODE_LIST ? records : searchRecords;
                list.clear();
                pageIndex = 1;
                loadData();

                filterAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 显示表头为筛选条件
     *
     * @param objectFieldList
     * @param defaultFields
     */
    private void initFilterFields(List<ObjectFieldBean> objectFieldList, List<ObjectSearchfieldBean> defaultFields) {
        // All header columns become filter candidates, and every field name is whitelisted in both
        // branches.
        colFields.clear();
        colFields.addAll(objectFieldList);

        filterFieldNames.clear();
        if (defaultFields == null || defaultFields.size() == 0) {
            for (ObjectFieldBean objectFieldBean : colFields) {
                // Status-select columns are forced to field type "5", which makes buildFilterJson
                // send their selected id instead of the selected value.
                if (objectFieldBean.isSatusSelect()) {
                    objectFieldBean.setFieldType("5");
                }
                objectFieldBean.setTemplateId(templateId);
                filterFieldNames.add(objectFieldBean.getField());
            }
        } else {
            for (ObjectFieldBean objectFieldBean : colFields) {
                if (objectFieldBean.isSatusSelect()) {
                    objectFieldBean.setFieldType("5");
                }
                // Each default search param whose nameVariable matches this column copies its
                // selection onto the column and adds the column as a chip. Two matching defaults
                // would add the same column twice.
                for (ObjectSearchfieldBean searchfieldBean : defaultFields) {
                    if (objectFieldBean.getField().equals(searchfieldBean.getNameVariable())) {
                        objectFieldBean.setAppFieldName(searchfieldBean.getFieldName());
                        objectFieldBean.setDefaultValue(searchfieldBean.getDefaultValue());
                        objectFieldBean.setSelectedId(searchfieldBean.getSelectedId());
                        objectFieldBean.setAreaObjTypeId(searchfieldBean.getAreaObjTypeId());
                        objectFieldBean.setAreaObjType(searchfieldBean.getAreaObjType());
                        objectFieldBean.setField(searchfieldBean.getNameVariable());
                        objectFieldBean.setOpType(searchfieldBean.getOpType());
                        objectFieldBean.setValueType(searchfieldBean.getValueType());

                        filterFields.add(objectFieldBean);
                    }
                }
                objectFieldBean.setTemplateId(templateId);
                filterFieldNames.add(objectFieldBean.getField());
            }
            // Default filters are turned into filterFieldJson here; without defaults,
            // filterFieldJson keeps whatever initView stored.
            buildSearchJson(defaultFields);
        }

        filterAdapter = new FilterObjectListItemAdapter(this, filterFields);
        tfFilterConditionRy.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));//线性布局
        tfFilterConditionRy.setAdapter(filterAdapter);
        filterAdapter.setOnCancelClickListener(new FilterObjectListItemAdapter.OnCancelClickListener() {
            @Override
            public void onClick(int position) {
                clearFieldSelection(filterFields.get(position));

                filterFields.remove(position);
                buildFilterJson();
                List<Map<String, Object>> list = listMode == MODE_LIST ? records : searchRecords;
                list.clear();
                pageIndex = 1;
                loadData();

                filterAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * 删除筛选条件  取消筛选状态
     */
    private void clearFieldSelection(ObjectFieldBean filterFieldBean) {
        // Matching is by field name; every header column with that name has its selected value,
        // selected id and default value set to null.
        for (ObjectFieldBean objectFieldBean : colFields) {
            if (filterFieldBean.getField().equals(objectFieldBean.getField())) {
                objectFieldBean.setSelectedValue(null);
                objectFieldBean.setSelectedId(null);
                objectFieldBean.setDefaultValue(null);
            }
        }
    }

    /**
     * When true, loadData skips the loading dialog; set by pull refresh and resetState, and
     * cleared when a load finishes or fails.
     */
    private boolean silentRefresh = false;//静默刷新

    private void loadData() {
        // Pull refresh and paging already show their own indicator, so the dialog appears only for
        // plain loads.
        if (!silentRefresh && !loadingMore) {
            showLoadDialog(LoadDialogType.LOAD);
        }
        // Page size is fixed at "10", which is the threshold the load-more checks compare against.
        // The search, show-field and common params are null until a header with columns exists.
        ApiManager.getReportService().queryListData(templateId, null, pageIndex + "", "10", getSearchFieldsParam(), filterFieldJson, "", screenType, "", ""
                , getShowFields(), getCommonParams()).compose(new BaseDataTransformer<BasePage<List<Map<String, Object>>>>())
                .subscribe(getSubscriber(new ApiCallback<BasePage<List<Map<String, Object>>>>() {
                    @Override
                    public void onSuccess(BasePage<List<Map<String, Object>>> data) {
                        handleRecords(data);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // Any failure hides the content area, even when earlier pages were already
                        // shown.
                        dataContentLayout.setVisibility(View.GONE);
                        handleFailure();
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        dataContentLayout.setVisibility(View.GONE);
                        handleFailure();
                    }

                    public void handleFailure() {
                        // Rolls back the page bump from loadMore. Example: page 2 is shown,
                        // loadMore asks for 3 and fails, pageIndex returns to 2, so the next
                        // load-more asks for page 3 again.
                        if (loadingMore && pageIndex > 1) {
                            pageIndex--;
                        }
                        silentRefresh = false;
                        loadingMore = false;
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        searchRefreshLayout.finishRefresh();
                        searchRefreshLayout.finishLoadMore();
                    }

                    // The first successful page is handled separately from later ones, because the
                    // adapters do not exist until then.
                    public void handleRecords(BasePage<List<Map<String, Object>>> data) {
                        if (data != null) {
                            dataErrorView.hide();
                            dataContentLayout.setVisibility(View.VISIBLE);
                            if (firstPage) {
                                // A new list object replaces records, and bindListAdapters then
                                // builds the adapters around it; until the first page has bound,
                                // the adapters do not see records.
                                records = new ArrayList<>();
                                if (data.getRecords() != null) {
                                    records.addAll(data.getRecords());
                                }

                                // An empty first page shows the retry warning and leaves firstPage
                                // true, so the next load is also treated as a first page.
                                if (records == null || records.size() == 0) {
                                    dataErrorView.setRetryWarn(1006);
                                    dataContentLayout.setVisibility(View.GONE);
                                } else {
                                    bindListAdapters();
                                }
                            } else {
                                // After binding, every page goes through onDataLoaded, including
                                // search results, which are appended to searchRecords there.
                                onDataLoaded(data.getRecords());
                            }
                        } else {
                            // A null page body shows the warning only when nothing was loaded
                            // before; otherwise the existing rows stay and load-more is turned
                            // off.
                            if (records == null || records.size() == 0) {
                                dataErrorView.setRetryWarn(1006);
                                dataContentLayout.setVisibility(View.GONE);
                            } else {
                                onDataLoaded(null);
                            }
                        }
                    }
                }, 2));
    }

    /**
     * Set by loadMore: it suppresses the loading dialog and enables the page rollback in
     * handleFailure.
     */
    private boolean loadingMore = false;//加载更多标识

    /**
     * Appends a page to the list for the current mode, updates visibility and decides whether more
     * pages can be loaded. A null page is treated as the end of the data.
     */
    protected void onDataLoaded(List<Map<String, Object>> data) {
        silentRefresh = false;
        loadingMore = false;
        // Any exception from finishing the refresh indicators is ignored, so the list update below
        // still runs.
        try {
            if (listMode == MODE_LIST) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            } else {
                searchRefreshLayout.finishRefresh();
                searchRefreshLayout.finishLoadMore();
            }
        } catch (Exception e) {
        }
        if (data != null) {
            if (listMode == MODE_LIST) {
                records.addAll(data);
                // A non-empty page turns load-more on; the size check further down turns it back
                // off for a short page.
                if (records.size() > 0 && data.size() > 0) {
                    refreshLayout.setCanLoadMore(true);
                }
            } else {
                searchRecords.addAll(data);
                if (searchRecords.size() > 0 && data.size() > 0) {
                    searchRefreshLayout.setCanLoadMore(true);
                }
            }
            if (listMode == MODE_LIST) {
                if (records == null || records.size() == 0) {
                    refreshLayout.setVisibility(View.GONE);
                    searchRefreshLayout.setVisibility(View.GONE);
                    dataErrorView.setRetryWarn(1006);
                    dataContentLayout.setVisibility(View.GONE);
                } else {
                    dataContentLayout.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    searchRefreshLayout.setVisibility(View.VISIBLE);
                    dataErrorView.hide();
                    adapter.notifyDataSetChanged();
                }
            } else {
                if (searchRecords == null || searchRecords.size() == 0) {
                    refreshLayout.setVisibility(View.GONE);
                    searchRefreshLayout.setVisibility(View.GONE);
                    dataErrorView.setRetryWarn(1006);
                    dataContentLayout.setVisibility(View.GONE);
                } else {
                    dataContentLayout.setVisibility(View.VISIBLE);
                    // In search mode the normal list is hidden and only the search list is shown.
                    refreshLayout.setVisibility(View.GONE);
                    searchRefreshLayout.setVisibility(View.VISIBLE);
                    dataErrorView.hide();
                    searchAdapter.notifyDataSetChanged();
                }
            }
            // A page with fewer than 10 rows is taken as the last one. Example: 10 rows keep
            // load-more on, 7 rows turn it off.
            if (data.size() < 10) {
                if (listMode == MODE_LIST) {
                    refreshLayout.setCanLoadMore(false);
                } else {
                    searchRefreshLayout.setCanLoadMore(false);
                }
            }
        } else {
            // This always turns off the normal list's load-more, even in search mode.
            refreshLayout.setCanLoadMore(false);
            if (listMode == MODE_LIST) {
                if (records == null || records.size() == 0) {
                    refreshLayout.setVisibility(View.GONE);
                    searchRefreshLayout.setVisibility(View.GONE);
                    dataErrorView.setRetryWarn(1006);
                    dataContentLayout.setVisibility(View.GONE);
                } else {
                    dataContentLayout.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    searchRefreshLayout.setVisibility(View.VISIBLE);
                    dataErrorView.hide();
                    adapter.notifyDataSetChanged();
                }
            } else {
                // In search mode a null page shows the no-data view, without the visibility
                // changes made in list mode.
                dataErrorView.setNodata();
            }
        }
        if (listMode == MODE_LIST) {
            Log.e(TAG, "processDataAndLayout: " + filterFields);
            // With no rows and no active filters there is nothing to search, so the search layout
            // is hidden and paging stops.
            if (records.size() == 0 && filterFields.size() == 0) {
                refreshLayout.setCanLoadMore(false);
                searchLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds both adapters once the first non-empty page is present. Both share selectedItems, so
     * a selection made in one list is visible in the other.
     */
    private void bindListAdapters() {
        if (headerBean != null && records != null) {
            titlebar.setMainTitle(headerBean.getTemplateName());
            // Cleared here so that later pages append instead of rebuilding the adapters.
            firstPage = false;
            adapter = new ObjectListAdapter(this, headerBean.getSignInBean(), headerBean.getColList(), records, selectedItems, headerBean.getTemplateIconStr());
            // Rows can be operated on only for base-data templates.
            adapter.setCanOperate(headerBean.isBaseDataType());
            objectLv.setAdapter(adapter);
            objectLv.setOnItemClickListener(new ItemClickListener());
            objectLv.setOnItemLongClickListener(new ItemLongClickListener());
            adapter.notifyDataSetChanged();


            searchAdapter = new ObjectListAdapter(this, headerBean.getSignInBean(), headerBean.getColList(), searchRecords, selectedItems, headerBean.getTemplateIconStr());
            searchAdapter.setCanOperate(headerBean.isBaseDataType());
            searchLv.setAdapter(searchAdapter);
            searchLv.setOnItemClickListener(new SearchItemClickListener());
            // Both lists use the same long-press listener, which toggles select mode on both
            // adapters together.
            searchLv.setOnItemLongClickListener(new ItemLongClickListener());
            searchAdapter.notifyDataSetChanged();

            dataErrorView.hide();
            refreshLayout.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.VISIBLE);
            // Example: a first page of 10 rows enables load-more, one of 4 rows disables it.
            if (records.size() < 10) {
                refreshLayout.setCanLoadMore(false);
            } else {
                refreshLayout.setCanLoadMore(true);
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action starts a search; typing alone does not query.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            listMode = MODE_SEARCH;
            // Load-more starts enabled for a new search; onDataLoaded turns it off again if the
            // first page is short.
            searchRefreshLayout.setCanLoadMore(true);
            searchKeyword = searchEdit.getText().toString();
            pageIndex = 1;
            // Cleared in place, because searchAdapter holds this list object.
            searchRecords.clear();

            loadData();
        }
        // Returning false leaves the editor's default handling of the action in place.
        return false;
    }

    @Override
    public void onTextChange(String searchKey) {
        // Acts only when the box is cleared after a search: it returns to the list mode view
        // without reloading, since records still holds the normal list.
        if ("".equals(searchKey)) {
            if (!"".equals(searchKeyword)) {
                listMode = MODE_LIST;
                searchKeyword = "";
                searchRefreshLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                if (records != null && records.size() > 0) {
                    dataErrorView.hide();
                    dataContentLayout.setVisibility(View.VISIBLE);
                }
                // The normal list takes over the search list's select mode, so a selection in
                // progress carries across.
                if (searchAdapter != null) {
                    adapter.setSelectMode(searchAdapter.isSelectMode());
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_title_action_layout1:
                Log.e(TAG, "onClick: " + colFields);
                // Opens the filter screen with the current columns and default flag; the chosen
                // fields come back under REQUEST_FILTER.
                ModelListFilterActivity.startForResult(this, colFields, true, isDefaultFilter,templateId, REQUEST_FILTER);
                break;
        }
    }


    @Override
    public void onSelectOpera(OperaBtnBean btnBean) {
        // Every button except "add" needs at least one selected row, unless it is a custom button
        // without a rule.
        if (!"add".equals(btnBean.getBtnKey())){
            // 非新增，要判断是否添加了数据，没有数据就要提示并阻拦
            if (!btnBean.isCustom()||btnBean.hasRule()){
                if (selectedItems.isEmpty()){
                    showToast("先选择数据");
                    return;
                }
            }
        }
        if ("add".equals(btnBean.getBtnKey())) {
            ModelActIntent intent = new ModelActIntent.Builder()
                    .setTemplateId(templateId)
                    .setModelType(ModelType.NEW)
                    .build();
            intent.putParamsValue("add_btn", btnBean);
            if (headerBean != null) {
                // Task-type templates pass the session extras on to the new record screen.
                if (headerBean.isTaskType() && UserSession.getSessionExtras() != null) {
                    intent.setParams(UserSession.getSessionExtras());
                }
                // Base-data templates open the base-data editor; others open the business editor.
                // With no header loaded, the base-data editor is used.
                if (headerBean.isBaseDataType()) {
                    BaseDataModelActivity.start(ModelObjectListActivity.this, intent);
                } else {
                    BusinessModelActivity.start(this, intent);
                }
            } else {
                BaseDataModelActivity.start(ModelObjectListActivity.this, intent);
            }
        } else if ("delete".equals(btnBean.getBtnKey())) {
            // 删除
            confirmDelete(btnBean);
        } else if ("share".equals(btnBean.getBtnKey())) {
            // 共享
            shareBtn = btnBean;
            showShareDialog();
        } else if ("invoice".equals(btnBean.getBtnKey())) {
            // 开票
        } else if ("enable".equals(btnBean.getBtnKey()) || "disable".equals(btnBean.getBtnKey())) {
            //启用  停用
            toggleEnable("enable".equals(btnBean.getBtnKey()));
        } else {
            // Any other key goes to the helper with the comma-joined selected ids and "1"; the
            // result comes back through operaResult or an activity result.
            if (btnBean.isCustom()) {
                operationHelper.customModelData(btnBean, templateId, getSelectedIds(), "1", null, null, null);
            } else {
                operationHelper.operationModelData(btnBean, templateId, getSelectedIds(), "1", null);
            }
        }

    }

    /**
     * 启用/停用
     *
     * @param enable
     */
    private void toggleEnable(final boolean enable) {
        ModelAbleHelper helper;
        Map<String,Object> record=null;
        String dataId="" ;

        Iterator entries = selectedItems.entrySet().iterator();
        Map.Entry entry = (Map.Entry) entries.next();
        Map<String, Object> value = (Map<String, Object>) entry.getValue();
        record=value;

        if (record != null) {
            helper = new ModelAbleHelper(this);
            dataId = StrUtils.objToStr(record.get("id"));
            helper.processEnable(dataId, templateId, enable);
            // The delegate is attached after processEnable is called; on success the list resets
            // and reloads.
            helper.setDelegate(new DataCallback() {
                @Override
                public void onResult(Object data) {
                    ToastUtils.showShort(enable ? "启用成功！" : "停用成功！");

                    resetState();
                }
            });

        }
    }



    /**
     * Confirms a delete of the selected row count. The sure listener only closes the dialog; the
     * cancel listener closes it and runs deleteSelected.
     */
    private void confirmDelete(final OperaBtnBean btnBean) {
        final ComAlertDialog dialog = new ComAlertDialog(this);
        dialog.show();
        dialog.setText("是否删除已选择的" + selectedItems.size() + "条数据?", "否", "是");
        dialog.setSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                deleteSelected(btnBean);
            }
        });
    }

    /**
     * Offers two share routes. Position 0 picks people and shares through sharePersons after
     * request 1005; the other route opens contacts with the share params, and request 1006 only
     * shows a toast.
     */
    private void showShareDialog() {
        SingleSelectDialog singleSelectDialog = new SingleSelectDialog(this, "数据共享", "沟通共享");
        singleSelectDialog.setSelectListener(new SingleSelectListener() {
            @Override
            public void onDialogSelect(int position, String selectItem) {
                if (position == 0) {
                    SelectPersonOptions options1 = new SelectPersonOptions.Builder().setSelectType(SelectPersonType.TRIP_SHARE)
                            .setTitle("选择共享人")
                            .setFilterSelect(UserSession.getUserInfoOrDefault().getUserId()).build();
                    SelectPersonUI.start(ModelObjectListActivity.this, options1, 1005);
                } else {
                    Map<String,Object> params=new HashMap<>();
                    // Share type "4" with the selected ids and the template's type and name; the
                    // contacts screen does the sharing itself.
                    params.put("shareType","4");//沟通共享
                    params.put("ids",getSelectedIds());
                    params.put("modelType",headerBean.getType());
                    params.put("name", headerBean.getTemplateName());
                    SelectPersonOptions options1 = new SelectPersonOptions.Builder().setSelectType(SelectPersonType.SELECT_SHARE_PERSON)
                            .setTitle("选择共享人")
                            .isSingleSelect(true)
                            .isShowExitContacts(true)
                            .setParams(params)
                            .setFilterSelect(UserSession.getUserInfoOrDefault().getUserId()).build();
                    ContactsActivity.start(ModelObjectListActivity.this, options1, 1006);
                }
            }
        });
        singleSelectDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1005:// 共享人员返回
                    List<PersonBean> personList = (List<PersonBean>) data.getSerializableExtra("extra_select_person");
                    // The picked people become a comma-joined id string, in the same format as
                    // getSelectedIds.
                    String persons = joinPersonIds(personList);
                    sharePersons(shareBtn, persons);
                    break;
                case 1006:// 沟通共享返回
                    showToast("分享成功");
                    break;
                case 6015:
                    // Request 6015 returns either an operation result, shown through operaResult,
                    // or only the button that was run.
                    OperaResultBean result = (OperaResultBean) data.getSerializableExtra("result");
                    OperaBtnBean operaBtn = (OperaBtnBean) data.getSerializableExtra("opera_btn");
                    if (result != null) {
                        operaResult(operationHelper.getBtName(), true,result);
                    } else {
                        // Only buttons whose key starts with "custom" reset the list when no
                        // result bean is returned.
                        if (operaBtn != null && operaBtn.getBtnKey().startsWith("custom")) {//自定义操作清除选择状态
                            resetState();
                        }
                        showToast("操作成功");
                    }
                    break;
                case REQUEST_FILTER://字段筛选返回
                    // The returned fields fully replace the active chips.
                    filterFields.clear();
                    List<ObjectFieldBean> tempFields = (List<ObjectFieldBean>) data.getSerializableExtra("model_filter");
                    isDefaultFilter = data.getStringExtra("isdefault");
                    filterFields.addAll(tempFields);
                    Log.e(TAG, "onActivityResult: " + filterFields);

                    // Rebuilt before paging is reset, so the next query already uses the new
                    // conditions.
                    buildFilterJson();

                    pageIndex = 1;
                    // Cleared in place so the adapter sees the empty list before the new page
                    // arrives.
                    List<Map<String, Object>> list = listMode == MODE_LIST ? records : searchRecords;
                    list.clear();

                    syncFilterSelection();
                    loadData();
                    if (filterAdapter != null) {
                        filterAdapter.notifyDataSetChanged();
                    }

                    break;
            }
        }
    }

    /**
     * Resets every column's selection and then copies it back from the first filter field with the
     * same name. This runs on the calling thread and finishes before loadData is called.
     */
    private void syncFilterSelection() {
        new Runnable() {
            @Override
            public void run() {
                for (ObjectFieldBean objectFieldBean : colFields) {
                    objectFieldBean.setSelectedValue(null);
                    objectFieldBean.setSelectedId(null);
                    objectFieldBean.setDefaultValue(null);
                    for (ObjectFieldBean filterFieldBean : filterFields) {
                        if (filterFieldBean.getField().equals(objectFieldBean.getField())) {
                            objectFieldBean.setSelectedValue(filterFieldBean.getSelectedValue());
                            objectFieldBean.setSelectedId(filterFieldBean.getSelectedId());
                            break;
                        }
                    }
                }
            }
        }.run();
    }

    /**
     * 重置为列表状态并重新加载
     */
    private void resetState() {
        // Returns to the normal list with nothing selected and reloads page 1 silently. The
        // adapters and headerBean must already exist, since they are used without null checks.
        listMode = MODE_LIST;
        searchKeyword = "";
        searchRefreshLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);

        selectedItems.clear();
        adapter.setSelectMode(false);
        searchAdapter.setSelectMode(false);

        operaView.switchData(headerBean.getAddBtnList());
        titlebar.setBackIconByName("a00_01_zc_fh");

        // Setting firstPage makes the reload rebuild both adapters from scratch, so records
        // fetched after the action replace the old rows.
        firstPage = true;
        pageIndex = 1;
        silentRefresh = true;

        // Repeats some of the resets above and also hides the bottom bar, clears the select-all
        // flag and shows the filter action again.
        exitSelectionMode();
        loadData();
    }

    /**
     * 操作后结果
     *
     * @param btName 操作名称
     * @param status 状态提示
     * @param result 返回结果信息
     */
    @Override
    public void operaResult(String btName, boolean status, OperaResultBean result) {
        // With a result bean, the reset waits until the user confirms the result dialog; without
        // one it happens at once.
        if (result != null) {
            new AlertResultDialog(this).showResult(btName, result, new AlertResultDialog.AlertResultListener() {
                @Override
                public void onAlertConfirm() {
                    resetState();
                }
            });
        } else {
            resetState();
        }
    }

    /**
     * Leaves select mode on both lists. The null checks let it run before the header or adapters
     * exist, as from a route event.
     */
    private void exitSelectionMode() {
        if (showFilter) {
            titlebar.showAction1();
        }
        if (operaView != null && headerBean != null) {
            if (headerBean != null) {
                if (operaView != null) {
                    operaView.switchData(headerBean.getAddBtnList());
                }
            }
        }
        if (adapter != null)
            adapter.setSelectMode(false);
        if (searchAdapter != null)
            searchAdapter.setSelectMode(false);
        selectedItems.clear();
        // The bottom bar's select-all state and count are reset along with the selection map.
        setIsSelectedAll(false);
        setBottomSelectedCount(selectedItems.size());
        llBottomLayout.setVisibility(View.GONE);
        titlebar.setBackIconByName("a00_01_zc_fh");
    }

    /**
     * 删除
     *
     * @param btnBean
     */
    private void deleteSelected(final OperaBtnBean btnBean) {
        showLoadDialog(LoadDialogType.DELETE);
        // Deletes the selected rows by their comma-joined ids; failures and errors are left to
        // getSubscriber.
        ApiManager.getReportService().deleteObject(templateId, getSelectedIds()).compose(new BaseDataTransformer<OperaResultBean>())
                .subscribe(getSubscriber(new ApiCallback<OperaResultBean>() {
                    @Override
                    public void onSuccess(OperaResultBean data) {
                        handleResult(data);
                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }


                    public void handleResult(OperaResultBean result) {
                        // A null result resets and reloads. A successful jump to another list
                        // shows the toast, but that activity has already finished, so no reset is
                        // needed. Any other result goes to the result dialog.
                        if (result == null || jumpIfPermitted(btnBean)) {
                            showToast(LoadDialogType.DELETE.getSuccessMessage());
                            if (result == null) {
                                resetState();
                            }
                        } else {
                            operaResult("删除", true, result);
                        }
                    }

                }));
    }

    /**
     * Looks for the currently shown button with the same key. If its jump map has jump type "1"
     * and an id the user is permitted to see, it opens that template's list and finishes this
     * activity, returning true. Without permission, it only warns.
     */
    private boolean jumpIfPermitted(OperaBtnBean btnBean) {
        if (operaView != null) {
            List<OperaBtnBean> btnBeans = operaView.getDatas();
            if (btnBeans != null && btnBeans.size() > 0) {
                for (OperaBtnBean operaBtn : btnBeans) {
                    if (operaBtn.getBtnKey() != null && operaBtn.getBtnKey().equals(btnBean.getBtnKey())) {
                        Map<String, String> pageMap = operaBtn.getJumpPageMap();
                        // objToStr turns missing jump keys into strings, so an unset id makes the
                        // id check fail and nothing happens.
                        String type = StrUtils.objToStr(pageMap.get("jumpType"));
                        String id = StrUtils.objToStr(pageMap.get("id"));

                        if (!StrUtils.isEmpty(id)) {
                            if (ModelListPermission.getInstance().hasPermission(id)) {
                                if ("1".equals(type)) {
                                    // 跳转到表格页面，前提是有权限
                                    start4(this, id);
                                    finish();
                                    return true;
                                }
                            } else {
                                ToastUtils.showWarn("跳转页面无权限，请联系管理员");
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 共享
     *
     * @param btnBean
     */
    private void sharePersons(final OperaBtnBean btnBean, String personIds) {
        // The dialog text is built from the button name, so btnBean must not be null here.
        loadDialog.showDialog("正在" + btnBean.getBtnName());

        // Shares all selected rows with the picked people; a returned result bean is shown through
        // operaResult, otherwise a success toast.
        ApiManager.getReportService().shareData(getSelectedIds(), personIds).compose(new BaseDataTransformer<OperaResultBean>())
                .subscribe(getSubscriber(new ApiCallback<OperaResultBean>() {
                    @Override
                    public void onSuccess(OperaResultBean data) {
                        handleResult(data);
                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }


                    public void handleResult(OperaResultBean result) {
                        if (result != null) {
                            // Only the result path guards against a null button; the toast path
                            // reads its name directly.
                            String optName = btnBean == null ? "" : btnBean.getBtnName();
                            operaResult(optName, true, result);
                        } else {
                            showToast(btnBean.getBtnName() + "成功");
                        }
                    }
                }));
    }

    /**
     * Joins the selected rows' "id" values in selection order. Example: ids 12 then 7 give "12,7";
     * no selection gives "".
     */
    private String getSelectedIds() {
        if (selectedItems != null && selectedItems.size() > 0) {
            StringBuffer ids = new StringBuffer();
            for (Map.Entry<String, Map<String, Object>> entry : selectedItems.entrySet()) {
                // The comma is added before every id except the first, by checking whether the
                // buffer is still empty.
                if (!"".equals(ids.toString())) {
                    ids.append(",");
                }
                ids.append(StrUtils.objToStr(entry.getValue().get("id")));
            }
            return ids.toString();
        }
        return "";
    }


    /**
     * Same joining as getSelectedIds, applied to the picked people's ids; a null or empty list
     * gives "".
     */
    private String joinPersonIds(List<PersonBean> personList) {
        if (personList != null && personList.size() > 0) {
            StringBuffer ids = new StringBuffer();
            for (PersonBean person : personList) {
                if (!"".equals(ids.toString())) {
                    ids.append(",");
                }
                ids.append(person.getId());
            }
            return ids.toString();
        }
        return "";
    }

    /**
     * Removes through the key iterator, which allows removing entries while walking the map.
     */
    private void removeFromSelection(Map<String, Map<String, Object>> selections, String id) {
        Iterator<String> iterator = selections.keySet().iterator();
        while (iterator.hasNext()) {
            if (id.equals(iterator.next())) {
                iterator.remove();
            }
        }
    }

    /**
     * This and the next two return null until a header with a column list is loaded, and loadData
     * sends those nulls as they are.
     */
    private String getCommonParams() {
        return headerBean != null && headerBean.isHasColList() ? headerBean.getCommParams() : null;
    }

    private String getShowFields() {
        return headerBean != null && headerBean.isHasColList() ? headerBean.getUserShowFields() : null;
    }

    private String getSearchFieldsParam() {
        // The keyword is passed to the header, which builds the search-fields argument from it; an
        // empty keyword is passed too.
        return headerBean != null && headerBean.isHasColList() ? headerBean.getSearchFields(searchKeyword) : null;
    }

    /**
     * 由筛选页返回的字段生成筛选参数
     */
    private void buildFilterJson() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (ObjectFieldBean filterFieldBean : filterFields) {
            if (filterFieldNames.contains(filterFieldBean.getField())) {
                Map<String, Object> map = new HashMap<>();
                map.put("nameVariable", filterFieldBean.getField());
                map.put("value", "5".equals(filterFieldBean.getFieldType()) ? filterFieldBean.getSelectedId() : filterFieldBean.getSelectedValue());
                map.put("fieldType", filterFieldBean.getFieldType());
                map.put("timeFormat", filterFieldBean.getTimeFormat());
                list.add(map);
            }
        }
        // An empty filterFields list still produces a JSON string, which replaces any earlier
        // filter.
        filterFieldJson = JsonUtils.listToJson(list);
    }

    /**
     * 由默认/传入的筛选字段生成筛选参数
     */
    private void buildSearchJson(List<ObjectSearchfieldBean> searchFieldBeans) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (ObjectSearchfieldBean searchfieldBean : searchFieldBeans) {
            // filterFieldNames must be filled first, or every condition is skipped; both init
            // methods fill it before calling here.
            if (filterFieldNames.contains(searchfieldBean.getNameVariable())) {
                Map<String, Object> map = new HashMap<>();
                map.put("nameVariable", searchfieldBean.getNameVariable());
                map.put("value", searchfieldBean.getValue());
                map.put("fieldType", searchfieldBean.getFieldType());
                map.put("opType", searchfieldBean.getOpType());
                map.put("valueType", searchfieldBean.getValueType());
                list.add(map);
            }
        }
        filterFieldJson = JsonUtils.listToJson(list);
    }

    @Override
    public String getMainDataByFiledKey(String fieldKey) {
        Iterator entries = selectedItems.entrySet().iterator();
        Map.Entry entry = (Map.Entry) entries.next();
        Map<String, Object> value = (Map<String, Object>) entry.getValue();

        String fieldVal = "";
        if (value != null) {
            fieldVal = MapUtils.getString(value, fieldKey);
        }
        return fieldVal;
    }

    private OperationHelper operationHelper;

    @Override
    public void generateMail(String mailcode) {
        // Builds mail for the selected ids under this template with the code the helper passed in.
        MailGenerateHelper generateHelper = new MailGenerateHelper(this);
        generateHelper.generate(getSelectedIds(), templateId, mailcode);
    }

    @Override
    protected void selectAll(boolean isSelected) {
        if (listMode == MODE_LIST) {
            for (Map<String, Object> map : records) {
                if (allSelected) {
                    removeFromSelection(selectedItems, String.valueOf(map.get("id")));
                } else {
                    // Rows with "isShare" equal to "1" are never added. Example: 3 rows with one
                    // shared row add 2 entries.
                    if (!"1".equals(StrUtils.objToStr(map.get("isShare")))) {
                        selectedItems.put(String.valueOf(map.get("id")), map);
                    }
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            for (Map<String, Object> map : searchRecords) {
                if (allSelected) {
                    removeFromSelection(selectedItems, String.valueOf(map.get("id")));
                } else {
                    if (!"1".equals(StrUtils.objToStr(map.get("isShare")))) {
                        selectedItems.put(String.valueOf(map.get("id")), map);
                    }
                }
            }
            searchAdapter.notifyDataSetChanged();
        }
        // Stored after the loop, so the next call uses this value to choose between adding and
        // removing.
        allSelected = isSelected;
        setBottomSelectedCount(selectedItems.size());
    }

    class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position indexes records directly, so the list view must be bound to records.
            Map<String, Object> map = records.get(position);
            if (adapter.isSelectMode()) {
                // In select mode, only rows the adapter accepts through canShare can be toggled.
                if (adapter.canShare(map)) {
                    String mapId = String.valueOf(map.get("id"));
                    if (selectedItems.containsKey(mapId)) {
                        selectedItems.remove(mapId);
                        // Removing any row while all are selected clears the select-all state in
                        // the bottom bar.
                        if (allSelected) {
                            allSelected = !allSelected;
                            setIsSelectedAll(allSelected);
                        }
                    } else {
                        selectedItems.put(mapId, map);
                    }
                    setBottomSelectedCount(selectedItems.size());
                    adapter.notifyDataSetChanged();
                    // With exactly one row selected, the buttons come from that row's own
                    // "btnList" serialised to JSON; otherwise the header's list for the current
                    // count is used.
                    if (selectedItems.size() == 1) {
                        operaView.switchData(headerBean.getSelectOneOtherBtnList(JsonUtils.toJson(selectedItems.entrySet().iterator().next().getValue().get("btnList"))));
                    } else {
                        operaView.switchData(headerBean.getOtherBtnList(selectedItems.size()));
                    }
                    adapter.notifyDataSetChanged();
                    if (selectedItems.size() == 1) {
                        operaView.switchData(headerBean.getSelectOneOtherBtnList(JsonUtils.toJson(selectedItems.entrySet().iterator().next().getValue().get("btnList"))));
                    } else {
                        operaView.switchData(headerBean.getOtherBtnList(selectedItems.size()));
                    }
                }
            } else {
                ModelActIntent intent = new ModelActIntent.Builder()
                        .setTemplateId(templateId)
                        .setDataId(String.valueOf(map.get("id")))
                        .setModelType(ModelType.DETAIL)
                        .build();

                // The whole records list is stored under the opened row's id, and the position is
                // set on the intent, so the detail screen can look up neighbouring rows.
                DataStore.getInstance().put("extra_data" + StrUtils.objToStr(map.get("id")), records);
                intent.setCurrPosition(position);

                if (headerBean.isHasAddBtn()) {
                    // The add button list is passed under an empty key.
                    intent.putParamsValue("", headerBean.getAddBtnList());
                }

                if (headerBean.isBaseDataType()) {
                    BaseDataModelActivity.start(ModelObjectListActivity.this, intent);
                } else {
                    // For template type "4" the business screen is opened with the business-type
                    // flag set to false.
                    if ("4".equals(headerBean.getType())) {
                        intent.setBusinessType(false);
                    }
                    BusinessModelActivity.start(ModelObjectListActivity.this, intent);
                }
            }
        }

    }

    class SearchItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Map<String, Object> map = searchRecords.get(position);
            if (searchAdapter.isSelectMode()) {
                // The shareability check uses the normal list's adapter, while selection state is
                // refreshed on searchAdapter.
                if (adapter.canShare(map)) {
                    String mapId = String.valueOf(map.get("id"));
                    if (selectedItems.containsKey(mapId)) {
                        selectedItems.remove(mapId);
                        if (allSelected) {
                            allSelected = !allSelected;
                            setIsSelectedAll(allSelected);
                        }
                    } else {
                        selectedItems.put(mapId, map);
                    }
                    setBottomSelectedCount(selectedItems.size());
                    searchAdapter.notifyDataSetChanged();
                    // Picks the button set the same way as the normal list: the single row's
                    // btnList, or the header's list for the current count.
                    if (selectedItems.size() == 1) {
                        operaView.switchData(headerBean.getSelectOneOtherBtnList(JsonUtils.toJson(selectedItems.entrySet().iterator().next().getValue().get("btnList"))));
                    } else {
                        operaView.switchData(headerBean.getOtherBtnList(selectedItems.size()));
                    }
                }
            } else {
                ModelActIntent intent = new ModelActIntent.Builder()
                        .setTemplateId(templateId)
                        .setDataId(String.valueOf(map.get("id")))
                        .setModelType(ModelType.DETAIL)
                        .build();
                // The search list stores its own records under this key, matching the position
                // from searchRecords.
                DataStore.getInstance().put("extra_data" + StrUtils.objToStr(map.get("id")), searchRecords);
                intent.setCurrPosition(position);

                // Unlike the normal list, no add button list is passed to the detail screen here.
                if (headerBean.isBaseDataType()) {
                    BaseDataModelActivity.start(ModelObjectListActivity.this, intent);
                } else {
                    if ("4".equals(headerBean.getType())) {
                        intent.setBusinessType(false);
                    }
                    BusinessModelActivity.start(ModelObjectListActivity.this, intent);
                }
            }
        }

    }

    class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // A long press on any row toggles select mode and shows the bottom bar; it does not
            // select the row that was pressed.
            llBottomLayout.setVisibility(View.VISIBLE);
            titlebar.hideAction1();
            operaView.setVisibility(View.VISIBLE);
            // Both adapters are toggled together so that their modes stay in step; the normal
            // adapter's mode decides what happens next.
            adapter.toggleSelectMode();
            searchAdapter.toggleSelectMode();
            boolean isselect = adapter.isSelectMode();
            if (isselect) {
                titlebar.setBackIconByName("a00_01_zc_qx");
                // Entering select mode shows the header's buttons for the current selection count
                // and a different back icon, whose click leaves select mode.
                operaView.switchData(headerBean.getOtherBtnList(selectedItems.size()));
            } else {
                exitSelectionMode();
            }
            // Returning true consumes the long press, so no item click follows it.
            return true;
        }

    }


    @Override
    public void onBackPressed() {
        // Back first leaves select mode, and closes the screen only when select mode is off.
        if (adapter != null && adapter.isSelectMode()) {
            exitSelectionMode();
        } else {
            super.onBackPressed();
        }
    }

    class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The title back icon follows the same two steps as the system back key.
            if (adapter != null && adapter.isSelectMode()) {
                exitSelectionMode();
            } else {
                finish();
            }
        }

    }

    class RefreshListener implements BaseRefreshListener {

        @Override
        public void refresh() {
            silentRefresh = true;
            // The selection is cleared only when the search list has rows; in other cases the
            // selection is kept across the refresh.
            if (selectedItems != null && !searchRecords.isEmpty()) {
                selectedItems.clear();
            }
            pageIndex = 1;
            if (listMode == MODE_LIST) {
                if (records != null && !records.isEmpty()) {
                    records.clear();
                }
            } else if (listMode == MODE_SEARCH) {
                if (searchRecords != null && !searchRecords.isEmpty()) {
                    searchRecords.clear();
                }
            }
            loadData();
        }

        @Override
        public void loadMore() {
            // Marked before loadData so that the dialog is skipped and a failure can roll the page
            // back.
            loadingMore = true;
            // The normal list's load-more indicator is finished at once; the search layout's is
            // finished when the page arrives.
            refreshLayout.finishLoadMore();
            pageIndex++;
            loadData();
        }

    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops route events from reloading a destroyed screen; routeSubscription
        // must have been set by initView.
        super.onDestroy();

        if (!routeSubscription.isUnsubscribed()) {
            routeSubscription.unsubscribe();
        }

        // The helper is released last, after the event subscription is dropped.
        if (operationHelper != null) {
            operationHelper.clean();
        }
    }
}
