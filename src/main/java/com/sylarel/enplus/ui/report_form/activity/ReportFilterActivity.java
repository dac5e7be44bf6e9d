/*
 * Shows a screen of filter rows for a report, turns what the user enters into a
 * ReportQueryRequest, and then opens the matching report screen or hands the request back to its
 * caller. initView reads the launch extras into fields, onCreate picks where the rows come from by
 * report type, and showFilterItems turns each enabled bean into a view recorded in filterInfos
 * under its field key. Tapping a generic row calls onFilterItemClick, which opens a picker
 * activity. onActivityResult writes the picked names and ids back through filterInfos, and some
 * results reload form or budget rows from the server. The confirm action validates the rows,
 * gathers their beans and dispatches the request.
 */
package com.sylarel.enplus.ui.report_form.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.attendance.view_holder.ReportSwitchButtonView;
import com.sylarel.enplus.ui.bill.bean.CommonDsBean;
import com.sylarel.enplus.ui.bill.holder.BillDateView;
import com.sylarel.enplus.ui.bill.pub.BillCheckInfo;
import com.sylarel.enplus.ui.bill.pub.DateType;
import com.sylarel.enplus.ui.business_modeling.bean.BModelIntent;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.common.bean.SelectPersonType;
import com.sylarel.enplus.ui.common.customview.SwitchButton;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.model.activity.datasource.ModelCommonTreeDSActivity;
import com.sylarel.enplus.ui.model.bean.GlobalVariableBean;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.modelviews.ModelFilterDateView;
import com.sylarel.enplus.ui.report_form.been.ReportConfigBean;
import com.sylarel.enplus.ui.report_form.been.ReportFilterInfo;
import com.sylarel.enplus.ui.report_form.been.ReportFilterItemBean;
import com.sylarel.enplus.ui.report_form.been.ReportGroupFieldBean;
import com.sylarel.enplus.ui.report_form.been.ReportIntent;
import com.sylarel.enplus.ui.report_form.been.ReportQueryRequest;
import com.sylarel.enplus.ui.report_form.been.ReportType;
import com.sylarel.enplus.ui.report_form.been.TopItemBean;
import com.sylarel.enplus.ui.report_form.customview.ReportFilterItemView;
import com.sylarel.enplus.ui.report_form.customview.ReportMoneyRangeView;
import com.sylarel.enplus.ui.report_form.customview.TopSelectItemDialog;
import com.sylarel.enplus.ui.report_form.hodler.ReportFilterHelper;
import com.sylarel.enplus.ui.tax.activity.TaxTableActivity;
import com.sylarel.enplus.ui.tax.customview.TaxFilterDateView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 报表/单据筛选界面
 */

public class ReportFilterActivity extends BaseActivity implements View.OnClickListener, ReportFilterItemView.FilterItemListener {

    /**
     * Holds every filter row view; showFilterItems appends rows to it and removeBudgetFields takes
     * budget rows out of it again.
     */
    @BindView(R.id.report_filter_contant_layout)
    LinearLayout contentLayout;

    /**
     * Request codes for the picker activities; onActivityResult tells results apart only by these
     * values and the literal 6024, so each must stay distinct.
     */
    private static final int REQUEST_CODE_BILL_NAME = 101;//单据查询参照
    private static final int REQUEST_CODE_REPORT_INTENT = 102;
    private static final int REQUEST_CODE_BUDGET_SINGLE = 103;//预算科目选择
    private static final int REQUEST_CODE_PERSON = 104;
    private static final int REQUEST_CODE_COMMON_DS = 105;
    private static final int REQUEST_CODE_BMODEL = 107;
    private static final int REQUEST_CODE_STATUS = 108;
    private static final int REQUEST_CODE_FILTER_ITEM= 109;//考勤日期范围
    private static final int REQUEST_CODE_PROCESS_FILTER_ITEM= 110;

    private ReportType reportType;
    private String title;
    /**
     * Shared by the pickers: each id-returning result overwrites it, the bill-name and
     * budget-subject pickers get it back as their preselection, and a FIX_BUDGET confirm sends it
     * as the field.
     */
    private String selectedId;//用于下个界面赋值的id
    /**
     * Set only by the bill-name and process pickers; confirm sends it as the form id for
     * FIX_BILL_DETAIL and as the form ids for FIX_PROCESS, both through StrUtils.toStringValue.
     */
    private String formSelectedId;
    /**
     * One entry per shown row, keyed by field key; the map keeps insertion order, so validation,
     * collection and the date-view lookups walk rows in the order they were added. A later row
     * with the same key replaces the earlier entry.
     */
    private Map<String,ReportFilterInfo> filterInfos;
    private ReportQueryRequest queryRequest;
    /**
     * Beans of the shown rows plus rows loaded later; applySelectId and findSelectId match against
     * it by field key. Rows dropped by removeBudgetFields stay in this list.
     */
    private List<ReportFilterItemBean> filterItems;
    private ReportFilterHelper reportFilterHelper;
    /**
     * Row tapped last; applySelectId matches on its key, so a picker result must follow the
     * onFilterItemClick that opened that picker.
     */
    private ReportFilterItemBean currentFilterItem;
    private ReportConfigBean configBean;
    private String templateId;
    private List<ReportFilterItemBean> loadedItems;
    /**
     * For budget rows, maps field key to whether the picker reported a parent node as selected;
     * read by hasOtherBudgetChecked and buildBudgetTitle and cleared each time budget rows are
     * replaced.
     */
    private Map<String,Boolean> budgetParentFlags;
    /**
     * Key of the first row from the latest loadBudgetItems answer, sent on a FIX_BUDGET confirm.
     */
    private String mainId;
    /**
     * Filled once by collectBudgetMap from the first budget row's id and kept from then on.
     */
    private String nodeId;
    private ReportGroupFieldBean groupFieldBean;
    /**
     * Comes from the isTatal extra; with CUSTOM_TOTAL it makes confirm return the request as a
     * result, and buildStatusList reads the request's data type only when it is true.
     */
    private boolean isTotal;
    /**
     * The request's field list as it arrived for CUSTOM_DETAIL; mergeFilterFields uses its entries
     * and order as the base.
     */
    private List<ReportFilterItemBean> requestFilterFields;

    /**
     * Top-count and sort settings taken from the request; the switch and both dialogs edit it in
     * place, and confirm puts it back on the request for CUSTOM_TOTAL and CUSTOM.
     */
    private TopItemBean topBean;

    @BindView(R.id.report_filter_tap_layout)
    LinearLayout topLayout;

    @BindView(R.id.report_filter_tap_switch_btn)
    SwitchButton topBtn;

    @BindView(R.id.bill_field_show_layout)
    LinearLayout showLayout;

    @BindView(R.id.bill_field_show_value_edit)
    TextView showTv;

    @BindView(R.id.bill_field_sort_layout)
    LinearLayout sortLayout;

    @BindView(R.id.bill_field_sort_value_edit)
    TextView sortTv;

    /**
     * Built on first use and reused afterwards, so its initial value is set only once.
     */
    private TopSelectItemDialog topSelectDialog;

