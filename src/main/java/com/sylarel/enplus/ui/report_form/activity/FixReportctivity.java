/*
 * Shows one report screen whose kind comes from the ReportQueryRequest in the launching intent.
 * Contract and process reports get a pie chart above a table, while bill-detail and custom-detail
 * reports get a paged table only. initView reads the request and sets up the title bar, and
 * initData picks the network query by report type. Success callbacks build a TableBean and hand it
 * to a ReportTableFragment, plus a PieChartFragment for chart reports. Detail rows pile up in
 * records across pages, with pageIndex and hasMore advanced by the scroll-to-bottom callback, and
 * pie-slice drill-downs push path items that onBackPressed pops.
 */
package com.sylarel.enplus.ui.report_form.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.SmartScrollView;
import com.sylarel.enplus.ui.common.customview.charting.data.Entry;
import com.sylarel.enplus.ui.common.customview.charting.highlight.Highlight;
import com.sylarel.enplus.ui.common.customview.charting.listener.OnChartValueSelectedListener;
import com.sylarel.enplus.ui.main.pub.LoadDialogType.LoadingTip;
import com.sylarel.enplus.ui.report_form.been.DetailReportBean;
import com.sylarel.enplus.ui.report_form.been.ReportConfigBean;
import com.sylarel.enplus.ui.report_form.been.ReportFilterItemBean;
import com.sylarel.enplus.ui.report_form.been.ReportQueryRequest;
import com.sylarel.enplus.ui.report_form.been.ReportType;
import com.sylarel.enplus.ui.report_form.been.TableBean;
import com.sylarel.enplus.ui.report_form.been.TotalChartInfo;
import com.sylarel.enplus.ui.report_form.total.TotalTableBuilder;
import com.sylarel.enplus.ui.report_form.fragment.PieChartFragment;
import com.sylarel.enplus.ui.report_form.fragment.ReportTableFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

/**
 * Serves as the click listener for the title bar action, the receiver of SmartScrollView top and
 * bottom events, and the listener for pie chart selections.
 */
