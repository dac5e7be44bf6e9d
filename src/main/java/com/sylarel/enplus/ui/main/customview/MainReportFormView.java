/*
 * Drives the report card on the main screen: it fetches the report catalog, picks one report
 * template and renders a compact preview of it as a chart fragment, an attendance pie chart, a
 * static image or a short table. refreshData clears the state and calls loadReportTypes, whose
 * result sets selectedReport; bindSelectedReport then dispatches on the report type to a loader
 * that calls the matching service and ends in showChartFragment, showPieChart, showTable or
 * showNoData. When they render, those display methods show one of three sibling views (chart
 * container, table container, no-data view) and hide the other two. selectedReport is the shared
 * state read by the loaders and by the click handlers, which open the full report screen for its
 * type.
 */
package com.sylarel.enplus.ui.main.customview;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.chart.PieChartHelper;
import com.sylarel.enplus.ui.common.customview.charting.charts.BarChart;
import com.sylarel.enplus.ui.common.customview.charting.charts.HorizontalBarChart;
import com.sylarel.enplus.ui.common.customview.charting.charts.LineChart;
import com.sylarel.enplus.ui.common.customview.charting.charts.PieChart;
import com.sylarel.enplus.ui.common.customview.charting.components.AxisBase;
import com.sylarel.enplus.ui.common.customview.charting.components.Legend;
import com.sylarel.enplus.ui.common.customview.charting.components.XAxis;
import com.sylarel.enplus.ui.common.customview.charting.components.YAxis;
import com.sylarel.enplus.ui.common.customview.charting.data.BarData;
import com.sylarel.enplus.ui.common.customview.charting.data.BarDataSet;
import com.sylarel.enplus.ui.common.customview.charting.data.BarEntry;
import com.sylarel.enplus.ui.common.customview.charting.data.Entry;
import com.sylarel.enplus.ui.common.customview.charting.data.LineData;
import com.sylarel.enplus.ui.common.customview.charting.data.LineDataSet;
import com.sylarel.enplus.ui.common.customview.charting.data.PieData;
import com.sylarel.enplus.ui.common.customview.charting.data.PieDataSet;
import com.sylarel.enplus.ui.common.customview.charting.data.PieEntry;
import com.sylarel.enplus.ui.common.customview.charting.formatter.IAxisValueFormatter;
import com.sylarel.enplus.ui.common.customview.charting.formatter.IValueFormatter;
import com.sylarel.enplus.ui.common.customview.charting.formatter.PercentFormatter;
import com.sylarel.enplus.ui.common.customview.charting.interfaces.datasets.IBarDataSet;
import com.sylarel.enplus.ui.common.customview.charting.utils.ColorTemplate;
import com.sylarel.enplus.ui.common.customview.charting.utils.ViewPortHandler;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.bean.UserConfigBean;
import com.sylarel.enplus.ui.main.pub.DisplayListener;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;
import com.sylarel.enplus.ui.report_form.activity.AttendanceReportActivity;
import com.sylarel.enplus.ui.report_form.activity.CustomActivity1;
import com.sylarel.enplus.ui.report_form.activity.DetailReportActivity;
import com.sylarel.enplus.ui.report_form.activity.NewCustomActivity;
import com.sylarel.enplus.ui.report_form.activity.NewSummaryReportActivity;
import com.sylarel.enplus.ui.report_form.activity.ReportFilterActivity;
import com.sylarel.enplus.ui.report_form.activity.ReportGroupTypeActivity;
import com.sylarel.enplus.ui.report_form.been.AttendanceDeptBean;
import com.sylarel.enplus.ui.report_form.been.CustomTableBean;
import com.sylarel.enplus.ui.report_form.been.CustomTableDataValueBean;
import com.sylarel.enplus.ui.report_form.been.DetailReportBean;
import com.sylarel.enplus.ui.report_form.been.NewCustomBean;
import com.sylarel.enplus.ui.report_form.been.PicTypeDataBean;
import com.sylarel.enplus.ui.report_form.been.ReportConfigBean;
import com.sylarel.enplus.ui.report_form.been.ReportGroupFieldBean;
import com.sylarel.enplus.ui.report_form.been.ReportQueryRequest;
import com.sylarel.enplus.ui.report_form.been.ReportType;
import com.sylarel.enplus.ui.report_form.been.ReportTypeBean;
import com.sylarel.enplus.ui.report_form.been.ReportTypeItemBean;
import com.sylarel.enplus.ui.report_form.been.TopItemBean;
import com.sylarel.enplus.ui.report_form.been.TotalBean;
import com.sylarel.enplus.ui.report_form.been.TotalChartInfo;
import com.sylarel.enplus.ui.report_form.customview.tableview.TableView;
import com.sylarel.enplus.ui.report_form.customview.tableview.adapter.TableCellAdapter;
import com.sylarel.enplus.ui.report_form.customview.tableview.adapter.TableTitleAdapter;
import com.sylarel.enplus.ui.report_form.customview.tableview.header.ColumnTitles;
import com.sylarel.enplus.ui.report_form.fragment.BarChartFragment;
import com.sylarel.enplus.ui.report_form.fragment.BaseChartFragment;
import com.sylarel.enplus.ui.report_form.fragment.CombinedCustomChartFragment;
import com.sylarel.enplus.ui.report_form.fragment.HorizontalBarChartFragment;
import com.sylarel.enplus.ui.report_form.fragment.HorizontalStackBarChartFragment;
import com.sylarel.enplus.ui.report_form.fragment.HorizontalStackBarPercentChartFragment;
import com.sylarel.enplus.ui.report_form.fragment.LineChartFragment;
import com.sylarel.enplus.ui.report_form.fragment.MuchLineChartFragment;
import com.sylarel.enplus.ui.report_form.fragment.PieChartFragment;
import com.sylarel.enplus.ui.report_form.fragment.RingPieChartFragment;
import com.sylarel.enplus.ui.report_form.fragment.StackBarChartFragment;
import com.sylarel.enplus.ui.report_form.fragment.StackBarPercentChartFragment;
import com.sylarel.enplus.ui.report_form.hodler.AttendanceReportHelper;
import com.sylarel.enplus.ui.report_form.hodler.ReportTableBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * 报表
 */
public class MainReportFormView extends BaseMainView {

    /**
     * Title label; bindSelectedReport writes the selected report's name into it before any data
     * for that report is loaded.
     */
    private TextView reportNameView;

    /**
     * Host for whatever chart-style preview is shown: a chart fragment (placed via its view id),
     * the attendance pie chart, or the fixed-report background image. refreshData empties it, and
     * a tap on it opens the full report.
     */
    InterceptTouchFrameLayout containerLayout;

    /**
     * Null until handleReportTypes finds a matching template; reset to null on every refresh so a
     * failed or empty reload cannot keep showing an old report.
     */
    private ReportTypeItemBean selectedReport; // 选中的报表

    /**
     * Holds the TableView built by showTable; showTable removes its children first, so only one
     * table is ever present.
     */
    private LinearLayout tableContainer;

    /**
     * The last fragment created by showChartFragment; it stays set after the call and is replaced
     * on the next chart type match.
     */
    private BaseChartFragment currentChartFragment;

    /**
     * Placeholder shown by showNoData; tapping it still opens the selected report, so the user can
     * reach the full screen even when the preview failed.
     */
    private View noDataView;

    /**
     * Counting mode sent with the attendance query; starts as "0" and is overwritten by
     * loadAttendanceConfig only when the user config returns a non-empty value, and the new value
     * then persists for later loads.
     */
    private String attendanceCountType = "0";


    /**
     * Registers this view under the report-form menu type and sets its layout; the views are
     * looked up later in initViews, so no field is usable until that has run.
     */
    public MainReportFormView(BaseActivity activity , MainMenuDataBean data , DisplayListener callback) {
        super(activity,HomeMenuType.REPORT_FORM,data,callback);
        setContentRid(R.layout.view_main_report_form);

    }

