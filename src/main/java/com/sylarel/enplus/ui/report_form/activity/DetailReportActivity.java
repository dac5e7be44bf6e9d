/*
 * Shows a paged, tappable report table for a custom detail or custom summary template, and lets
 * the user drill from a cell into a linked report, a sub-table, a bill, a record or an attachment.
 * Each load first fetches column heads (a report config or a head list), builds header rows with
 * ReportTableBuilder, then requests data pages and appends the built rows into one TableView held
 * in containLayout. The fields pageIndex, loadedCount, hasMore, canLoad, tableDataValues and
 * tableAdapter carry the paging state across scroll-to-bottom requests, and each in-place drill
 * and each filter result resets them before reloading. chuanTouEnum records the active drill mode,
 * and together with the reportParam map stored on queryRequest it decides which loader
 * onScrolledToBottom and onActivityResult call next.
 */
package com.sylarel.enplus.ui.report_form.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.bill.activity.BillActivity;
import com.sylarel.enplus.ui.common.activity.AttachmentShowActivity;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.SmartScrollView;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.model.activity.BaseDataModelDetailActivity;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.report_form.been.BillDetailReportBean;
import com.sylarel.enplus.ui.report_form.been.ChuanTouEnum;
import com.sylarel.enplus.ui.report_form.been.CustomChuanTouHeadBean;
import com.sylarel.enplus.ui.report_form.been.CustomTableDataValueBean;
import com.sylarel.enplus.ui.report_form.been.DetailReportBean;
import com.sylarel.enplus.ui.report_form.been.FieldContent;
import com.sylarel.enplus.ui.report_form.been.RefTemplateType;
import com.sylarel.enplus.ui.report_form.been.ReportConfigBean;
import com.sylarel.enplus.ui.report_form.been.ReportFilterItemBean;
import com.sylarel.enplus.ui.report_form.been.ReportQueryRequest;
import com.sylarel.enplus.ui.report_form.been.ReportType;
import com.sylarel.enplus.ui.report_form.customview.FullFieldDialog;
import com.sylarel.enplus.ui.report_form.customview.tableview.TableView;
import com.sylarel.enplus.ui.report_form.customview.tableview.adapter.TableCellAdapter;
import com.sylarel.enplus.ui.report_form.customview.tableview.adapter.TableTitleAdapter;
import com.sylarel.enplus.ui.report_form.customview.tableview.header.ColumnTitles;
import com.sylarel.enplus.ui.report_form.hodler.ReportTableBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

/**
 * The activity is its own listener for the title bar filter action, for the scroll view's top and
 * bottom edges and for table cell taps and double taps.
 */
public class DetailReportActivity extends BaseActivity implements View.OnClickListener, SmartScrollView.ISmartScrollChangedListener, TableCellAdapter.OnCellClickListener {

    /**
     * Request code used to open ReportFilterActivity; onActivityResult reloads only when this code
     * comes back with RESULT_OK.
     */
    private static final int REQUEST_CODE_FILTER = 101;
    /**
     * Read from the launching intent, then changed in place as the user drills (template id,
     * filter fields, report param), and replaced by the copy that the filter screen returns.
     */
    private ReportQueryRequest queryRequest;
    @BindView(R.id.custom_table_contain_layout) LinearLayout containLayout;
    @BindView(R.id.custom_scrollview) SmartScrollView smartScrollView;
    @BindView(R.id.table_nodata_layout) LinearLayout tableNoDataLayout;
    /**
     * Taken from the launching request; when false the filter action is never added to the title
     * bar.
     */
    private boolean showFilterIcon;
    /**
     * Last report or summary config loaded; the row builders read its fields, data type and ref
     * template on every page, so it must be set before any data page is appended.
     */
    private ReportConfigBean configBean;
    /**
     * Page number starting at 1, sent as a string; set back to 1 whenever the table is rebuilt and
     * increased just before each next-page request.
     */
    private int pageIndex = 1;
    /**
     * Rows per page requested from every data endpoint in this activity.
     */
    private int pageSize  = 20;
    /**
     * Cleared when the server total is reached, when a page comes back empty, or when a data
     * request fails; while false no further page is requested.
     */
    private boolean hasMore = true;
    /**
     * Keeps page requests from overlapping: set to false just before a next-page call and back to
     * true when that page's response arrives.
     */
    private boolean canLoad = true;
    /**
     * Count of records appended so far, summary rows included; compared with the server total to
     * detect the last page and passed to the row builder. Example: total 45 with pageSize 20 gives
     * 20, then 40, then 45, and 45 <= 45 ends paging.
     */
    private int loadedCount = 0;
    /**
     * Null until the first refreshTable call; setting it back to null while clearing containLayout
     * makes the next refreshTable build a fresh TableView.
     */
    private TableCellAdapter tableAdapter;
    /**
     * Column count used for every page after the header; set by whichever header load ran last.
     */
    private int columnCount = 0;
    private ReportType reportType;
    private int visibleRowCount = 0;
    private int initialPage = 1;

    /**
     * Column heads of the current sub-table or related-record view; the append methods convert
     * them into filter items so the builder can lay out rows.
     */
    private List<CustomChuanTouHeadBean> chuanTouHeads;
    /**
     * Raw records of the custom detail report in load order; onCellClick looks up the tapped
     * record by cell row minus one, so it is set back to null whenever the table is rebuilt.
     */
    private List<Map<String,Object>> records;
    /**
     * Current drill mode; null until a cell tap or the launch mode helper sets it, and it steers
     * paging and filter reloads.
     */
    private ChuanTouEnum chuanTouEnum;
    /**
     * JSON of the filter items built from a "000" linked-template drill; sent with every later
     * custom detail data page.
     */
    private String refFilterJson;
    /**
     * Fixed filters from the launching request, put ahead of the request's own conditions in every
     * custom detail and summary data query.
     */
    private List<ReportFilterItemBean> filterFields;
    /**
     * Every row handed to the table, header rows included; passed to the builder with each page,
     * and while it is empty a failed request shows the retry view.
     */
    private List<CustomTableDataValueBean> tableDataValues;
    /**
     * Recorded only when the screen opens as a CUSTOM_TOTAL report.
     */
    private ReportType lastReportType;