public class FixReportctivity extends BaseActivity 
    implements View.OnClickListener, SmartScrollView.ISmartScrollChangedListener, OnChartValueSelectedListener{


    @BindView(R.id.fix_report_contant)
    LinearLayout fixContantLayout;

    @BindView(R.id.fix_chart_contant)
    LinearLayout chartLayout;

    @BindView(R.id.fix_chart_layout)
    LinearLayout fixChartLayout;

    @BindView(R.id.report_main_scroll)
    SmartScrollView scrollView;
    @BindView(R.id.fix_report_path_layout)
    LinearLayout pathLayout;

    @BindView(R.id.fix_report_path_sv)
    HorizontalScrollView pathSv;
    @BindView(R.id.report_filter_main_layout)
    LinearLayout mainLayout;

    @BindView(R.id.table_nodata_layout)
    LinearLayout tableNoDataLayout;

    /**
     * Copied from the request in initView; every branch in initData, the two show methods and
     * onScrolledToBottom is chosen by this value.
     */
    private ReportType reportType;
    private ReportQueryRequest queryRequest;
    private ReportConfigBean configBean;
    /**
     * Kept apart from queryRequest: loadReportConfig reads this field while loadCustomDetail reads
     * the request's template id, so refreshWithFilter and openFilter keep the two in step.
     */
    private String templateId;

    /**
     * Created on the first show call; later calls only push new title and content data into the
     * same fragment.
     */
    private ReportTableFragment contentFragment;
    /**
     * Replaced by a new instance each time showFixReport runs; onValueSelected and onBackPressed
     * swap its data in place.
     */
    PieChartFragment pieChartFragment;

    /**
     * One-based page number sent to the server; increased before each further page load and reset
     * to 1 by refreshWithFilter.
     */
    private int pageIndex = 1;
    private int pageSize = 15;
    /**
     * Cleared when a page returns fewer than pageSize rows, when data is missing, or on any
     * failure; once false, reaching the bottom no longer loads.
     */
    private boolean hasMore = true;

    /**
     * Holds every detail row loaded so far. Example: with pageSize 15, pages of 15 and 7 rows give
     * 22 rows, and hasMore turns false after the second page.
     */
    private List<Map<String,Object>> records;

    /**
     * Maps each drill-down path item view to the chart data that was shown before that drill, so
     * going back can restore it.
     */
    Map<View, List<TotalChartInfo>> pathChartInfos = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_fix_report_ctivity);
        // Registers this activity for the scroll callbacks that drive paging.
        scrollView.setScanScrollChangedListener(this);
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        // The request extra may be absent, so reportType and templateId are set only when one was
        // passed.
        if(intent.hasExtra("request")){
            queryRequest = (ReportQueryRequest)intent.getSerializableExtra("request");
        }
        if(queryRequest!=null){
            reportType = queryRequest.getReportType();
            templateId = queryRequest.getTemplateId();
        }
        titlebar.setMainTitle(queryRequest.getTitle());
        titlebar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // A user preference decides whether the filter action shows a text label next to its icon;
        // both forms route clicks to onClick.
        if (UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)) {
            titlebar.setAction1WithTitle("a00_01_yc_xs", "筛选",this);
        } else {
            titlebar.setAction1("a00_01_yc_xs",this);
        }

    }

    /**
     * Builds table and chart data from one list of records for contract or process reports; for
     * FIX_BILL_DETAIL it only fills the table and hides both chart layouts.
     */
    private void showFixReport(ReportType reportType, List<Map<String,Object>> records){

        TableBean data = new TableBean();
        data.setType(reportType);
        data.setTitle(queryRequest.getTitle());

        if(reportType == ReportType.FIX_CONTRACT){
            data.setContractReportTitle();
            data.setContractReportContant(records);
            //饼状图
            data.setContractChartInfos(records);
            data.setStartDate(queryRequest.getStartDate());
            data.setEndDate(queryRequest.getEndDate());
            data.setRowItemClick(true);
        }else if(reportType == ReportType.FIX_PROCESS){
            data.setTitleData(reportType);
            data.setStartDate(queryRequest.getStartDate());
            data.setEndDate(queryRequest.getEndDate());
            data.setProcessReportContant(records);
            data.setProcessChartInfos(records);
            data.setRowItemClick(true);
        }else if(reportType == ReportType.FIX_BILL_DETAIL){
            data.setFixDetailTitle(queryRequest.getFilterFieldList(), "");
            data.setFixDetailContant(records);
        }
        if(reportType != ReportType.FIX_BILL_DETAIL) {
            new TotalTableBuilder(null);

            List<TotalChartInfo> chartInfos = data.getChartInfos();

            // Each call makes a fresh chart fragment and wires its selection events back here for
            // drill-down.
            pieChartFragment = new PieChartFragment();
            pieChartFragment.setContainerId(R.id.fix_chart_contant);
            pieChartFragment.setOnChartValueSelectedListener(this);

            pieChartFragment.setData(chartInfos);

            switchContent(pieChartFragment);

            // More than 10 slices turn on the path bar with an arrowless root item; with 12 slices
            // the bar shows, with 10 it stays hidden.
            if(pieChartFragment.getData() != null && pieChartFragment.getData().size()>10){
                pathSv.setVisibility(View.VISIBLE);
                addPathItem("全部", false);
            }

        }else {
            chartLayout.setVisibility(View.GONE);
            fixChartLayout.setVisibility(View.GONE);
        }

        // After the first call only titles and content are passed on, so other TableBean settings
        // such as row clicks are not applied again.
        if(contentFragment == null){
            contentFragment = ReportTableFragment.newInstance(data);
        }else {
            contentFragment.updateData(data.getTitleData(), data.getContentData());
        }

        contentFragment.setContainerId(R.id.fix_report_contant);

        switchContent(contentFragment);

    }

    /**
     * Appends a label to the path bar and returns its view, so the caller can key saved chart data
     * by that view.
     */
    private View addPathItem(String title, boolean addArrow){
        View itemView = LayoutInflater.from(this).inflate(R.layout.item_report_path_other_data, pathLayout, false);
        TextView titleTv = itemView.findViewById(R.id.path_name_tv);
        titleTv.setTextColor(ResourceUtils.getColor(this, R.color.Z17));
        titleTv.setText(title);
        if(!addArrow)
            itemView.findViewById(R.id.path_arrow_iv).setVisibility(View.GONE);
        pathLayout.addView(itemView);
        return itemView;
    }

    /**
     * Shows table-only reports; records is the full accumulated list, so the table is refilled
     * with every page loaded so far.
     */
    private void showDetailReport(ReportType reportType, List<Map<String,Object>> records){

        chartLayout.setVisibility(View.GONE);
        fixChartLayout.setVisibility(View.GONE);

        TableBean data = new TableBean();
        data.setTitle(queryRequest.getTitle());

        // Bill detail takes its columns from the request's filter field list, while custom detail
        // takes them from the config bean's fields and data type.
        if(reportType == ReportType.FIX_BILL_DETAIL){
            data.setType(reportType);
            data.setRowItemClick(true);
            data.setDetailTitle(queryRequest.getFilterFieldList(), "2");
            data.setDetailContant(records);
        }else if(reportType == ReportType.CUSTOM_DETAIL){
            data.setType(ReportType.CUSTOM_DETAIL);
            data.setRowItemClick(true);
            data.setDetailTitle(queryRequest.getConfigBean().getFields(), queryRequest.getConfigBean().getDataType());
            data.setDetailContant(records);
        }

        if(contentFragment == null){
            contentFragment = ReportTableFragment.newInstance(data);
        }else {
            contentFragment.updateData(data.getTitleData(), data.getContentData());
        }

        contentFragment.setContainerId(R.id.fix_report_contant);

        switchContent(contentFragment);

        // The loading dialog is closed here because this is where a successful detail load ends.
        if(loadDialog != null)
            loadDialog.dismiss();
    }

    @Override
    public void initData() {
        super.initData();
        if(reportType == ReportType.FIX_CONTRACT) {//合同报表
            showLoadDialog(LoadingTip.LOAD);
            ApiManager.getCompanyService().queryContractReport(queryRequest.getStartDate(),queryRequest.getEndDate())
                    .compose(new BaseDataTransformer<List<Map<String,Object>>>())
                    .subscribe(getSubscriber(new ApiCallback<List<Map<String,Object>>>() {
                        @Override
                        public void onSuccess(List<Map<String,Object>> data) {
                            handleRecords(data);
                        }

                        // A null list hides all content and shows the retry warning; an empty but
                        // non-null list is still drawn.
                        public void handleRecords(List<Map<String,Object>> records){
                            if(records != null){
                                dataErrorView.hide();
                                showFixReport(ReportType.FIX_CONTRACT,records);
                            }else {
                                fixContantLayout.setVisibility(View.GONE);
                                chartLayout.setVisibility(View.GONE);
                                fixChartLayout.setVisibility(View.GONE);
                                dataErrorView.setRetryWarn(1006);
                            }
                        }

                        // A failure hides the content areas but, unlike a null result, sets no
                        // retry warning.
                        @Override
                        public void onFailed(int errorCode, String message) {
                            fixContantLayout.setVisibility(View.GONE);
                            chartLayout.setVisibility(View.GONE);
                            fixChartLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(int errorCode, Throwable e) {

                        }
                    }, 2, true));
        } else if(reportType == ReportType.FIX_PROCESS){
            showLoadDialog(LoadingTip.LOAD);
            ApiManager.getCompanyService().queryFlowReport(queryRequest.getStartDate(),queryRequest.getEndDate(), queryRequest.getFormIds())
                    .compose(new BaseDataTransformer<List<Map<String,Object>>>())
                    .subscribe(getSubscriber(new ApiCallback<List<Map<String,Object>>>() {
                        @Override
                        public void onSuccess(List<Map<String,Object>> data) {
                            handleRecords(data);
                        }
                        public void handleRecords(List<Map<String,Object>> records){
                            if(records != null){
                                dataErrorView.hide();
                                showFixReport(ReportType.FIX_PROCESS,records);
                            }else {
                                fixContantLayout.setVisibility(View.GONE);
                                chartLayout.setVisibility(View.GONE);
                                fixChartLayout.setVisibility(View.GONE);
                                dataErrorView.setRetryWarn(1006);
                            }
                        }
                        @Override
                        public void onFailed(int errorCode, String message) {
                            fixContantLayout.setVisibility(View.GONE);
                            chartLayout.setVisibility(View.GONE);
                            fixChartLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(int errorCode, Throwable e) {

                        }
                    }, 2, true));
        }else if(reportType == ReportType.FIX_BILL_DETAIL){//明细报表
            // Bill detail loads straight away, while custom detail must first fetch its report
            // config.
            loadBillDetail();
        }else if(reportType == ReportType.CUSTOM_DETAIL){
            loadReportConfig();
        }
    }

    /**
     * Requests the page given by pageIndex and pageSize, appending its rows to records.
     */
    private void loadBillDetail(){
        showLoadDialog(LoadingTip.LOAD);
        ApiManager.getCompanyService().queryBillDetail(queryRequest.getFormId(), queryRequest.getFilterFields(), String.valueOf(pageIndex), String.valueOf(pageSize))
                .compose(new BaseDataTransformer<DetailReportBean>())
                .subscribe(getSubscriber(new ApiCallback<DetailReportBean>() {
                    @Override
                    public void onSuccess(DetailReportBean data) {
                        handleDetail(data);
                    }
                    public void handleDetail(DetailReportBean data){
                        if(data != null && data.getRecords() != null){
                            dataErrorView.hide();

                            // The list is created lazily on the first page that returns rows.
                            if(records == null)
                                records = new ArrayList<>();

                            records.addAll(data.getRecords());

                            showDetailReport(ReportType.FIX_BILL_DETAIL,records);
                            // A short page means the server has no more rows.
                            if(data.getRecords().size()<pageSize){
                                hasMore = false;
                            }
                        } else {
                            hasMore = false;
                            // Content is hidden only when nothing was loaded yet, so a failed
                            // later page leaves earlier rows on screen.
                            if(records == null || records.size()<=0) {
                                fixContantLayout.setVisibility(View.GONE);
                                chartLayout.setVisibility(View.GONE);
                                fixChartLayout.setVisibility(View.GONE);
                                dataErrorView.setRetryWarn(1006);
                            }
                        }
                    }
                    @Override
                    public void onFailed(int errorCode, String message) {
                        hasMore = false;
                        if(records == null || records.size()<=0) {
                            fixContantLayout.setVisibility(View.GONE);
                            chartLayout.setVisibility(View.GONE);
                            fixChartLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(int errorCode, Throwable e) {
                        hasMore = false;
                        if(records == null || records.size()<=0) {
                            fixContantLayout.setVisibility(View.GONE);
                            chartLayout.setVisibility(View.GONE);
                            fixChartLayout.setVisibility(View.GONE);
                        }
                    }
                }, 2, true));
    }

    /**
     * Resets paging and clears the rows in place, then reloads through loadReportConfig rather
     * than loading detail directly.
     */
    public void refreshWithFilter(String templateId, List<ReportFilterItemBean> filterItemBeans){
        if(queryRequest!=null) {
            queryRequest.setTemplateId(templateId);
            this.templateId = templateId;
            queryRequest.setFilterFields(filterItemBeans);
        }
        pageIndex = 1;
        hasMore = true;
        if(records!=null && records.size()>0){
            records.clear();
        }
        showLoadDialog(LoadingTip.LOAD);
        loadReportConfig();
    }

    /**
     * Loads one page of a custom report using the template id and filter fields stored on the
     * request.
     */
    private void loadCustomDetail(){
        showLoadDialog(LoadingTip.LOAD);
        ApiManager.getCompanyService().queryDetailReportResult(queryRequest.getTemplateId(),
                queryRequest.getFilterFields(), "", String.valueOf(pageIndex), String.valueOf(pageSize))
                .compose(new BaseDataTransformer<DetailReportBean>())
                .subscribe(getSubscriber(new ApiCallback<DetailReportBean>() {
                    @Override
                    public void onSuccess(DetailReportBean data) {
                        handleDetail(data);
                    }


                    public void handleDetail(DetailReportBean data){
                        // The custom template id is stored from any non-null response, even one
                        // without rows.
                        if(data!=null){
                            queryRequest.setCustomTemplate(data.getCustomTemplateId());
                        }
                        // Unlike bill detail, an empty page counts as no data here and stops
                        // paging.
                        if(data != null && data.getRecords()!=null && data.getRecords().size()>0){

                            // When present, the template name in the common params replaces the
                            // title bar text.
                            if(data.getCommParams() != null)
                                titlebar.setMainTitle(StrUtils.valueOf(data.getCommParams().get("templateName")));

                            if(records == null)
                                records = new ArrayList<>();

                            records.addAll(data.getRecords());

                            showDetailReport(ReportType.CUSTOM_DETAIL,records);

                            if(data.getRecords().size()<pageSize){
                                hasMore = false;
                            }

                            dataErrorView.hide();
                        }else {
                            hasMore = false;
                            if(records == null || records.size()<=0) {
                                fixContantLayout.setVisibility(View.GONE);
                                chartLayout.setVisibility(View.GONE);
                                fixChartLayout.setVisibility(View.GONE);
                                dataErrorView.setRetryWarn(1006);
                            }
                        }
                    }
                    @Override
                    public void onFailed(int errorCode, String message) {
                        hasMore = false;
                        if(records == null || records.size()<=0) {
                            fixContantLayout.setVisibility(View.GONE);
                            chartLayout.setVisibility(View.GONE);
                            fixChartLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(int errorCode, Throwable e) {
                        hasMore = false;
                        if(records == null || records.size()<=0) {
                            fixContantLayout.setVisibility(View.GONE);
                            chartLayout.setVisibility(View.GONE);
                            fixChartLayout.setVisibility(View.GONE);
                        }
                    }
                }, 2, true));
    }

    /**
     * Fetches the report config for templateId, then loads the first detail page only if the
     * config defines fields.
     */
    private void loadReportConfig(){
        showLoadDialog(LoadingTip.LOAD);
        ApiManager.getCompanyService().queryReportConfig(templateId)
                .compose(new BaseDataTransformer<ReportConfigBean>())
                .subscribe(getSubscriber(new ApiCallback<ReportConfigBean>() {
                    @Override
                    public void onSuccess(ReportConfigBean data) {
                        handleConfig(data);
                    }

                    public void handleConfig(ReportConfigBean data){
                        if(data != null) {
                            configBean = data;
                            // Only the first config seeds the request with itself and its default
                            // filter conditions, so filters set later through refreshWithFilter
                            // are not overwritten.
                            if(queryRequest.getConfigBean() == null) {
                                queryRequest.setConfigBean(configBean);
                                queryRequest.setFilterFields(configBean.getFilterCondition());
                            }

                            if(data.getFields() != null && data.getFields().size()>0) {
                                loadCustomDetail();
                                dataErrorView.hide();
                            }else{
                                dataErrorView.setNoData("当前报表没有配置模板，请联系管理员");
                                closeLoadDialog();
                            }
                            // Returning here skips the retry warning meant for a null config.
                            return;
                        }
                        dataErrorView.setRetryWarn(1006);
                        closeLoadDialog();
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                        closeLoadDialog();
                    }

                    @Override
                    public void onError(int errorCode, Throwable e) {
                        closeLoadDialog();
                    }
                }, 2, false));
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        // Builds the runtime join point for this call from the static part made in the static
        // block, this activity and the clicked view.
        JoinPoint joinPoint = Factory.makeJP(openFilter_joinPoint, this, this, v);
        try {
            // Hands a closure holding the activity, the view and the join point to
            // SingleClickAspect's around advice instead of running the click body directly.
            SingleClickAspect.aspectOf().arountJoinPoint(new FixReportClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows whatever the advice throws, checked or not, without wrapping it.
            throw openFilter_sneakyThrow(throwable);
        }
    }

    /**
     * Static forwarder that takes the activity explicitly and runs its private openFilter.
     */
    static final void openFilter(FixReportctivity thiz, View v, JoinPoint joinPoint) {
        thiz.openFilter(v);
    }

    private static JoinPoint.StaticPart openFilter_joinPoint;

    static {
        // Describes the onClick method signature once, so every click reuses the same static join
        // point part.
        Factory factory = new Factory("FixReportctivity.java", FixReportctivity.class);
        openFilter_joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.report_form.activity.FixReportctivity", "android.view.View", "v", "", "void"), 1);
    }

    /**
     * The cast to T is erased at runtime, so a checked Throwable escapes undeclared; the
     * RuntimeException return type only lets call sites be written as throw statements.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException openFilter_sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private void openFilter(View v) {
        // Only the title bar action opens the filter; other clicks are ignored.
        if(v.getId() == R.id.base_title_action_layout1){
            // When this screen was opened from ReportFilterActivity, finishing returns to it
            // instead of stacking a new filter screen.
            if(ActivityStack.getInstance().isPreviousActivityOf(ReportFilterActivity.class)){
                finish();
                return;
            }
            if(queryRequest == null)
                queryRequest = new ReportQueryRequest();

            // Copies the current type, config and template id into the request so the filter
            // screen starts from this report's state.
            queryRequest.setReportType(reportType);
            queryRequest.setConfigBean(configBean);
            queryRequest.setTemplateId(templateId);
            ReportFilterActivity.startWithRequest(this,queryRequest);
        }
    }

    @Override
    public void onScrolledToTop() {

    }

    /**
     * Loads the next page for the two detail types only; chart reports have a single page.
     */
    @Override
    public void onScrolledToBottom() {
        if(hasMore){
            if(reportType == ReportType.CUSTOM_DETAIL){
                pageIndex++;
                loadCustomDetail();
            }else if(reportType == ReportType.FIX_BILL_DETAIL){
                pageIndex++;
                loadBillDetail();
            }
        }else {
            // After 500 ms, once the table has been laid out, the end-of-data footer is shown only
            // when the content is taller than the screen, so a short table shows no footer.
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(fixContantLayout.getMeasuredHeight()> ScreenUtils.getScreenHeight()) {
                        tableNoDataLayout.setVisibility(View.VISIBLE);
                    }else {
                        tableNoDataLayout.setVisibility(View.GONE);
                    }
                }
            },500l);
        }
    }

    /**
     * An entry holding one TotalChartInfo is a plain slice and is ignored; an entry holding a list
     * is a grouped slice that the chart drills into.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        Object data = e.getData();
        if(data == null)
            return;
        if(data instanceof TotalChartInfo){
            return;
        }
        List<TotalChartInfo> datas = (List<TotalChartInfo>) data;

        // Pushes a path item with an arrow, saves the currently shown data under it, and then
        // shows the group's own data.
        View itemView = addPathItem("其它", true);
        pathChartInfos.put(itemView, pieChartFragment.getData());

        pieChartFragment.setData(datas);
    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void onBackPressed() {
        // With no drill-down open, back leaves normally and then finishes every FixReportctivity
        // instance in the stack.
        if(pathChartInfos == null || pathChartInfos.isEmpty()){
            super.onBackPressed();
            List<BaseActivity> list = ActivityStack.getInstance().findAllActivities(FixReportctivity.class);
            if(list != null && !list.isEmpty()){
                for(BaseActivity baseActivity : list)
                    baseActivity.finish();
            }
        }else {
            // Pops the newest path item and restores the data saved under it; the root item has no
            // saved data, so it is never removed here.
            if(pathLayout.getChildCount()>1) {
                View childAt = pathLayout.getChildAt(pathLayout.getChildCount() - 1);
                List<TotalChartInfo> data = pathChartInfos.get(childAt);
                if(data!=null) {
                    pathChartInfos.remove(childAt);

                    pathLayout.removeView(childAt);

                    pieChartFragment.setData(data);
                }
            }
        }
    }
}