    /**
     * Binds the views from the layout; both the chart container and the no-data placeholder route
     * taps to openSelectedReport, so every preview state leads to the same full report screen.
     */
    @Override
    void initViews() {
        reportNameView = (TextView) findViewById(R.id.main_view_report_name_tv);
        containerLayout = (InterceptTouchFrameLayout) findViewById(R.id.main_view_container_layout);

        containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSelectedReport();
            }
        });

        tableContainer = (LinearLayout) findViewById(R.id.main_table_contain_layout);
        noDataView = findViewById(R.id.main_view_no_data_view);
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSelectedReport();
            }
        });
    }


    /**
     * Opens the full screen that matches the selected report's type; does nothing while no report
     * is selected, for example before the catalog request has returned or after it found nothing.
     */
    private void openSelectedReport(){
        if(selectedReport == null){
            return ;
        }
        ReportType reportTypeValue = selectedReport.getReportTypeValue();
        if(reportTypeValue == ReportType.CUSTOM_DETAIL){//自定义明细
            openDetailReport();
        }else if(reportTypeValue == ReportType.CUSTOM_TOTAL){//自定义汇总

            // The summary screen is the only target here that also receives the template's data
            // type alongside id and name.
            NewSummaryReportActivity.start(getContext(),selectedReport.getId(),selectedReport.getDataType(),selectedReport.getName());

        }else if(reportTypeValue == ReportType.CUSTOM_TOTAL_ATTENDANCE){
            AttendanceReportActivity.start(getContext(), selectedReport.getName(), selectedReport.getId());
        }else if(reportTypeValue == ReportType.CUSTOM){//自定义
            // Custom reports pick their screen by the template flag: exactly "1" opens
            // NewCustomActivity, any other value including null opens CustomActivity1.
            if ("1".equals(selectedReport.getIsNewFlag())) {
                NewCustomActivity.start(activity, selectedReport.getId(), selectedReport.getName());
            } else {
                CustomActivity1.start(activity, selectedReport.getId(), selectedReport.getName());
            }

        } else {//固定

            // Every report type not matched above is treated as a fixed report and opened through
            // the filter screen, passing the type so that screen can choose what to show.
            ReportFilterActivity.start(getContext(), selectedReport.getReportTypeValue(), selectedReport.getId(), selectedReport.getName());
        }

    }



    // 打开明细报表
    private void openDetailReport(){
        // Guards against a null selection because it may be reached from openSelectedReport only;
        // it builds the query request from the selected template's id, type and name.
        if(selectedReport != null){
            Intent intent = new Intent(getContext(), DetailReportActivity.class);
            ReportQueryRequest request = new ReportQueryRequest();
            request.setTemplateId(selectedReport.getId());
            request.setReportType(selectedReport.getReportTypeValue());
            request.setTitle(selectedReport.getName());
            // The request travels under the "request" extra key, so DetailReportActivity must read
            // it with that exact key.
            intent.putExtra("request",request);
            getContext().startActivity(intent);
        }
    }

    /**
     * Clearing the container and the selection before loading is what makes a refresh start from
     * scratch: without the reset, a response with no usable template would leave the previous
     * report visible.
     */
    @Override
    void refreshData() {
        containerLayout.removeAllViews();
        selectedReport = null;
        loadReportTypes();
    }

    /**
     * 加载各种类型的的报表
     */
    private void loadReportTypes(){

        // Loading is shown here and hidden in both onCompleted and onError, so the indicator is
        // cleared whichever way the request ends.
        showLoading();

        // Fetches the list of report groups; each group may hold templates, and handleReportTypes
        // chooses the one to preview.
        ApiManager.getCompanyService().queryReportClassify("000")
                .compose(new BaseDataTransformer<List<ReportTypeBean>>())
                .subscribe(new Subscriber<BaseData<List<ReportTypeBean>>>() {
                    // The callback's onHide is notified only on normal completion, after onNext
                    // has already bound the report; an error path skips it.
                    @Override
                    public void onCompleted() {
                        hideLoading();
                        if(callback != null){
                            callback.onHide();
                        }
                    }

                    // On a failed catalog request the card switches to the no-data placeholder
                    // instead of staying empty.
                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        showNoData();
                    }

                    @Override
                    public void onNext(BaseData<List<ReportTypeBean>> listBaseData) {
                        handleReportTypes(listBaseData);
                    }
                });

    }

    /**
     * Picks the report to preview and toggles the whole card's visibility. A failed or empty
     * response leaves selectedReport null, which hides the card.
     */
    private void handleReportTypes(BaseData<List<ReportTypeBean>> listBaseData){
        if(listBaseData.isSuccess()){
            List<ReportTypeBean> reportList = listBaseData.getRspData();
            if(reportList != null && !reportList.isEmpty()){
                for(ReportTypeBean report : reportList){
                    // Only groups with templates are scanned; within a group the first template
                    // accepted by isCommonType(true) is taken, and the break leaves only that
                    // inner loop. Later groups are still scanned, so with groups A and B both
                    // holding a match, B's first match wins.
                    if(report.isHasTemplate()){
                        for(ReportTypeItemBean reportItem : report.getTemplateList()){// 常规类型的报表
                            if(reportItem.isCommonType(true)){
                                selectedReport = reportItem;
                                break;
                            }
                        }
                    }
                }
            }
        }

        //没读到数据或这些全部为旧的报表类型
        if(selectedReport != null) {
            // The card is made visible before binding so the loaders' later visibility changes
            // apply to a shown view.
            setVisibility(View.VISIBLE);
            bindSelectedReport();
        }else{
            setVisibility(View.GONE);
        }
    }

    // 显示没有数据
    private void showNoData(){
        // Hides the chart container and table and shows the placeholder; the isShown checks only
        // skip calls that would not change anything.
        if(containerLayout.isShown()){
            containerLayout.setVisibility(View.GONE);
        }
        if(tableContainer.isShown()){
            tableContainer.setVisibility(View.GONE);
        }
        if(!noDataView.isShown()){
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    // 根据所选的报表，处理页面显示
    private void bindSelectedReport(){
        // Marked before the type-specific loading starts; the loaders mark it again when their
        // data arrives.
        setDataTag(true);
        reportNameView.setText(selectedReport.getName());
        ReportType reportType = selectedReport.getReportTypeValue();
        // Each custom type has its own loader; all of them are asynchronous and finish in one of
        // the display methods or in showNoData.
        if(reportType == ReportType.CUSTOM_DETAIL){ // 自定义明细
            loadDetailReport(selectedReport.getId());
        }else if(reportType == ReportType.CUSTOM_TOTAL){ //自定义汇总
            loadTotalReport(selectedReport.getId());
        }else if(reportType == ReportType.CUSTOM_TOTAL_ATTENDANCE){
            loadAttendanceReport();
        }else if(reportType == ReportType.CUSTOM){//自定义
            loadCustomReport(selectedReport.getId());
        } else{// 固定报表
            // Fixed reports get no data preview, only a static background image placed in the
            // chart container; tapping it opens the filter screen through openSelectedReport.
            ImageView bgImageView = new ImageView(getContext());
            bgImageView.setImageResource(R.mipmap.main_report_fix_report_bg);
            bgImageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));

            if(tableContainer.isShown()){
                tableContainer.setVisibility(View.GONE);
            }

            if(noDataView.isShown()){
                noDataView.setVisibility(View.GONE);
            }

            if(!containerLayout.isShown()){
                containerLayout.setVisibility(View.VISIBLE);
            }
            containerLayout.addView(bgImageView);
        }

    }

    /**
     * Loads a custom report and shows it as a chart or as a trimmed table depending on the bean's
     * isShowChart; an empty bean or an empty chart list falls back to the no-data view.
     */
    private void loadCustomReport(String templateId){
        ApiManager.getCompanyService().queryCustomReportDataNew(templateId,"")
                .compose(new BaseDataTransformer<NewCustomBean>())
                .subscribe(new Subscriber<BaseData<NewCustomBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showNoData();
                    }

                    @Override
                    public void onNext(BaseData<NewCustomBean> newCustomBeanBaseData) {
                        if(newCustomBeanBaseData.isSuccess()){
                            NewCustomBean customBean = newCustomBeanBaseData.getRspData();
                            if(customBean == null || customBean.isEmpty() ){
                                showNoData();
                                return ;
                            }
                            setDataTag(true);
                            if(customBean.isShowChart()){ // 显示图表
                                // The top-N settings are copied into a TopItemBean so getChartList
                                // can limit and order the series the same way the full report
                                // does.
                                TopItemBean itemBean = new TopItemBean();
                                itemBean.setIsTop(customBean.getIsTop());
                                itemBean.setTopNumOption(customBean.getTopNumOption());
                                itemBean.setTopNum(customBean.getTopNum());// 前N项值
                                // The sort is taken from the first chart entry: "000" or "001" is
                                // kept as set; any other value becomes "001" only when the top-N
                                // option is on, and otherwise the bean keeps its own default.
                                String sort = customBean.getTotalPicData().get(0).getCustomType();//记录用户的设置的排序方式
                                if (!TextUtils.isEmpty(sort) && ("000".equals(sort) || "001".equals(sort))) {
                                    itemBean.setSort(sort);
                                } else {
                                    if (itemBean.isShowTop()) {
                                        itemBean.setSort("001");
                                    }
                                }
                                // Both the chart type and the chart list come from index 0, so the
                                // preview always shows only the first chart of the report.
                                int chartType = customBean.getTotalPicData().get(0).getCurrentChartType();
                                List<TotalChartInfo> lstByType = customBean.getChartList(0, itemBean);
                                if(lstByType == null || lstByType.isEmpty()){
                                    showNoData();
                                    return ;
                                }
                                showChartFragment(chartType,lstByType);
                            }else{// 显示表格
                                // The preview table is capped at five rows by rewriting the bean's
                                // row count before the table list is built from it.
                                int recordPage = 5 ;// 五行数据
                                if(NumberUtils.parseInt(customBean.getTotalRows())>recordPage){
                                    customBean.setTotalRows(recordPage +"");
                                }

                                // At most three columns are shown, matching the three-column
                                // TableCellAdapter that showTable creates.
                                int columnCount = NumberUtils.parseInt(customBean.getTotalCols());
                                if(columnCount>3){ // 最多三列显示
                                    columnCount = 3;
                                }

                                // Cell width is the screen width minus 35dp split across the
                                // columns, plus the column count. For example, on a 1080px screen
                                // at density 3 with three columns: (1080 - 105) / 3 + 3 = 328px
                                // per cell.
                                List<CustomTableDataValueBean> bases = customBean.getTableList((ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(35))/columnCount+columnCount,columnCount,true);

                                showTable(bases);

                            }
                        }
                    }
                });
    }

    // 加载自定义汇总报表的
    private void loadTotalReport(String templateId){
        // First fetches the template's group configuration, then hands it to loadGroupTotal with
        // an empty group name; a null configuration shows the no-data view.
        ApiManager.getCompanyService().queryReportTotalConfig(templateId,"1")
                .compose(new BaseDataTransformer<ReportGroupFieldBean>())
                .subscribe(new Subscriber<BaseData<ReportGroupFieldBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showNoData();
                    }

                    @Override
                    public void onNext(BaseData<ReportGroupFieldBean> reportGroupFieldBeanBaseData) {
                        if(reportGroupFieldBeanBaseData.isSuccess()){
                            ReportGroupFieldBean groupFieldBean = reportGroupFieldBeanBaseData.getRspData();
                            if(groupFieldBean == null){
                                showNoData();
                                return;
                            }else{
                                loadGroupTotal(templateId,groupFieldBean,"");
                            }
                        }
                    }
                });
    }

    /**
     * 加载当天的出勤报表
     */
    private void loadAttendanceReport(){
        // The attendance preview always covers today only, sent as a range whose start and end are
        // the same date, e.g. "2024-05-01,2024-05-01" in the yyyy-MM-dd pattern.
        String date = DateUtils.formatNow("yyyy-MM-dd");
        String searchDate = date + "," + date;
        loadAttendanceConfig(searchDate);
    }


    /**
     * 获取出勤报表的统计方式配置，再加载出勤数据
     */
    public void loadAttendanceConfig(String searchDate) {

        // Two-step load: the user's attendance counting setting is fetched first, and only its
        // onNext starts the data request, so the data query always uses the freshest setting that
        // was returned.
        ApiManager.getUserService().loadUserConfig("attendanceReportCountType")
                .compose(new BaseDataTransformer<UserConfigBean>())
                .subscribe(new Subscriber<BaseData<UserConfigBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseData<UserConfigBean> data) {
                        // Both the wrapper and its payload are checked for null; an empty setting
                        // leaves attendanceCountType unchanged rather than clearing it.
                        if (data != null && data.getRspData() != null) {
                            if (!TextUtils.isEmpty(data.getRspData().getAttendanceValue())) {
                                attendanceCountType = data.getRspData().getAttendanceValue();
                            }
                        }

                        loadAttendanceData(searchDate);
                    }
                });

    }

    //加载出勤报表数据
    private void loadAttendanceData(String searchDate){

        // Queries department attendance for the given date range and the selected template, with
        // the counting mode chosen by loadAttendanceConfig; the remaining arguments are sent as
        // null or empty.
        ApiManager.getCompanyService().queryReportAttDept(
                searchDate,
                null,
                "",
                "",
                selectedReport.getId(),
                attendanceCountType
        )
                .compose(new BaseDataTransformer<List<AttendanceDeptBean>>())
                .subscribe(new Subscriber<BaseData<List<AttendanceDeptBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showNoData();
                    }

                    @Override
                    public void onNext(BaseData<List<AttendanceDeptBean>> dataBaseData) {
                        // Any null or empty response is treated as no data; otherwise the
                        // department list is reduced by AttendanceReportHelper into summary
                        // entries for the pie chart.
                        if (dataBaseData != null && dataBaseData.getRspData() != null && dataBaseData.getRspData().size() > 0) {
                            setDataTag(true);
                            List<TotalChartInfo> chartData = AttendanceReportHelper.getInstance().buildTotalSummary(dataBaseData.getRspData());
                            showPieChart(chartData,searchDate);
                        } else {
                            showNoData();
                        }
                    }
                });
    }


    // 加载自定义分组汇总报表
    private void loadGroupTotal(String templateId , final ReportGroupFieldBean groupFieldBean , String groupName){
        // Builds the summary query from the group configuration: conditions are serialized to JSON
        // only when present, and the top-N and sort settings are packed into picDataJson for the
        // server and into topItemBean for building the chart locally.
        String reportConditions = "";
        if(groupFieldBean.getConditions() != null && !groupFieldBean.getConditions().isEmpty()){
            reportConditions = JsonUtils.toJson(groupFieldBean.getConditions());
        }
        String isTop = groupFieldBean.getIsTop();
        String topNum = groupFieldBean.getTopNum();
        String picDataJson = "";
        TopItemBean topItemBean = new TopItemBean();
        topItemBean.setIsTop(groupFieldBean.getIsTop());
        topItemBean.setTopNumOption(groupFieldBean.getTopNumOption());
        topItemBean.setTopNum(groupFieldBean.getTopNum());
        // Without chart configuration picDataJson stays empty and the response is later rendered
        // as a table instead of a chart.
        if (groupFieldBean.getTotalPicData() != null && !groupFieldBean.getTotalPicData().isEmpty()) {
            String sort = "";

            PicTypeDataBean picTypeDataBean = groupFieldBean.getTotalPicData().get(0);
            Map<String, Object> picData = picTypeDataBean.getSortConfig();
            // Sort rule: with no sort config, "001" is used only when isTop is "0"; with a config,
            // its sortType is kept if it is "000" or "001", else "001" when isTop is "0", else
            // empty.
            if (picData == null || picData.isEmpty()) {
                if ("0".equals(isTop)) {
                    sort = "001";
                }
            } else {
                String sortType = StrUtils.toSafeString(picData.get("sortType"));
                if (!TextUtils.isEmpty(sortType) && ("000".equals(sortType) || "001".equals(sortType))) {
                    sort = sortType;
                } else if ("0".equals(isTop)){
                    sort = "001";
                }
            }
            topItemBean.setSort(sort);
            // A missing config map is replaced so the chosen sort can still be written into it;
            // the map, now carrying sortType, is what gets serialized and sent.
            if (picData == null) {
                picData = new HashMap<>();
            }
            picData.put("sortType", sort);
            picDataJson = JsonUtils.toJson(picData);
        }


        // The same topItemBean built above is captured by the callback, so the chart list is cut
        // with the exact sort that was sent.
        ApiManager.getCompanyService().queryReportTotal(templateId,reportConditions, groupName , isTop,picDataJson,topNum,null,null)
                .compose(new BaseDataTransformer<TotalBean>())
                .subscribe(new Subscriber<BaseData<TotalBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showNoData();
                    }

                    @Override
                    public void onNext(BaseData<TotalBean> reportTableDataBeanBaseData) {
                        if(reportTableDataBeanBaseData.isSuccess()){
                            TotalBean totalBean = reportTableDataBeanBaseData.getRspData();
                            // Every level of the response down to the report bean is checked, so a
                            // partial payload shows the no-data view rather than failing later.
                            if(totalBean == null || totalBean.getTotalData() == null || totalBean.getTotalData().getReportBean() == null || totalBean.getTotalData().getReportBean().isEmpty()){
                                showNoData();
                                return;
                            }
                            // Table branch: rows are capped at five and columns at three by
                            // rewriting the bean before getTableList builds the cells.
                            if(groupFieldBean.getTotalPicData() == null || groupFieldBean.getTotalPicData().isEmpty()){ // 表格报表
                                setDataTag(true);
                                int recordPage = 5 ;// 五行数据
                                if(totalBean.getTotalData().getReportBean().getTotalRows()>recordPage){
                                    totalBean.getTotalData().getReportBean().setTotalRows(recordPage);
                                }
                                int columnCount = 3; // 三列显示
                                if(totalBean.getTotalData().getReportBean().getTotalCols()>columnCount){
                                    totalBean.getTotalData().getReportBean().setTotalCols(columnCount);
                                }
                                List<CustomTableDataValueBean> totalBeens = totalBean.getTotalData().getReportBean().getTableList(totalBean,groupFieldBean.getEnableRef(),true);
                                showTable(totalBeens);
                            }else{ //图表报表


                                // Chart branch: the list is built from the response's first chart
                                // description and its data source rows, while the chart type comes
                                // from the request configuration's first chart entry.
                                List<TotalChartInfo> lstByType = totalBean.getPicTypeData().get(0).getChartList(totalBean.getTotalData().getReportBean().getReportDataSourceBeanList(),topItemBean);
                                if (lstByType == null || lstByType.isEmpty()) {
                                    showNoData();
                                    return;
                                }

                                setDataTag(true);
                                int chartType = groupFieldBean.getTotalPicData().get(0).getCurrentChartType();

                                showChartFragment(chartType,lstByType);
                            }
                        }
                    }
                });
    }

    /**
     * Shows a chart preview by creating the fragment that matches chartType and handing it the
     * trimmed data; the table and placeholder are hidden first so only the chart container
     * remains.
     */
    private void showChartFragment(int chartType,List<TotalChartInfo> lstByType){
        //需要把表格移除了
        if(tableContainer.isShown()){
            tableContainer.setVisibility(View.GONE);
        }

        if(noDataView.isShown()){
            noDataView.setVisibility(View.GONE);
        }

        if(!containerLayout.isShown()){
            containerLayout.setVisibility(View.VISIBLE);
        }



        // 处理条形图/饼图/折现图 展示的数据个数
        List<TotalChartInfo> lstInfos = limitChartData(chartType,lstByType);

        // 根据不同类型图表，添加不同的fragment
        if(chartType == 1){
            // Type mapping: 1 bar, 2 horizontal bar, 3 line, 4 pie, 9 ring pie, 10 stacked bar, 14
            // percent stacked bar, 15 horizontal stacked, 16 horizontal percent stacked, 7
            // combined; the fragment receives the trimmed list while the line decision reads the
            // untrimmed first item.
            currentChartFragment = new BarChartFragment();
        }else if(chartType == 2){
            currentChartFragment = new HorizontalBarChartFragment();
        }else if(chartType == 3){
            // 折线图
            if(lstByType.get(0).getLegen().size() <= 1){
                // A line chart whose first item has at most one legend entry uses the single-line
                // fragment; two or more legends switch to the multi-line fragment.
                currentChartFragment = new LineChartFragment();
            }else{
                currentChartFragment = new MuchLineChartFragment();
            }
        } else if(chartType == 4){
            // 饼图
            currentChartFragment = new PieChartFragment();
        }else if(chartType == 9){
            currentChartFragment = new RingPieChartFragment();
        }else if(chartType == 10){
            // 标准堆叠
            currentChartFragment = new StackBarChartFragment();
        }else if(chartType == 15){
            // 水平标准堆叠
            currentChartFragment = new HorizontalStackBarChartFragment();
        }else if(chartType == 16){
            // 水平百分比堆叠
            currentChartFragment = new HorizontalStackBarPercentChartFragment();
        }else if(chartType == 14){
            // 百分比堆叠
            currentChartFragment = new StackBarPercentChartFragment();
        }else if(chartType ==7){
            //组合图
            currentChartFragment = new CombinedCustomChartFragment();
        }



        // The container is fixed to full width and 250dp high, and the fragment is told its
        // container id and that it is shown on the home screen before the activity switches it in.
        if(currentChartFragment != null){
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(250));
            containerLayout.setLayoutParams(layoutParams);

            currentChartFragment.setContainerId(R.id.main_view_container_layout);
            currentChartFragment.setData(lstInfos);
            currentChartFragment.setInHome(true);
            activity.switchContent(currentChartFragment);
        }
    }

    /**
     * Caps how many items a preview chart shows. For bar types the cap depends on bars per item
     * from the first entry: 1 bar keeps 8, 2 keeps 4, 3 keeps 3, 4 or 5 keep 2, more than 5 keep
     * 1. Pie and ring charts are not trimmed; all other types keep at most 8.
     */
    private List<TotalChartInfo> limitChartData(int chartType,List<TotalChartInfo> lstByType){
        if(chartType == 1 || chartType == 2){
            // 按柱子数量限制显示的数据条数
            int barCount = lstByType.get(0).getBarCount();
            // Example: barCount 2 with 10 items gives subList(0, 4); a barCount of 0 or a list
            // already within its cap passes through unchanged.
            if(barCount == 1 && lstByType.size() >8){
                lstByType = lstByType.subList(0,8);
            }else if(barCount ==2 && lstByType.size() > 4){
                lstByType = lstByType.subList(0,4);
            }else if(barCount ==3 && lstByType.size() > 3){
                lstByType = lstByType.subList(0,3);
            }else if(barCount == 4 && lstByType.size() > 2){
                lstByType = lstByType.subList(0,2);
            }else if(barCount == 5 && lstByType.size() > 2){
                lstByType = lstByType.subList(0,2);
            }else if(barCount > 5){
                // Above five bars per item only the first item is kept, regardless of list size.
                lstByType = lstByType.subList(0,1);
            }
        }else if(chartType == 4){
            //饼图
        }else if(chartType == 9){
            //环形图
        }else{
            // 折现图 和 堆叠数据如果多的话，也过滤到8条
            if(lstByType.size()>8)
                lstByType = lstByType.subList(0,8);
        }
        // The result may be a subList view backed by the caller's list rather than a new list.
        return lstByType;
    }
    //出勤专用
    private void showPieChart(List<TotalChartInfo> datas,String searchDate){
        if(datas == null || datas.isEmpty()){
            return;
        }
        // Builds the attendance pie chart directly in the container: a 300dp-high chart with a
        // hole, original values as slice labels, and the attendance rate as centre text; an empty
        // list leaves the view unchanged.
        PieChart pieChart = new PieChart(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT,ScreenUtils.dp2px(300));
        pieChart.setLayoutParams(layoutParams);
        PieChartHelper pieChartHelper = new PieChartHelper(pieChart);
        pieChartHelper.setHoleVisible(true);
        pieChartHelper.setData(datas);
        // The total decides how slices are sized: with a non-zero total each slice uses its parsed
        // value, and when every value parses to zero each slice gets weight 1 so the chart still
        // shows equal slices.
        double total = 0;
        for (int i=0;i<datas.size();i++){
            total = DecimalUtils.add2(total,DecimalUtils.parseFloatSafe(datas.get(i).getValue()));//相加
        }
        ArrayList<PieEntry> entries = new ArrayList<>();
        for (int i=0;i<datas.size();i++){
            TotalChartInfo info = datas.get(i);
            String dataStr = info.getName();
            float valueFloat;
            if(total!=0){
                valueFloat = DecimalUtils.parseFloatSafe(info.getValue());
            }else{
                valueFloat = 1;
            }
            // MyPieEntry keeps the raw value string as well, so LabelValueFormatter can print "0"
            // for an equal-weight slice instead of the weight 1 used for drawing.
            MyPieEntry entry = new MyPieEntry(valueFloat,dataStr);
            entry.setValue(info.getValue());
            entry.setData(info);
            entries.add(entry);
        }


        // If the helper's setData has already given the chart a data set, only its values are
        // replaced and the chart is refreshed; otherwise a new data set is created and styled
        // below.
        if (pieChart.getData() != null &&
                pieChart.getData().getDataSetCount() > 0) {
            PieDataSet set = (PieDataSet)pieChart.getData().getDataSetByIndex(0);
            set.setValues(entries);
            pieChart.getData().notifyDataChanged();
            pieChart.notifyDataSetChanged();
            pieChart.invalidate();
        } else {
            PieDataSet dataSet = new PieDataSet(entries, "");

            // Values are drawn outside the slices on leader lines: the line starts at 90% of the
            // radius, then runs two segments of relative length 0.2 and 0.4.
            dataSet.setValueLinePart1OffsetPercentage(90f);
            dataSet.setValueLinePart1Length(0.2f);
            dataSet.setValueLinePart2Length(0.4f);
            dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
            dataSet.setSliceSpace(2f);//分区距离

            // Colors are assigned per entry by label through pieColors, so the list length always
            // equals the entry count.
            dataSet.setColors(pieColors(entries));
            dataSet.setValueLineColor(ResourceUtils.getColor(getContext(),R.color.color_99));
            dataSet.setValueTextColor(ResourceUtils.getColor(getContext(),R.color.Z24));

            PieData pieData = new PieData(dataSet);
            pieData.setValueFormatter(new LabelValueFormatter());//显示原始数值
            // Text size is passed through sp2px, so 36 is converted to pixels before use.
            pieData.setValueTextSize(ScreenUtils.sp2px(12*3));
            pieData.setValueTextColor(ResourceUtils.getColor(getContext(),R.color.color_99));

            pieChart.setEntryLabelColor(ResourceUtils.getColor(getContext(),R.color.Z24));//饼图上的标签字体颜色

            pieChartHelper.setPieData(pieData);
            pieChart.highlightValues(null);
            pieChart.animateY(500);


            // The centre text is two lines, the computed rate and a fixed label, styled with
            // separate spans.
            String rateText = attendanceRateText(datas);
            String rateLine = rateText + "\n";
            String label = "出勤率";
            SpannableString builder = new SpannableString(rateLine+label);
            // AbsoluteSizeSpan(int) is in pixels: the rate line including its newline is drawn at
            // 36px.
            builder.setSpan(new AbsoluteSizeSpan(36), 0, rateLine.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // The second span covers exactly three characters after the newline, which is the
            // whole three-character label, at 24px.
            builder.setSpan(new AbsoluteSizeSpan(24), rateLine.length(), rateLine.length() + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            pieChart.setCenterText(builder);//饼图中心区域的文字

            pieChart.setCenterTextColor(ResourceUtils.getColor(getContext(), R.color.color_99));

            // Starts the chart rotated 30 degrees and lets the user spin it.
            pieChart.setRotationAngle(30f);
            pieChart.setRotationEnabled(true);
        }

        // Visibility is switched after the chart is fully configured, then the chart is added to
        // the container.
        if(tableContainer.isShown()){
            tableContainer.setVisibility(View.GONE);
        }

        if(noDataView.isShown()){
            noDataView.setVisibility(View.GONE);
        }

        if(!containerLayout.isShown()){
            containerLayout.setVisibility(View.VISIBLE);
        }
        containerLayout.addView(pieChart);

    }

    /**
     * Builds a standalone percentage pie chart: items are sorted by value, the largest few become
     * slices and the rest are merged into one "其他" slice. The caller's list is sorted in place.
     */
    private void setupPieCharData(List<TotalChartInfo> data){
        if(data == null || data.isEmpty()){
            return;
        }
        PieChart pieChart = new PieChart(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ScreenUtils.dp2px(250));
        pieChart.setLayoutParams(layoutParams);

        if(tableContainer.isShown()){
            tableContainer.setVisibility(View.GONE);
        }

        if(noDataView.isShown()){
            noDataView.setVisibility(View.GONE);
        }

        if(!containerLayout.isShown()){
            containerLayout.setVisibility(View.VISIBLE);
        }
        // The chart is added to the container before it is configured; the configuration only
        // takes effect once setData is called at the end.
        containerLayout.addView(pieChart);

        // With percent values on, PercentFormatter receives each slice's share of the total
        // instead of the raw value.
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setExtraOffsets(20.f, 0.f, 20.f, 0.f);

        pieChart.setDragDecelerationFrictionCoef(0.95f);

        pieChart.setUsePercentValues(true);

        pieChart.setDrawCenterText(false);

        pieChart.setHoleColor(Color.WHITE);

        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(110);

        pieChart.setHoleRadius(58f);
        pieChart.setTransparentCircleRadius(61f);

        pieChart.setDrawCenterText(true);

        pieChart.setRotationAngle(0);
        pieChart.setRotationEnabled(false);
        pieChart.setHighlightPerTapEnabled(true);

        pieChart.getLegend().setEnabled(false);// 设置隐藏图例

        // Collections.sort is a stable merge sort, which is what keeps equal values in their
        // original order.
        Collections.sort(data, new Comparator<TotalChartInfo>() {
            @Override
            public int compare(TotalChartInfo o1, TotalChartInfo o2) {
                return compareInfos(o1, o2);
            }

            public int compareInfos(TotalChartInfo o1, TotalChartInfo o2) {
                // Sorted by value in descending order; equal values keep their order.
                return Float.compare(DecimalUtils.parseFloatSafe(o2.getValue()), DecimalUtils.parseFloatSafe(o1.getValue()));
            }
        });

        int limitSize;
        // 最大值为0时各扇区等分显示
        boolean showPercent = false;
        // After the descending sort, index 0 holds the largest value; if that is zero, no item can
        // give a visible slice, so up to four slices get weight 1 each and fixed "0.00%" labels.
        // Otherwise up to six real-valued slices are shown.
        float value = DecimalUtils.parseFloatSafe(data.get(0).getValue());
        if (value == 0) {
            limitSize = 4;
            showPercent = true;
        } else {
            limitSize = 6;//扇形区域count
        }
        ArrayList<PieEntry> entries = new ArrayList<>();
        // -1 marks that no item overflowed the slice limit; the first overflow item resets it to 0
        // before adding, so the merged slice is added only when overflow exists.
        float otherData = -1;
        int count = data.size();
        // Example: nine items with a non-zero maximum give six slices plus one "其他" slice holding
        // the sum of items seven to nine.
        int maxCount = Math.min(limitSize, count);
        for (int i = 0; i < count; i++) {
            TotalChartInfo united = data.get(i);
            if(i < maxCount){
                PieEntry pieEntry;
                if(showPercent) {
                    pieEntry = new PieEntry(1, united.getName());
                }else{
                    pieEntry = new PieEntry(DecimalUtils.parseFloatSafe(united.getValue()), united.getName());
                }

                pieEntry.setData(united);
                entries.add(pieEntry);
            }else{
                if(otherData == -1){
                    otherData = 0;
                }
                otherData += DecimalUtils.parseFloatSafe(united.getValue());
            }
        }
        if(otherData != -1){
            entries.add(new PieEntry(otherData,"其他"));
        }

        PieDataSet dataSet = new PieDataSet(entries, "");

        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setValueLinePart1Length(0.2f);
        dataSet.setValueLinePart2Length(0.4f);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setDrawValues(false); // 是否显示值

        ArrayList<Integer> colors = new ArrayList<Integer>();

        for (int c : ColorTemplate.CHART_PIE_COLORS)
            colors.add(c);

        dataSet.setColors(colors);

        PieData pieData = new PieData(dataSet);
        // In the all-zero case every formatted value is the fixed string "0.00%", because the
        // equal weights would otherwise print as equal shares.
        if(showPercent){
            IValueFormatter iValueFormatter = new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return "0.00%";
                }
            };
            pieData.setValueFormatter(iValueFormatter); // 显示百分比
        }else {
            pieData.setValueFormatter(new PercentFormatter(false)); // 显示百分比
        }
        pieData.setValueTextSize(ScreenUtils.sp2px(10*2));
        pieData.setValueTextColor(Color.WHITE);

        pieChart.highlightValues(null);

        pieChart.setData(pieData);
        pieChart.animateY(500);
    }


    /**
     * Builds a horizontal bar chart for one value per item, indexed by position, with a hidden
     * left axis and a right value axis starting at 0.
     */
    private void setupHorizontalBarView(final List<TotalChartInfo> data){
        HorizontalBarChart barChart = new HorizontalBarChart(getContext());

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ScreenUtils.dp2px(250));
        barChart.setLayoutParams(layoutParams);

        if(tableContainer.isShown()){
            tableContainer.setVisibility(View.GONE);
        }

        if(noDataView.isShown()){
            noDataView.setVisibility(View.GONE);
        }

        if(!containerLayout.isShown()){
            containerLayout.setVisibility(View.VISIBLE);
        }
        containerLayout.addView(barChart);

        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        barChart.getDescription().setEnabled(false);

        barChart.setDragEnabled(false);
        barChart.setExtraBottomOffset(20);// 用于防止X轴最后一个label被截断

        barChart.setScaleEnabled(false);
        barChart.setPinchZoom(false);

        barChart.setDrawGridBackground(false);
        barChart.getLegend().setEnabled(false);// 设置隐藏图例

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGridColor(ResourceUtils.getColor(getContext(),R.color.L4));
        xAxis.setAxisLineColor(ResourceUtils.getColor(getContext(),R.color.L4));
        xAxis.setTextColor(ResourceUtils.getColor(getContext(),R.color.Z12));//标签字体颜色
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(data.size());// X轴要显示的label个数
        xAxis.setVisibleLableLine(2);
        // Bar x positions are list indexes, so the formatter rounds the axis value back to an
        // index and returns that item's name; positions outside the list get an empty label.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int i = StrUtils.floatToInt(value);
                if(i>=0 && i < data.size()){
                    TotalChartInfo info = data.get(i);
                    return info.getName();
                }else{
                    return "";
                }
            }
        });

        // The left axis is disabled but still given a 0 minimum, so bars start from zero on that
        // side too.
        YAxis axisLeft = barChart.getAxisLeft();
        // 用于设置左边显示最小的值从0开始
        axisLeft.setAxisMinimum(0);
        axisLeft.setEnabled(false);

        YAxis axisRight = barChart.getAxisRight();
        axisRight.setGridColor(ResourceUtils.getColor(getContext(),R.color.L4));
        axisRight.setAxisLineColor(ResourceUtils.getColor(getContext(),R.color.L4));
        axisRight.setTextColor(ResourceUtils.getColor(getContext(),R.color.Z12));//标签字体颜色


        axisRight.setAxisMinimum(0);

        barChart.setFitBars(true);
        // Each item's value is parsed with parseFloatSafe and placed at x = its index, matching
        // the axis formatter above.
        ArrayList<BarEntry> entries = new ArrayList<>();
        for (int i=0;i<data.size();i++){
            TotalChartInfo united = data.get(i);
            BarEntry barData = new BarEntry(i,DecimalUtils.parseFloatSafe(united.getValue()));
            entries.add(barData);
        }

        BarDataSet dataSet = new BarDataSet(entries, "");

        dataSet.setColor(ColorTemplate.CHART_BAR_COLOR);
        dataSet.setDrawValues(true);

        List<IBarDataSet> barDataSets = new ArrayList<>();
        barDataSets.add(dataSet);

        BarData barData = new BarData(barDataSets);

        barData.setValueTextColor(ResourceUtils.getColor(getContext(),R.color.Z12));
        barData.setDrawValues(false);
        barData.setValueTextSize(ScreenUtils.sp2px(10* 2));
        barChart.setData(barData);
        barChart.animateY(500);
        // With fewer than six items the visible x range is held at six units wide, so a few bars
        // are not stretched to fill the chart.
        if(data.size()<6){
            //最少显示6个barChart的
            barChart.setVisibleXRangeMinimum(6);
        }
    }

    /**
     * Vertical version of the bar preview: same index-based labels and entries, with the right
     * axis hidden and the left axis starting at 0.
     */
    private void setupBarView(final List<TotalChartInfo> data){
        BarChart barChart = new BarChart( getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ScreenUtils.dp2px(250));
        barChart.setLayoutParams(layoutParams);

        if(tableContainer.isShown()){
            tableContainer.setVisibility(View.GONE);
        }

        if(noDataView.isShown()){
            noDataView.setVisibility(View.GONE);
        }

        if(!containerLayout.isShown()){
            containerLayout.setVisibility(View.VISIBLE);
        }
        containerLayout.addView(barChart);

        barChart.getDescription().setEnabled(false);
        // Values are not drawn at all here, because drawing is turned off on both the data set and
        // the bar data below.
        barChart.setMaxVisibleValueCount(60);//最大显示值为60
        barChart.setPinchZoom(false);
        barChart.setDragEnabled(false);
        barChart.setExtraBottomOffset(20);// 用于防止X轴最后一个label被截断

        barChart.setScaleEnabled(false);

        barChart.setDrawBarShadow(false);

        barChart.setDrawGridBackground(false);

        Legend legend = barChart.getLegend();
        legend.setEnabled(false);
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGridColor(ResourceUtils.getColor(getContext(),R.color.L4));
        xAxis.setAxisLineColor(ResourceUtils.getColor(getContext(),R.color.L4));
        xAxis.setTextColor(ResourceUtils.getColor(getContext(),R.color.Z12));//标签字体颜色
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(data.size());// X轴要显示的label个数
        xAxis.setVisibleLableLine(2);
        // Same index-to-name mapping as the horizontal chart; an index outside the list yields an
        // empty label.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int i = StrUtils.floatToInt(value);
                if(i>=0 && i < data.size()){
                    TotalChartInfo info = data.get(i);
                    return info.getName();
                }else{
                    return "";
                }
            }
        });

        YAxis rightAxis = barChart.getAxisRight();
        //不绘制右侧的轴线  to hide right Y axis
        rightAxis.setEnabled(false);

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setGridColor(ResourceUtils.getColor(getContext(),R.color.L4));
        leftAxis.setAxisLineColor(ResourceUtils.getColor(getContext(),R.color.L4));
        leftAxis.setTextColor(ResourceUtils.getColor(getContext(),R.color.Z12));//标签字体颜色

        leftAxis.setAxisMinimum(0);
        barChart.setFitBars(true);

        ArrayList<BarEntry> entries = new ArrayList<>();

        // One entry per item at x = index, value parsed with parseFloatSafe.
        for (int i=0;i<data.size();i++){
            TotalChartInfo united = data.get(i);
            BarEntry barData = new BarEntry(i,DecimalUtils.parseFloatSafe(united.getValue()));
            entries.add(barData);
        }
        BarDataSet dataSet;

        dataSet = new BarDataSet(entries, "");
        dataSet.setColor(ColorTemplate.CHART_BAR_COLOR);

        dataSet.setDrawValues(false);

        List<IBarDataSet> barDataSets = new ArrayList<>();
        barDataSets.add(dataSet);

        BarData barData = new BarData(barDataSets);

        barData.setValueFormatter(new PercentFormatter(false));
        barData.setValueTextColor(ResourceUtils.getColor(getContext(),R.color.Z12));
        barData.setDrawValues(false);
        barData.setValueTextSize(ScreenUtils.sp2px(10* 2));
        barChart.setData(barData);
        barChart.animateY(500);
        // Fewer than six items keep a visible range of six so bar widths stay consistent.
        if(data.size()<6){
            //最少显示6个barChart的
            barChart.setVisibleXRangeMinimum(6);
        }
    }

    /**
     * Builds a single-series line chart with one point per item at x = index; each point carries
     * its item as entry data.
     */
    private void setupLineView(final List<TotalChartInfo> data){
        LineChart lineChart = new LineChart(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ScreenUtils.dp2px(250));
        lineChart.setLayoutParams(layoutParams);

        if(tableContainer.isShown()){
            tableContainer.setVisibility(View.GONE);
        }

        if(noDataView.isShown()){
            noDataView.setVisibility(View.GONE);
        }

        if(!containerLayout.isShown()){
            containerLayout.setVisibility(View.VISIBLE);
        }
        containerLayout.addView(lineChart);

        // Several touch settings are set twice; the later false values for drag and scale are the
        // ones in effect, leaving only taps and highlighting active.
        lineChart.setLogEnabled(true);
        lineChart.setTouchEnabled(true);
        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(true);

        lineChart.setScaleXEnabled(true);
        lineChart.setScaleYEnabled(false);

        lineChart.setPinchZoom(false);
        lineChart.setDragEnabled(false);// 拖拽
        lineChart.setExtraBottomOffset(20);// 图表最下面的预留空间，防止X轴文字显示不全

        lineChart.setScaleEnabled(false);
        lineChart.setDoubleTapToZoomEnabled(false);

        lineChart.getDescription().setEnabled(false);// 自定义描述

        // Limits the visible x range to five units.
        lineChart.setVisibleXRangeMaximum(5);

        Legend legend = lineChart.getLegend();

        legend.setEnabled(false);// 设置隐藏图例

        XAxis xAxis = lineChart.getXAxis();

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawLabels(true);
        xAxis.setDrawGridLines(false);// 网格

        xAxis.setGridColor(ResourceUtils.getColor(getContext(),R.color.L4));
        xAxis.setAxisLineColor(ResourceUtils.getColor(getContext(),R.color.L4));
        xAxis.setTextColor(ResourceUtils.getColor(getContext(),R.color.Z12));//标签字体颜色

        xAxis.setGranularity(1f);
        xAxis.setLabelCount(data.size());// X轴要显示的label个数
        xAxis.setVisibleLableLine(2);

        // Index-based labels again: rounded x values map to item names, and anything outside the
        // list is blank.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int i = StrUtils.floatToInt(value);
                if(i>=0 && i < data.size()){
                    TotalChartInfo info = data.get(i);
                    return info.getName();
                }else{
                    return "";
                }
            }
        });

        YAxis axisLeft = lineChart.getAxisLeft();
        axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

        axisLeft.setEnabled(true);
        axisLeft.setDrawAxisLine(true);
        axisLeft.setDrawLabels(true);

        axisLeft.setDrawGridLines(false);

        axisLeft.setGridColor(ResourceUtils.getColor(getContext(),R.color.L4));
        axisLeft.setAxisLineColor(ResourceUtils.getColor(getContext(),R.color.L4));
        axisLeft.setTextColor(ResourceUtils.getColor(getContext(),R.color.Z12));//标签字体颜色

        // The value axis starts at 0, so negative values fall below the visible area.
        axisLeft.setAxisMinimum(0);

        YAxis axisRight = lineChart.getAxisRight();
        //不绘制右侧的轴线  to hide right Y axis
        axisRight.setEnabled(false);

        // Entries keep their source item as data so a highlighted point can be traced back to its
        // item.
        List<Entry> entries = new ArrayList<>();
        for (int i=0;i<data.size();i++){
            TotalChartInfo united = data.get(i);
            Entry barData = new Entry(i,DecimalUtils.parseFloatSafe(united.getValue()));
            barData.setData(united);

            entries.add(barData);
        }
        LineDataSet dataSet;

        dataSet = new LineDataSet(entries, "");
        dataSet.setLineWidth(2.5f);
        dataSet.setCircleRadius(4.5f);
        dataSet.setCircleColor(ColorTemplate.CHART_LINE_COLOR);
        dataSet.setColor(ColorTemplate.CHART_LINE_COLOR);

        // Point values are not drawn but highlighting stays on.
        LineData barData = new LineData(dataSet);
        barData.setDrawValues(false);

        barData.setValueTextColor(ResourceUtils.getColor(getContext(),R.color.Z12));
        barData.setValueTextSize(12f);
        barData.setHighlightEnabled(true);
        lineChart.setData(barData);
        lineChart.animateY(500);

    }



    /**
     * Fetches the template configuration and the first records of the detail report in parallel
     * and merges them into table cells: header rows first, then data rows. A null result is
     * filtered out, so only a built table reaches showTable.
     */
    private void loadDetailReport(String templateId){

        // zip emits only after both requests have returned, so the combine function always sees
        // the configuration and the records together.
        Observable.zip(ApiManager.getCompanyService().queryReportConfig(templateId),
                ApiManager.getCompanyService().queryDetailReportResult(templateId,"","","1","5"), new Func2<BaseData<ReportConfigBean>, BaseData<DetailReportBean>, List<CustomTableDataValueBean>>() {
                    @Override
                    public List<CustomTableDataValueBean> call(BaseData<ReportConfigBean> reportConfigBeanBaseData, BaseData<DetailReportBean> detailReportBeanBaseData) {
                        // Both responses must report success; otherwise the combine step returns
                        // null.
                        if(reportConfigBeanBaseData.isSuccess() && detailReportBeanBaseData.isSuccess()){
                            List<CustomTableDataValueBean> resultData = new ArrayList<>();
                            ReportConfigBean configBean = reportConfigBeanBaseData.getRspData();
                            // A configuration without fields yields no table, and the null it
                            // returns is dropped by the filter below.
                            if(configBean.getFields() == null || configBean.getFields().size() <= 0){
                                if(noDataView != null){
                                    noDataView.setVisibility(View.VISIBLE);
                                }
                                return null;
                            }
                            // 设置表头
                            resultData.addAll(ReportTableBuilder.buildHeadLines(configBean.getHomeFields(),configBean.getDataType(),configBean.getRefTemplate(), ReportType.CUSTOM_DETAIL));

                            // Header rows come from the home fields, while data rows are built
                            // from all fields and the home record set of the detail response.
                            DetailReportBean detailReportBean = detailReportBeanBaseData.getRspData();
                            // 设置表格的内容
                            resultData.addAll(ReportTableBuilder.buildTableRows(null,configBean.getFields(),configBean.getDataType(),configBean.getRefTemplate()
                                    , detailReportBean.getHomeRecord()
                                    , ReportType.CUSTOM_DETAIL,0,true,false));

                            return resultData;

                        }

                        if(noDataView != null){
                            noDataView.setVisibility(View.VISIBLE);
                        }
                        return null;
                    }
                }).filter(new Func1<List<CustomTableDataValueBean>, Boolean>() {
                    // Drops the null results from the combine step, so onNext never receives null.
                    @Override
                    public Boolean call(List<CustomTableDataValueBean> totalBeen) {
                        return totalBeen != null ;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<CustomTableDataValueBean>>() {
                    // The requests and the combine run on the io scheduler and delivery is
                    // switched to the main thread, so showTable touches views only on the UI
                    // thread.
                    @Override
                    public void onCompleted() {
                    }

                    // Any error from either request or from the combine step shows the no-data
                    // view.
                    @Override
                    public void onError(Throwable e) {
                        showNoData();
                    }

                    @Override
                    public void onNext(List<CustomTableDataValueBean> tableItemBeen) {
                        showTable(tableItemBeen);
                    }
                });

    }

    /**
     * 展示表格
     */
    private void showTable(List<CustomTableDataValueBean> tableItemBeen){
        // Shows the table preview: clears the table container, hides the placeholder and chart
        // container, then adds a new TableView.
        if(!tableContainer.isShown()){
            tableContainer.setVisibility(View.VISIBLE);
        }
        tableContainer.removeAllViews();

        if(noDataView.isShown()){
            noDataView.setVisibility(View.GONE);
        }

        if(containerLayout.isShown()){
            containerLayout.setVisibility(View.GONE);
        }



        // A tap on any cell opens the full report, the same as tapping the chart preview.
        TableCellAdapter valueAdapter = new TableCellAdapter(activity,tableItemBeen,3,0);

        valueAdapter.setClickListener(new TableCellAdapter.OnCellClickListener() {
            @Override
            public void onCellClick(CustomTableDataValueBean totalBean) {
                openSelectedReport(); // 进入报表
            }

            @Override
            public void onCellDoubleClick(CustomTableDataValueBean totalBean) {

            }
        });

        // The minimum cell width is a third of the container's measured width; if the container
        // has not been measured yet this is 0.
        valueAdapter.setMinWidth(tableContainer.getMeasuredWidth()/3);
        valueAdapter.setHighlightMode(true);

        // The header adapter is built from an empty column map, so the header row has no titles
        // and the head lines inside the cell list act as headers.
        LinkedHashMap<Integer, Pair<String, Integer>> linkedHashMap = new LinkedHashMap<>();
        ColumnTitles headers = new ColumnTitles(linkedHashMap);
        TableTitleAdapter headerAdapter = new TableTitleAdapter(activity,headers);
        TableView tableView = new TableView(activity);
        tableView.setAdapters(headerAdapter,valueAdapter);
        tableView.setHeaderElevation(20);
        tableContainer.addView(tableView);


    }


    /**
     * A tap on the card title opens the report group list instead of the selected report.
     */
    @Override
    void onTitleClick() {
        activity.startActivity(new Intent(activity, ReportGroupTypeActivity.class));
    }

    // 自定义分组的表格
    private void loadCustomTable(String templateId){

        ApiManager.getCompanyService().queryCustomReportData(templateId,"","",1,10)
                .compose(new BaseDataTransformer<CustomTableBean>())
                .subscribe(new Subscriber<BaseData<CustomTableBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseData<CustomTableBean> customTableBeanBaseData) {

                    }
                });
    }


    /**
     * Pie label formatter that prints the raw value string stored in a MyPieEntry, ignoring the
     * float it is given; any other entry type gets an empty label.
     */
    class LabelValueFormatter implements IValueFormatter{

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            if(entry instanceof MyPieEntry) {
                return ((MyPieEntry) entry).getValueText();
            }
            return "";
        }
    }

    /**
     * A PieEntry that also carries the value as an unparsed string. getValueText returns that string
     * so it does not clash with PieEntry's own float getValue.
     */
    class MyPieEntry extends PieEntry {
        /**
         * Raw value string set by showPieChart through setValue; it may differ from the float used
         * to size the slice.
         */
        String value;

        public String getValueText() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public MyPieEntry(float value) {
            super(value);
        }

        public MyPieEntry(float value, Object data) {
            super(value, data);
        }

        public MyPieEntry(float value, Drawable icon) {
            super(value, icon);
        }

        public MyPieEntry(float value, Drawable icon, Object data) {
            super(value, icon, data);
        }

        public MyPieEntry(float value, String label) {
            super(value, label);
        }

        public MyPieEntry(float value, String label, Object data) {
            super(value, label, data);
        }

        public MyPieEntry(float value, String label, Drawable icon) {
            super(value, label, icon);
        }

        public MyPieEntry(float value, String label, Drawable icon, Object data) {
            super(value, label, icon, data);
        }
    }

    /**
     * Returns one color per entry, in entry order: the entry labelled "应出勤人数" gets one blue, every
     * other entry a lighter cyan. A null or empty list gives an empty color list.
     */
    public ArrayList<Integer> pieColors(ArrayList<PieEntry> data) {
        ArrayList<Integer> c = new ArrayList<Integer>();

        if (data == null || data.size() <= 0) {
            return c;
        }

        for (PieEntry dataSet : data) {
            String labels = dataSet.getLabel();
            if ("应出勤人数".equals(labels)) {
                c.add(Color.rgb(80, 130, 228));

            } else {
                c.add(Color.rgb(105, 211, 219));
            }
        }

        return c;
    }




    /**
     * 计算出勤率
     */
    private String attendanceRateText(List<TotalChartInfo> datas) {
        // Computes the attendance rate from the two named entries in the summary; if a name
        // appears more than once, the last value wins.
        float attendCount = 0;
        float actualCount = 0;
        float rate;
        for (TotalChartInfo bean : datas) {
            if ("应出勤人数".equals(bean.getName())) {
                attendCount = NumberUtils.parseFloatValue(bean.getValue());
            } else if ("实出勤人数".equals(bean.getName())) {
                actualCount = NumberUtils.parseFloatValue(bean.getValue());
            }
        }
        // With no expected attendance the rate is reported as "0%", which also avoids dividing by
        // zero.
        if (attendCount == 0) {
            return "0" + "%";
        } else {
            // The rate is a fraction: e.g. 45 actual over 50 expected gives 0.9.
            rate = actualCount / attendCount;

        }
        // The fraction is scaled to a percentage string (0.9 becomes "90.0"), formatted by
        // formatOptionalScale with scale "2", and given a trailing "%".
        return DecimalUtils.formatOptionalScale(String.valueOf(rate*100),"2") + "%";

    }
}
