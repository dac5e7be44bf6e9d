/*
 * Shows one tab of a template's records as a paged, filterable, multi-selectable list backed by
 * the report service. initView reads the arguments, then loadHeader fetches the column header. Its
 * success builds the filter chips, either from the filter JSON passed in or from the header's
 * default search parameters, and then calls loadData to request pages. The first successful page
 * builds both list adapters in showList, and later pages are appended in onPageLoaded. A keyboard
 * search switches to a second list (MODE_SEARCH). Long-pressing a row enters a selection mode that
 * both adapters share through selectedItems, and OperaBtnView swaps its buttons to match the
 * selection. A filter result coming back through onActivityResult rebuilds filterFieldJson and
 * reloads from page 1.
 */
package com.sylarel.enplus.ui.model.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;
import com.sylarel.enplus.ui.common.customview.pullrefresh.view.PullRefreshFoot;
import com.sylarel.enplus.ui.common.customview.pullrefresh.view.PullRefreshHeader;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;
import com.sylarel.enplus.ui.common.customview.operabtn.OnOperaBtnSelectDelegate;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.model.activity.BaseDataModelActivity;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.adapter.FilterObjectListItemAdapter;
import com.sylarel.enplus.ui.model.adapter.ObjectListAdapter;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;
import com.sylarel.enplus.ui.model.bean.ObjectHeaderBean;
import com.sylarel.enplus.ui.model.bean.ObjectSearchfieldBean;
import com.sylarel.enplus.ui.model.pub.ModelOperaBtnHelper;
import com.sylarel.enplus.ui.model.pub.ModelSignInHelper;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.model.pub.detailpage.ModelDetailPageManager;
import com.sylarel.enplus.ui.common.customview.pullrefresh.BaseRefreshListener;
import com.sylarel.enplus.ui.common.customview.pullrefresh.PullToRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment that reacts to the keyboard search action, to the search box being emptied, to
 * operation-button presses and to taps on fields inside a row.
 */
