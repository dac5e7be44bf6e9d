/*
 * Shows a grouped summary report as a chart page and a table page in a vertical pager, with data
 * fetched from the company service, and lets the user drill down level by level. The activity
 * first reads its intent extras. initData then either fetches the report structure, where
 * applyGroupField picks the first group field and the default filters, or restores state handed
 * over by a parent screen. loadTotalData then sends the filters, the current group and an optional
 * top-N sort to the server. applyTotalData wraps each response in a TotalTableBuilder, and
 * switchSumField derives chart entries on a worker thread and passes them to the main-thread
 * handler, which builds the chart fragment or the table. Chart taps open a deeper instance of this
 * activity or a detail list, table cells open linked reports, and filter choices round-trip
 * through ReportFilterActivity and trigger a reload.
 */
package com.sylarel.enplus.ui.report_form.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.SmartScrollView;
import com.sylarel.enplus.ui.common.customview.charting.data.Entry;
import com.sylarel.enplus.ui.common.customview.charting.highlight.Highlight;
import com.sylarel.enplus.ui.common.customview.charting.listener.OnChartValueSelectedListener;
import com.sylarel.enplus.ui.common.customview.title_single_select.SelectWithTitleDialog;
import com.sylarel.enplus.ui.common.customview.viewpager.VerticalViewPager;
import com.sylarel.enplus.ui.report_form.been.CustomTableDataValueBean;
import com.sylarel.enplus.ui.report_form.been.RefTemplateType;
import com.sylarel.enplus.ui.report_form.been.ReportFilterItemBean;
import com.sylarel.enplus.ui.report_form.been.ReportGroupFieldBean;
import com.sylarel.enplus.ui.report_form.been.ReportQueryRequest;
import com.sylarel.enplus.ui.report_form.been.ReportType;
import com.sylarel.enplus.ui.report_form.been.SummaryIntentBean;
import com.sylarel.enplus.ui.report_form.been.TableBean;
import com.sylarel.enplus.ui.report_form.been.TopItemBean;
import com.sylarel.enplus.ui.report_form.been.TotalBean;
import com.sylarel.enplus.ui.report_form.been.TotalChartInfo;
import com.sylarel.enplus.ui.report_form.been.TotalSumFieldBean;
import com.sylarel.enplus.ui.report_form.customview.FullFieldDialog;
import com.sylarel.enplus.ui.report_form.customview.tableview.TableView;
import com.sylarel.enplus.ui.report_form.customview.tableview.adapter.TableCellAdapter;
import com.sylarel.enplus.ui.report_form.customview.tableview.adapter.TableTitleAdapter;
import com.sylarel.enplus.ui.report_form.customview.tableview.header.ColumnTitles;
import com.sylarel.enplus.ui.report_form.fragment.BarChartFragment;
import com.sylarel.enplus.ui.report_form.fragment.BaseChartFragment;
import com.sylarel.enplus.ui.report_form.fragment.HorizontalBarChartFragment;
import com.sylarel.enplus.ui.report_form.fragment.LineChartFragment;
import com.sylarel.enplus.ui.report_form.fragment.PieChartFragment;
import com.sylarel.enplus.ui.report_form.fragment.ReportTableFragment;
import com.sylarel.enplus.ui.report_form.fragment.RingPieChartFragment;
import com.sylarel.enplus.ui.report_form.total.TotalTableBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Acts as the listener for its own chart fragment's value selections, the pager's page changes and
 * the table's cell clicks, so all three kinds of user action end up in the methods below.
 */
public class SummaryReportActivity extends BaseActivity implements OnChartValueSelectedListener,VerticalViewPager.OnPageChangeListener, TableCellAdapter.OnCellClickListener {

    @BindView(R.id.title_cancel_iv)
    ImageView cancelIv;
    @BindView(R.id.title_filter_iv)
    TextView filterIv;
    @BindView(R.id.title_name_tv)
    TextView titleNameTv;
    // 更换汇总条件
    @BindView(R.id.summary_report_change_layout)
    LinearLayout changeLayout;

    /**
     * Breadcrumb container: one view per drilled group level, then the clickable group switcher,
     * plus temporary views added when a chart entry expands into a sub-list.
     */
    @BindView(R.id.summary_report_path_layout)
    LinearLayout pathLayout;
    @BindView(R.id.summary_report_path_sv)
    HorizontalScrollView pathSv;

    // 图表
    @BindView(R.id.summary_report_chart_mainlayout)
    LinearLayout chartMainLayout;
    @BindView(R.id.summary_report_chart_layout)
    FrameLayout chartLayout;
    @BindView(R.id.summary_report_sum_field_tv)
    TextView sumFieldTv;

    // 表格
    @BindView(R.id.summary_report_table_sum_field_layout)
    LinearLayout tableSumLayout;
    @BindView(R.id.summary_report_table_sum_field_tv)
    TextView tableSumTv;
    @BindView(R.id.summary_detail_tableview)
    TableView tableView;
    /**
     * Footer under the table; it is shown or hidden by comparing the measured table height with
     * the screen height.
     */
    @BindView(R.id.table_nodata_layout)
    LinearLayout tableNoDataLayout;
    /**
     * Page 0 holds the chart and page 1 the table, as onPageChange treats position 1 as the table
     * page.
     */
    @BindView(R.id.summary_report_sv)
    VerticalViewPager verticalViewPager;
    @BindView(R.id.smartScrollView)
    SmartScrollView smartScrollView;

    /**
     * Set when a list-type chart entry replaced the chart data and added a temporary path view;
     * the next sum-field or chart-type tap calls refreshPath, which removes those views.
     */
    private boolean pendingPathRefresh = false;
    /**
     * Receives the size of the last chart data set passed to the chart.
     */
    private int chartCount = 0;


    /* 过滤器请求码 */
    private final int filterRequestCode = 10001;

    /**
     * Non-null only when started through start6; it makes initData skip the structure request and
     * continue from the parent's state.
     */
    private SummaryIntentBean summaryIntent;
    /**
     * Identifies the report template in every request and is passed on to each child screen.
     */
    private String templateId;
    private String dataType;
    private String reportName;
    /* 选中的筛选条件 */
    private List<ReportFilterItemBean> selectedFilterItems;
    /* 预设的筛选条件 */
    private List<ReportFilterItemBean> conditions;
    /* 筛选条件 */
    private List<ReportFilterItemBean> filterItems;

    /**
     * Group fields not yet used as a drill level; the first becomes currentGroupItem, and the rest
     * are the choices in showGroupSelector and the levels still available for drilling.
     */
    private List<ReportFilterItemBean> groupItems;
    /* 选中的分组条件 */
    private List<ReportFilterItemBean> selectedGroupItems;