    /**
     * Passes type, template id and title but no request, so onCreate finds no request: the
     * custom-detail, custom-total, custom and tax branches return with no rows, while other types,
     * attendance included, get rows from buildFilterItems called with null.
     */
    public static void start(Context context, ReportType reportType, String templateId, String title) {
        Intent intent = new Intent(context, ReportFilterActivity.class);
        intent.putExtra("reportType", reportType);
        intent.putExtra("templateId", templateId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Passes only the request; initView then takes type, template id and a non-empty title from
     * it, and the sort and top-count rows are wired only when the type is CUSTOM.
     */
    public static void startWithRequest(Context context, ReportQueryRequest queryRequest) {
        Intent intent = new Intent(context, ReportFilterActivity.class);
        intent.putExtra("request", queryRequest);
        context.startActivity(intent);
    }

    /**
     * Adds the isTatal extra; its presence alone, whatever its value, makes initView wire the sort
     * and top-count rows.
     */
    public static void startForResult(Activity context, ReportQueryRequest queryRequest,boolean isTotal,int requesCode) {
        Intent intent = new Intent(context, ReportFilterActivity.class);
        intent.putExtra("request", queryRequest);
        intent.putExtra("isTatal", isTotal);
        context.startActivityForResult(intent,requesCode);
    }

    /**
     * Copies the launch extras into fields before any row is built. Values from a request extra
     * override the type, title and template id given on their own; per type it also keeps the
     * config and the original field list for CUSTOM_DETAIL, or the group field for CUSTOM_TOTAL.
     */
    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent.hasExtra("reportType")) {
            reportType = (ReportType) intent.getSerializableExtra("reportType");
        }
        if (intent.hasExtra("title")) {
            title = intent.getStringExtra("title");
        }
        if (intent.hasExtra("templateId")) {
            templateId = intent.getStringExtra("templateId");
        }
        if (intent.hasExtra("request")) {
            queryRequest = (ReportQueryRequest) intent.getSerializableExtra("request");
            reportType = queryRequest.getReportType();
            // Only a request title other than the empty string replaces the title from the title
            // extra.
            if (!"".equals(queryRequest.getTitle())) {
                title = queryRequest.getTitle();
            }
            if (reportType == ReportType.CUSTOM_DETAIL) {
                configBean = queryRequest.getFilterConfigBean();
                requestFilterFields = queryRequest.getFilterFieldList();
            } else if (reportType == ReportType.CUSTOM_TOTAL) {
                groupFieldBean = queryRequest.getFilterGroupFieldBean();
            } else if (reportType == ReportType.CUSTOM_TOTAL_ATTENDANCE||reportType==ReportType.CUSTOM_DETAIL_ATTENDANCE){//考勤
            }else if (reportType == ReportType.CUSTOM) {
            }
            templateId = queryRequest.getTemplateId();
        }

        // The sort and top-count rows become tappable only when launched through startForResult or
        // for CUSTOM; the top section itself also needs a top bean on the request.
        if (intent.hasExtra("isTatal")||reportType==ReportType.CUSTOM) {
            sortLayout.setOnClickListener(this);
            showLayout.setOnClickListener(this);
            isTotal = intent.getBooleanExtra("isTatal",false);
            if (queryRequest!=null&&queryRequest.getTopBean()!=null){
                initTopView();
            }
        }
        // The helper is bound to the final report type, so it must be built after the request
        // extra has been read.
        reportFilterHelper = new ReportFilterHelper(reportType);
        // Gson's LinkedTreeMap iterates in insertion order, which fixes the order in which rows
        // are validated and collected.
        filterInfos = new com.google.gson.internal.LinkedTreeMap<>();
        budgetParentFlags = new com.google.gson.internal.LinkedTreeMap<>();

        titlebar.setMainTitle(title);
        titlebar.setBackClickListener(this);

        // When the user preference asks for operation text the confirm action carries the 确认
        // label; either way this activity is its listener, so its clicks reach onClick.
        if (UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)) {
            titlebar.setAction1WithTitle("a00_01_yc_qd", "确认", this);
        } else {
            titlebar.setAction1("a00_01_yc_qd", this);
        }
    }

    /**
     * Normalizes the sort code: any non-empty code other than 001 becomes 000 and shows ascending,
     * while 001, empty or null becomes 001 and shows descending; for example 002 turns into 000.
     */
    private void initTopView() {
        topBean = queryRequest.getTopBean();

        if (!"001".equals(topBean.getSort())&&!TextUtils.isEmpty(topBean.getSort())){
            sortTv.setText("升序");
            topBean.setSort("000");
        }else {
            sortTv.setText("降序");
            topBean.setSort("001");
        }

        // The top section appears only when isTop is 0. The label uses topNumOption unless that is
        // 0, in which case it uses topNum: option 0 with topNum 10 shows 前10项, option 5 shows 前5项.
        if ("0".equals(topBean.getIsTop())){
            topLayout.setVisibility(View.VISIBLE);
            topBtn.setChecked(topBean.isTopBtnCheck()?true:false);
            topBtn.setOnCheckedChangeListener(new TopCheckChangeListener());

            if (!"0".equals(topBean.getTopNumOption()))
                showTv.setText("前" + topBean.getTopNumOption() + "项");
            else
                showTv.setText("前" + topBean.getTopNum() + "项");
        }
    }

    /**
     * Stores the switch state on topBean, so confirm sends it with the request.
     */
    class TopCheckChangeListener implements CompoundButton.OnCheckedChangeListener{
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            topBean.setTopBtnCheck(b);
        }
    }
    /**
     * Sets the layout, then builds rows from the fields initView filled, so reportType, configBean
     * and queryRequest must hold the launch values by this point. Each branch shows its rows and
     * appends them to filterItems; a branch whose source is missing returns and leaves the screen
     * empty.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_report_filter);
        if (filterItems == null || filterItems.isEmpty()) {
            filterItems = new ArrayList<>();
        }
        if (reportType == ReportType.CUSTOM_DETAIL) {//自定义明细
            if (configBean == null) {
                return;
            }
            List<ReportFilterItemBean> items;
            // A non-empty field list saved on the request wins over the config conditions; either
            // one goes through filterSearchableItems first.
            if (queryRequest.getFilterFieldList()!=null&&!queryRequest.getFilterFieldList().isEmpty()){
                items = reportFilterHelper.filterSearchableItems(queryRequest.getFilterFieldList());
            }else {
                items = reportFilterHelper.filterSearchableItems(configBean.getConditions());
            }

            showFilterItems(items);
            filterItems.addAll(items);

        } else if (reportType == ReportType.CUSTOM_TOTAL) {//自定义汇总
            if (queryRequest==null){
                return;
            }

            // switchValue runs on each bean before its view is built, so the views are built from
            // the switched values.
            List<ReportFilterItemBean> rangeItems = queryRequest.getFilterList(queryRequest.getFilterFieldList());
            for(ReportFilterItemBean bean:rangeItems){
                bean.switchValue();
            }
            showFilterItems(rangeItems);
            filterItems.addAll(rangeItems);
        } else if(reportType ==ReportType.CUSTOM||reportType == ReportType.TAX){//自定义
            if (queryRequest==null){
                return;
            }
            List<ReportFilterItemBean> rangeItems = queryRequest.getFilterList(queryRequest.getFilterFieldList());
            showFilterItems(rangeItems);
            filterItems.addAll(rangeItems);
        } else if (queryRequest != null && queryRequest.getFilterFieldList() != null&&queryRequest.getFilterFieldList().size()>0&& (reportType==ReportType.CUSTOM_TOTAL_ATTENDANCE || reportType==ReportType.CUSTOM_DETAIL_ATTENDANCE)) {//考勤汇总和明细
            List<ReportFilterItemBean> rangeItems = queryRequest.getFilterFieldList();
            showFilterItems(rangeItems);
            filterItems.addAll(rangeItems);
        } else {
            // The helper builds the default rows from the request; nothing is shown when it yields
            // null or an empty list.
            List<ReportFilterItemBean> items = reportFilterHelper.buildFilterItems(queryRequest);
            if (items != null && items.size() > 0) {
                filterItems.addAll(items);
                showFilterItems(filterItems);
            }
        }
    }

    /**
     * Builds one view per enabled bean by type code: 3 is a number range, 4 a money range, 7 a
     * date, 777 a switch, anything else a tappable row. Each view is recorded in filterInfos
     * before any value is written, because setFilterValue and setFilterText find the view through
     * that map.
     */
    private void showFilterItems(List<ReportFilterItemBean> items) {
        if (items == null || items.size() <= 0) {
            return;
        }
        // index also counts disabled beans, so markAsLast fires only when the list's final bean is
        // an enabled generic row; with [A enabled, B disabled], B gets index 1 but is skipped and
        // no row is marked.
        int index = -1;
        for (ReportFilterItemBean bean:items){
            index++;
            if (!bean.isEnable()){
                continue;
            }
            View itemView;
            if ("3".equals(bean.getType())){
                itemView = new ReportMoneyRangeView(this,"number",bean.getName());
                if (!TextUtils.isEmpty(bean.getReValue())) {
                    ((ReportMoneyRangeView) itemView).setDefaultValue(bean.getReValue());
                }
                filterInfos.put(bean.getFieldKey(), createFilterInfo(bean,itemView));
                contentLayout.addView(itemView);
            }else if ("4".equals(bean.getType())){

                itemView = new ReportMoneyRangeView(this,"money",bean.getName());
                if (!TextUtils.isEmpty(bean.getReValue())) {
                    ((ReportMoneyRangeView)itemView).setDefaultValue(bean.getReValue());
                }
                filterInfos.put(bean.getFieldKey(), createFilterInfo(bean,itemView));
                contentLayout.addView(itemView);

            }else if ("7".equals(bean.getType())){
                // Date rows: TAX uses TaxFilterDateView, the custom family uses
                // ModelFilterDateView, and all other types use BillDateView built from the
                // helper's date property.
                if (reportType==ReportType.TAX){
                    itemView = new TaxFilterDateView(this,bean);
                    filterInfos.put(bean.getFieldKey(), createFilterInfo(bean,itemView));
                    contentLayout.addView(itemView);
                }else if(reportType==ReportType.CUSTOM||reportType ==ReportType.OLD_CUSTOM||reportType ==ReportType.CUSTOM_DETAIL
                        ||reportType ==ReportType.CUSTOM_TOTAL||reportType ==ReportType.CUSTOM_TOTAL_FIX){//自定义汇总，自定义报表，自定义明细报表  周期的选择条件
                    // The type is set on the bean before the view and createFilterInfo read it.
                    bean.setReportType(reportType);
                    itemView = new ModelFilterDateView(this,bean);
                    filterInfos.put(bean.getFieldKey(), createFilterInfo(bean,itemView));
                    contentLayout.addView(itemView);
                }else {
                    bean.setReportType(reportType);
                    BillDateView dateView = new BillDateView(this, reportFilterHelper.toDateProperty(bean));
                    itemView = dateView;
                    filterInfos.put(bean.getFieldKey(), createFilterInfo(bean,itemView));
                    // The saved data goes in after the info is stored, while the view is not yet
                    // attached.
                    dateView.setData(bean.getFilterData());
                    dateView.setReportType(reportType);
                    contentLayout.addView(itemView);
                }
            }else if ("777".equals(bean.getType())){//是不是开关按钮

                itemView=new ReportSwitchButtonView(this,bean);
                // For attendance and CUSTOM a non-empty value is shown; otherwise, and for every
                // other type, a valueText other than the empty string is used.
                if (!"".equals(bean.getValue())&&(reportType==ReportType.CUSTOM_TOTAL_ATTENDANCE||reportType==ReportType.CUSTOM_DETAIL_ATTENDANCE||reportType==ReportType.CUSTOM)){
                    ((ReportSwitchButtonView) itemView).setValue(bean.getValue());

                }else if(!"".equals(bean.getValueText())){

                    ((ReportSwitchButtonView) itemView).setValue(bean.getValueText());
                }
                filterInfos.put(bean.getFieldKey(), createFilterInfo(bean, itemView));
                contentLayout.addView(itemView);
            }else {
                ReportFilterItemView editView = new ReportFilterItemView(this, bean,reportType);
                itemView = editView;
                ((ReportFilterItemView) itemView).setListener(this);
                filterInfos.put(bean.getFieldKey(), createFilterInfo(bean, itemView));

                // For attendance and custom total or detail, the row shows the first non-empty of
                // valueName, valueText and reValueStr, falling back to value; only valueName is
                // stored with value as its effective id, the rest as text only. Other types
                // prefill only from a valueText other than the empty string.
                if (reportType ==ReportType.CUSTOM_TOTAL_ATTENDANCE
                        || reportType ==ReportType.CUSTOM_DETAIL_ATTENDANCE
                        ||reportType==ReportType.CUSTOM_TOTAL||reportType == ReportType.CUSTOM_DETAIL){//考勤、自定汇总和自定义明细报表
                    if (!TextUtils.isEmpty(bean.getValueName())){
                        ((ReportFilterItemView) itemView).setValueEdit(bean.getValueName());
                        setFilterValue(bean.getFieldKey(),bean.getValueName(),bean.getValue());
                    }else if (!TextUtils.isEmpty(bean.getValueText())){
                        ((ReportFilterItemView) itemView).setValueEdit(bean.getValueText());
                        setFilterText(bean.getFieldKey(),bean.getValueText());
                    }else if (!TextUtils.isEmpty(bean.getReValueStr())){
                        ((ReportFilterItemView) itemView).setValueEdit(bean.getReValueStr());
                        setFilterText(bean.getFieldKey(),bean.getReValueStr());
                    }else {
                        ((ReportFilterItemView) itemView).setValueEdit(bean.getValue());
                        setFilterText(bean.getFieldKey(),bean.getValue());
                    }

                    // Rows with valueType 5 stay hidden but remain in filterInfos, so they are
                    // still validated and collected.
                    if ("5".equals(bean.getValueType())){
                        ((ReportFilterItemView) itemView).setVisibility(View.GONE);
                    }
                }else if (!"".equals(bean.getValueText())){
                    ((ReportFilterItemView) itemView).setValueEdit(bean.getValueText());
                    setFilterText(bean.getFieldKey(),bean.getValueText());
                }

                if (index==items.size()-1){
                    ((ReportFilterItemView) itemView).markAsLast();
                }
                contentLayout.addView(itemView);
            }
        }
    }

    /**
     * Pairs bean and view so later steps can reach both by field key; the report type is copied
     * from the bean, which in this class is set only by the date branches.
     */
    private ReportFilterInfo createFilterInfo(ReportFilterItemBean bean, View itemView){
        ReportFilterInfo info = new ReportFilterInfo();
        info.setFieldKey(bean.getFieldKey());
        info.setFieldType(bean.getType());
        info.setFieldBean(bean);
        info.setView(itemView);
        info.setReportType(bean.getReportType());
        return info;
    }

    /**
     * Opens a picker for the tapped row. Branches are tried in order and the first match wins, so
     * a row flagged for several cases follows the earliest. Only the bill-name and budget-subject
     * branches reach startActivityForResult at the end; every other branch starts its own activity
     * and returns.
     */
    @Override
    public void onFilterItemClick(ReportFilterItemBean bean,boolean isToShow) {
        currentFilterItem = bean;
        Intent intent = null;
        int requestCode ;
        // The bill-name picker preselects selectedId and receives the field key as name; its
        // answer comes back under REQUEST_CODE_BILL_NAME.
        if (reportType == ReportType.FIX_BILL_DETAIL && bean.isSelectFixBillName()){
            intent = new Intent(this,ReportCommonSingleActivity.class);
            String selectId = selectedId;
            intent.putExtra("selectId",selectId);
            intent.putExtra("title",bean.getName());
            intent.putExtra("name",bean.getFieldKey());
            requestCode = REQUEST_CODE_BILL_NAME;
        }else if (reportType == ReportType.FIX_BUDGET && bean.isSelectFixBudget()){
            intent = new Intent(this,ReportCommonSingleActivity.class);
            String selectId = selectedId;
            intent.putExtra("selectId",selectId);
            intent.putExtra("title",bean.getName());
            intent.putExtra("name",bean.getFieldKey());
            // isBudgetEntra turns the same single picker into a budget-subject chooser, answered
            // under REQUEST_CODE_BUDGET_SINGLE.
            intent.putExtra("isBudgetEntra",true);
            requestCode = REQUEST_CODE_BUDGET_SINGLE;

            //如果是流程状态，进入这个数据源
        }else if (reportType == ReportType.FIX_PROCESS && bean.isSelectBillStatictics()){

            // Process state opens a multi-select tree picker, whose chosen items come back inside
            // the ModelIntent.
            ModelIntent modelIntent = new ModelIntent(      );
            modelIntent.setFieldName(bean.getName());
            modelIntent.setFieldKey(bean.getFieldKey());
            modelIntent.putItemMap("isMultiSelect",true);
            ModelCommonTreeDSActivity.start(this, modelIntent, REQUEST_CODE_PROCESS_FILTER_ITEM);
            return;

        }else if (reportType == ReportType.CUSTOM_TOTAL_ATTENDANCE&&bean.isSelectFixRange()){
            ReportIntent reportIntent = new ReportIntent();
            reportIntent.setFieldType(bean.getBaseDataTableType());
            reportIntent.setFieldName(bean.getName());
            reportIntent.setFieldKey(bean.getFieldKey());
            reportIntent.setObjectTypeId(bean.getBaseDataType());
            reportIntent.setObjectDataType(bean.getBaseDataTableType());

            // Without a request the ref id is the empty string; otherwise it is the request's
            // template id.
            if (queryRequest==null) {
                reportIntent.setRefId("");
            }else {
                reportIntent.setRefId(queryRequest.getTemplateId());
            }

            //              设置默认选中的
            reportIntent.setIds(bean.getReValue());

            reportIntent.setSelectDeptTree(true);
            reportIntent.setGetDisable("0");
            Map<String, CommonDsBean> selectId = buildSelectId(bean);
            if (selectId != null) {
                reportIntent.setSelectId(selectId);
            }
            ReportCommonDsActivity.start(this, reportIntent, REQUEST_CODE_FILTER_ITEM);
            return;
        }else if (bean.isSelectFilterRange()){
            ReportIntent reportIntent = new ReportIntent();
            reportIntent.setFieldName(bean.getName());
            reportIntent.setFieldKey(bean.getFieldKey());
            reportIntent.setStatus(buildIdList(bean));
            reportIntent.setSingle(true);
            reportIntent.setQueryAttendanceType(true);//设置是考勤查询范围
            reportIntent.setGetDisable("0");
            Map<String, CommonDsBean> selectId = buildSelectId(bean);
            if (selectId != null) {
                reportIntent.setSelectId(selectId);
            }

            ReportCommonDsActivity.start(this, reportIntent, REQUEST_CODE_STATUS);
            return;
        }else if (bean.isState()){
            ReportIntent reportIntent = new ReportIntent();
            reportIntent.setFieldName(bean.getName());
            reportIntent.setFieldKey(bean.getFieldKey());
            reportIntent.setStatus(buildStatusList(bean));
            reportIntent.setIds(bean.getValueText());
            reportIntent.setSelectStatus(true);
            reportIntent.setGetDisable("0");
            Map<String, CommonDsBean> selectId = buildSelectId(bean);
            if (selectId != null) {
                reportIntent.setSelectId(selectId);
            }
            ReportCommonDsActivity.start(this, reportIntent, REQUEST_CODE_STATUS);
            return;
        }else if (reportType == ReportType.FIX_BUDGET){
            ReportIntent dsIntent = new ReportIntent();
            dsIntent.setFieldType(bean.getType());
            dsIntent.setFieldName(bean.getName());
            dsIntent.setFieldKey(bean.getFieldKey());
            dsIntent.setSingle(true);
            dsIntent.setObjectTypeId(bean.getFieldKey());
            dsIntent.setObjectDataType(bean.getType());
            dsIntent.setRefId(templateId);
            dsIntent.setIds(bean.getValue());
            dsIntent.setBudget(true);
            dsIntent.setPreSelectParent(hasOtherBudgetChecked(bean.getFieldKey()));
            dsIntent.setGetDisable("0");
            ReportCommonDsActivity.start(this,dsIntent,REQUEST_CODE_COMMON_DS);
            return;
        }else {
            ReportIntent dsIntent = new ReportIntent();
            dsIntent.setFieldType(bean.getBaseDataTableType());
            dsIntent.setFieldName(bean.getName());
            dsIntent.setFieldKey(bean.getFieldKey());
            String baseDataType = bean.getBaseDataType();
            dsIntent.setObjectTypeId(baseDataType);
            dsIntent.setObjectDataType(bean.getBaseDataTableType());
            dsIntent.setRefId(templateId);
            dsIntent.setGetDisable("0");
            // Global-variable rows open without preselected ids.
            if (!bean.isGlobalVar()){
                dsIntent.setIds(bean.getReValue());
            }

            Map<String, CommonDsBean> selectId = buildSelectId(bean);
            if (selectId != null) {
                dsIntent.setSelectId(selectId);
            }

            // An empty base data type means custom data referenced by the request's custom
            // template, so this path needs a request.
            if ("".equals(baseDataType)) {
                dsIntent.setRefId(queryRequest.getCustomTemplate());
                dsIntent.setCustomData(true);
                ReportCommonDsActivity.start(this, dsIntent, REQUEST_CODE_COMMON_DS);
                return;
            }else {
                if(dsIntent.isPersonType()){
                    // Person fields whose value is marked as a department preselect "dept-" plus
                    // reValue, so 12 becomes dept-12, and open the multi-select user picker.
                    if (!"".equals(bean.getReValue())&&bean.isAddDeptStr()) {
                        dsIntent.setIds("dept-" + bean.getReValue());
                    }
                    SelectPersonOptions options = new SelectPersonOptions.Builder()
                            .setSelectType(SelectPersonType.REPORT_PERSON)
                            .setTitle(bean.getName())
                            .isSingleSelect(false)
                            .setReportIntent(dsIntent).build();
                    ReportUserDsActivity.launch(this,options,REQUEST_CODE_COMMON_DS);
                    return;
                }
                ReportCommonDsActivity.start(this, dsIntent, REQUEST_CODE_COMMON_DS);
                return;
            }
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * Returns the bean's own map when it is non-empty. Otherwise it builds entries from value, or
     * from reValue when value is empty: "a,b" gives two selected beans keyed a and b. An empty map
     * on the bean is filled in place; with no map and no value the result is null, which callers
     * skip.
     */
    private Map<String, CommonDsBean> buildSelectId(ReportFilterItemBean bean) {
        Map<String, CommonDsBean> selectId = bean.getSelectId();
        if (selectId != null && !selectId.isEmpty()) {
            return selectId;
        } else {

            String reValue = bean.getValue();
            if (TextUtils.isEmpty(reValue)){
                reValue = bean.getReValue();
            }
            if (!TextUtils.isEmpty(reValue)) {
                if (selectId == null) {
                    selectId = new HashMap<>();
                }
                if (reValue.contains(",")) {
                    String[] split = reValue.split(",");
                    for (int i=0;i<split.length;i++) {
                        CommonDsBean dsBean = new CommonDsBean();

                        dsBean.setSelect(true);
                        dsBean.setId(split[i]);
                        selectId.put(split[i], dsBean);
                    }
                } else {
                    CommonDsBean dsBean = new CommonDsBean();

                    dsBean.setSelect(true);
                    dsBean.setId(reValue);
                    selectId.put(reValue, dsBean);
                }
            }
            return selectId;
        }
    }

    /**
     * Returns the map of the first item in filterItems with the same field key, or null when none
     * matches.
     */
    private Map<String, CommonDsBean> findSelectId(ReportFilterItemBean bean) {
        for (ReportFilterItemBean filterItemBean : filterItems) {
            if (filterItemBean.getFieldKey().equals(bean.getFieldKey())) {
                return filterItemBean.getSelectId();
            }
        }
        return null;
    }

    /**
     * Stores the picker's selection on every item whose key matches currentFilterItem, so a
     * reopened picker preselects it through buildSelectId.
     */
    private void applySelectId(Map<String, CommonDsBean> selectId) {
        for (ReportFilterItemBean filterItemBean : filterItems) {
            if (filterItemBean.getFieldKey().equals(currentFilterItem.getFieldKey())) {
                filterItemBean.setSelectId(selectId);
            }
        }
    }

    /**
     * Splits reValue on commas, so "1,3" gives [1, 3]; a null or empty reValue yields the helper's
     * attendance range options.
     */
    private ArrayList<String> buildIdList(ReportFilterItemBean bean){
        ArrayList<String> idList;
        if (bean.getReValue()!=null&&!"".equals(bean.getReValue())){
            String[] split = bean.getReValue().split(",");
            idList = new ArrayList<>();
            for (int i=0;i<split.length;i++){
                idList.add(split[i]);
            }
        }else {//考勤范围过滤项
            idList = reportFilterHelper.getAttendanceRangeOptions();
        }
        return idList;
    }

    /**
     * Splits reValue on commas the same way. Otherwise FIX_BILL_DETAIL gets the default status
     * names and other types choose by data type: 2 gives default names, 3 process names, anything
     * else all names.
     */
    private ArrayList<String> buildStatusList(ReportFilterItemBean bean) {
        ArrayList<String> statusList;
        if (bean.getReValue()!=null&&!"".equals(bean.getReValue())){
            String[] split = bean.getReValue().split(",");
            statusList = new ArrayList<>();
            for (int i=0;i<split.length;i++){
                statusList.add(split[i]);
            }
        }else {
            if (reportType == ReportType.FIX_BILL_DETAIL){
                statusList = reportFilterHelper.getDefaultStatusNames();
            }else {
                // When configBean is null this returns null only if isTotal is false or the
                // request has no data type. In every other case the code goes on and reads the
                // config data type, or the request data type when there is no config.
                if (configBean == null&&(!isTotal||queryRequest.getDataType()==null)) {
                    return null;
                }
                // The config's data type wins over the request's.
                Object dataType = configBean != null ? configBean.getDataType() : queryRequest.getDataType();
                if ("2".equals(dataType)) {
                    statusList = reportFilterHelper.getDefaultStatusNames();
                }else if ("3".equals(dataType)){//流程
                    statusList = reportFilterHelper.getProcessStatusNames();
                } else {
                    statusList = reportFilterHelper.getAllStatusNames();
                }
            }
        }

        return statusList;
    }

    /**
     * Ignores everything but RESULT_OK. Each case writes the picked names and ids into the row
     * under the returned field key; every case except 6024 reads data without checking it, so
     * pickers answering these codes must return an intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_BILL_NAME:
                // The bill-name answer keeps the id for confirm, writes the name to the row keyed
                // by anotherName, and then reloads the form's fields.
                selectedId = data.getStringExtra("selectId");
                formSelectedId = selectedId;
                String reValueFieldKey = data.getStringExtra("anotherName");
                String value = data.getStringExtra("name");
                setFilterValue(reValueFieldKey,value,selectedId);
                loadBillFields(selectedId);
                break;

            case REQUEST_CODE_COMMON_DS:
                ReportIntent dsIntent = (ReportIntent) data.getSerializableExtra("report_intent");
                if (dsIntent != null) {
                    // Budget pickers also record whether a parent node was chosen, which feeds
                    // hasOtherBudgetChecked and buildBudgetTitle.
                    if (dsIntent.isBudget()){
                        budgetParentFlags.put(dsIntent.getFieldKey(),dsIntent.isSelectParent());
                    }
                    // applySelectId matches on currentFilterItem's key, not on the returned field
                    // key.
                    applySelectId(dsIntent.getSelectId());
                    selectedId = reportFilterHelper.joinIds(dsIntent.getSelectValue());
                    setFilterValue(dsIntent.getFieldKey(), reportFilterHelper.joinNames(dsIntent.getSelectValue()), selectedId);
                }

                break;

            case REQUEST_CODE_STATUS:
                ReportIntent statusIntent = (ReportIntent) data.getSerializableExtra("report_intent");
                if (statusIntent!=null) {
                    // Status answers write joined names as text only, with no ids.
                    setFilterText(statusIntent.getFieldKey(), reportFilterHelper.joinNames(statusIntent.getSelectValue()));
                }
                break;

            case REQUEST_CODE_FILTER_ITEM:
                ReportIntent rangeIntent = (ReportIntent) data.getSerializableExtra("report_intent");
                if (rangeIntent != null) {
                    applySelectId(rangeIntent.getSelectId());
                    selectedId = reportFilterHelper.joinIds(rangeIntent.getSelectValue());
                    setFilterValue(rangeIntent.getFieldKey(), reportFilterHelper.joinNames(rangeIntent.getSelectValue()), selectedId);
                }
                break;

            case REQUEST_CODE_REPORT_INTENT:
                ReportIntent reportIntent = (ReportIntent) data.getSerializableExtra("report_intent");
                if (reportIntent != null) {
                    selectedId = reportFilterHelper.joinIds(reportIntent.getSelectValue());
                    setFilterValue(reportIntent.getFieldKey(), reportFilterHelper.joinNames(reportIntent.getSelectValue()), selectedId);
                }
                break;

            case REQUEST_CODE_BUDGET_SINGLE:
                String selectId = data.getStringExtra("selectId");
                selectedId = selectId;
                String reValueFieldKey1 = data.getStringExtra("anotherName");
                String value1 = data.getStringExtra("name");
                setFilterValue(reValueFieldKey1,value1, selectId);
                // A new budget subject replaces the budget rows through loadBudgetItems.
                loadBudgetItems(selectId);
                break;

            case REQUEST_CODE_PERSON:
                // Person answers join the names into the row keyed by rowName, as text only.
                List persons = (List) data.getSerializableExtra("extra_select_person");
                String key = data.getStringExtra("rowName");
                String value2 = reportFilterHelper.joinPersonNames(persons);
                setFilterText(key, value2);
                break;

            case REQUEST_CODE_BMODEL:
                BModelIntent bModelIntent = (BModelIntent) data.getSerializableExtra("model_intent");
                if (bModelIntent != null) {
                    setFilterValue(bModelIntent.getFieldKey(), reportFilterHelper.joinNames(bModelIntent.getSelectValue()), reportFilterHelper.joinIds(bModelIntent.getSelectValue()));
                }
                break;

            // extra_id names the row and extra_data holds the chosen variable, whose name and id
            // go into that row's ModelFilterDateView.
            case 6024:{//当选择了匹配项的时候，设置选中的匹配项id和名称
                if (data != null && data.hasExtra("extra_id") && data.hasExtra("extra_data")) {
                    String matchKey = data.getStringExtra("extra_id");
                    GlobalVariableBean selectedVar = (GlobalVariableBean) data.getSerializableExtra("extra_data");
                    if (matchKey != null) {
                        ReportFilterInfo reportFilterInfo = filterInfos.get(matchKey);
                        ModelFilterDateView modelFilterDateView = reportFilterInfo.getFilterDateView();

                        if (modelFilterDateView != null) {
                            //将匹配项的名称设置到显示的数据源中
                            modelFilterDateView.setSelectedOption(selectedVar.getName(), selectedVar.getId());
                        }
                    }
                }
                break;
            }
            //审批流程集合
            case REQUEST_CODE_PROCESS_FILTER_ITEM:
                ModelIntent processIntent = (ModelIntent) data.getSerializableExtra("model_intent");
                if (processIntent!=null) {
                    // The process picker returns its items as itemObj; their joined ids also
                    // become formSelectedId, which a FIX_PROCESS confirm sends as form ids.
                    List uses = (List) processIntent.getItemObj();
                    selectedId=reportFilterHelper.joinIds(uses);
                    formSelectedId = selectedId;
                    setFilterValue(processIntent.getFieldKey(), reportFilterHelper.joinNames(uses),reportFilterHelper.joinIds(uses));
                }
                break;
        }
    }

    /**
     * Writes display text and effective id to the row's info; a key with no row is ignored.
     */
    private void setFilterValue(String fieldKey, String value, String effectiveValue) {
        ReportFilterInfo filterInfo = filterInfos.get(fieldKey);
        if (filterInfo != null) {
            filterInfo.setItemViewValue(value, effectiveValue);
        }
    }

    /**
     * Text-only counterpart of setFilterValue; a key with no row is ignored.
     */
    private void setFilterText(String fieldKey, String value) {
        ReportFilterInfo filterInfo = filterInfos.get(fieldKey);
        if (filterInfo != null) {
            filterInfo.setItemViewValue(value);
        }
    }

    /**
     * Asks for the picked form's fields with the arguments "3" and the empty string. A non-empty
     * answer first removes the current budget-flagged rows, then shows and appends the new ones;
     * an empty answer or a failure leaves the screen as it is.
     */
    private void loadBillFields(String selectId) {
        showLoadDialog(LoadDialogType.LOAD);
        ApiManager.getCompanyService().queryFormField(selectId,"3","").compose(new BaseDataTransformer<List<Map<String,String>>>()).subscribe(getSubscriber(new ApiCallback<List<Map<String,String>>>() {
            @Override
            public void onSuccess(List<Map<String,String>> maps) {
                if (maps != null && maps.size() > 0) {
                    removeBudgetFields();
                    loadedItems = reportFilterHelper.buildBudgetFilterItems(maps);
                    showFilterItems(loadedItems);
                    filterItems.addAll(loadedItems);
                }

            }

            @Override
            public void onFailed(int code, String message) {
            }

            @Override
            public void onError(int code, Throwable e) {

            }
        }));
    }

    /**
     * Same flow for plan conditions; the first new row's key becomes mainId, which a FIX_BUDGET
     * confirm sends.
     */
    private void loadBudgetItems(String selectId) {
        showLoadDialog(LoadDialogType.LOAD);
        ApiManager.getCompanyService().queryPlanCondition(selectId).compose(new BaseDataTransformer<List<Map<String,String>>>()).subscribe(getSubscriber(new ApiCallback<List<Map<String,String>>>() {
            @Override
            public void onSuccess(List<Map<String,String>> maps) {
                if (maps != null && maps.size() > 0) {
                    removeBudgetFields();
                    List<ReportFilterItemBean> newFilterItems = reportFilterHelper.buildIdFilterItems(maps);
                    mainId = newFilterItems.get(0).getFieldKey();
                    showFilterItems(newFilterItems);
                    filterItems.addAll(newFilterItems);
                }
            }

            @Override
            public void onFailed(int code, String message) {
            }

            @Override
            public void onError(int code, Throwable e) {

            }
        }));
    }

    /**
     * Confirm validates first and stops on the first error with a toast, then fills the request
     * for the report type, picks the report screen, and delivers the request in one of several
     * ways.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_title_action_layout1:
                BillCheckInfo checkInfo = checkInputs();
                if (checkInfo.isError()) {
                    showToast(checkInfo.getErrorMsg());
                    return;
                }
                // A screen opened without a request gets a new one here, so type and title are set
                // before the null-type check.
                if (queryRequest == null) {
                    queryRequest = new ReportQueryRequest();
                }
                queryRequest.setReportType(reportType);
                queryRequest.setTitle(title);

                // A null type stops here after setting type and title, with nothing launched.
                if (reportType == null) {
                    return;
                }
                if (reportType == ReportType.CUSTOM_TOTAL) {//自定义汇总
                    queryRequest.setFilterFields(collectFilterFields());
                    queryRequest.setGroupFieldBean(groupFieldBean);
                    queryRequest.setTemplateId(templateId);
                    queryRequest.setTopBean(topBean);
                } else if (reportType == ReportType.CUSTOM) {//自定义
                    queryRequest.setFilterFields(collectFilterFields());
                    queryRequest.setTopBean(topBean);
                }else if (reportType == ReportType.CUSTOM_DETAIL) {
                    queryRequest.setTemplateId(templateId);
                    queryRequest.setConfigBean(configBean);
                    queryRequest.setFilterFields(collectFilterFields());
                } else if (reportType == ReportType.FIX_CONTRACT) {
                    BillDateView dateView = findBillDateView();
                    queryRequest.setStartDate(dateView.getStartDate());
                    queryRequest.setEndDate(dateView.getEndDate());
                } else if (reportType == ReportType.FIX_PROCESS) {
                    BillDateView dateView = findBillDateView();
                    if (dateView!=null) {
                        queryRequest.setStartDate(dateView.getStartDate());
                        queryRequest.setEndDate(dateView.getEndDate());
                        queryRequest.setFormIds(StrUtils.toStringValue(formSelectedId));
                    }
                } else if (reportType == ReportType.FIX_BILL_DETAIL) {
                    queryRequest.setFormId(StrUtils.toStringValue(formSelectedId));
                    queryRequest.setFilterFields(collectFilterFields());
                } else if (reportType==ReportType.CUSTOM_TOTAL_ATTENDANCE || reportType==ReportType.CUSTOM_DETAIL_ATTENDANCE){//考勤
                    List<ReportFilterItemBean> idList = collectFilterFields();
                    queryRequest.setFilterFields(idList);
                } else if (reportType == ReportType.TAX){//个税
                    queryRequest.setFilterFields(collectFilterFields());
                } else if(reportType == ReportType.FIX_BUDGET) {
                    // Budget dates go out in year-month form; collectBudgetMap runs before
                    // setNodeId, so nodeId is filled by the time it is sent.
                    BillDateView dateView = findBillDateView();
                    if (dateView!=null) {
                        queryRequest.setStartDate(dateView.getStartDateText(DateType.YYYYMM));
                        queryRequest.setEndDate(dateView.getEndDateText(DateType.YYYYMM));
                        queryRequest.setBudgetMapParmear(collectBudgetMap());
                        queryRequest.setTemplateId(templateId);
                        queryRequest.setField(selectedId);
                        queryRequest.setMainId(mainId);
                        queryRequest.setNodeId(nodeId);
                        queryRequest.setBudgetTitle(buildBudgetTitle());
                    }
                }

                Intent intent;
                if (reportType == ReportType.CUSTOM_TOTAL) {
                    intent = new Intent(this, SummaryReportActivity.class);
                }  else if (reportType == ReportType.FIX_BUDGET) {
                    intent = new Intent(this, BudgetReportActivity.class);
                } else if (reportType==ReportType.CUSTOM_TOTAL_ATTENDANCE){//考勤汇总
                    intent=new Intent(this,AttendanceReportActivity.class);

                }else if(reportType==ReportType.CUSTOM_DETAIL_ATTENDANCE){//考勤明细
                    intent=new Intent(this,AttendanceDetailActivity.class);
                }else if (reportType==ReportType.CUSTOM){
                    intent=new Intent(this,CustomActivity.class);
                }else if (reportType == ReportType.TAX) {//个税
                    intent = new Intent(this, TaxTableActivity.class);
                }else {
                    intent = new Intent(this, FixReportctivity.class);

                }
                intent.putExtra("request", queryRequest);
                // && binds tighter than ||, so CUSTOM_TOTAL returns a result only when isTotal is
                // set, while TAX, both attendance types and CUSTOM do so unconditionally.
                // setResult hands the intent back to the caller under request; it does not open
                // the report screen it names.
                if (reportType == ReportType.CUSTOM_TOTAL && isTotal||
                        reportType == ReportType.TAX ||//个税
                        reportType == ReportType.CUSTOM_TOTAL_ATTENDANCE ||
                        reportType == ReportType.CUSTOM_DETAIL_ATTENDANCE ||
                        reportType == ReportType.CUSTOM){
                    setResult(RESULT_OK,intent);
                    finish();
                }else if (queryRequest.isChuanTou()) {
                    Intent chuantouIntent = new Intent(this, FixChuanTouActivity.class);
                    List<ReportFilterItemBean> tempList = queryRequest.getFilterFieldList();
                    if (requestFilterFields!=null&&requestFilterFields.size()>0){
                        queryRequest.setFilterFields(mergeFilterFields(tempList));
                    }
                    chuantouIntent.putExtra("request", queryRequest);
                    chuantouIntent.putExtra("type", ReportType.CUSTOM_TOTAL);
                    chuantouIntent.putExtra("title", title);
                    startActivity(chuantouIntent);
                }else if (queryRequest.isDetailReport()){
                    Intent intent1 = new Intent();
                    List<ReportFilterItemBean> tempList = queryRequest.getFilterFieldList();
                    if (requestFilterFields!=null&&requestFilterFields.size()>0){
                        queryRequest.setFilterFields(mergeFilterFields(tempList));
                    }
                    intent1.putExtra("request", queryRequest);
                    setResult(RESULT_OK,intent1);
                    finish();
                }else if(reportType == ReportType.FIX_PROCESS){//流程过滤理
                    startActivity(intent);
                }else {
                    startActivity(intent);
                    finish();
                }
                break;

            case R.id.base_title_back_layout:
                finish();
                break;

            case R.id.bill_field_show_layout:
                showTopDialog();
                break;

            case R.id.bill_field_sort_layout:
                showSortDialog();
                break;
        }
    }

    /**
     * Walks requestFilterFields in order, replacing each with the tempList item of equal
     * nameVariable when found and keeping it otherwise. Originals [a, b] with temp [b', c] give
     * [a, b']; c is dropped. The local list shadows the filterItems field.
     */
    private List<ReportFilterItemBean> mergeFilterFields(List<ReportFilterItemBean> tempList) {
        List<ReportFilterItemBean> filterItems = new ArrayList<>();
        for (ReportFilterItemBean field:requestFilterFields){
            boolean isFind = false;
            for (ReportFilterItemBean bean:tempList){
                if (field.getNameVariable().equals(bean.getNameVariable())){
                    filterItems.add(bean);
                    isFind = true;
                    break;
                }
            }
            if (!isFind){
                filterItems.add(field);
            }
        }
        return filterItems;
    }

    /**
     * The initial count is topNum when topNumOption is 0, else the option; the chosen number goes
     * back into whichever of the two is in use and the label follows. Needs topBean, which
     * initTopView sets.
     */
    private void showTopDialog(){
        if (topSelectDialog==null) {
            topSelectDialog = new TopSelectItemDialog(this);
            topSelectDialog.setInitialTime("0".equals(topBean.getTopNumOption())?topBean.getTopNum():topBean.getTopNumOption());
            topSelectDialog.setSelectListener(new TopSelectItemDialog.ItemSelectListener() {
                @Override
                public void onItemSelected(int i) {
                    if ("0".equals(topBean.getTopNumOption())){
                        topBean.setTopNum(String.valueOf(i));
                        showTv.setText("前"+topBean.getTopNum()+"项");
                    }else {
                        topBean.setTopNumOption(String.valueOf(i));
                        showTv.setText("前"+topBean.getTopNumOption()+"项");
                    }
                }
            });
        }
        topSelectDialog.show();
    }

    /**
     * Index 0 is ascending, stored as 000, and index 1 descending, stored as 001, the same codes
     * initTopView writes.
     */
    private void showSortDialog(){
        SingleSelectDialog dialog = new SingleSelectDialog(this,"升序","降序");
        dialog.setSelectListener(new SingleSelectListener() {
            @Override
            public void onDialogSelect(int which, String value) {
                switch (which){
                    case 0://升序
                        sortTv.setText("升序");
                        topBean.setSort("000");
                        break;
                    case 1:
                        sortTv.setText("降序");
                        topBean.setSort("001");
                        break;
                }
            }
        });
        dialog.show();
    }

    /**
     * Validates only rows whose info isNotNull, dispatching on the view's class; switch rows match
     * no branch and pass. Returns the first error in map order, or a new BillCheckInfo when none
     * fails.
     */
    private BillCheckInfo checkInputs() {
        if (filterInfos != null && filterInfos.size() > 0) {
            for (Map.Entry<String, ReportFilterInfo> entry : filterInfos.entrySet()) {
                ReportFilterInfo finfo = entry.getValue();
                if (finfo.isNotNull()) {
                    View view = finfo.getView();
                    BillCheckInfo checkInfo = null;
                    if (view instanceof ReportMoneyRangeView) {
                        checkInfo = ((ReportMoneyRangeView) view).validate();
                    } else if (view instanceof BillDateView) {
                        checkInfo = ((BillDateView) view).checkDateInput();
                    } else if (view instanceof ModelFilterDateView){
                        checkInfo = ((ModelFilterDateView) view).checkDate();
                    } else if (view instanceof TaxFilterDateView) {
                        checkInfo = ((TaxFilterDateView) view).validate();
                    }else if (view instanceof ReportFilterItemView){
                        checkInfo = ((ReportFilterItemView) view).checkValue();
                    }
                    if (checkInfo != null && checkInfo.isError()) {
                        return checkInfo;
                    }
                }
            }
        }
        return new BillCheckInfo();
    }

    /**
     * Calls setSubmitData on each info before reading its bean. Attendance, CUSTOM_TOTAL, CUSTOM
     * and TAX send every bean; FIX_BILL_DETAIL sends all except billName; other types drop beans
     * whose value is the empty string. With no rows the result is an empty list.
     */
    private List<ReportFilterItemBean> collectFilterFields() {
        if (filterInfos != null && filterInfos.size() > 0) {
            List<ReportFilterItemBean> fields = new ArrayList<>();
            for (Map.Entry<String, ReportFilterInfo> entry : filterInfos.entrySet()) {
                ReportFilterInfo filterInfo = entry.getValue();
                filterInfo.setSubmitData();
                if (reportType==ReportType.CUSTOM_TOTAL_ATTENDANCE || reportType==ReportType.CUSTOM_DETAIL_ATTENDANCE||reportType == ReportType.CUSTOM_TOTAL || reportType == ReportType.CUSTOM || reportType == ReportType.TAX){
                    fields.add(filterInfo.getFieldBean());
                    continue;
                }
                if (reportType == ReportType.FIX_BILL_DETAIL) {
                    if ("billName".equals(filterInfo.getFieldBean().getFieldKey())) {
                        continue;
                    }
                    fields.add(filterInfo.getFieldBean());
                } else {
                    if ("".equals(filterInfo.getFieldBean().getValue())) {
                        continue;
                    }
                    fields.add(filterInfo.getFieldBean());
                }
            }
            return fields;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * For FIX_BUDGET only, maps each budget row's key to its field id; the first id seen becomes
     * nodeId only while nodeId is null, so it stays fixed from the first confirm on.
     */
    private Map<String, String> collectBudgetMap() {
        Map<String, String> map = new HashMap<>();
        if (reportType == ReportType.FIX_BUDGET) {
            for (Map.Entry<String, ReportFilterInfo> entry : filterInfos.entrySet()) {
                ReportFilterInfo filterInfo = entry.getValue();
                if (filterInfo.isBudgetField()) {
                    map.put(filterInfo.getFieldKey(), filterInfo.getFieldId());
                    if (nodeId == null) {
                        nodeId = filterInfo.getFieldId();
                    }
                }
            }
        }
        return map;
    }

    /**
     * Returns the first BillDateView in insertion order, or null when no row has one.
     */
    private BillDateView findBillDateView() {
        for (Map.Entry<String, ReportFilterInfo> entry : filterInfos.entrySet()) {
            ReportFilterInfo filterInfo = entry.getValue();
            View view = filterInfo.getView();
            if (view instanceof BillDateView) {
                return (BillDateView) view;
            }
        }
        return null;
    }

    /**
     * Returns the first ModelFilterDateView in insertion order, or null when no row has one.
     */
    private ModelFilterDateView findModelDateView() {
        for (Map.Entry<String, ReportFilterInfo> entry : filterInfos.entrySet()) {
            ReportFilterInfo filterInfo = entry.getValue();
            View view = filterInfo.getView();
            if (view instanceof ModelFilterDateView) {
                return (ModelFilterDateView) view;
            }
        }
        return null;
    }

    /**
     * Clears the parent flags and takes budget rows out of both the layout and the map; removal
     * goes through the iterator so the walk over the entry set stays valid.
     */
    private void removeBudgetFields() {
        budgetParentFlags.clear();
        Iterator<Map.Entry<String,ReportFilterInfo>> iter = filterInfos.entrySet().iterator();
        while (iter.hasNext()){
            Map.Entry<String,ReportFilterInfo> entry = iter.next();
            if (entry.getValue().isBudgetField()){
                View view = entry.getValue().getView();
                contentLayout.removeView(view);
                iter.remove();
            }
        }
    }

    /**
     * Uses the first budget key flagged as parent-selected that still has an info, naming the
     * title after its value with id 0. If none qualifies it falls back to the first recorded key,
     * flagged or not; the map stays empty when that lookup also finds nothing.
     */
    private Map<String,String> buildBudgetTitle(){
        Map<String,String> budgetTitle = new HashMap<>();
        String firstBudgetKey = "";
        for (Map.Entry<String,Boolean> entry:budgetParentFlags.entrySet()){
            if ("".equals(firstBudgetKey)){
                firstBudgetKey  = entry.getKey();
            }
            if(entry.getValue()){
                ReportFilterInfo filterInfo = filterInfos.get(entry.getKey());
                if (filterInfo!=null){
                    budgetTitle.put("id","0");
                    budgetTitle.put("name",filterInfo.getFieldValue());
                    break;
                }
            }
        }
        if (budgetTitle.isEmpty()){
            ReportFilterInfo filterInfo = filterInfos.get(firstBudgetKey);
            if (filterInfo!=null){
                budgetTitle.put("id","0");
                budgetTitle.put("name",filterInfo.getFieldValue());
            }
        }
        return budgetTitle;
    }

    /**
     * True when any budget row other than fieldKey reported a parent selection; a null key gives
     * false.
     */
    private boolean hasOtherBudgetChecked(String fieldKey){
        if (fieldKey!=null){
            for (Map.Entry<String,Boolean> entry:budgetParentFlags.entrySet()){
                if (!fieldKey.equals(entry.getKey())&&entry.getValue()){
                    return true;
                }
            }
        }
        return false;
    }
}