public class ModelObjectListFragment extends SelectableFragment implements TextView.OnEditorActionListener, ClearableEditText.OnEditChangeDelegate,
        OnOperaBtnSelectDelegate, ObjectListAdapter.OnFieldClickListener {

    /**
     * Receives the outcome of the last data request: false after a success and true after a
     * failure or error, and only while the fragment's user-visible hint is set.
     */
    public interface VisibilityCallback {
        void onVisibilityChanged(boolean visible);
    }

    /**
     * Created lazily by getOperaBtnHelper; onDestroy cleans it only if it was ever created.
     */
    private ModelOperaBtnHelper operaBtnHelper;
    /**
     * Created on the first field tap in a row and reused afterwards.
     */
    private ModelSignInHelper signInHelper;
    @BindView(R.id.model_object_refresh)
    PullToRefreshLayout refreshLayout;
    @BindView(R.id.model_object_lv)
    ListView objectLv;

    /**
     * Container of the search box and the search results; hidden after a failed load and when the
     * object list is empty with no filter chips.
     */
    @BindView(R.id.model_object_search_layout)
    LinearLayout searchLayout;
    @BindView(R.id.model_object_search_lv)
    ListView searchLv;
    @BindView(R.id.model_object_search_refresh)
    PullToRefreshLayout searchRefreshLayout;

    /**
     * Hidden whenever dataErrorView shows a retry or no-data state, and shown again when records
     * arrive.
     */
    @BindView(R.id.data_content_layout)
    LinearLayout dataContentLayout;

    @BindView(R.id.common_search_edit)
    ClearableEditText searchEdit;

    @BindView(R.id.model_operation_view)
    OperaBtnView operaView;

    /**
     * Horizontal row of chips, one per entry in selectedFilters; a chip's cancel button removes
     * that filter and reloads.
     */
    @BindView(R.id.tf_filter_condition_ry)
    RecyclerView tfFilterConditionRy;

    /**
     * Starts as the constructor argument and is rewritten by buildSearchJson or buildFilterJson;
     * every queryListData call and every detail page receives its current value.
     */
    private String filterFieldJson;
    private String screen;

    /**
     * Null until listColumns succeeds; getCommParams, getUserShowFields and getSearchFields return
     * null while it is unset.
     */
    private ObjectHeaderBean headerBean;
    private FilterObjectListItemAdapter filterAdapter;

    /**
     * Values of listMode: MODE_OBJECT reads objectRecords and objectAdapter, MODE_SEARCH reads
     * searchRecords and searchAdapter.
     */
    protected final int MODE_OBJECT = 1;
    protected final int MODE_SEARCH = 2;

    private ObjectListAdapter objectAdapter;
    private ObjectListAdapter searchAdapter;
    /**
     * showList hands these list instances to the adapters. After that, pages must be added or
     * removed in place, because a reassigned list would no longer be the one the adapter draws.
     */
    private List<Map<String, Object>> objectRecords = new ArrayList<>();
    private List<Map<String, Object>> searchRecords = new ArrayList<>();
    /**
     * Selected rows keyed by String.valueOf(record id), shared by both adapters; for example an id
     * of 42 becomes the key "42". Insertion order lets the single-selection case read the first
     * entry.
     */
    private Map<String, Map<String, Object>> selectedItems = new LinkedHashMap<>();
    protected int listMode = MODE_OBJECT;
    private String templateId;
    private String tabId;
    /**
     * True means the next successful load replaces objectRecords and builds fresh adapters through
     * showList; showList sets it false, and initView and resetToList set it back to true.
     */
    private boolean needReload = true;
    /**
     * Value of the select-all toggle; deselecting any single row while it is true flips it back to
     * false.
     */
    private boolean selectAll;
    /**
     * 1-based page requested by loadData; loadMore increments it and handleFailure rolls a failed
     * increment back.
     */
    private int pageNo = 1;
    /**
     * Empty while in object mode; reload does nothing while it holds a keyword.
     */
    private String searchKeyword = "";
    /**
     * Every field that can be filtered, each carrying its current selection state; chips cancelled
     * or reset are matched against it by field name.
     */
    public List<ObjectFieldBean> filterFields = new ArrayList<>();
    /**
     * Active filter chips shown by filterAdapter and serialized by buildFilterJson.
     */
    private List<ObjectFieldBean> selectedFilters = new ArrayList<>();
    public String isDefault;
    /**
     * Filter definitions parsed from the filterFieldJson argument; when non-empty they take
     * priority over the header's default filters.
     */
    List<ObjectSearchfieldBean> searchFields = new ArrayList<>();
    /**
     * Field names allowed into the filter JSON; buildFilterJson and buildSearchJson drop any entry
     * whose field is missing here.
     */
    private List<String> filterFieldNames = new ArrayList<>();

    private Map<String, Object> tabParams;

    private boolean firstLoad = true;
    /**
     * refreshing and loadingMore mark a pull gesture in progress, so loadData skips the blocking
     * dialog; onPageLoaded and handleFailure clear both flags.
     */
    private boolean refreshing = false;
    private boolean loadingMore = false;

    /**
     * The tab map is cast to Serializable for the Bundle, so a Map implementation that is not
     * Serializable fails here with ClassCastException. The callback is stored on the instance
     * itself, not in the arguments.
     */
    public static ModelObjectListFragment newInstance(String templateId, Map<String, Object> tab, String filterFieldJson, String screen, VisibilityCallback callback) {
        ModelObjectListFragment fragment = new ModelObjectListFragment();
        fragment.setVisibilityCallback(callback);
        Bundle args = new Bundle();
        args.putString("templateId", templateId);
        args.putString("filterFieldJson", filterFieldJson);
        args.putString("screen", screen);
        args.putSerializable("tab", (Serializable) tab);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_model_object_list, container, false);
        // Views must be bound before bindSelectView and initView touch them.
        ButterKnife.bind(this, view);
        bindSelectView(view);
        return view;
    }

    /**
     * Reads the arguments, wires the search box and both refresh layouts, then starts the header
     * request. tabId is first read from the bundle and then replaced by the tab map's "id"
     * whenever a tab map was passed.
     */
    @Override
    public void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            templateId = bundle.getString("templateId");
            tabId = bundle.getString("theme_tab_id");
            filterFieldJson = bundle.getString("filterFieldJson");
            screen = bundle.getString("screen");
            tabParams = (Map<String, Object>) bundle.getSerializable("tab");
            if (tabParams != null) {
                tabId = StrUtils.objToStr(tabParams.get("id"));
            }
        }
        // Guarantees that the first successful page builds the adapters.
        needReload = true;
        if (selectedFilters != null) {
            selectedFilters.clear();
        }

        // When filter JSON was passed, its parsed fields later replace the header's default
        // filters in loadHeader.
        if (!TextUtils.isEmpty(filterFieldJson)) {
            parseSearchFields();
        }

        searchEdit.setOnEditChangeDelegate(this);
        searchEdit.setOnEditorActionListener(this);
        // Load-more stays off until showList or onPageLoaded sees a full page.
        refreshLayout.setCanLoadMore(false);
        refreshLayout.setHeaderView(new PullRefreshHeader(getBaseActivity()));
        refreshLayout.setFooterView(new PullRefreshFoot(getBaseActivity()));
        // Both layouts get their own listener instance but share pageNo, refreshing and
        // loadingMore, so a pull on either one restarts or advances the same paging.
        refreshLayout.setRefreshListener(new RefreshListener());
        searchRefreshLayout.setHeaderView(new PullRefreshHeader(getBaseActivity()));
        searchRefreshLayout.setFooterView(new PullRefreshFoot(getBaseActivity()));
        searchRefreshLayout.setRefreshListener(new RefreshListener());

        selectLayout.setVisibility(View.GONE);
        operaView.setSelectListener(this);

        // Runs last, because the data request is only started from the header response.
        loadHeader();
    }

    /**
     * Returns the tab map read in initView, or null before initView has run or when no tab was
     * passed.
     */
    public Map<String, Object> bindSelectClick() {
        return tabParams;
    }

    /**
     * Restarts the object list at page 1 with no selection, but only when no search keyword is
     * active. Because needReload is left unchanged, existing adapters keep their lists and
     * onPageLoaded fills them again.
     */
    public void reload() {
        if (searchKeyword == null || "".equals(searchKeyword)) {
            pageNo = 1;
            if (objectRecords != null && objectRecords.size() > 0) {
                objectRecords.clear();
            }
            clearSelection();
            loadData();
        }
    }

    /**
     * Turns each map in filterFieldJson into an ObjectSearchfieldBean. fieldNameVariable is stored
     * as both field and nameVariable. For fieldType "7" an empty "value" falls back to
     * "dateValue": an item with value "" and dateValue "X" ends with value "X".
     */
    private void parseSearchFields() {
        searchFields.clear();
        List<Map> data = JsonUtils.parseList(filterFieldJson, Map.class);

        if (data != null && !data.isEmpty()) {
            for (Map item : data) {
                ObjectSearchfieldBean field = new ObjectSearchfieldBean();
                field.setFieldName(StrUtils.objToStr(item.get("fieldName")));
                field.setField(StrUtils.objToStr(item.get("fieldNameVariable")));
                field.setNameVariable(StrUtils.objToStr(item.get("fieldNameVariable")));
                field.setFieldType(StrUtils.objToStr(item.get("fieldType")));
                field.setAreaObjType(StrUtils.objToStr(item.get("baseDataTableType")));
                field.setAreaObjTypeId(StrUtils.objToStr(item.get("baseDataType")));
                String value = StrUtils.objToStr(item.get("value"));
                String type = StrUtils.objToStr(item.get("fieldType"));
                if (TextUtils.isEmpty(value) && ("7".equals(type))) {
                    value = StrUtils.objToStr(item.get("dateValue"));
                }
                field.setValue(value);
                field.setValueText(StrUtils.objToStr(item.get("valueText")));
                field.setOpType(StrUtils.objToStr(item.get("opType")));
                field.setValueType(StrUtils.objToStr(item.get("valueType")));
                field.setInitValueText(StrUtils.objToStr(item.get("initValueText")));
                field.setInitValue(StrUtils.objToStr(item.get("initValue")));
                searchFields.add(field);
            }
        }
    }

    private void hideLoadDialog() {
        if (getBaseActivity().loadDialog != null && getBaseActivity().loadDialog.isShowing()) {
            getBaseActivity().loadDialog.dismiss();
        }
    }

    /**
     * Shows the load dialog and asks for the column header of templateId/tabId/screen. Success
     * makes the operation view visible and loads the add buttons when the header has them. It then
     * builds the filters and starts loadData; failure and error only close the dialog.
     */
    private void loadHeader() {
        getBaseActivity().showLoadDialog(LoadDialogType.LOAD);

        ApiCallback<ObjectHeaderBean> callback = new ApiCallback<ObjectHeaderBean>() {
            @Override
            public void onSuccess(ObjectHeaderBean bean) {
                operaView.setVisibility(View.VISIBLE);
                if (bean != null) {
                    headerBean = bean;

                    if (bean.isHasBtnList()) {
                        operaView.loadView(headerBean.getAddBtnList());
                    }
                    if (bean.isHasColList()) {
                        bean.initColListParentName();

                        // Filters passed as JSON win: setupFilterList builds chips from them, and
                        // the header's column list and isDefault are not used for filters.
                        if (searchFields != null && searchFields.size() > 0) {
                            setupFilterList(searchFields);
                        } else {
                            setupFilters(headerBean.getColList(), headerBean.defaultSearchParams());

                            if (headerBean.getPublicParams() != null) {
                                isDefault = headerBean.getPublicParams().getIsDefault();
                            }
                        }

                        // Runs before loadData, so the query that loadData assembles from the
                        // header sees the initialised column list.
                        headerBean.initColList();
                        loadData();
                    } else {
                        // A header without a column list ends here: the retry warning is shown and
                        // no record request is made.
                        dataErrorView.setRetryWarn(1006);
                        hideLoadDialog();
                    }
                } else {
                    // With no header, records are still requested, and the header-derived query
                    // parts are sent as null.
                    loadData();
                }

                if (filterFields != null) {
                    filterFields.size();
                }
            }

            @Override
            public void onFailed(int errCode, String message) {
                hideLoadDialog();
            }

            @Override
            public void onError(int errCode, Throwable e) {
                hideLoadDialog();
            }
        };

        ApiManager.getReportService()
                .listColumns(templateId, tabId, screen)
                .compose(new BaseDataTransformer<ObjectHeaderBean>())
                .subscribe(getSubscriber(callback, 2, false));
    }

    /**
     * Builds one chip per passed filter definition, adding each to selectedFilters and
     * whitelisting its field name, so buildSearchJson keeps every incoming definition.
     * filterFields stays empty on this path, so cancelling a chip only changes selectedFilters and
     * the JSON.
     */
    private void setupFilterList(List<ObjectSearchfieldBean> searchBeans) {
        this.filterFields.clear();
        filterFieldNames.clear();
        for (ObjectSearchfieldBean bean : searchBeans) {
            ObjectFieldBean sb = new ObjectFieldBean();
            sb.setAppFieldName(bean.getFieldName());
            sb.setDefaultValue(bean.getDefaultValue());
            sb.setSelectedId(bean.getSelectedId());
            sb.setAreaObjTypeId(bean.getAreaObjTypeId());
            sb.setAreaObjType(bean.getAreaObjType());
            sb.setField(bean.getNameVariable());
            sb.setFieldType(bean.getFieldType());
            sb.setOpType(bean.getOpType());
            sb.setValueType(bean.getValueType());
            selectedFilters.add(sb);
            sb.setTemplateId(templateId);
            filterFieldNames.add(sb.getField());
        }

        // Rewrites filterFieldJson from the parsed definitions before the first data request.
        buildSearchJson(searchBeans);

        filterAdapter = new FilterObjectListItemAdapter(getActivity(), selectedFilters);
        tfFilterConditionRy.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false));
        tfFilterConditionRy.setAdapter(filterAdapter);
        // Chip cancel: the field is reset first because it is read from selectedFilters at
        // position before the removal shifts the indices. The JSON is then rebuilt from the
        // remaining chips and the list restarts at page 1.
        filterAdapter.setOnCancelClickListener(new FilterObjectListItemAdapter.OnCancelClickListener() {
            @Override
            public void onClick(int position) {
                // 取消顶部筛选条件对应的选项
                clearFieldSelection(selectedFilters.get(position));

                selectedFilters.remove(position);
                buildFilterJson();
                pageNo = 1;
                loadData();
                filterAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Header path: filterFields becomes the header's columns limited to supported search fields,
     * and status-select fields are forced to fieldType "5". Each field whose name matches a
     * default parameter copies that parameter's values and is added as a chip. The chip is the
     * same object as in filterFields, so resetting one resets both.
     */
    private void setupFilters(List<ObjectFieldBean> fieldBeans, List<ObjectSearchfieldBean> selectedBeans) {
        this.filterFields.clear();
        filterSupportedFields(fieldBeans);
        filterFieldNames.clear();

        // Without default parameters no chips are added, and filterFieldJson keeps the value it
        // was given as an argument.
        if ((selectedBeans == null) || (selectedBeans.size() == 0)) {
            for (ObjectFieldBean field : filterFields) {
                if (field.isSatusSelect()) {
                    field.setFieldType("5");
                }
                field.setTemplateId(templateId);
                filterFieldNames.add(field.getField());
            }
        } else {
            for (ObjectFieldBean field : filterFields) {
                if (field.isSatusSelect()) {
                    field.setFieldType("5");
                }
                // Matching compares field with nameVariable; a field matched by two default
                // entries is added to selectedFilters twice.
                for (ObjectSearchfieldBean sb : selectedBeans) {
                    if (field.getField().equals(sb.getNameVariable())) {
                        field.setAppFieldName(sb.getFieldName());
                        field.setDefaultValue(sb.getDefaultValue());
                        field.setSelectedId(sb.getSelectedId());
                        field.setSelectedValue(sb.getDefaultValue());
                        field.setAreaObjTypeId(sb.getAreaObjTypeId());
                        field.setAreaObjType(sb.getAreaObjType());
                        field.setField(sb.getNameVariable());
                        field.setOpType(sb.getOpType());
                        field.setValueType(sb.getValueType());
                        selectedFilters.add(field);
                    }
                }
                field.setTemplateId(templateId);
                filterFieldNames.add(field.getField());
            }

            buildSearchJson(selectedBeans);
        }

        filterAdapter = new FilterObjectListItemAdapter(getBaseActivity(), selectedFilters);
        tfFilterConditionRy.setLayoutManager(new LinearLayoutManager(getBaseActivity(),
                LinearLayoutManager.HORIZONTAL, false));
        tfFilterConditionRy.setAdapter(filterAdapter);
        filterAdapter.setOnCancelClickListener(new FilterObjectListItemAdapter.OnCancelClickListener() {
            @Override
            public void onClick(int position) {
                // 取消顶部筛选条件对应的选项
                clearFieldSelection(selectedFilters.get(position));

                selectedFilters.remove(position);
                buildFilterJson();
                pageNo = 1;
                loadData();
                filterAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Copies all columns into filterFields, then removes those whose field is missing from the
     * header's support list. For example columns a, b, c with support list [a, c] leave a and c. A
     * null or empty support list keeps every column.
     */
    private void filterSupportedFields(List<ObjectFieldBean> fieldBeans) {
        this.filterFields.addAll(fieldBeans);
        List<String> supportList = headerBean.supportSearchFieldList();

        if (supportList != null && supportList.size() > 0) {
            Iterator<ObjectFieldBean> it = this.filterFields.iterator();
            while (it.hasNext()) {
                ObjectFieldBean bean = it.next();

                if (!supportList.contains(bean.getField())) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Clears the selection values of every filterFields entry whose field name equals the chip's,
     * so the filter screen no longer shows it as chosen.
     */
    private void clearFieldSelection(ObjectFieldBean filterField) {
        for (ObjectFieldBean field : filterFields) {
            if (filterField.getField().equals(field.getField())) {
                field.setSelectedValue(null);
                field.setSelectedId(null);
                field.setDefaultValue(null);
                field.setOpType(null);
                field.setValueType(null);
            }
        }
    }

    /**
     * Requests page pageNo with the literal 10 alongside it. The search keyword, the filter JSON,
     * the display fields and the common parameters all come from the current state. The blocking
     * dialog is shown only when no pull-to-refresh or load-more is running.
     */
    private void loadData() {

        if (!refreshing && !loadingMore) {
            if (getBaseActivity().loadDialog != null && !getBaseActivity().loadDialog.isShowing()) {
                getBaseActivity().loadDialog.show();
            }
        }

        ApiCallback<BasePage<List<Map<String, Object>>>> callback = new ApiCallback<BasePage<List<Map<String, Object>>>>() {
            @Override
            public void onSuccess(BasePage<List<Map<String, Object>>> bean) {
                // Reports a successful load to the visibility callback; the failure paths report
                // true.
                setVisibleHint(false);
                if (pageNo == 1) {
                    if (objectRecords != null) {
                        objectRecords.clear();
                    }
                    if (listMode == MODE_SEARCH) {
                        if (searchRecords != null) {
                            searchRecords.clear();
                        }
                    }
                }
                if (bean != null) {
                    dataErrorView.hide();
                    dataContentLayout.setVisibility(View.VISIBLE);
                    // Once the adapters exist, pages go through onPageLoaded, which appends to the
                    // lists the adapters already hold.
                    if (!needReload) {
                        onPageLoaded(bean.getRecords());
                        return;
                    }
                    // A new list is made before showList passes it to the adapters; this
                    // reassignment is only done while needReload is true.
                    objectRecords = new ArrayList<>();
                    if (bean.getRecords() != null) {
                        objectRecords.addAll(bean.getRecords());
                    }
                    // An empty first load shows the retry warning and leaves needReload true, so a
                    // later success still builds the adapters.
                    if (objectRecords == null || objectRecords.size() == 0) {
                        dataErrorView.setRetryWarn(1006);
                        dataContentLayout.setVisibility(View.GONE);
                        hideLoadDialog();
                    } else {
                        showList();
                    }
                } else {
                    // A null page keeps any records already shown and is treated by onPageLoaded
                    // as the end of the data.
                    if (objectRecords == null || objectRecords.size() == 0) {
                        dataErrorView.setRetryWarn(1006);
                        dataContentLayout.setVisibility(View.GONE);
                        hideLoadDialog();
                    } else {
                        onPageLoaded(null);
                    }
                }
            }

            @Override
            public void onFailed(int errCode, String message) {
                setVisibleHint(true);
                searchLayout.setVisibility(View.GONE);
                dataContentLayout.setVisibility(View.GONE);
                hideLoadDialog();
                handleFailure();
            }

            @Override
            public void onError(int errCode, Throwable e) {
                setVisibleHint(true);
                dataContentLayout.setVisibility(View.GONE);
                hideLoadDialog();
                handleFailure();
            }

            // Undoes the page increment of a failed load-more: a failed request for page 3 sets
            // pageNo back to 2, so the next loadMore asks for page 3 again. All four indicators
            // are finished because it is not known which layout started the request.
            public void handleFailure() {
                if (loadingMore && pageNo > 1) {
                    pageNo--;
                }
                loadingMore = false;
                refreshing = false;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                searchRefreshLayout.finishRefresh();
                searchRefreshLayout.finishLoadMore();
            }
        };

        ApiManager.getReportService()
                .queryListData(templateId, tabId, pageNo + "", 10 + "", getSearchFields(), filterFieldJson, "",
                                        screen, "", "", getUserShowFields(), getCommParams())
                .compose(new BaseDataTransformer<BasePage<List<Map<String, Object>>>>())
                .subscribe(getSubscriber(callback, 2, true));
    }

    /**
     * Ends the active mode's refresh and load-more indicators; an exception thrown while finishing
     * them is ignored so that the list update still runs. It then appends the page to the current
     * mode's records and updates visibility and the load-more state.
     */
    protected void onPageLoaded(List<Map<String, Object>> list) {
        loadingMore = false;
        refreshing = false;

        try {
            if (listMode == MODE_OBJECT) {
                refreshLayout.finishRefresh();
            } else {
                searchRefreshLayout.finishRefresh();
            }

            if (listMode == MODE_OBJECT) {
                refreshLayout.finishLoadMore();
            } else {
                searchRefreshLayout.finishLoadMore();
            }
        } catch (Exception ex) {}

        // A non-empty page appended to a non-empty list turns load-more on for the active layout;
        // the short-page check below may turn it off again.
        if (list != null) {
            if (listMode == MODE_OBJECT) {
                objectRecords.addAll(list);
                if ((objectRecords.size() > 0) && (list.size() > 0)) {
                    refreshLayout.setCanLoadMore(true);
                }
            } else {
                searchRecords.addAll(list);
                if ((searchRecords.size() > 0) && list.size() > 0) {
                    searchRefreshLayout.setCanLoadMore(true);
                }
            }

            if (listMode == MODE_OBJECT) {
                if (objectRecords == null || objectRecords.size() == 0) {
                    refreshLayout.setVisibility(View.GONE);
                    searchRefreshLayout.setVisibility(View.GONE);
                    dataErrorView.setRetryWarn(1006);
                    dataContentLayout.setVisibility(View.GONE);
                } else {
                    dataContentLayout.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    searchRefreshLayout.setVisibility(View.VISIBLE);
                    dataErrorView.hide();
                    objectAdapter.notifyDataSetChanged();
                }
            } else {
                if (searchRecords == null || searchRecords.size() == 0) {
                    refreshLayout.setVisibility(View.GONE);
                    searchRefreshLayout.setVisibility(View.GONE);
                    dataErrorView.setRetryWarn(1006);
                    dataContentLayout.setVisibility(View.GONE);
                } else {
                    dataContentLayout.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    searchRefreshLayout.setVisibility(View.VISIBLE);
                    dataErrorView.hide();
                    searchAdapter.notifyDataSetChanged();
                }
            }
            // A page shorter than 10 marks the end. A page of 7 stops further loading, while a
            // full page of 10 keeps load-more on until a later page comes back shorter or empty.
            if (list.size() < 10) {
                if (listMode == MODE_OBJECT) {
                    refreshLayout.setCanLoadMore(false);
                } else {
                    searchRefreshLayout.setCanLoadMore(false);
                }
            }
        } else {
            // A null page ends paging for the object layout only, whatever the mode.
            refreshLayout.setCanLoadMore(false);

            if (listMode == MODE_OBJECT) {
                if (objectRecords == null || objectRecords.size() == 0) {
                    refreshLayout.setVisibility(View.GONE);
                    searchRefreshLayout.setVisibility(View.GONE);
                    dataErrorView.setRetryWarn(1006);
                    dataContentLayout.setVisibility(View.GONE);
                } else {
                    dataContentLayout.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    searchRefreshLayout.setVisibility(View.VISIBLE);
                    dataErrorView.hide();
                    objectAdapter.notifyDataSetChanged();
                }
            }
            else {
                // In search mode a null page shows the no-data state and leaves the search list as
                // it is.
                dataErrorView.setNodata();
            }
        }

        // With nothing loaded and no filter chips there is nothing to search, so the search area
        // is hidden as well.
        if (listMode == MODE_OBJECT && objectRecords.size() == 0 && selectedFilters.size() == 0) {
            refreshLayout.setCanLoadMore(false);
            searchLayout.setVisibility(View.GONE);
        }

        hideLoadDialog();
    }

    /**
     * Builds both adapters on the first successful load. They share the header columns, the
     * sign-in settings and selectedItems, and each holds its own record list by reference.
     * needReload is set false so that later pages append instead of rebuilding.
     */
    private void showList() {
        if (headerBean == null || objectRecords == null) {
            return;
        }

        needReload = false;

        objectAdapter = new ObjectListAdapter(getBaseActivity(), headerBean.getSignInBean(), headerBean.getColList(),
                objectRecords, selectedItems, headerBean.getTemplateIconStr());
        objectAdapter.setCanOperate(headerBean.isBaseDataType());
        objectAdapter.setListener(this);
        objectLv.setAdapter(objectAdapter);
        objectLv.setOnItemClickListener(new ContentItemClickListener());
        objectLv.setOnItemLongClickListener(new ItemLongClickListener());
        objectAdapter.notifyDataSetChanged();

        searchAdapter = new ObjectListAdapter(getBaseActivity(), headerBean.getSignInBean(), headerBean.getColList(), searchRecords, selectedItems, headerBean.getTemplateIconStr());
        searchAdapter.setCanOperate(headerBean.isBaseDataType());
        searchAdapter.setListener(this);
        searchLv.setAdapter(searchAdapter);
        searchLv.setOnItemClickListener(new SearchItemClickListener());
        searchLv.setOnItemLongClickListener(new ItemLongClickListener());
        searchAdapter.notifyDataSetChanged();

        dataErrorView.hide();
        refreshLayout.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.VISIBLE);
        hideLoadDialog();

        // Load-more starts enabled only when the first page returned at least 10 records.
        if (objectRecords.size() < 10) {
            refreshLayout.setCanLoadMore(false);
        } else {
            refreshLayout.setCanLoadMore(true);
        }
    }

    @Override
    public void onFieldClick(String action, Map<String, Object> record, int position) {
        if (signInHelper == null) {
            signInHelper = new ModelSignInHelper(getBaseActivity());
        }
        signInHelper.processListSignIn(templateId, action, record, position);
    }

    @Override
    public void onTextChange(String text) {
        if ("".equals(text) && !"".equals(searchKeyword)) {
            listMode = MODE_OBJECT;
            searchKeyword = "";
            searchRefreshLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            if ((objectRecords != null) && (objectRecords.size() > 0)) {
                dataErrorView.hide();
                dataContentLayout.setVisibility(View.VISIBLE);
            } else {
                resetToList();
            }
            if (searchAdapter != null) {
                objectAdapter.setSelectMode(searchAdapter.isSelectMode());
                objectAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            listMode = MODE_SEARCH;
            searchRefreshLayout.setCanLoadMore(true);
            searchKeyword = searchEdit.getText().toString();
            pageNo = 1;
            loadData();
        }
        return false;
    }

    /**
     * Long press flips selection mode on both adapters together, keeping them in step. Entering
     * the mode selects the pressed row through onItemSelected; leaving it clears every selection.
     * Returning true consumes the press, so no item click follows.
     */
    class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            selectLayout.setVisibility(View.VISIBLE);
            operaView.setVisibility(View.VISIBLE);
            objectAdapter.toggleSelectMode();
            searchAdapter.toggleSelectMode();
            if (objectAdapter.isSelectMode()) {
                operaView.switchData(headerBean.getOtherBtnList(selectedItems.size()));
                onItemSelected(position);
            } else {
                clearSelection();
            }

            return true;
        }
    }

    /**
     * Delegates to onItemSelected, which picks the record list from listMode.
     */
    class ContentItemClickListener implements AdapterView.OnItemClickListener {
        @SingleClick
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            onItemSelected(position);
        }
    }

    /**
     * Same selection toggle as onItemSelected, but for searchRecords, refreshing searchAdapter.
     * Outside selection mode the tap opens the detail page for the search list.
     */
    class SearchItemClickListener implements AdapterView.OnItemClickListener {
        @SingleClick
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Map<String, Object> item = searchRecords.get(position);
            if (searchAdapter.isSelectMode()) {
                // Rows for which objectAdapter.canShare returns false can't be selected.
                if (!objectAdapter.canShare(item)) return;

                String key = String.valueOf(item.get("id"));
                if (selectedItems.containsKey(key)) {
                    selectedItems.remove(key);
                    // Removing any row while select-all is on turns select-all off and updates the
                    // toggle's view.
                    if (selectAll)
                    {
                        selectAll = !selectAll;
                        updateSelectState(selectAll);
                    }
                }
                else {
                    selectedItems.put(key, item);
                }

                setSelectCount(selectedItems.size());
                searchAdapter.notifyDataSetChanged();

                // Exactly one selected row gets buttons from that record's own "btnList", passed
                // as JSON; any other count gets the count-based button set.
                if (selectedItems.size() != 1) {
                    operaView.switchData(headerBean.getOtherBtnList(selectedItems.size()));
                }
                else {
                    Map<String, Object> recordData = selectedItems.entrySet().iterator().next().getValue();
                    if (recordData != null) {
                        operaView.switchData(headerBean.getSelectOneOtherBtnList(recordData, JsonUtils.toJson(recordData.get("btnList"))));
                    }
                }
            } else {
                openDetail(position, searchRecords);
            }
        }
    }

    /**
     * In selection mode, toggles the tapped record in selectedItems, updates the count and
     * switches the operation buttons. Otherwise it opens the record's detail page. A position
     * outside the current list is ignored through the caught IndexOutOfBoundsException.
     */
    private void onItemSelected(int position) {
        try {
            Map<String, Object> item;
            if (listMode == MODE_OBJECT) {
                item = objectRecords.get(position);
            } else {
                item = searchRecords.get(position);
            }

            if (objectAdapter.isSelectMode()) {
                if (!objectAdapter.canShare(item)) return;

                String key = String.valueOf(item.get("id"));
                if (selectedItems.containsKey(key)) {
                    selectedItems.remove(key);
                    if (selectAll) {
                        selectAll = !selectAll;
                        updateSelectState(selectAll);
                    }
                } else {
                    selectedItems.put(key, item);
                }

                setSelectCount(selectedItems.size());
                objectAdapter.notifyDataSetChanged();

                // A single selection reads the only entry of the LinkedHashMap and builds its
                // buttons from that record's btnList.
                if (selectedItems.size() == 1) {
                    Map<String, Object> recordData = selectedItems.entrySet().iterator().next().getValue();
                    if (recordData != null) {
                        operaView.switchData(headerBean.getSelectOneOtherBtnList(recordData, JsonUtils.toJson(recordData.get("btnList"))));
                    }
                } else {
                    operaView.switchData(headerBean.getOtherBtnList(selectedItems.size()));
                }
                objectAdapter.notifyDataSetChanged();
                if (selectedItems.size() != 1) {
                    operaView.switchData(headerBean.getOtherBtnList(selectedItems.size()));
                } else {
                    Map<String, Object> recordData1 = selectedItems.entrySet().iterator().next().getValue();
                    if (recordData1 != null) {
                        operaView.switchData(headerBean.getSelectOneOtherBtnList(recordData1, JsonUtils.toJson(recordData1.get("btnList"))));
                    }
                }
            } else {
                openDetail(position, objectRecords);
            }
        } catch (IndexOutOfBoundsException ex) {}
    }

    /**
     * Stores the full list context under a generated key in ModelDetailPageManager: the records,
     * index, page, filters, screen and query parts. Only that key goes into the intent, so the
     * detail page can look up the same query. Base-data headers open BaseDataModelActivity; other
     * headers open BusinessModelActivity, with business type set false when the header type is
     * "4".
     */
    private void openDetail(int position, List<Map<String, Object>> recordList) {
        Map<String, Object> clickedItem = recordList.get(position);
        if (clickedItem != null) {
            String id = String.valueOf(clickedItem.get("id"));
            String timeKey = ModelDetailPageManager.get().generateKey();
            Map<String, Object> params = new ModelDetailPageManager.ListBuilder()
                    .setTemplateId(templateId)
                    .setDataId(id)
                    .setIndex(position)
                    .setDataList(recordList)
                    .setPageNo(pageNo)
                    .setTabId(tabId)
                    .setAppFilterFields(getSearchFields())
                    .setFilterFields(filterFieldJson)
                    .setScreen(screen)
                    .setUserShowFields(getUserShowFields())
                    .setCommParams(getCommParams()).builder();
            ModelDetailPageManager.get().listProcess(timeKey, params);

            Map<String, Object> intentParams = new HashMap<>();
            intentParams.put("timeKey", timeKey);
            ModelActIntent intent = new ModelActIntent.Builder()
                    .setTemplateId(templateId)
                    .setDataId(id)
                    .setModelType(ModelType.DETAIL)
                    .setParams(intentParams)
                    .build();

            if (headerBean.isBaseDataType()) {
                BaseDataModelActivity.start(getBaseActivity(), intent);
            } else {
                if ("4".equals(headerBean.getType())) {
                    intent.setBusinessType(false);
                }
                BusinessModelActivity.start(getBaseActivity(), intent);
            }
        }
    }

    @Override
    public void onSelectOpera(OperaBtnBean operaBtnBean) {
        getOperaBtnHelper().onModelSelectOpera(operaBtnBean, selectedItems, operaView.getDatas());
    }

    /**
     * Created on first use with templateId and the headerBean present at that moment; a later
     * header is not passed to an existing helper. Its refresh callback sends the fragment back to
     * a freshly loaded object list.
     */
    private ModelOperaBtnHelper getOperaBtnHelper() {
        if (operaBtnHelper == null) {
            operaBtnHelper = new ModelOperaBtnHelper(getBaseActivity());
            operaBtnHelper.initParam(templateId, headerBean);
            operaBtnHelper.setRefreshDataCallBack(new ModelOperaBtnHelper.RefreshDataCallBack() {
                @Override
                public void refresh() {
                    resetToList();
                }
            });
        }
        return operaBtnHelper;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (getOperaBtnHelper().onActivityResult(requestCode, resultCode, data)) return;

        switch (requestCode) {
            case 6027:
                selectedFilters.clear();
                List<ObjectFieldBean> fieldBeans = (List<ObjectFieldBean>)data.getSerializableExtra("model_filter");

                //保存筛选中是否默认选中
                isDefault = data.getStringExtra("isdefault");

                selectedFilters.addAll(fieldBeans);

                buildFilterJson();

                pageNo = 1;
                // Resets the selection state on filterFields to mirror the new selectedFilters.
                // This runs on the calling thread and finishes before loadData is called.
                resetFilterSelection();
                loadData();

                if (filterAdapter != null) {
                    filterAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Clears selectedValue, selectedId, defaultValue, valueType and opType on every filterFields
     * entry. It then copies selectedValue, selectedId, valueType and opType back from the first
     * chip with the same field name. Fields without a chip end fully cleared, and defaultValue is
     * not restored.
     */
    private void resetFilterSelection() {
        new Runnable() {
            @Override
            public void run() {
                for (ObjectFieldBean bean1 : filterFields) {
                    bean1.setSelectedValue(null);
                    bean1.setSelectedId(null);
                    bean1.setDefaultValue(null);
                    bean1.setValueType(null);
                    bean1.setOpType(null);

                    for (ObjectFieldBean bean2 : selectedFilters) {
                        if (bean2.getField().equals(bean1.getField())) {
                            bean1.setSelectedValue(bean2.getSelectedValue());
                            bean1.setSelectedId(bean2.getSelectedId());
                            bean1.setValueType(bean2.getValueType());
                            bean1.setOpType(bean2.getOpType());
                            break;
                        }
                    }
                }
            }
        }.run();
    }

    /**
     * Full reset to page 1 of the object list: clears the keyword and selection and restores the
     * add buttons. It sets needReload so the adapters are rebuilt, and sets refreshing so loadData
     * skips the blocking dialog. It dereferences headerBean, so it expects the header to be
     * loaded.
     */
    private void resetToList() {
        listMode = MODE_OBJECT;
        searchKeyword = "";
        searchRefreshLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        selectedItems.clear();
        operaView.switchData(headerBean.getAddBtnList());
        needReload = true;
        pageNo = 1;
        refreshing = true;
        clearSelection();
        loadData();
    }

    /**
     * Pull down restarts at page 1; pull up requests the next page. The flags set here keep the
     * dialog hidden and let handleFailure undo the page increment.
     */
    class RefreshListener implements BaseRefreshListener {
        @Override
        public void refresh() {
            refreshing = true;
            pageNo = 1;
            loadData();
        }

        @Override
        public void loadMore() {
            loadingMore = true;
            pageNo += 1;
            loadData();
        }
    }

    /**
     * Leaves selection mode on both adapters, empties selectedItems, resets the select-all toggle
     * and the count, and hides the selection bar. The add buttons return only when both the
     * operation view and the header exist.
     */
    private void clearSelection() {
        boolean isfirst = firstLoad;

        if (operaView != null && headerBean != null && headerBean != null && operaView != null) {
            operaView.switchData(headerBean.getAddBtnList());
        }

        if (objectAdapter != null) {
            objectAdapter.setSelectMode(false);
        }
        if (searchAdapter != null) {
            searchAdapter.setSelectMode(false);
        }
        selectedItems.clear();
        updateSelectState(false);
        setSelectCount(selectedItems.size());
        selectLayout.setVisibility(View.GONE);
    }

    /**
     * Removes the key equal to id through the iterator, so the map can be changed during iteration
     * without a ConcurrentModificationException.
     */
    private void removeSelected(Map<String, Map<String, Object>> map, String id) {
        Iterator it = map.keySet().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            if (id.equals(key)) {
                it.remove();
            }
        }
    }

    /**
     * Header-derived query parts are null when there is no header or it has no column list;
     * loadData then sends null for them.
     */
    private String getCommParams() {
        if (headerBean == null) return null;

        return headerBean.isHasColList() ? headerBean.getCommParams() : null;
    }

    private String getUserShowFields() {
        if (headerBean == null) return null;

        return headerBean.isHasColList() ? headerBean.getUserShowFields(true) : null;
    }

    private String getSearchFields() {
        if (headerBean == null) return null;

        // Built from the current keyword, so in object mode the header receives an empty string.
        return headerBean.isHasColList() ? headerBean.getSearchFields(searchKeyword) : null;
    }

    /**
     * Serializes each chip whose field is whitelisted in filterFieldNames and replaces
     * filterFieldJson with the result. nameVariable, fieldType, timeFormat, value, valueText and
     * valueType are always written, even when null. opType, areaObjType and areaObjTypeId are
     * written only when non-null.
     */
    private void buildFilterJson() {
        List<Map<String, Object>> params = new ArrayList<>();

        for (ObjectFieldBean field : selectedFilters) {
            if (filterFieldNames.contains(field.getField())) {
                Map<String, Object> param = new HashMap<>();
                param.put("nameVariable", field.getField());
                param.put("fieldType", field.getFieldType());
                param.put("timeFormat", field.getTimeFormat());
                param.put("value", field.getValue());
                param.put("valueText", field.getValueText());
                param.put("valueType", field.getValueType());
                if (field.getOpType() != null) {
                    param.put("opType", field.getOpType());
                }
                if (field.getAreaObjType() != null) {
                    param.put("areaObjType", field.getAreaObjType());
                }
                if (field.getAreaObjTypeId() != null) {
                    param.put("areaObjTypeId", field.getAreaObjTypeId());
                }

                params.add(param);
            }
        }

        filterFieldJson = JsonUtils.toJson(params);
    }

    /**
     * Like buildFilterJson, but works from search-field definitions and always writes every key,
     * null or not; a definition whose nameVariable is not whitelisted is skipped.
     */
    private void buildSearchJson(List<ObjectSearchfieldBean> fieldBeans) {
        List<Map<String, Object>> params = new ArrayList<>();
        for (ObjectSearchfieldBean field : fieldBeans) {
            if (filterFieldNames.contains(field.getNameVariable())) {
                Map<String, Object> param = new HashMap<>();
                param.put("nameVariable", field.getNameVariable());
                param.put("value", field.getValue());
                param.put("fieldType", field.getFieldType());
                param.put("opType", field.getOpType());
                param.put("valueType", field.getValueType());
                param.put("areaObjType", field.getAreaObjType());
                param.put("areaObjTypeId", field.getAreaObjTypeId());
                param.put("valueText", field.getValueText());
                params.add(param);
            }
        }

        filterFieldJson = JsonUtils.toJson(params);
    }

    @Override
    protected void onSelectChanged(boolean selected) {
        if (listMode == MODE_OBJECT) {
            for (Map<String, Object> item : objectRecords) {
                if (selectAll) {
                    removeSelected(selectedItems, String.valueOf(item.get("id")));
                } else {
                    // 共享数据不参与全选
                    if (!"1".equals(StrUtils.objToStr(item.get("isShare")))) {
                        selectedItems.put(String.valueOf(item.get("id")), item);
                    }

                }
            }
            objectAdapter.notifyDataSetChanged();
        } else {
            for (Map<String, Object> item : searchRecords) {
                if (selectAll) {
                    removeSelected(selectedItems, String.valueOf(item.get("id")));
                } else {
                    if (!"1".equals(StrUtils.objToStr(item.get("isShare")))) {
                        selectedItems.put(String.valueOf(item.get("id")), item);
                    }

                }
            }
            searchAdapter.notifyDataSetChanged();
        }

        selectAll = selected;
        setSelectCount(selectedItems.size());
    }

    /**
     * Clears the selection only while the object adapter is in selection mode.
     */
    class ClearSelectionClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (objectAdapter != null && objectAdapter.isSelectMode()) {
                clearSelection();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        setVisibleHint(visibleHint);
    }

    /**
     * Stores the load outcome and tells the callback when one is set and the fragment's
     * user-visible hint is true.
     */
    private void setVisibleHint(boolean visibleToUser) {
        visibleHint = visibleToUser;
        if (visibilityCallback != null && getUserVisibleHint()) {
            visibilityCallback.onVisibilityChanged(visibleHint);
        }
    }

    /**
     * Starts false; setVisibleHint sets it after each load attempt.
     */
    private boolean visibleHint;

    private VisibilityCallback visibilityCallback;

    public void setVisibilityCallback(VisibilityCallback visibilityCallback) {
        this.visibilityCallback = visibilityCallback;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (operaBtnHelper != null) {
            getOperaBtnHelper().clean();
        }
    }
}