    /**
     * Launch helper; the request travels as the "request" extra, which loadIntentArgs reads back
     * with getSerializableExtra.
     */
    public static void start(BaseActivity context, ReportQueryRequest request){
      Intent intent  = new Intent(context,DetailReportActivity.class);
      intent.putExtra("request",request);
      context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_detail_report);
    }

    @Override
    public void initView() {
        // Must run first: the title below and the showFilterIcon check read the values it loads
        // from the intent.
        loadIntentArgs();
        titlebar.setMainTitle(queryRequest.getTitle());
        titlebar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if(showFilterIcon){
            // When the user preference check returns true the action shows its icon with the
            // filter title, otherwise only the icon.
            if (UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)) {
                titlebar.setAction1WithTitle("a00_01_yc_xs", "筛选", this);
            } else {
                titlebar.setAction1("a00_01_yc_xs", this);
            }
        }
        // Scroll edges drive loading: the bottom edge requests more rows, the top edge prepares
        // the adapter.
        smartScrollView.setScanScrollChangedListener(this);
        tableDataValues = new ArrayList<>();
        // A 27dp row height divided into the screen height, plus one. Example: a 1920 px screen at
        // 3 px per dp makes 27dp 81 px, 1920 / 81 is 23 in integer division, plus one gives 24.
        visibleRowCount = ScreenUtils.getScreenHeight()/ScreenUtils.dp2px(27.0F) + 1;
    }

    private void loadIntentArgs() {
        // reportType and showFilterIcon are read once here; later replacements of queryRequest do
        // not change them, so reloads always follow the type the screen was opened with.
        queryRequest = (ReportQueryRequest) getIntent().getSerializableExtra("request");
        reportType = queryRequest.getReportType();
        showFilterIcon = queryRequest.isShowFilterIcon() ;
    }

    @Override
    public void initData() {
        super.initData();
        // Any report type other than these two loads nothing at start.
        if(reportType == ReportType.CUSTOM_DETAIL){
            loadReportConfig(true);
        }else if(reportType == ReportType.CUSTOM_TOTAL){
            lastReportType = reportType;
            loadTotalConfig(true);
        }
        if(queryRequest != null){
            // The fixed filters are taken once from the launching request and are not changed when
            // the request is later replaced.
            filterFields = queryRequest.getFilterFieldList();
        }
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // The click is not handled here directly: a join point for this method is built and
        // passed, with the activity and view, through DetailReportClickClosure to
        // SingleClickAspect's around advice; the work itself is in the private
        // openFilterPage(View).
        JoinPoint joinPoint = Factory.makeJP(openFilterPage_joinPoint, this, this, v);
        try {
            SingleClickAspect.aspectOf().arountJoinPoint(new DetailReportClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Anything thrown by the advice is rethrown as is through openFilterPage_sneakyThrow,
            // so checked exceptions leave onClick without being wrapped.
            throw openFilterPage_sneakyThrow(throwable);
        }
    }

    /**
     * Static bridge taking the activity, the view and the join point, and calling the private
     * instance method openFilterPage on that activity.
     */
    static final void openFilterPage(DetailReportActivity thiz, View v, JoinPoint joinPoint) {
        thiz.openFilterPage(v);
    }

    private static JoinPoint.StaticPart openFilterPage_joinPoint;

    static {
        // Static part describing the execution signature of onClick(View); built once when the
        // class loads and reused for every click's join point.
        Factory factory = new Factory("DetailReportActivity.java", DetailReportActivity.class);
        openFilterPage_joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.report_form.activity.DetailReportActivity", "android.view.View", "v", "", "void"), 1);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException openFilterPage_sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private void openFilterPage(View v) {
        // Only the title bar's first action is handled; it prepares the request with the current
        // config and drill mode and opens ReportFilterActivity for a result.
        switch (v.getId()) {
            case R.id.base_title_action_layout1://筛选
                if (queryRequest == null) {
                    queryRequest = new ReportQueryRequest();
                }
                // Only the request is marked CUSTOM_DETAIL; the reportType field keeps its value,
                // so onActivityResult still reloads by the type the screen opened with.
                queryRequest.setReportType(ReportType.CUSTOM_DETAIL);
                queryRequest.setConfigBean(configBean);
                queryRequest.setTemplateId(queryRequest.getTemplateId());
                queryRequest.setDetailReport(true);
                queryRequest.setChuanTouEnum(chuanTouEnum);
                ReportFilterActivity.startForResult(this, queryRequest,false,REQUEST_CODE_FILTER);
                break;

        }
    }

    /**
     * Returns true as soon as one item is enabled; a null or empty list gives false, which leads
     * the config loader to hide the filter action.
     */
    private boolean hasEnabledFilter(List<ReportFilterItemBean> items) {
        if (items != null && !items.isEmpty()) {
            for (ReportFilterItemBean bean : items) {
                if (bean.isEnable()) return true;
            }
        }
        return false;
    }

    /**
     * 加载报表配置
     */
    private void loadReportConfig(boolean needLoadData) {
        // Starts the detail config request; failures only close the loading dialog. needLoadData
        // is true on first load and after a "000" drill, and false after a filter result, so the
        // filters returned by the filter screen are kept rather than refilled from the config.
        showLoadDialog(LoadDialogType.LOAD);
        ApiManager.getCompanyService()
                .queryReportConfig(queryRequest.getTemplateId())
                .compose(new BaseDataTransformer<ReportConfigBean>())
                .subscribe(getSubscriber(new ApiCallback<ReportConfigBean>() {
                    @Override
                    public void onSuccess(ReportConfigBean data) {
                        onConfigLoaded(data);
                    }
                    @Override
                    public void onFailed(int errcode, String msg) {
                        closeLoadDialog();
                    }

                    @Override
                    public void onError(int errorCode, Throwable throwable) {
                        closeLoadDialog();
                    }

                    public void onConfigLoaded(ReportConfigBean configBean) {
                        if(configBean != null){
                            DetailReportActivity.this.configBean = configBean;
                            // An empty template name leaves the title set from the request.
                            if(!"".equals(configBean.getTemplateName())){
                                titlebar.setMainTitle(configBean.getTemplateName());
                            }
                            // 1.填充筛选项
                            if(needLoadData){
                                queryRequest.setConfigBean(DetailReportActivity.this.configBean);
                                List<ReportFilterItemBean> items = DetailReportActivity.this.configBean.getConditions();
                                // The filter action is hidden when no condition is enabled, and
                                // again below when there are no conditions at all.
                                if(!hasEnabledFilter(items)){
                                    titlebar.goneAction1();
                                }
                                if(items != null && !items.isEmpty()){
                                    for(ReportFilterItemBean item:items){
                                        // Conditions typed "7" take their date value as the
                                        // current value and call setTimeFormat() when no time
                                        // format is set; every other condition with a value copies
                                        // it into its re-value slot.
                                        if("7".equals(item.getType())){
                                            String dateValue = item.getDateValue();
                                            if(!TextUtils.isEmpty(dateValue)){
                                                item.setValue(dateValue);
                                            }
                                            if(TextUtils.isEmpty(item.getTimeFormat())){
                                                item.setTimeFormat();
                                            }
                                        }else{
                                            String itemValue = item.getValue();
                                            if(!TextUtils.isEmpty(itemValue)){
                                                item.setReValue(itemValue);
                                            }
                                        }
                                    }
                                    // The prepared conditions are stored on the request, which is
                                    // also what the filter screen receives.
                                    queryRequest.setFilterFields(items);
                                }else{
                                    titlebar.goneAction1(); // 筛选隐藏
                                }
                            }

                            if(configBean.getFields() != null && configBean.getFields().size() > 0){
                                // The data request is started first; the header rows are built and
                                // added to tableDataValues later in this same callback. Detail
                                // tables get one column more than the configured fields, e.g. 6
                                // fields give 7 columns.
                                loadReportData(false,null);

                                // 绘制当前的图
                                List<CustomTableDataValueBean> initRows = ReportTableBuilder.buildHeader(configBean.getFields(),configBean.getDataType(),configBean.getRefTemplate(),reportType);
                                tableDataValues.addAll(initRows);
                                refreshTable(initRows,configBean.getFields().size()+1);
                                columnCount = configBean.getFields().size()+1;
                                dataErrorView.hide();

                            } else {
                                // With no fields configured the notice is shown and no data is
                                // requested.
                                dataErrorView.setNoData("当前报表没有配置模板，请联系管理员");
                                closeLoadDialog();
                            }
                        }else {
                            // A null config shows the retry view with code 1006, the same code
                            // used below when a data page comes back empty.
                            dataErrorView.setRetryWarn(1006);
                            closeLoadDialog();
                        }
                    }
                },2,false));
    }

    /**
     * 加载自定义报表数据
     */
    private void loadReportData(boolean refInt,List<ReportFilterItemBean> inputs){
        // Builds the filter list fresh on each call: fixed filters first, then either the given
        // inputs when refInt is true or the request's non-null conditions otherwise.
        List<ReportFilterItemBean> filterFields = new ArrayList<>();
        if(this.filterFields != null && this.filterFields.size() > 0){
            filterFields.addAll(this.filterFields);
        }

        if(refInt){
            if(inputs != null && inputs.size() > 0){
                filterFields.addAll(inputs);
            }
        }else{
            List<ReportFilterItemBean> items = queryRequest.getFilterConditionNoNULL();
            if( items != null && items.size() > 0){
                filterFields.addAll(items);
            }
        }

        showLoadDialog(LoadDialogType.LOAD);
        // Filters go as a JSON list, and refFilterJson is sent alongside; it stays null unless a
        // "000" drill has set it. Page index and size go as strings.
        ApiManager.getCompanyService().queryDetailReportResult(queryRequest.getTemplateId(), JsonUtils.listToJson(filterFields), refFilterJson, String.valueOf(pageIndex), String.valueOf(pageSize))
                .compose(new BaseDataTransformer< DetailReportBean>())
                .subscribe(getSubscriber(new ApiCallback<DetailReportBean>() {
                    @Override
                    public void onSuccess(DetailReportBean data) {
                        onReportLoaded(data);
                    }

                    @Override
                    public void onFailed(int errcode, String msg) {
                        // A failure stops paging; the retry view appears only while no rows,
                        // header rows included, have been added yet.
                        hasMore = false;
                        if( tableDataValues == null || tableDataValues.size() <= 0){
                            dataErrorView.setRetryWarn(errcode);
                        }
                    }

                    @Override
                    public void onError(int errorCode, Throwable throwable) {
                        hasMore = false;
                        if( tableDataValues == null || tableDataValues.size() <= 0){
                            dataErrorView.setRetryWarn(errorCode);
                        }
                    }

                    public void onReportLoaded(DetailReportBean reportBean) {
                        canLoad = true;
                        if(reportBean != null){
                            // The custom template id from each non-null response is written back
                            // to the request, even when the page has no records.
                            queryRequest.setCustomTemplate(reportBean.getCustomTemplateId());
                        }
                        if(reportBean != null && reportBean.getRecords() != null && reportBean.getRecords().size() > 0){
                            if(records == null){
                                records = new ArrayList<>();
                            }
                            // Records are kept in load order so onCellClick can find the tapped
                            // record by row.
                            records.addAll(reportBean.getRecords());
                            if(reportBean.getCommParams() != null ){
                                // When the response carries common params, the title is replaced
                                // with their "templateName" value.
                                titlebar.setMainTitle(StrUtils.valueOf(reportBean.getCommParams().get("templateName")));
                            }
                            appendRecords(reportBean.getRecords());
                            // Example: total "45", after the third page loadedCount is 45, so
                            // paging ends and the sum rows are appended through the summary row
                            // builder.
                            if(NumberUtils.toInt(reportBean.getTotal()) <= loadedCount){
                                hasMore = false;
                                appendTotalRecords(reportBean.getSumRecordsList());
                            }
                            dataErrorView.hide();
                        }else{
                            // An empty page ends paging and shows the retry view with code 1006,
                            // even if earlier pages are on screen.
                            hasMore = false;
                            dataErrorView.setRetryWarn(1006);
                        }
                    }
                },2,true));
    }

    private void appendRecords(List<Map<String, Object>> list) {
        if(list != null && list.size() > 0){
 // Rows for one page are built from the config's fields with the earlier rows passed in; only the
 // new rows go to refreshTable, then they join tableDataValues and loadedCount grows by the number
 // of records, so the builder sees only rows from earlier pages.
 List<CustomTableDataValueBean> rows = ReportTableBuilder.buildTableRows(tableDataValues,configBean.getFields(),configBean.getDataType(),configBean.getRefTemplate(),list,reportType,loadedCount,false,hasMore);
            refreshTable(rows,columnCount);
            tableDataValues.addAll(rows);
            loadedCount = loadedCount + list.size();
        }
    }


    /**
     * 加载自定义汇总报表配置
     */
    private void loadTotalConfig(boolean needLoadData) {
        showLoadDialog(LoadDialogType.LOAD);
        // One query sends the template id, data type, source id and current filter fields and
        // returns the summary config; failures show the retry view.
        ApiManager.getCompanyService()
                .queryReportTotalList(queryRequest.getTemplateId(),queryRequest.getDataType(),queryRequest.getSourceId(), queryRequest.getFilterFields())
                .compose(new BaseDataTransformer<ReportConfigBean>())
                .subscribe(getSubscriber(new ApiCallback<ReportConfigBean>() {
                    @Override
                    public void onSuccess(ReportConfigBean data) {
                        onConfigLoaded(data);
                    }

                    @Override
                    public void onFailed(int errcode, String msg) {
                        dataErrorView.setRetryWarn(errcode);
                    }

                    @Override
                    public void onError(int errorCode, Throwable throwable) {
                        dataErrorView.setRetryWarn(errorCode);
                    }

                    public void onConfigLoaded(ReportConfigBean configBean) {
                        if(configBean != null){
                            // 1.填充筛选项
                            if(configBean.getFields() != null && configBean.getFields().size() > 0){
                                // Unlike the detail loader, the config is stored only when it has
                                // fields.
                                DetailReportActivity.this.configBean = configBean;
                                if(needLoadData){
                                    queryRequest.setConfigBean(DetailReportActivity.this.configBean);
                                    // On first load the config's filter condition becomes the
                                    // request's filters; after a filter result needLoadData is
                                    // false and the returned filters stay.
                                    queryRequest.setFilterFields(configBean.getFilterCondition());
                                }
                                loadTotalData();
                                // 绘制当前的图
                                List<CustomTableDataValueBean> initRows = ReportTableBuilder.buildHeader(configBean.getFields(),configBean.getDataType(),null,reportType);
                                // Summary tables use exactly the field count as columns, and no
                                // ref template is passed to the header builder.
                                refreshTable(initRows,configBean.getFields().size());
                                tableDataValues.addAll(initRows);
                                columnCount = configBean.getFields().size();
                                dataErrorView.hide();
                            } else {
                                dataErrorView.setNoData("当前报表没有配置模板，请联系管理员");
                            }
                        }else {
                            dataErrorView.setRetryWarn(1006);
                        }
                    }
                },2,true));
    }

    /**
     * 加载自定义汇总报表数据
     */
    private void loadTotalData(){
        // Same filter merge as loadReportData without the inputs path: fixed filters first, then
        // the request's non-null conditions, serialized with JsonUtils.toJson and sent with the
        // custom type and source id.
        List<ReportFilterItemBean> filterFields = new ArrayList<>();
        if(this.filterFields != null && this.filterFields.size() > 0){
            filterFields.addAll(this.filterFields);
        }
        List<ReportFilterItemBean> conditions = queryRequest.getFilterConditionNoNULL();
        if(conditions != null && conditions.size()> 0){
            filterFields.addAll(conditions);
        }
        showLoadDialog(LoadDialogType.LOAD);
        ApiManager.getCompanyService().
                queryReportTotalDataPage(queryRequest.getTemplateId(), queryRequest.getDataType(), JsonUtils.toJson(filterFields), String.valueOf(pageIndex), String.valueOf(pageSize),
                        queryRequest.getCustomType(), queryRequest.getSourceId())
                .compose(new BaseDataTransformer<DetailReportBean>())
                .subscribe(getSubscriber(new ApiCallback<DetailReportBean>() {
                    @Override
                    public void onSuccess(DetailReportBean data) {
                        onReportLoaded(data);
                    }

                    @Override
                    public void onFailed(int errcode, String msg) {
                        hasMore = false;
                        if( tableDataValues == null || tableDataValues.size() <= 0){
                            dataErrorView.setRetryWarn(errcode);
                        }
                    }

                    @Override
                    public void onError(int errorCode, Throwable throwable) {
                        hasMore = false;
                        if( tableDataValues == null || tableDataValues.size() <= 0){
                            dataErrorView.setRetryWarn(errorCode);
                        }
                    }

                    public void onReportLoaded(DetailReportBean reportBean) {
                        canLoad = true;
                        if(reportBean != null && reportBean.getRecords() != null && reportBean.getRecords().size() > 0){
                            // Data records and, on the last page, sum rows both go through
                            // appendTotalRecords, which advances loadedCount for both; raw records
                            // are not kept here.
                            appendTotalRecords(reportBean.getRecords());
                            if(NumberUtils.toInt(reportBean.getTotal()) <= loadedCount){
                                hasMore = false;
                                appendTotalRecords(reportBean.getSumRecordsList());
                            }
                            dataErrorView.hide();
                        }else{
                            hasMore = false;
                            dataErrorView.setRetryWarn(1006);
                        }
                    }
                },2,true));
    }

    private void appendTotalRecords(List<Map<String, Object>> records) {
        if(records != null && records.size() > 0){
            // The request's process flag is passed, or false without a request, along with hasMore
            // as it stands at call time; for sum rows hasMore is already false.
            List<CustomTableDataValueBean> rows = ReportTableBuilder.buildTableRowsWithTotal(tableDataValues,configBean.getFields(),configBean.getDataType(),null,records,reportType,loadedCount,false,queryRequest != null ? queryRequest.isProcess():false,hasMore);
            refreshTable(rows,columnCount);
            tableDataValues.addAll(rows);
            loadedCount = loadedCount + records.size();
        }
    }


    /**
     * 刷新表格
     */
    private void refreshTable(List<CustomTableDataValueBean> rows,int columnCount) {
        // The first call creates the adapter with these rows and this column count, an empty
        // column-title map and a TableView with header elevation 20 added to containLayout; later
        // calls only pass the new rows to setData, so the columnCount argument matters only on
        // creation.
        if(tableAdapter == null){
            //初始化表格
            tableAdapter = new TableCellAdapter(this, rows,columnCount,0);
            tableAdapter.setClickListener(this);
            LinkedHashMap<Integer,Pair<String,Integer>> linkedMap = new LinkedHashMap<>();
            ColumnTitles columnTitles = new ColumnTitles(linkedMap);
            TableTitleAdapter headerAdapter = new TableTitleAdapter(this, columnTitles);
            TableView tableView = new TableView(this);
            tableView.setAdapters(headerAdapter,tableAdapter);
            tableView.setHeaderElevation(20);
            containLayout.addView(tableView);
        }else{
            tableAdapter.setData(rows);
        }
    }

    /**
     * Builds the one filter item for a linked template from its first field content. When both the
     * field and the ref field are typed "5" or "15", the clicked map's "id" is used; otherwise the
     * map's "name", falling back to "oldName" when that is null or empty, or nameValue when no map
     * is given. Example: {name: "", oldName: "North"} with a field typed "3" gives "North". The
     * ref field bean itself is set and returned; a null template gives an empty list.
     */
    public ArrayList<ReportFilterItemBean> buildRefFilters(RefTemplateType refTemplateType, Map<String,Object> clickMap, String nameValue) {
        ArrayList<ReportFilterItemBean> refFilters = new ArrayList<>();
        if(refTemplateType != null){
            List<FieldContent>  fieldContents = refTemplateType.getFieldContent();
            ReportFilterItemBean refItem = fieldContents.get(0).getRefField();
            ReportFilterItemBean item_string = fieldContents.get(0).getField();
            if(("5".equals(item_string.getType()) || "15".equals(item_string.getType())) && ("5".equals(refItem.getType()) || "15".equals(refItem.getType())) ){
                if(clickMap != null){
                    refItem.setValue(StrUtils.valueOf(clickMap.get("id")));
                }
            }else{
                if (clickMap != null) {
                    String str = StrUtils.valueOf(clickMap.get("name"));
                    if (str == null || "".equals(str)) {
                        str = StrUtils.valueOf(clickMap.get("oldName"));
                    }
                    refItem.setValue(str);
                } else {
                    refItem.setValue(nameValue);
                }
            }
            refFilters.add(refItem);
        }
        return refFilters;
    }

    /**
     * 单击事件
     */
    @Override
    public void onCellClick(CustomTableDataValueBean item) {
        // Title cells, area type "1", are ignored, as are cells without a parameter map.
        if("1".equals(item.getAreaType())){// 是标题不做数据处理

        }else{
            if(item.getParameObj() == null) {
                return;
            }

            RefTemplateType refTemplate = item.getRefTemplate();
            Map<String,Object> parameMap = (Map<String, Object>) item.getParameObj();
            String nameVariable = item.getNameVariable();
            String rawValue = StrUtils.valueOf(parameMap.get(nameVariable));

            List<Map<String,Object>> maps = null;
            try{
                // The raw value is parsed as a JSON list of maps only when it is bracketed like an
                // array; any parse failure leaves maps null, and the branches below then use the
                // raw string or the parameter map's own ids.
                if (rawValue != null && rawValue.startsWith("[") && rawValue.endsWith("]")) {
                    Gson gson = new Gson();
                    maps = gson.fromJson(rawValue, new TypeToken<ArrayList<Map<String, Object>>>() {

                    }.getType());
                }
            }catch (Exception e){

            }
            // A non-empty ref template routes by its type: "000" reloads this screen with the
            // linked template, "008" opens NewCustomActivity, and any other type opens
            // NewSummaryReportActivity with filters.
            if(refTemplate != null && !refTemplate.isEmpte()){//关联型模板
                String refTemplateType = refTemplate.getRefTemplateType();
                if("000".equals(refTemplateType)){// 000 自定义详情
                    chuanTouEnum = ChuanTouEnum.REPORT_DETAIL;
                    // 构建联系模板过滤条件，根据参数对象
                    ArrayList<ReportFilterItemBean> refFilters;
                    if (maps != null && !maps.isEmpty()) {
                        // With a parsed list the first map supplies the id or name; otherwise the
                        // raw cell value is used as the name.
                        refFilters = buildRefFilters(refTemplate, maps.get(0),"");
                    }else{
                        refFilters = buildRefFilters(refTemplate, null,StrUtils.valueOf(parameMap.get(nameVariable)));
                    }
                    List<FieldContent> fieldContents = refTemplate.getFieldContent();
                    List<ReportFilterItemBean> reportFilterItemBeans = new ArrayList<>();
                    if(fieldContents != null && !fieldContents.isEmpty()){
                        ReportFilterItemBean filterItemBean;
                        // Cell rows run one ahead of record indexes, so row 1 reads
                        // records.get(0).
                        Map<String,Object> clickMap = records.get(item.getRow() -1);
                        List<ReportFilterItemBean> selectedFilterItems = queryRequest.getFilterFieldList();
                        for(FieldContent fieldContent:fieldContents){
                        filterItemBean = fieldContent.getRefField();
                        // Fields flagged "1" take their value from the selected filter with the
                        // same control name variable, first match wins and no match leaves it
                        // unchanged; other fields take the id extracted from the tapped record's
                        // column.
                        if("1".equals(fieldContent.getField().getIsBusField())){// 当前模板筛选项
                            if(selectedFilterItems != null && selectedFilterItems.size() > 0){
                                for(ReportFilterItemBean selectedFilter:selectedFilterItems){
                                String fieldNameVarible = fieldContent.getField().getControlNameVariable();
                                if(fieldNameVarible.equals(selectedFilter.getNameVariable())){
                                    filterItemBean.setValue(selectedFilter.getValue());
                                    break;
                                }
                            }

                            }
                        }else{
                            filterItemBean.setValue(extractId(clickMap.get(fieldContent.getField().getNameVariable())));
                        }
                        reportFilterItemBeans.add(filterItemBean);
                    }
                    }

                    // Stored for every later data page of the linked template, while refFilters
                    // replaces the request's filter fields.
                    refFilterJson = JsonUtils.toJson(reportFilterItemBeans);
                    if(queryRequest != null){
                        queryRequest.setTemplateId(StrUtils.valueOf((Object) refTemplate.getRefTemplateId()));
                        queryRequest.setFilterFields(refFilters);
                    }

                    // Paging, records and the table are reset and the adapter nulled, so
                    // loadReportConfig(true) draws a new table for the linked template from page
                    // 1.
                    pageIndex = 1;
                    loadedCount = 0;
                    hasMore = true;
                    records = null;
                    if(tableDataValues != null && tableDataValues.size() > 0){
                        tableDataValues.clear();
                    }
                    if(containLayout != null && containLayout.getChildCount() > 0){
                        containLayout.removeAllViews();
                        tableAdapter = null;
                    }
                    showLoadDialog(LoadDialogType.LOAD);
                    loadReportConfig(true);
                } else if("008".equals(refTemplateType)){// 自定义表
                    NewCustomActivity.start(this,refTemplate.getRefTemplateId(),refTemplate.getRefTemplateName());
                }else{ // 自定义汇总
                    chuanTouEnum = ChuanTouEnum.REPORT_TAOTAL;
                    // 构建联系模板过滤条件
                    ArrayList<ReportFilterItemBean> refFilters;
                    if (maps != null && !maps.isEmpty()) {
                        refFilters = buildRefFilters(refTemplate, maps.get(0),"");
                    }else{
                        refFilters = buildRefFilters(refTemplate, null,StrUtils.valueOf(parameMap.get(nameVariable)));
                    }
                    // The summary screen gets the linked template id, the tapped column's data
                    // type, the template name and the built filters.
                    NewSummaryReportActivity.startWithFilters(this, StrUtils.valueOf((Object) refTemplate.getRefTemplateId()),item.getTitleBean().getDataType(), refTemplate.getRefTemplateName(), refFilters);
                }
            }else{
                String dataType = item.getDataType();
                String controlType = item.getType();
                String version = StrUtils.valueOf(parameMap.get("VERSION"));
                String formId = StrUtils.valueOf(parameMap.get("FORMID"));

                // Attachment cells: an empty string does nothing, a list with more than one entry
                // opens ReportAttachmentListActivity, a single entry opens AttachmentShowActivity
                // at index 0; values that are not lists do nothing.
                if(item.isAttachmentType()){
                    setLaunchMode(ChuanTouEnum.MODE_ATTACHMENT);
                    //附件
                    if(item.getValue() != null){
                        if("".equals(item.getValue())){
                            return;
                        }
                         Object obj = item.getValue();
                        if (obj instanceof ArrayList) {
                            ArrayList<Map<String, String>> list = (ArrayList<Map<String, String>>) obj;
                            if (list == null || list.isEmpty()) {
                                return;
                            }
                            if(list.size() > 1) {
                                Intent intent = new Intent();
                                intent.setClass(this, ReportAttachmentListActivity.class);
                                intent.putExtra("data", (Serializable) item.getValue());
                                startActivity(intent);
                            }else{
                                AttachmentShowActivity.start(this,list,0,"REPORT",0);
                            }
                        }
                    }
                }else if("1".equals(dataType)){// 基础资料
                    // Control types "8", "18" and "19" open a sub-table in place. The ids are
                    // stored under "mainId" and "addtrbuteId", the exact keys read back by
                    // onScrolledToBottom and onActivityResult, then the table is reset and the
                    // heads loaded.
                    if("8".equals(controlType) || "18".equals(controlType) || "19".equals(controlType) ){//明细表格(18/19)
                        chuanTouEnum = ChuanTouEnum.MODE_SUBDETAIL;
                        String mainId = StrUtils.valueOf(parameMap.get("ID"));
                        String attribuedId = item.getTitleBean().getAttrbuteId();
                        // 将关联模板相关信息存储，等待筛选回值调用
                        Map<String,String> reportParam = new HashMap<>();
                        reportParam.put("mainId",mainId);
                        reportParam.put("addtrbuteId",attribuedId);
                        queryRequest.setReportParam(reportParam);
                        // 明细
                        if(containLayout != null && containLayout.getChildCount() > 0){
                            containLayout.removeAllViews();
                            tableAdapter = null;
                            // loadedCount is reset only when a table was on screen, while page
                            // index, hasMore and the row list are reset every time.
                            loadedCount = 0;
                        }
                        pageIndex = 1;
                        hasMore = true;
                        tableDataValues.clear();
                        loadSubDetailHead(mainId,attribuedId);
                    }else if("CODE".equals(nameVariable)){// 基础资料
                        // A "CODE" column opens the base data record by its "ID", with the
                        // column's base data type as objTypeId.
                        setLaunchMode(ChuanTouEnum.MODE_DETAIL);
                        // 跳转资料详情
                        ModelActIntent modelActIntent = new ModelActIntent.Builder().setDataId(StrUtils.valueOf(parameMap.get("ID"))).setModelType(ModelType.DETAIL).build();
                        ModelIntent modelIntent = new ModelIntent();
                        modelIntent.putItemMap("objTypeId",item.getTitleBean().getBaseDataType());
                        modelActIntent.setmIntent(modelIntent);
                        BaseDataModelDetailActivity.start(this, modelActIntent);
                    }
                }else if("2".equals(dataType)){   // 单据
                    // Without a parsed list, only a "BARCODE" column opens the bill from "MAINID";
                    // any other column only sets mode NONE, which the launch mode helper ignores
                    // during sub-table modes.
                    if(maps ==null || maps.size() <= 0){
                        if("BARCODE".equals(nameVariable)){
                            setLaunchMode(ChuanTouEnum.BILL_DETAIL);
                            BillActivity.startDetailEditable(this,StrUtils.valueOf(parameMap.get("MAINID")), null, false);
                        }else{
                            // 其他情况
                            setLaunchMode(ChuanTouEnum.NONE);
                        }
                    }else{
                        String id = "";
                        // With a parsed list, control types "10", "11" and "17" are handled only
                        // outside summary reports; "10" opens the bill by "applyNo" and "11" by
                        // "id" from the first map.
                        if("10".equals(controlType) && reportType != ReportType.CUSTOM_TOTAL){//差旅
                            id = StrUtils.valueOf(maps.get(0).get("applyNo"));
                            setLaunchMode(ChuanTouEnum.BILL_DETAIL);
                            BillActivity.startDetailEditable(this, id, null, false);
                        }else if("11".equals(controlType) && reportType != ReportType.CUSTOM_TOTAL){// 资金控制
                            id = StrUtils.valueOf(maps.get(0).get("id"));
                            setLaunchMode(ChuanTouEnum.BILL_DETAIL);
                            BillActivity.startDetailEditable(this, id, null, false);
                        }else if("17".equals(controlType) && reportType != ReportType.CUSTOM_TOTAL){// 关联单据
                            String dataRelate = item.getTitleBean().getDataRelateType();
                            Map<String,Object> relateMap = maps.get(0);
                            // The column's relate type chooses the target: "000" a bill, "001" a
                            // base data record, "002" a business record whose "businessType" "0",
                            // "1" or "2" picks bill, sub detail or main record.
                            if("000".equals(dataRelate)){// 单据
                                id = StrUtils.valueOf(relateMap.get("id"));
                                setLaunchMode(ChuanTouEnum.BILL_DETAIL);
                                BillActivity.startDetailEditable(this, id, null, false);
                            }else if("001".equals(dataRelate)){// 001基础资料
                                setLaunchMode(ChuanTouEnum.MODE_DETAIL);
                                // 跳转资料详情
                                ModelActIntent modelActIntent = new ModelActIntent.Builder().setDataId(StrUtils.valueOf(relateMap.get("id"))).setModelType(ModelType.DETAIL).build();
                                ModelIntent modelIntent = new ModelIntent();
                                modelIntent.putItemMap("objTypeId",item.getTitleBean().getBaseDataType());
                                modelActIntent.setmIntent(modelIntent);
                                BaseDataModelDetailActivity.start(this, modelActIntent);

                            }else if("002".equals(dataRelate)){// 业务资料
                                String businessType = StrUtils.valueOf(relateMap.get("businessType"));
                                if("0".equals(businessType)){ //0 单据
                                    setLaunchMode(ChuanTouEnum.BILL_DETAIL);
                                    BillActivity.startDetailEditable(this, StrUtils.valueOf(relateMap.get("id")), null, false);
                                }else if("1".equals(businessType)){//1业务资料（字表）
                                    setLaunchMode(ChuanTouEnum.BUS_MODE_DETAIL);
                                    ModelActIntent modelActIntent = new ModelActIntent.Builder().setDataId(StrUtils.valueOf(relateMap.get("id"))).setModelType(ModelType.DETAIL_SUB).build();
                                    BusinessModelActivity.start(this,modelActIntent);
                                }else if("2".equals(businessType)){//2.业务资料主表
                                    setLaunchMode(ChuanTouEnum.BUS_DETAIL);
                                    ModelActIntent bussModelActIntent = new ModelActIntent.Builder().setDataId(StrUtils.valueOf(relateMap.get("id"))).setModelType(ModelType.DETAIL_SUB).build();
                                    BusinessModelActivity.start(this,bussModelActIntent);
                                }
                            }
                        }else if("BARCODE".equals(nameVariable)){// 查看单据
                            setLaunchMode(ChuanTouEnum.BILL_DETAIL);
                            BillActivity.startDetailEditable(this, StrUtils.valueOf(parameMap.get("MAINID")), null, false);
                        }

                    }

                }else if("3".equals(dataType)){   // 业务资料
                    // Sub-table drills restart paging from the first page with an empty table.
                    if("98".equals(controlType) && reportType != ReportType.CUSTOM_TOTAL){//明细表
                        if(containLayout != null && containLayout.getChildCount() > 0){
                            containLayout.removeAllViews();
                            tableAdapter = null;
                            loadedCount = 0;
                        }
                        pageIndex = 1;
                        hasMore = true;
                        tableDataValues.clear();
                        // The template id comes from the tapped record; the five values are stored
                        // under tempId, key, version, relateType and id, and onActivityResult
                        // reads all five back while onScrolledToBottom uses id and key.
                        String tempId = StrUtils.valueOf(parameMap.get("TEMPLATEID"));
                        chuanTouEnum = ChuanTouEnum.BUS_SUBDETAIL;
                        String key = item.getTitleBean().getNameVariable();
                        String relateType = item.getTitleBean().getDataRelateType();

                        // 将关联模板相关信息存储，等待筛选回值调用
                        String id = StrUtils.valueOf(parameMap.get("ID"));
                        Map<String,String> reportParam = new HashMap<>();
                        reportParam.put("tempId",tempId);
                        reportParam.put("key",key);
                        reportParam.put("version",version);
                        reportParam.put("relateType",relateType);
                        reportParam.put("id",id);
                        queryRequest.setReportParam(reportParam);
//明细
                        loadBusSubDetails(tempId,key,version,relateType,id);

                    }else if("17".equals(controlType) && reportType != ReportType.CUSTOM_TOTAL){// 关联业务资料
                        // Related business records reset the table the same way and switch to
                        // BUS_DETAILS.
                        if(containLayout != null && containLayout.getChildCount() > 0){
                            containLayout.removeAllViews();
                            tableAdapter = null;
                            loadedCount = 0;
                        }
                        pageIndex = 1;
                        hasMore = true;
                        tableDataValues.clear();
                        chuanTouEnum = ChuanTouEnum.BUS_DETAILS;
                        //主表
                        String tempId = StrUtils.valueOf(parameMap.get("TEMPLATEID"));
                        String busId = StrUtils.valueOf(parameMap.get("ID"));
                        String key = item.getTitleBean().getNameVariable();
                        String relateType = item.getTitleBean().getDataRelateType();
                        // 将关联模板相关信息存储，等待筛选回值调用
                        Map<String,String> reportParam = new HashMap<>();
                        reportParam.put("tempId",tempId);
                        reportParam.put("key",key);
                        reportParam.put("relateType",relateType);
                        reportParam.put("id",busId);
                        queryRequest.setReportParam(reportParam);

                        loadBusDetail(tempId,busId,key,relateType);

                    }else if("CODE".equals(nameVariable) || (queryRequest != null && queryRequest.isProcess())){// 业务资料
                        setLaunchMode(ChuanTouEnum.BUS_DETAIL);
                        ModelActIntent bussModelActIntent = new ModelActIntent.Builder().setDataId(StrUtils.valueOf(parameMap.get("ID"))).setModelType(ModelType.DETAIL_SUB).build();
                        BusinessModelActivity.start(this,bussModelActIntent);
                    }
                }
            }
        }
    }

    /**
     * Opening a record or an attachment from a sub-table keeps the sub-table's mode, which owns
     * paging and filter reloads.
     */
    private void setLaunchMode(ChuanTouEnum mode){
        // Any other current mode, null included, is replaced by the given one.
        if(chuanTouEnum != ChuanTouEnum.MODE_SUBDETAIL && chuanTouEnum != ChuanTouEnum.BUS_SUBDETAIL && chuanTouEnum != ChuanTouEnum.BUS_DETAILS){
            chuanTouEnum = mode;
        }
    }

    @Override
    public void onCellDoubleClick(CustomTableDataValueBean titleBean) {
        // Double taps are posted to messageHandler as what 0 instead of being handled inline.
        Message message = messageHandler.obtainMessage();
        message.what = 0;
        message.obj = titleBean;
        messageHandler.sendMessage(message);
    }
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the activity; what 0 shows the cell's full text when it is not empty.
     */
    Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    CustomTableDataValueBean titleBean = (CustomTableDataValueBean) msg.obj;
                    if(!TextUtils.isEmpty(titleBean.getShowName())) {
                        FullFieldDialog.show(DetailReportActivity.this, titleBean.getShowName());
                    }
                    break;
            }
        }
    };

    /**
     * Gets an id from a record value: an ArrayList gives its first map's "id", a Gson
     * LinkedTreeMap gives its own "id", and anything else, an empty list included, is turned into
     * a string. Example: [{"id": 7}] gives StrUtils.valueOf(7).
     */
    private String extractId(Object param){
        Map<String,Object> maps;
        if(param instanceof ArrayList){
            ArrayList<Map> list = (ArrayList)param;
            if (list != null && list.size() > 0) {
                maps = (Map) list.get(0);
                return StrUtils.valueOf(maps.get("id"));
            }
        }else if(param instanceof com.google.gson.internal.LinkedTreeMap){
            maps = (Map) param;
            return StrUtils.valueOf(maps.get("id"));
        }
        return StrUtils.valueOf(param);
    }

    /**
     * 加载业务资料多明细
     */
    private void loadBusSubDetails(String tempId, String key,String Version,String relateType,String id){
        // Loads the column heads of a business sub-table; version is used only for the heads,
        // while records are then paged by id and key. Failures show the retry view.
        showLoadDialog(LoadDialogType.LOAD);
        ApiManager.getCompanyService().queryModelTemplateDetailCol(tempId,key,Version,relateType)
                .compose(new BaseDataTransformer<List<CustomChuanTouHeadBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<CustomChuanTouHeadBean>>() {
                    @Override
                    public void onSuccess(List<CustomChuanTouHeadBean> data) {
                        onHeadLoaded(data);
                    }

                    @Override
                    public void onFailed(int errcode, String msg) {
                        dataErrorView.setRetryWarn(errcode);
                    }

                    @Override
                    public void onError(int errorCode, Throwable throwable) {
                        dataErrorView.setRetryWarn(errorCode);
                    }

                    public void onHeadLoaded(List<CustomChuanTouHeadBean> data){
                        if(data != null && data.size() > 0){
                            chuanTouHeads = data;
                            // The first record page is requested before the header rows are built
                            // and added, as in the detail config loader.
                            loadSubDetailRecords(id,key);
                            List<CustomTableDataValueBean> initRows = ReportTableBuilder.buildHeader(ReportTableBuilder.convertToFilterItems(data),"",null,reportType);
                            refreshTable(initRows,data.size());
                            tableDataValues.addAll(initRows);
                            columnCount = data.size();
                            dataErrorView.hide();
                        }else{
                            dataErrorView.setNoData("当前报表没有配置模板，请联系管理员");
                        }
                    }
                },2,true));
    }

    private void loadSubDetailRecords(String id,String key){
        showLoadDialog(LoadDialogType.LOAD);
        // Pages records of the business sub-table by id and key with the current page index and
        // size.
        ApiManager.getCompanyService().queryModelTemplateDetail(id,key,String.valueOf(pageIndex),String.valueOf(pageSize))
                .compose(new BaseDataTransformer< DetailReportBean>())
                .subscribe(getSubscriber(new ApiCallback<DetailReportBean>() {
                    @Override
                    public void onSuccess(DetailReportBean data) {
                        onReportLoaded(data);
                    }

                    @Override
                    public void onFailed(int errcode, String msg) {
                        // Failures stop paging and show the retry view only while no rows are
                        // present.
                        hasMore = false;
                        if(tableDataValues == null || tableDataValues.size() <= 0){
                            dataErrorView.setRetryWarn(errcode);
                        }
                    }

                    @Override
                    public void onError(int errorCode, Throwable throwable) {
                        hasMore = false;
                        if(tableDataValues == null || tableDataValues.size() <= 0){
                            dataErrorView.setRetryWarn(errorCode);
                        }
                    }

                    public void onReportLoaded(DetailReportBean reportBean){
                        canLoad = true;
                        if(reportBean != null && reportBean.getRecords() != null && reportBean.getRecords().size() > 0) {
                            showLoadDialog(LoadDialogType.LOAD);
                            appendSubRecords(reportBean.getRecords());
                            // Reaching the total ends paging and appends the sum rows through the
                            // same append path.
                            if(NumberUtils.toInt(reportBean.getTotal()) <= loadedCount){
                                hasMore = false;
                                appendSubRecords(reportBean.getSumRecordsList());
                            }
                            dataErrorView.hide();
                        }else{
                            hasMore = false;
                            // An empty page shows the retry view only while no rows are present
                            // yet.
                            if(tableDataValues == null || tableDataValues.size() <= 0){
                                dataErrorView.setRetryWarn(1006);
                            }
                        }
                    }
                },2,true));
    }

    private void appendSubRecords(List<Map<String, Object>> records) {
        if(records != null && records.size() > 0){
            // Rows are built from the stored heads with an empty data type and no ref template,
            // then added to the table and to tableDataValues.
            List<CustomTableDataValueBean> rows = ReportTableBuilder.buildTableRows(tableDataValues,ReportTableBuilder.convertToFilterItems(chuanTouHeads),"",null,records,reportType,loadedCount,false,hasMore);
            refreshTable(rows,columnCount);
            tableDataValues.addAll(rows);
            loadedCount = loadedCount + records.size();
        }
    }

    /**
     * 加载关联业务资料
     */
    private void loadBusDetail(String tempId,String id, String key, String relateType){
        showLoadDialog(LoadDialogType.LOAD);
        // Loads the column heads of related business records for the tapped record id; the first
        // record page starts from the success callback.
        ApiManager.getCompanyService().queryMdTemplateRelationCol(tempId,id,key,relateType)
                .compose(new BaseDataTransformer<List<CustomChuanTouHeadBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<CustomChuanTouHeadBean>>() {
                    @Override
                    public void onSuccess(List<CustomChuanTouHeadBean> data) {
                        onHeadLoaded(data);
                    }

                    @Override
                    public void onFailed(int errcode, String msg) {
                        dataErrorView.setRetryWarn(errcode);
                    }

                    @Override
                    public void onError(int errorCode, Throwable throwable) {
                        dataErrorView.setRetryWarn(errorCode);
                    }

                    public void onHeadLoaded(List<CustomChuanTouHeadBean> data){
                        if(data != null && data.size() > 0){
                            chuanTouHeads = data;
                            loadBusSubDetailRecords(tempId,key,id);
                            List<CustomTableDataValueBean> initRows = ReportTableBuilder.buildHeader(ReportTableBuilder.convertToFilterItems(data),"",null,reportType);
                            refreshTable(initRows,data.size());
                            tableDataValues.addAll(initRows);
                            columnCount = data.size();
                            dataErrorView.hide();
                        }else{
                            dataErrorView.setNoData("当前报表没有配置模板，请联系管理员");
                        }
                    }
                },2,true));
    }

    private void loadBusSubDetailRecords(String tempId,String key,String id){
        showLoadDialog(LoadDialogType.LOAD);
        // Pages related records by template id, key and record id.
        ApiManager.getCompanyService().mdQueryRelationData(tempId,key,id,String.valueOf(pageIndex),String.valueOf(pageSize))
                .compose(new BaseDataTransformer< DetailReportBean>())
                .subscribe(getSubscriber(new ApiCallback<DetailReportBean>() {
                    @Override
                    public void onSuccess(DetailReportBean data) {
                        onReportLoaded(data);
                    }

                    @Override
                    public void onFailed(int errcode, String msg) {
                        hasMore = false;
                        if(tableDataValues == null || tableDataValues.size() <= 0){
                            dataErrorView.setRetryWarn(errcode);
                        }
                    }

                    @Override
                    public void onError(int errorCode, Throwable throwable) {
                        hasMore = false;
                        if(tableDataValues == null || tableDataValues.size() <= 0){
                            dataErrorView.setRetryWarn(errorCode);
                        }
                    }

                    public void onReportLoaded(DetailReportBean reportBean){
                        canLoad = true;
                        if(reportBean != null && reportBean.getRecords() != null && reportBean.getRecords().size() > 0) {
                            showLoadDialog(LoadDialogType.LOAD);
                            appendBusRecords(reportBean.getRecords());
                            if(NumberUtils.toInt(reportBean.getTotal()) <= loadedCount){
                                hasMore = false;
                                appendBusRecords(reportBean.getSumRecordsList());
                            }
                            dataErrorView.hide();
                        }else{
                            hasMore = false;
                            if(tableDataValues == null || tableDataValues.size() <= 0){
                                // An empty first page shows the plain no-data view rather than the
                                // retry view.
                                dataErrorView.setNodata();
                            }
                        }
                    }
                },2,true));
    }

    private void appendBusRecords(List<Map<String, Object>> records) {
        if(records != null && records.size() > 0){
            // The new rows go to refreshTable and loadedCount advances by the record count;
            // tableDataValues is not extended here, so the builder and the emptiness checks see
            // only rows added by other paths.
            List<CustomTableDataValueBean> rows = ReportTableBuilder.buildTableRows(tableDataValues,ReportTableBuilder.convertToFilterItems(chuanTouHeads),"",null,records,reportType,loadedCount,false,hasMore);
            refreshTable(rows,columnCount);
            loadedCount = loadedCount + records.size();
        }
    }


    /**
     * 加载单据(差旅/资金控制明细)明细
     */
    private void loadSubDetailHead(String mainId,String attribtueId){
        showLoadDialog(LoadDialogType.LOAD);
        // Loads the column heads of a bill sub-table from the main id and attribute id, then
        // starts the first record page.
        ApiManager.getCompanyService().queryBasicDataSubDetailCol(mainId,attribtueId)
                .compose(new BaseDataTransformer<List<CustomChuanTouHeadBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<CustomChuanTouHeadBean>>() {
                    @Override
                    public void onSuccess(List<CustomChuanTouHeadBean> data) {
                        onHeadLoaded(data);
                    }

                    @Override
                    public void onError(int errorCode, Throwable throwable) {
                        dataErrorView.setRetryWarn(errorCode);
                    }

                    @Override
                    public void onFailed(int errcode, String msg) {
                        dataErrorView.setRetryWarn(errcode);
                    }

                    public void onHeadLoaded(List<CustomChuanTouHeadBean> data){
                        if(data != null && data.size() > 0){

                            chuanTouHeads = data;
                            loadBillDetailRecords(mainId,attribtueId);
                            List<CustomTableDataValueBean> initRows = ReportTableBuilder.buildHeader(ReportTableBuilder.convertToFilterItems(data),"",null,reportType);
                            refreshTable(initRows,data.size());
                            tableDataValues.addAll(initRows);
                            columnCount = data.size();
                            dataErrorView.hide();
                        }else{
                            dataErrorView.setNoData("当前报表没有配置模板，请联系管理员");
                        }
                    }
                },2,true));
    }

    /**
     * 加载单据(差旅明细)数据
     */
    private void loadBillDetailRecords(String mainId,String attribtueId){
        showLoadDialog(LoadDialogType.LOAD);
        // Pages bill sub-table records by main id and attribute id, with an empty third argument.
        ApiManager.getCompanyService().queryBasicDataSubDetail(mainId,attribtueId,"",String.valueOf(pageIndex),String.valueOf(pageSize))
                .compose(new BaseDataTransformer< BillDetailReportBean>())
                .subscribe(getSubscriber(new ApiCallback<BillDetailReportBean>() {
                    @Override
                    public void onSuccess(BillDetailReportBean data) {
                        onBillReportLoaded(data);
                    }

                    @Override
                    public void onFailed(int errcode, String msg) {
                        hasMore = false;
                        if(tableDataValues == null || tableDataValues.size() <= 0){
                            dataErrorView.setRetryWarn(errcode);
                        }
                    }

                    @Override
                    public void onError(int errorCode, Throwable throwable) {
                        hasMore = false;
                        if(tableDataValues == null || tableDataValues.size() <= 0){
                            dataErrorView.setRetryWarn(errorCode);
                        }
                    }

                    public void onBillReportLoaded(BillDetailReportBean reportBean){
                        canLoad = true;
                        if(reportBean != null && reportBean.getRecords() != null && reportBean.getRecords().size() > 0) {
                            showLoadDialog(LoadDialogType.LOAD);
                            appendBillRecords(reportBean.getRecords());
                            if(NumberUtils.toInt(reportBean.getTotal()) <= loadedCount){
                                hasMore = false;
                                appendBillRecords(reportBean.getSumRecordsList());
                            }
                            dataErrorView.hide();
                        }else{
                            hasMore = false;
                            if(tableDataValues == null || tableDataValues.size() <= 0){
                                // An empty first page shows the plain no-data view rather than the
                                // retry view.
                                dataErrorView.setNodata();
                            }
                        }
                    }
                }, 2,true));
    }

    private void appendBillRecords(List<Map<String, Object>> records) {
        if(records != null && records.size() > 0){
            // Unlike the other sub-table builders this one passes configBean's data type, so
            // configBean must already be set by a report load; as with business records,
            // tableDataValues is not extended here.
            List<CustomTableDataValueBean>  rows = ReportTableBuilder.buildTableRows(tableDataValues,ReportTableBuilder.convertToFilterItems(chuanTouHeads),configBean.getDataType(),null,records,reportType,loadedCount,false,hasMore);
            refreshTable(rows,columnCount);
            loadedCount = loadedCount + records.size();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the filter screen reloads; paging, rows, the adapter and the
        // end-of-list view are reset first.
        if (requestCode == REQUEST_CODE_FILTER && resultCode == RESULT_OK ) {//筛选
            hasMore = true;
            if(tableDataValues != null && tableDataValues.size() > 0 ){
                tableDataValues.clear();
            }
            if(containLayout != null && containLayout.getChildCount() > 0){
                containLayout.removeAllViews();
                tableAdapter = null;
            }

            tableNoDataLayout.setVisibility(View.GONE);
            pageIndex = 1;
            loadedCount = 0;
            records = null;

            // The returned request replaces queryRequest, so the reportParam stored before the
            // filter screen opened must come back on it for the sub-table branches.
            queryRequest = (ReportQueryRequest) data.getSerializableExtra("request");
            Map<String,String> reportParam = queryRequest.getReportParam();
            // Sub-table modes reload their own heads; a "000" drill or a detail screen reloads the
            // detail config with needLoadData false, and otherwise a summary screen reloads its
            // summary config.
            if(chuanTouEnum == ChuanTouEnum.MODE_SUBDETAIL){// 明细
                loadSubDetailHead(reportParam.get("mainId"),reportParam.get("addtrbuteId"));
            }else  if(chuanTouEnum == ChuanTouEnum.BUS_SUBDETAIL){ // 资料多选

                loadBusSubDetails(reportParam.get("tempId"),reportParam.get("key"),reportParam.get("version"),reportParam.get("relateType"),reportParam.get("id"));
            }else  if(chuanTouEnum == ChuanTouEnum.BUS_DETAILS){ // 关联资料

                loadBusDetail(reportParam.get("tempId"),reportParam.get("id"),reportParam.get("key"),reportParam.get("relateType"));
            }else if(chuanTouEnum == ChuanTouEnum.REPORT_DETAIL || reportType == ReportType.CUSTOM_DETAIL){
                loadReportConfig(false);
            }else if (reportType == ReportType.CUSTOM_TOTAL){
                loadTotalConfig(false);
            }
        }
    }

    @Override
    public void onScrolledToBottom() {
         // When more data may exist and no request is pending, rows the adapter still holds are
         // rendered first; only when it has none is the next page requested for the active mode.
         // Mode checks come before report type, so a sub-table drill pages its own endpoint.
         if(hasMore && canLoad){
             if(tableAdapter != null && tableAdapter.hasNext()){// 单独加载
                 tableAdapter.renderRows(this,null);
                 return;
             }
            if(chuanTouEnum == ChuanTouEnum.MODE_SUBDETAIL){// 明细
                // pageIndex is increased before the call because each loader reads it when
                // building the request.
                pageIndex ++;
                canLoad = false;
                Map<String,String> reportParam = queryRequest.getReportParam();
                loadBillDetailRecords(reportParam.get("mainId"),reportParam.get("addtrbuteId"));
            }else if (chuanTouEnum == ChuanTouEnum.BUS_SUBDETAIL){// 资料多明细
                pageIndex ++;
                canLoad = false;
                Map<String,String> reportParam = queryRequest.getReportParam();
                loadSubDetailRecords(reportParam.get("id"),reportParam.get("key"));
            }else if (chuanTouEnum == ChuanTouEnum.BUS_DETAILS){//关联资料
                pageIndex ++;
                canLoad = false;
                Map<String,String> reportParam = queryRequest.getReportParam();
                loadBusSubDetailRecords(reportParam.get("tempId"), reportParam.get("key"), reportParam.get("id"));
            }else if(reportType == ReportType.CUSTOM_DETAIL){
                 pageIndex ++;
                 canLoad = false;
                loadReportData(false,null);
            }else if(reportType == ReportType.CUSTOM_TOTAL){
                pageIndex ++;
                canLoad = false;
                loadTotalData();
            }
        }else if(!hasMore && canLoad){
            // With all data loaded, the end-of-list layout shows only when the table is taller
            // than the screen.
            if(containLayout.getMeasuredHeight() > ScreenUtils.getScreenHeight()){
                tableNoDataLayout.setVisibility(View.VISIBLE);
            }else{
                tableNoDataLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onScrolledToTop() {
        // When a table exists, reaching the top calls prepare on its adapter.
        if(tableAdapter != null) tableAdapter.prepare(this);
    }
}