    // 当前的图表类型
    private int chartType =0;
    /**
     * The field totals are grouped by; its nameVariable is sent as the group name, and while it is
     * null no group name is sent.
     */
    private ReportFilterItemBean currentGroupItem;
    /**
     * Sum fields of the last response; the selector is offered only when it holds at least two.
     */
    private List<TotalSumFieldBean> sumFields;
    /**
     * Kept across reloads, so applyTotalData reuses it for a new response instead of falling back
     * to the first sum field.
     */
    private TotalSumFieldBean currentSumField;
    /**
     * Rebuilt from every response that has data; chart entries, table rows, top-N flags and
     * linked-report filters are all read from it.
     */
    private TotalTableBuilder dataProvider;


    // 汇总条件选项
    private ReportGroupFieldBean groupField;
    /**
     * Created lazily on the first chart data and recreated on each chart-type change; later data
     * sets only go through setData.
     */
    private BaseChartFragment chartFragment;
    /**
     * Written on a worker thread in switchSumField and read by the handler after message 0.
     */
    private List<TotalChartInfo> chartData;

    /**
     * Set on every sum-field switch and cleared when page 1 builds the table, so the table is
     * rebuilt once per switch rather than on every page change.
     */
    private boolean needChartLoad = true;

    private TableBean tableBean;

    /**
     * Cycle order for the chart-type button; nextChartType moves to the next entry and wraps from
     * the last back to the first, so 9 is followed by 1.
     */
    private int[] chartTypes = new int[]{1,2,3,4,9};
    /**
     * Last page the pager reported; when a new chart is shown while it is 1 or more, the handler
     * pages back to the chart.
     */
    private int pageIndex;
    /**
     * Taken from the last response with data and sent along when a fixed cell opens
     * FixChuanTouActivity.
     */
    private String sourceId;

    // 查询请求
    private ReportQueryRequest queryRequest;

    ReportTableFragment chartContainer;

    private boolean unusedFlag;

    /**
     * Created on the main thread at field initialisation, so every message runs on the UI thread:
     * what 0 shows chart data, 1 builds the table, 2 switches the header to the table label and
     * then queues 1, and 3 shows a cell's full name.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Chart result: the chart section replaces the table sum label.
            if(msg.what==0){
                chartMainLayout.setVisibility(View.VISIBLE);
                tableSumLayout.setVisibility(View.GONE);

                // chartType stays 0 when the server sent an empty type, so such reports, like
                // empty data, hide the chart frame and show the no-data view.
                if(chartData==null||chartData.isEmpty()||chartType==0){

                    chartLayout.setVisibility(View.GONE);
                    dataErrorView.setNodata();

                }else {
                    chartCount = chartData.size();
                    chartLayout.setVisibility(View.VISIBLE);
                    // Only the first data set creates the fragment, for the current chartType;
                    // later sets reuse the existing fragment.
                    if(chartFragment == null) {
                        initChartFragment();
                    }else {
                        chartFragment.setData(chartData);
                    }
                }

                // If the user is on the table page, the pager returns to the chart so the new data
                // is visible.
                if(pageIndex >= 1) {

                    verticalViewPager.toPreviousPage();

                }
                closeLoadDialog();

            }else if(msg.what==1){


                // Rows come from the builder for the current group and sum field; this runs on the
                // main thread even though the message was posted from a worker thread.
                List<CustomTableDataValueBean> dataBeans = dataProvider.buildDataTableBeans(currentGroupItem,currentSumField);
                // The adapter receives 3 and one plus a third of the screen width; for a
                // 1080-pixel-wide screen the latter is 361.
                TableCellAdapter cellAdapter = new TableCellAdapter(SummaryReportActivity.this,dataBeans, 3, 1 + ScreenUtils.getScreenWidth() / 3);
                cellAdapter.setClickListener(SummaryReportActivity.this);

                // The title map stays empty, so the title adapter is given no column titles.
                LinkedHashMap<Integer, Pair<String, Integer>> titles = new LinkedHashMap<>();
                ColumnTitles columnTitles = new ColumnTitles(titles);
                TableTitleAdapter titleAdapter = new TableTitleAdapter(SummaryReportActivity.this,columnTitles);
                titleAdapter.setTextSize(20);
                tableView.setAdapters(titleAdapter, cellAdapter);

                // The 500 ms delay lets layout measure the new table; a table shorter than the
                // screen hides the footer, while the scroll listener shows it again only for
                // taller tables.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(tableView.getMeasuredHeight() < ScreenUtils.getScreenHeight()){
                            tableNoDataLayout.setVisibility(View.GONE);
                        }
                    }
                },500);
                closeLoadDialog();


            }else if(msg.what==2){
                // Used for detail sum fields, which have no chart: the chart section is hidden,
                // the sum label moves to the table header, and the table build is queued.
                chartMainLayout.setVisibility(View.GONE);
                tableSumTv.setText(currentSumField.getAlias());
                tableSumLayout.setVisibility(View.VISIBLE);
                sendTableMessage();
            }else if(msg.what == 3){
                // Sent by onCellDoubleClick; a cell with an empty show name opens no dialog.
                CustomTableDataValueBean item = (CustomTableDataValueBean) msg.obj;
                if(!TextUtils.isEmpty(item.getShowName())) {
                    FullFieldDialog.show(SummaryReportActivity.this, item.getShowName());
                }
            }
        }
    };



    public SummaryReportActivity() {
    }


    /**
     * 汇总报表入口方法8
     * @param context
     * @param templateId
     * @param dataType
     * @param title
     */
    public static void start8(Context context, String templateId, String dataType, String title){
        // Carries only the template, data type and title, so the screen loads its structure and
        // takes its default filters from the server.
        Intent intent = new Intent(context, SummaryReportActivity.class);
        intent.putExtra("templateId",templateId);
        intent.putExtra("dataType",dataType);
        intent.putExtra("reportName",title);
        context.startActivity(intent);
    }

    /**
     * 汇总报表入口方法7
     * @param context
     * @param templateId
     * @param dataType
     * @param title
     * @param selectedFilterItems
     */
    public static void start7(Context context, String templateId, String dataType, String title, ArrayList<ReportFilterItemBean> selectedFilterItems){
        // The given filters become the preselected ones; applyGroupField then removes matching
        // entries from the filter and group lists so they are not offered again.
        Intent intent = new Intent(context, SummaryReportActivity.class);
        intent.putExtra("templateId",templateId);
        intent.putExtra("dataType",dataType);
        intent.putExtra("reportName",title);
        intent.putExtra("selectedFilterItemList",selectedFilterItems);
        context.startActivity(intent);
    }

    /**
     * Used by openReport for linked summaries: no data type is passed, and the list is stored as
     * fixed conditions that loadTotalData appends to every request.
     */
    public static void start9(Context context, String templateId, String title, ArrayList<ReportFilterItemBean> conditions){
        Intent intent = new Intent(context, SummaryReportActivity.class);
        intent.putExtra("templateId",templateId);
        intent.putExtra("reportName",title);
        intent.putExtra("conditions",conditions);
        context.startActivity(intent);
    }

    /**
     * 汇总报表入口方法
     * @param context
     * @param templateId    模板id
     * @param dataType      数据类型
     * @param title         标题
     * @param summaryIntentBean 汇总意图bean，参数不为null则从此意图bean中取出条件值
     */
    public static void start6(Context context, String templateId, String dataType, String title, SummaryIntentBean summaryIntentBean){
        // Used for drill-down; the bean makes initData restore the parent's lists instead of
        // requesting the structure again.
        Intent intent = new Intent(context, SummaryReportActivity.class);
        intent.putExtra("templateId",templateId);
        intent.putExtra("dataType",dataType);
        intent.putExtra("reportName",title);
        intent.putExtra("summaryIntentData",summaryIntentBean);
        context.startActivity(intent);
    }

    /**
     * Extras missing for the chosen entry point stay null, and later code relies on that: a null
     * summaryIntent triggers the structure request, and a null selectedFilterItems means all
     * server filters are used.
     */
    private void readIntentExtras(){
        Intent intent = getIntent();
        templateId = intent.getStringExtra("templateId");
        dataType = intent.getStringExtra("dataType");
        reportName = intent.getStringExtra("reportName");
        selectedFilterItems = (List<ReportFilterItemBean>) intent.getSerializableExtra("selectedFilterItemList");
        conditions = (List<ReportFilterItemBean>) intent.getSerializableExtra("conditions");
        summaryIntent = (SummaryIntentBean) intent.getSerializableExtra("summaryIntentData");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        setContentViewId(R.layout.activity_summary_report);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the resume only once a chart fragment exists, which is after the first chart
        // data arrived.
        if(chartFragment!=null){
            chartFragment.onResume();
        }
    }

    @Override
    public void initView() {
        titlebar.hideActionBar();

        titleNameTv.setText(reportName);
        setDelayedDialogClose(500);



        verticalViewPager.setOnPageChangeListener(this);
        // Sizes the chart frame before any data arrives so the first chart gets the full height.
        updateChartHeight();

        // 设置筛选icon
        if(UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)){
            filterIv.setText("筛选");
        }
        // The filter icon is set whether or not the text label was enabled by the user's
        // preference.
        filterIv.setCompoundDrawables(ResourceUtils.getDrawable(this, R.mipmap.a00_01_yc_xs), null, null, null);


        // Reaching the bottom shows the footer only for a table taller than the screen and hides
        // it otherwise.
        smartScrollView.setScanScrollChangedListener(new SmartScrollView.ISmartScrollChangedListener() {
            @Override
            public void onScrolledToBottom() {
                if(tableView.getMeasuredHeight()>ScreenUtils.getScreenHeight()){
                    tableNoDataLayout.setVisibility(View.VISIBLE);
                }else{
                    tableNoDataLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrolledToTop() {

            }
        });
    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Android calls this only for configuration changes the activity handles itself; otherwise
        // rotation recreates the activity and updateChartHeight runs again from initView.
        updateChartHeight();
    }


    /**
     * Portrait uses the screen height minus 130 dp and landscape the screen width minus 130 dp; at
     * density 3 a 1920-pixel height gives 1920 − 390 = 1530 pixels, and any other orientation
     * value leaves the height unchanged.
     */
    private void updateChartHeight(){
        int ori = getResources().getConfiguration().orientation;
        int height;
        if(ori == Configuration.ORIENTATION_PORTRAIT){
            height = ScreenUtils.getScreenHeight() - ScreenUtils.dpToPx(130);
            chartLayout.getLayoutParams().height = height;
        }else if(ori == Configuration.ORIENTATION_LANDSCAPE){
            height = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(130);
            chartLayout.getLayoutParams().height = height;
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Without a bean this is a top-level screen, so the group structure comes first; with one,
        // the state restored from the parent is enough to request totals straight away, without
        // top-N.
        if(summaryIntent==null){
            loadReportStructure();
        }else {
            // Only drill-down screens show the cancel button, which asks ActivityStack to finish
            // the first SummaryReportActivity.
            cancelIv.setVisibility(View.VISIBLE);
            // 初始化条件
            restoreFromIntent(summaryIntent);
            // 加载汇总数据
            loadTotalData("","","");
        }
    }


    private void loadReportStructure(){
        // The loading dialog stays open through the structure request and is closed on every
        // failure branch.
        loadDialog.show();
        ApiManager.getCompanyService().queryReportTotalAppGroupField(templateId)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback() {

                    @Override
                    public void onSuccess(Object obj) {
                        onGroupFieldLoaded((ReportGroupFieldBean) obj);
                    }
                    public void onGroupFieldLoaded(ReportGroupFieldBean obj){
                        if(obj!=null){
                            dataErrorView.hide();
                            // When the structure has a field sort the dialog stays open, since
                            // applyGroupField usually goes on to loadTotalData, which closes it
                            // later.
                            if(!obj.isHasFieldSort()){
                                closeLoadDialog();
                            }
                            // 记录数据
                            groupField = obj;
                            // 数据后置处理
                            applyGroupField(obj);
                        }else{
                            // A null structure shows the retry warning with code 1006.
                            dataErrorView.setRetryWarn(1006);
                            closeLoadDialog();
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // Both failure callbacks hide the filter button, so no filter can be
                        // opened without a loaded structure.
                        hideFilter();
                        closeLoadDialog();
                    }

                    @Override
                    public void onError(int errCode, Throwable t) {
                        hideFilter();
                        closeLoadDialog();
                    }
                },2,false));
    }


    /**
     * Turns the structure into screen state: chart type, filter list with preset values moved
     * aside, group levels in server order, and preselected filters; it then either loads totals,
     * opens the detail list, or reports that no template is configured.
     */
    private void applyGroupField(ReportGroupFieldBean obj){
        // 1 柱状图 2条形图 3 折线图 4 饼装图
        String type = obj.getType();
        // An empty type leaves chartType at 0, which the handler treats as no chart.
        if(!"".equals(type))
            this.chartType = Integer.valueOf(type);
        // 筛选条件
        filterItems = obj.getConditions();
        if(null==filterItems)
            filterItems = new ArrayList<>();

        ReportFilterItemBean temp_in_filter_item;

        // Each preset value moves into reValue and value is cleared, so filters start unselected
        // while still remembering the server default.
        for(int i=0; i<filterItems.size(); i++){
            temp_in_filter_item = filterItems.get(i);
            String value = temp_in_filter_item.getValue();
            if(!TextUtils.isEmpty(value)){
                temp_in_filter_item.setReValue(value);
                temp_in_filter_item.setValue("");
            }
            // For items of type "7", the original value is also stored as the data range; a
            // non-empty date value replaces reValue while value is restored from the old data
            // value, and setTimeFormat runs last.
            if("7".equals(temp_in_filter_item.getType())){
                if(!"".equals(value)) {
                    temp_in_filter_item.setDataRange(value);
                }
                if(!"".equals(temp_in_filter_item.getDateValue())){
                    temp_in_filter_item.setReValue(temp_in_filter_item.getDateValue());
                    temp_in_filter_item.setValue( temp_in_filter_item.getOldDataValue() );
                }
                temp_in_filter_item.setTimeFormat();
            }
        }
        // With no filters the filter button is hidden until switchSumField finds top-N enabled.
        if(filterItems.isEmpty())
            hideFilter();
        // 分组条件
        groupItems = obj.getFieldSort();
        if(null==groupItems)
            groupItems = new ArrayList<>();
        // Records each group item's position as its sort key, which showGroupSelector uses to
        // restore server order after swapping items.
        for (int i = 0; i < groupItems.size(); i++) {
            groupItems.get(i).setSort(i);
        }
        //预设筛选条件
        if(selectedFilterItems==null) {
            // Without preselected filters, every server filter becomes selected and is sent with
            // the first totals request.
            selectedFilterItems = new ArrayList<>();
            selectedFilterItems.addAll(filterItems);
        }else {
            // Preselected filters are removed from both lists, so a field pinned by the caller is
            // neither offered as a filter nor used as a grouping level.
            filterItems.removeAll(selectedFilterItems);
            groupItems.removeAll(selectedFilterItems);
        }

        if(selectedGroupItems==null)
            selectedGroupItems = new ArrayList<>();
        // The first group item becomes the current grouping and totals load; with no group items
        // but some filters the screen goes straight to the detail list; with neither it shows the
        // no-template message.
        if(!groupItems.isEmpty()){

            currentGroupItem = groupItems.remove(0);
            // 检查是否有条件，加载汇总数据
            loadTotalData("","","");


        }else if(selectedFilterItems.isEmpty()){
            hideFilter();
            dataErrorView.setNoData("当前报表没有配置模版，请联系管理员。");
        }else{
            // currentGroupItem is still null here because this is the first structure load and
            // groupItems was empty, so drillIntoDetail never reads the null info.
            drillIntoDetail(null);
        }

    }

    /**
     * Continues from the parent's lists: the parent's current group item receives the tapped
     * entry's id and name and joins the selected groups, so the next request filters by it and the
     * path shows its name; the next unused group item then becomes current.
     */
    private void restoreFromIntent(SummaryIntentBean bean){
        chartType = bean.getCurrentChartType();
        filterItems = bean.getFilterItemList();
        selectedFilterItems = bean.getSelectedFilterItemList();
        groupItems = bean.getGroupItemList();
        selectedGroupItems = bean.getSelectedGroupItemList();
        // Expects the parent to have set every list; filterItems and groupItems are dereferenced
        // without null checks.
        if(filterItems.isEmpty())
            hideFilter();

        // 添加上一项的统计信息
        TotalChartInfo info = bean.getTotalChartInfo();
        ReportFilterItemBean lastFilterItem = bean.getCurrentGroupItemBean();
        // Only reached from openSummaryDetail, which runs only while the parent still had group
        // items, so the remove(0) below has an element to take.
        lastFilterItem.setValue(info.getId());
        lastFilterItem.setValueName(info.getName());
        selectedGroupItems.add(lastFilterItem);
        // 记录当前项
        currentGroupItem = groupItems.remove(0);

    }

    /**
     * 加载汇总数据
     */
    private void loadTotalData(String topType,String sort,String topNum) {
        // Passing empty strings for all three arguments requests totals without top-N; refreshPath
        // runs first so the breadcrumb matches the grouping being requested.
        loadDialog.show();
        refreshPath();
        // Filters are concatenated in a fixed order: selected filters, then the drilled group
        // levels, then the fixed conditions from start9; an empty list sends null instead of JSON.
        List<ReportFilterItemBean> allRequestFilters = new ArrayList<>();
        // 添加已选择的筛选条件
        allRequestFilters.addAll(selectedFilterItems);
        // 添加已选择的分组条件
        allRequestFilters.addAll(selectedGroupItems);
        if (conditions != null) {
            allRequestFilters.addAll(conditions);
        }
        // From here the local name shadows the field, so conditions means the JSON string until
        // the end of the method.
        String conditions = null;
        if(!allRequestFilters.isEmpty()){

            conditions = JsonUtils.toJson(allRequestFilters);

        }
        String groupName = null;
        if(currentGroupItem!=null){

            // With no current group the request carries a null group name.
            groupName = currentGroupItem.getNameVariable();

        }
        // 设置参数
        String sortParam = buildSortParam(sort, topType);

        ApiManager.getCompanyService().queryReportTotal(templateId
                        ,conditions
                        ,groupName
                        ,topType
                        ,sortParam
                        ,topNum,null,null)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        onTotalLoaded((TotalBean) obj);
                    }
                    public void onTotalLoaded(TotalBean obj){
                        // Only a response with a non-empty report bean list counts as data;
                        // anything else shows the retry warning and closes the dialog, leaving the
                        // previous builder in place.
                        if (obj != null &&
                                obj.getTotalData() != null &&
                                obj.getTotalData().getReportBean() != null &&
                                !obj.getTotalData().getReportBean().isEmpty()) {
                            // Kept for fixed-cell requests from the table.
                            sourceId = obj.getSourceId();
                            dataErrorView.hide();
                            // 对数据进行后置处理
                            applyTotalData(obj);
                        } else {
                            dataErrorView.setRetryWarn(1006);
                            closeLoadDialog();
                        }

                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        hideFilter();
                        closeLoadDialog();
                    }

                    @Override
                    public void onError(int errCode, Throwable t) {
                        hideFilter();
                        closeLoadDialog();
                    }
                },2,false));

    }

    /**
     * Returns an empty string when no sum field is chosen yet, when sort is null, or when topType
     * is empty or "1" while the last response has no top-N; otherwise the sum field's sort config
     * gains nameVariable, type and sortType and is serialized. On the first load currentSumField
     * is null, so the result is always empty; with topType "0", a sort value and a chosen sum
     * field it is always JSON.
     */
    private String buildSortParam(String sort, String topType){
        String sortParam;
        if(currentSumField == null
                || sort == null
                || ("".equals(topType)||"1".equals(topType)) && (dataProvider == null
                    || !dataProvider.getTotalBean().isShowTop()) ){

            sortParam = "";

        }else {
            Map<String, Object> sortMap = currentSumField.getSortConfig();
            // 增加额外参数
            sortMap.put("nameVariable", currentSumField.getNameVariable());
            sortMap.put("type", currentSumField.getType());
            sortMap.put("sortType", sort);
            sortParam = JsonUtils.toJson(sortMap);
        }

        return sortParam;
    }


    /**
     * Also requires sum fields; with them present it replaces the builder and keeps the current
     * sum field, or takes the first one on the first load, calling switchSumField with isReload
     * false so no second request is made.
     */
    private void applyTotalData(TotalBean totalBean){
        if(totalBean!=null
                && totalBean.getTotalData()!=null
                && totalBean.getTotalData().getSumField()!=null
                && !totalBean.getTotalData().getSumField().isEmpty()
                && totalBean.getTotalData().getReportBean()!=null
                && !totalBean.getTotalData().getReportBean().isEmpty()){

        // 初始化数据处理器
        dataProvider = new TotalTableBuilder(totalBean);
        sumFields = totalBean.getTotalData().getSumField();

        // 切换汇总条件
        if(sumFields!=null && !sumFields.isEmpty()){
            switchSumField(currentSumField == null ?  sumFields.get(0) : currentSumField,false);
        }else{
            changeLayout.setVisibility(View.GONE);
        }

        }else {
            hideFilter();
            dataErrorView.setNodata();
        }
    }

    private void hideFilter(){
        filterIv.setVisibility(View.GONE);
    }


    /**
     * @param newSumField
     * @param isReload         是否需要重新加载数据
     */
    private void switchSumField(TotalSumFieldBean newSumField, boolean isReload){

        // Reselecting the current field from the selector does nothing; calls from applyTotalData
        // pass false and always continue, even for the same field.
        if(newSumField == currentSumField && isReload){
            return;
        }



        currentSumField = newSumField;
        sumFieldTv.setText(currentSumField.getAlias());
        // Marks the table stale so page 1 rebuilds it for the new field.
        needChartLoad = true;

        if(isReload){
            // A reload keeps top-N only when both the last response and the last filter result
            // enable it; topNum comes from getTopCount, and topType is "0" when the top button is
            // checked and "1" otherwise.
            if(dataProvider != null
                    && dataProvider.getTotalBean() != null
                    && dataProvider.getTotalBean().isShowTop()
                    && queryRequest != null
                    && queryRequest.isShowTop()
                    && queryRequest.getTopBean() != null){

                TopItemBean top = queryRequest.getTopBean();
                // 设置参数
                String topNum = String.valueOf(queryRequest.getTopCount());
                String sort = top.getSort();
                String topType = top.isTopBtnCheck() ? "0" : "1";

                loadTotalData(topType, sort, topNum);

            }else{
                loadTotalData("","","");
            }
        }else{
        //无需重新加载，直接从Builder中取出
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (currentSumField != null && currentSumField.isDetail()) {
                        handler.sendEmptyMessage(2);
                    } else {
                        // Uses currentGroupItem without a null check, relying on it being set
                        // before totals were requested.
                        chartData = dataProvider.buildChartInfos(currentGroupItem.getNameVariable(), currentSumField);
                        handler.sendEmptyMessage(0);
                    }

                }
            }).start();
        }
        // Top-N in the response brings the filter button back even if it was hidden earlier for an
        // empty filter list.
        if(dataProvider.getTotalBean().isShowTop()){
            filterIv.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Maps chartType 1, 2, 3, 4 and 9 to bar, horizontal bar, line, pie and ring-pie fragments;
     * each call builds a fresh fragment with the current chartData and swaps it into the chart
     * frame.
     */
    private void initChartFragment(){
        if (chartType == 1) {
            chartFragment = new BarChartFragment();
        }else if(chartType == 2){
            chartFragment = new HorizontalBarChartFragment();
        }else if (chartType == 3) {
            chartFragment = new LineChartFragment();
        }else if (chartType == 4) {
            chartFragment = new PieChartFragment();
        }else if (chartType == 9) {
            chartFragment = new RingPieChartFragment();
        }
        chartFragment.setContainerId(R.id.summary_report_chart_layout);
        chartFragment.setOnChartValueSelectedListener(this);
        chartFragment.setData(chartData);
        switchContent(chartFragment);

    }

    /**
     * The worker thread only posts message 1, so the table is still built on the main thread,
     * behind any messages already queued.
     */
    private void sendTableMessage(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = handler.obtainMessage();
                message.what = 1;
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * 更新路径
     */
    private void refreshPath(){
        // Rebuilds the breadcrumb from scratch, which also drops the temporary views added by
        // onValueSelected.
        pathLayout.removeAllViews();

        // 获取所有路径名称
        List<String> pathValues = new LinkedList<>();
        // One grey item per drilled level, showing the value picked at that level.
        if(!selectedGroupItems.isEmpty()){
            for(ReportFilterItemBean item: selectedGroupItems){
                pathValues.add( item.getValueName() );
            }
        }

        for(String path: pathValues){
            View pathView = LayoutInflater.from(this).inflate(R.layout.item_report_path, pathLayout, false);
            TextView pathTv = pathView.findViewById(R.id.path_name_tv);
            pathTv.setTextColor(ResourceUtils.getColor(this, R.color.Z17));
            pathTv.setText(path);
            pathLayout.addView(pathView);

        }

        // The last item names the current grouping, has no arrow, and opens the group selector
        // when tapped; showGroupSelector relies on it being the last child.
        if(currentGroupItem!=null){
            pathValues.add(currentGroupItem.getName());
            View pathView = LayoutInflater.from(this).inflate(R.layout.item_report_path, pathLayout, false);
            TextView pathTv = pathView.findViewById(R.id.path_name_tv);
            ImageView pathIv = pathView.findViewById(R.id.path_arrow_iv);
            pathTv.setTextColor(ResourceUtils.getColor(this, R.color.Z7));
            pathTv.setText("按" + currentGroupItem.getName() + "显示");
            pathIv.setVisibility(View.GONE);
            pathView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showGroupSelector();
                }
            });

            pathLayout.addView(pathView);
        }
    }

    @OnClick({R.id.summary_report_sum_field_tv , R.id.title_back_iv, R.id.title_cancel_iv, R.id.summary_report_change_chart_type_iv , R.id.title_filter_iv, R.id.summary_report_table_sum_field_tv})
    public void onViewClicked(View view) {

        // Back goes through onBackPressed, so expanded sub-lists unwind before the activity
        // closes.
        switch (view.getId()) {
            case R.id.title_back_iv:
                onBackPressed();
                break;
            case R.id.summary_report_sum_field_tv:
            case R.id.summary_report_table_sum_field_tv:
                // 更换汇总条件
                if (pendingPathRefresh) {
                    pendingPathRefresh = false;
                    refreshPath();
                }
                showSumFieldSelector();

                break;
            case R.id.title_cancel_iv:
                // Closes the drill stack through ActivityStack rather than finishing only this
                // screen.
                ActivityStack.getInstance().finishFirstActivityOf(SummaryReportActivity.class);
                break;

            // Cycles the chart type locally and recreates the fragment with the current data; no
            // new request is made.
            case R.id.summary_report_change_chart_type_iv:
                // 更改当前显示的统计图
                chartType = nextChartType();
                // 更新path
                if (pendingPathRefresh) {
                    pendingPathRefresh = false;
                    refreshPath();
                }
                // 切换图表
                initChartFragment();

                break;
            case R.id.title_filter_iv:
                openFilter();
                break;
        }
    }

    /**
     * Returns the entry after the current type, wrapping from 9 to 1; a type not in the list, such
     * as 0, yields 1.
     */
    private int nextChartType() {
        for (int i = 0; i < chartTypes.length; i++) {
            if(chartTypes[i] == chartType){
                if(i == chartTypes.length - 1){
                    return chartTypes[0];
                }else {
                    return chartTypes[i+1];
                }
            }
        }
        return chartTypes[0];
    }


    /**
     * Before a summary has loaded, the filter opens without top-N settings. Top-N defaults come
     * from the first response that has data, because the request object is then reused.
     */
    private void openFilter() {

        // The request object survives between filter rounds, so the user's last choices reappear
        // when the filter opens again.
        if (queryRequest == null) {
            queryRequest = new ReportQueryRequest();
        }
        // Top-N defaults are copied from the builder only once, when no top bean exists yet and a
        // response has loaded.
        if (queryRequest.getTopBean() == null && dataProvider != null) {
            TopItemBean top = new TopItemBean();
            top.setIsTop(dataProvider.getTotalBean().getIsTop());
            top.setTopNum(dataProvider.getTotalBean().getTopNum());
            top.setTopNumOption(dataProvider.getTotalBean().getTopNumOption());
            queryRequest.setTopBean(top);
        }

        queryRequest.setTemplateId(templateId);
        // The filter list is seeded with filterItems only while it is empty, so the list returned
        // by the last round is reused.
        if(queryRequest.getFilterFieldList()==null || queryRequest.getFilterFieldList().isEmpty())
            queryRequest.setFilterFieldList(filterItems);

        queryRequest.setReportType(ReportType.CUSTOM_TOTAL);
        queryRequest.setDataType(dataType);
        queryRequest.setTitle(reportName);
        if (dataProvider != null)
            queryRequest.setCustomTemplate(dataProvider.getTotalBean().getCustomTemplateId());


        ReportFilterActivity.startForResult(this, queryRequest, true, filterRequestCode);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for filterRequestCode is handled; the returned request replaces
        // the stored one.
        if (RESULT_OK == resultCode && filterRequestCode == requestCode) {
            queryRequest = (ReportQueryRequest) data.getSerializableExtra("request");
            // An empty filter list is ignored unless the last response has top-N, in which case
            // top-N alone can trigger a reload.
            if(queryRequest.getFilterFieldList().isEmpty() && !(dataProvider != null && dataProvider.getTotalBean().isShowTop())) return;

            // Each filter with a value replaces any selected filter with the same nameVariable and
            // is then appended; filters without a value leave existing selections untouched.
            for(ReportFilterItemBean item : queryRequest.getFilterFieldList()){
                if(!TextUtils.isEmpty(item.getValue())){
                    // 如果已经存在相同筛选条件，先删除
                    for(ReportFilterItemBean oldItem : selectedFilterItems){
                        if(item.getNameVariable().equals(oldItem.getNameVariable())) {
                            selectedFilterItems.remove(oldItem);
                            // Leaving the loop right after the removal avoids iterating on over a
                            // list that was just changed.
                            break;
                        }
                    }

                    // 增加到已选择的筛选条件中
                    selectedFilterItems.add(item);
                }
            }


            if (queryRequest != null ){

                TopItemBean top = queryRequest.getTopBean();
                // topNum uses the custom number when the option is "0" and the option itself
                // otherwise, so option "0" with topNum 15 sends "15" and option "10" sends "10".
                if (dataProvider != null && dataProvider.getTotalBean().isShowTop() && top != null) {

                    // 设置参数
                    String topNum = String.valueOf("0".equals(top.getTopNumOption()) ? top.getTopNum() : top.getTopNumOption());
                    String sort = top.getSort();
                    String topType = top.isTopBtnCheck() ? "0" : "1";

                    loadTotalData(topType, sort, topNum);

                }else{
                    loadTotalData("","","");
                }

            }
        }
    }


    /**
     * 展示更换分组条件选择器
     */
    private void showGroupSelector(){
        // With no other group fields there is nothing to switch to.
        if(groupItems.isEmpty())return;

        String[] _temp_names = new String[groupItems.size()];
        for(int i=0; i<_temp_names.length; i++){
            _temp_names[i] = groupItems.get(i).getName();
        }

        final SelectWithTitleDialog dialog = new SelectWithTitleDialog(this, "更换分组条件",_temp_names);
        dialog.setModel(0);
        dialog.setDirection(getResources().getConfiguration().orientation);
        dialog.setOnSelectedClickListener(new SelectWithTitleDialog.SelectItemClickListener() {
            @Override
            public void onSelectItemClickListener(int position) {

                // The chosen item trades places with the current one, and the list is re-sorted by
                // the recorded server order so the dialog order stays stable; with sort keys 0 to
                // 3 and current 0, choosing 2 makes 2 current and the list [1, 3, 0] becomes [0,
                // 1, 3].
                ReportFilterItemBean selectItem = groupItems.remove(position);
                groupItems.add(currentGroupItem);
                currentGroupItem = selectItem;
                // 更新路径上的item名称
                TextView pathTv = (TextView) pathLayout.getChildAt(pathLayout.getChildCount() - 1).findViewById(R.id.path_name_tv);
                pathTv.setText("按" + currentGroupItem.getName() + "显示");

                Collections.sort(groupItems, new Comparator<ReportFilterItemBean>() {
                    @Override
                    public int compare(ReportFilterItemBean t0, ReportFilterItemBean t1) {

                        return t0.getSort() - t1.getSort();
                    }
                });

                // Uses the same top-N rule as switchSumField, so a regroup keeps the user's top-N
                // choice.
                if(dataProvider != null
                        && dataProvider.getTotalBean() != null
                        && dataProvider.getTotalBean().isShowTop()
                        && queryRequest != null
                        && queryRequest.isShowTop()
                        && queryRequest.getTopBean() != null){

                    TopItemBean top = queryRequest.getTopBean();
                    // 设置参数
                    String topNum = String.valueOf(queryRequest.getTopCount());
                    String sort = top.getSort();
                    String topType = top.isTopBtnCheck() ? "0" : "1";

                    loadTotalData(topType, sort, topNum);

                }else{
                    loadTotalData("","","");
                }
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * 显示汇总条件选择器
     */
    private void showSumFieldSelector() {
        // The selector is shown only when there are two or more sum fields to choose from.
        if(sumFields == null)
            return;
        else if(sumFields.size()<2) return;
        
        String[] _temp_names = new String[sumFields.size()];
        for(int i=0; i<_temp_names.length; i++){
            _temp_names[i] = sumFields.get(i).getAlias();
        }
        
        final SelectWithTitleDialog dialog = new SelectWithTitleDialog(this, "更换汇总条件",_temp_names);
        dialog.setModel(0);
        dialog.setDirection(getResources().getConfiguration().orientation);
        dialog.setOnSelectedClickListener(new SelectWithTitleDialog.SelectItemClickListener() {
            @Override
            public void onSelectItemClickListener(int position) {

                // Passing true makes switchSumField ignore a reselection and otherwise reload
                // totals from the server.
                switchSumField(sumFields.get(position), true);

            }
        });
        dialog.show();

    }


    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // Entries without a data object ignore taps.
        Object object = e.getData();
        if(object == null){
            return;
        }

        if(object instanceof TotalChartInfo) {
            // 单一数据
            TotalChartInfo info = (TotalChartInfo) object;

            // Entries marked fix do not drill.
            if(info.isFix()) return;

            // With no group levels left a tap opens the detail list; otherwise a new instance of
            // this activity opens one level deeper.
            if(groupItems.isEmpty()){
                // 跳转明细（没有分组选项，点击直接显示明细）
                drillIntoDetail(info);
            }else{
                // 下钻路径
                // 打开新的汇总报表（有分组选项，点击后需要进入下一层分析）
                openSummaryDetail(info);
            }
        }else {
            // 其他数据
            List<TotalChartInfo> infos = (List<TotalChartInfo>) object;


            // A list payload expands in place: the current chart data is saved against a new path
            // view so back can restore it, and the chart then shows the list.
            View personViewPath = LayoutInflater.from(this).inflate(R.layout.item_report_path_other_data, pathLayout, false);
            TextView pathTv = personViewPath.findViewById(R.id.path_name_tv);
            pathTv.setTextColor(ResourceUtils.getColor(this, R.color.Z17));
            pathViewData.put(personViewPath, chartFragment.getData());
            pathLayout.addView(personViewPath);

            chartFragment.setData(infos);
            pendingPathRefresh = true;

        }
    }

    /**
     * Maps temporary path views to the chart data they replaced; onBackPressed pops the last one.
     */
    private Map<View, List<TotalChartInfo>> pathViewData = new HashMap<>();

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void onBackPressed() {
        //判断是否可以返回上一级数据
        if(pathLayout.getChildCount() > 0){

            // Only temporary views have saved data; breadcrumb views built by refreshPath have
            // none, so back then leaves the activity.
            View lastPath = pathLayout.getChildAt(pathLayout.getChildCount() - 1);
            List<TotalChartInfo> lastPathData = pathViewData.get(lastPath);
            if(lastPathData!=null){
                pathViewData.remove(lastPath);
                pathLayout.removeView(lastPath);
                chartFragment.setData(lastPathData);
                return;
            }
        }
        super.onBackPressed();
    }

    private void drillIntoDetail(TotalChartInfo info){
        // Filters for the detail list are the selected filters, the drilled levels and, when a
        // grouping is current, that grouping set to the tapped entry's id.
        List<ReportFilterItemBean> filterItemBeans = new LinkedList<>();
        filterItemBeans.addAll(selectedFilterItems);
        filterItemBeans.addAll(selectedGroupItems);
        if(currentGroupItem != null){
            // This is the same object as currentGroupItem, so setting the value also changes the
            // current grouping's value.
            ReportFilterItemBean filterItemBean = currentGroupItem;
            filterItemBean.setValue(info.getId());
            filterItemBeans.add(filterItemBean);
        }

        ReportQueryRequest request = new ReportQueryRequest();
        request.setDataType(dataType);
        request.setTemplateId(templateId);
        request.setTitle("数据明细");
        request.setReportType(ReportType.CUSTOM_TOTAL);
        request.setFilterFields(filterItemBeans);
        // The detail screen opens with its filter icon hidden, both on the request and in the
        // extras.
        request.setShowFilterIcon(false);
        Intent intent = new Intent(this, DetailReportActivity.class);
        intent.putExtra("request", request);
        intent.putExtra("type", ReportType.CUSTOM_TOTAL);
        intent.putExtra("title", "数据明细");
        intent.putExtra("isShowFilterIcon", false);
        startActivity(intent);

    }
    private void openSummaryDetail(TotalChartInfo info){

        // Hands every list and the tapped entry to a new instance through start6; its
        // restoreFromIntent goes one level deeper, while this screen stays underneath for back
        // navigation.
        SummaryIntentBean bean = new SummaryIntentBean();
        bean.setCurrentChartType(chartType);
        bean.setFilterItemList(filterItems);
        bean.setSelectedFilterItemList(selectedFilterItems);
        bean.setTotalChartInfo(info);
        bean.setCurrentGroupItemBean(currentGroupItem);
        bean.setGroupItemList(groupItems);
        bean.setSelectedGroupItemList(selectedGroupItems);


        start6(this,templateId,dataType,reportName,bean);

    }

    @Override
    public void onPageChange(int position) {
        // Page 1 is the table; it is built on the first visit after each sum-field switch.
        pageIndex = position;
        if(position == 1){
            if(needChartLoad){
                needChartLoad = false;
                sendTableMessage();
            }
        }
    }

    /**
     * 表格单元格点击事件
     * @param bean
     */
    @Override
    public void onCellClick(CustomTableDataValueBean bean) {
        // Fixed cells start from the cell's own conditions, then add conditions derived from the
        // last filter result or, failing that, from the server defaults with date ranges
        // formatted; later duplicates by nameVariable are dropped.
        if(bean.isFixChuanTou()){
            ReportQueryRequest request = new ReportQueryRequest();
            request.setSourceId(sourceId);
            request.setTitle(reportName);
            request.setReportType(ReportType.CUSTOM_TOTAL_FIX);
            List<ReportFilterItemBean> list = bean.getConditions();
            if(list==null) list = new ArrayList<>();
            // 添加筛选条件
            if(groupField != null
                    && queryRequest != null
                    && queryRequest.getFilterFieldList() != null
                    && !queryRequest.getFilterFieldList().isEmpty()){
                List<ReportFilterItemBean> chuanTouCondition = groupField.getChuanTouCondition(queryRequest.getFilterFieldList());
                list.addAll(chuanTouCondition);

            }else if(groupField != null && groupField.getConditions() != null && !groupField.getConditions().isEmpty()){
                List<ReportFilterItemBean> chuanTouCondition = groupField.getChuanTouCondition(groupField.getConditions());
                list.addAll(formatDateFilters(chuanTouCondition));

            }
            request.setFilterFields(removeDuplicateFilters(list));
            Intent intent = new Intent(this,FixChuanTouActivity.class);
            intent.putExtra("request", request);
            intent.putExtra("type", ReportType.CUSTOM_TOTAL_FIX);
            intent.putExtra("title", reportName);
            intent.putExtra("nameVariable", bean.getNameVariable());
            startActivity(intent);


        }else if(bean.isOneRefReport()){

            // Linked-report cells open their target with filters built by the builder from the
            // cell, current grouping and sum field.
            RefTemplateType refTemplateBean = bean.getRefTemplateBean();
            openReport(refTemplateBean.getRefTemplateId(),
                    refTemplateBean.getRefTemplateName(),
                    bean.getSourceId(),
                    dataProvider.buildRefFilters(refTemplateBean, bean, currentGroupItem, currentSumField),
                    refTemplateBean.getRefTemplateType());
        }

    }

    @Override
    public void onCellDoubleClick(CustomTableDataValueBean bean) {
        // Routes through handler message 3 so the dialog opens from the main-thread queue.
        Message message = handler.obtainMessage();
        message.what = 3;
        message.obj = bean;
        handler.sendMessage(message);
    }


    /**
     * 打开相应的报表
     * @param templateId 模版id
     * @param name 显示名称
     * @param sourceId 数据源id
     */
    private void openReport(String templateId, String name, String sourceId, ArrayList<ReportFilterItemBean> list, String customType) {
        // "001" opens another summary with the list as fixed conditions, and "008" opens
        // NewCustomActivity without filters; other types open the detail screen, as a custom
        // detail for "000" and as a custom total otherwise.
        if ("001".equals(customType)) {// 钻取汇总

            SummaryReportActivity.start9(this, templateId, name, list);
            return;
        }else if("008".equals(customType)){

            NewCustomActivity.start(this, templateId, name);
            return;
        }
        ReportQueryRequest request = new ReportQueryRequest();
        // Every detail case sends data type "3" and custom type "008", whatever the incoming type.
        request.setDataType("3");
        request.setTemplateId(templateId);
        request.setTitle(name);
        request.setShowFilterIcon(false);
        request.setFilterFields(list);
        request.setSourceId(sourceId);
        request.setCustomType("008");
        Intent intent = new Intent(SummaryReportActivity.this, DetailReportActivity.class);
        if("000".equals(customType)) {
            intent.putExtra("type", ReportType.CUSTOM_DETAIL);
            request.setReportType(ReportType.CUSTOM_DETAIL);
        }else{
            intent.putExtra("type", ReportType.CUSTOM_TOTAL);
            request.setReportType(ReportType.CUSTOM_TOTAL);
        }
        intent.putExtra("request", request);
        intent.putExtra("title", name);
        startActivity(intent);
    }

    /**
     * Keeps the first filter for each nameVariable and removes later ones from the given list in
     * place; the inner loop runs backwards so removals do not shift unvisited indices. [a, b, a,
     * c, b] loses index 2 when i is 0, giving [a, b, c, b], then index 3 when i is 1, giving [a,
     * b, c].
     */
    private List<ReportFilterItemBean> removeDuplicateFilters(List<ReportFilterItemBean> list) {
        if(list == null || list.isEmpty()) return list;

        for(int i = 0; i < list.size() - 1; i++){
            ReportFilterItemBean item1 = list.get(i);
            for(int j = list.size() - 1; j > i; j--){
                ReportFilterItemBean item2 = list.get(j);
                if(item1.getNameVariable().equals(item2.getNameVariable())){
                    list.remove(j);
                }
            }
        }

        return list;
    }

    private List<ReportFilterItemBean> formatDateFilters(List<ReportFilterItemBean> list) {
        // Date fields get their value rewritten in place; every item is kept in its original
        // order.
        List<ReportFilterItemBean> newList = new ArrayList<>();

        for(ReportFilterItemBean item : list){
            if(item.isDateField()){
                item.setValue(formatDateValue(item.getDateAccuracy(), item.getValue()));
                newList.add(item);
            }else {
                newList.add(item);
            }
        }

        return newList;
    }

    /**
     * 格式化时间范围
     * @param dateAccuracy
     * @param value
     * @return
     */
    public String formatDateValue(String dateAccuracy, String value){
        // Empty or null values are returned unchanged, as is any value without a comma.
        if(value == null || "".equals(value)) return value;
        if(value.contains(",")){
            String[] rangeList = value.split(",");
            // Only the first two parts are kept: the start is kept, or moved to day 01 at the same
            // time of day for accuracy "002", and the end is moved to the end of its unit.
            if(rangeList.length > 1){
                String startTime = "002".equals(dateAccuracy) ? DateUtils.convertFormat(rangeList[0], "yyyy-MM-01 HH:mm:ss") :rangeList[0] ;
                value = startTime + "," + getDateTimeFormat(dateAccuracy,rangeList[1]);
            }
        }
        return value;
    }

    /**
     * 根据时间精度设置时间
     * @param dateAccuracy
     * @param value
     * @return
     */
    private String getDateTimeFormat(String dateAccuracy,String value){
        String pattern;
        // The fixed digits in each pattern overwrite the finer fields: "9" keeps the minute and
        // sets seconds to 59, "3" keeps the hour, "002" uses the month's last day, and "8", any
        // unknown value and an empty value end the day at 23:59:59.
        if(!"".equals(dateAccuracy)){
            if("8".equals(dateAccuracy)){
                pattern = "yyyy-MM-dd 23:59:59";
            }else if("9".equals(dateAccuracy)){
                //分钟
                pattern = "yyyy-MM-dd HH:mm:59";
            }else if("002".equals(dateAccuracy)){
                //按月
                pattern = "yyyy-MM-"+getMonthMaxDay(value)+" 23:59:59";
            }else if("3".equals(dateAccuracy)){
                //小时
                pattern = "yyyy-MM-dd HH:59:59";
            }else{
                pattern = "yyyy-MM-dd 23:59:59";
            }
        }else{
            pattern = "yyyy-MM-dd 23:59:59";
        }
        return DateUtils.convertFormat(value, pattern);
    }

    /**
     * 根据月，获取当前月的最大天数
     * @param value
     * @return
     */
    private int getMonthMaxDay(String value){
        // Uses the default time zone; getActualMaximum returns 28 to 31 depending on the month,
        // such as 29 for February in a leap year.
        Date date = DateUtils.parseDate(value);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

}
