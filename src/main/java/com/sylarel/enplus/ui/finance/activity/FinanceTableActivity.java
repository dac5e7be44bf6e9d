/*
 * Shows one finance report, fetched by template id, as an optional chart page above a drill-down
 * table page in a vertical pager. loadData requests the report (with the filter conditions as JSON
 * once the filter screen returns), then picks a chart fragment from the bean's chart type and
 * builds a TableView from the bean's table rows. Tapping a row that has children pushes its name
 * onto pathNames and its child rows onto tableDataStack, and back pops both in step until one
 * level remains, then closes the screen. pageIndex and pageLoaded decide whether the table is
 * drawn when data arrives or when the pager first reaches page 1.
 */
package com.sylarel.enplus.ui.finance.activity;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.DataErrorView;
import com.sylarel.enplus.ui.common.customview.SmartScrollView;
import com.sylarel.enplus.ui.common.customview.charting.data.Entry;
import com.sylarel.enplus.ui.common.customview.charting.highlight.Highlight;
import com.sylarel.enplus.ui.common.customview.charting.listener.OnChartValueSelectedListener;
import com.sylarel.enplus.ui.common.customview.viewpager.VerticalViewPager;
import com.sylarel.enplus.ui.finance.bean.FinanceTableBean;
import com.sylarel.enplus.ui.report_form.been.CustomTableDataValueBean;
import com.sylarel.enplus.ui.report_form.been.ReportFilterItemBean;
import com.sylarel.enplus.ui.report_form.been.TotalChartInfo;
import com.sylarel.enplus.ui.report_form.customview.FullFieldDialog;
import com.sylarel.enplus.ui.report_form.customview.tableview.TableView;
import com.sylarel.enplus.ui.report_form.customview.tableview.adapter.TableCellAdapter;
import com.sylarel.enplus.ui.report_form.customview.tableview.adapter.TableTitleAdapter;
import com.sylarel.enplus.ui.report_form.customview.tableview.header.ColumnTitles;
import com.sylarel.enplus.ui.report_form.fragment.BarChartFragment;
import com.sylarel.enplus.ui.report_form.fragment.BaseChartFragment;
import com.sylarel.enplus.ui.report_form.fragment.HorizontalBarChartFragment;
import com.sylarel.enplus.ui.report_form.fragment.HorizontalStackBarChartFragment;
import com.sylarel.enplus.ui.report_form.fragment.HorizontalStackBarPercentChartFragment;
import com.sylarel.enplus.ui.report_form.fragment.LineChartFragment;
import com.sylarel.enplus.ui.report_form.fragment.MuchLineChartFragment;
import com.sylarel.enplus.ui.report_form.fragment.PieChartFragment;
import com.sylarel.enplus.ui.report_form.fragment.RingPieChartFragment;
import com.sylarel.enplus.ui.report_form.fragment.StackBarChartFragment;
import com.sylarel.enplus.ui.report_form.fragment.StackBarPercentChartFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

/**
 * 描述:财务选项卡详情界面
 */

public class FinanceTableActivity extends BaseActivity implements OnChartValueSelectedListener, VerticalViewPager.OnPageChangeListener, TableCellAdapter.OnCellClickListener{
    /**
     * Must match the request code checked in onActivityResult, or filter results are ignored.
     */
    private static final int FILTER_REQUEST_CODE = 0x65;
    /**
     * Last successfully loaded report; the filter click, onPageChange and onCellClick read it, so
     * they expect a load to have succeeded first.
     */
    private FinanceTableBean tableBean;
    @BindView(R.id.title_cancel_iv)   ImageView cancelIv;
    @BindView(R.id.title_name_tv)   TextView titleNameTv;
    @BindView(R.id.title_filter_iv)   ImageView filterIv;
    @BindView(R.id.finance_report_path_layout)    LinearLayout pathLayout;
    @BindView(R.id.report_change_chart_type_layout)    LinearLayout switchLayout;
    @BindView(R.id.switch_line)
    View line;
    @BindView(R.id.finance_report_sv)   VerticalViewPager verticalViewPager;
    @BindView(R.id.finance_report_chart_layout)   FrameLayout chartLayout;
    @BindView(R.id.finance_report_tab_layout)   FrameLayout tableLayout;
    @BindView(R.id.finance_report_chart_main_layout)    LinearLayout chartMainLayout;
    @BindView(R.id.chart_data_error_layout)   DataErrorView chartErrorView;
    @BindView(R.id.smartScrollView) SmartScrollView smartScrollView;
    @BindView(R.id.table_nodata_layout) LinearLayout tableNoDataLayout;

    private BaseChartFragment chartFragment;

    /**
     * Sent with every request, both the first load and each filter reload.
     */
    private String tempId;
    /**
     * Only passed on to the filter screen; this class never reads its entries.
     */
    private Map<String,Object> accountMap;
    /**
     * Chart code from the bean; showChart maps it to a fragment class.
     */
    private int chartType;
    /**
     * Null or empty means the chart section is hidden and the table is shown directly.
     */
    private List<TotalChartInfo> totalChartList;
    private List<ReportFilterItemBean> conditions;    //条件筛选
    /**
     * Set only from the filter screen's result; while null or empty, the filter button falls back
     * to the bean's own conditions.
     */
    private List<ReportFilterItemBean> filterConditions;    //条件筛选
    /**
     * Column count of the last load, reused by onBackPressed when redrawing an earlier level.
     */
    private int columnCount;
    //列的宽度，先写死
    private int columnWidth = 300;
    /**
     * Last pager position; 0 is the chart page, so loadData then stores the table rows without
     * drawing them.
     */
    private int pageIndex;
    /**
     * True after a load means the first move to page 1 must build the root table; onPageChange and
     * onCellClick set it false so later swipes keep what is shown.
     */
    private boolean pageLoaded = true;
    /**
     * Breadcrumb names, one per drill level and kept parallel to tableDataStack.
     */
    private List<String> pathNames;
    /**
     * Rows for each drill level, index 0 being the report root; a filter reload replaces index 0
     * instead of pushing.
     */
    private List<List<CustomTableDataValueBean>> tableDataStack;

    /**
     * The cast throws ClassCastException unless the map's class is Serializable, as HashMap and
     * LinkedHashMap are.
     */
    public static void start(Context context, String tempId, String title, Map<String,Object> accountMap){
        Intent intent = new Intent(context, FinanceTableActivity.class);
        intent.putExtra("tempId", tempId);
        intent.putExtra("name", title);
        intent.putExtra("accountMap", (Serializable) accountMap);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_finance_table);
    }

    @Override
    public void initView() {
        titlebar.hideActionBar();
        pathNames = new LinkedList<>();
        verticalViewPager.setOnPageChangeListener(this);
        tableDataStack = new ArrayList<>();
        switchLayout.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        // Sizes the chart container before any data arrives; onConfigurationChanged repeats this
        // on rotation.
        updateChartHeight();

        smartScrollView.setScanScrollChangedListener(new SmartScrollView.ISmartScrollChangedListener() {
            @Override
            public void onScrolledToBottom() {
                // After 500 ms the table container's measured height is compared with the screen
                // height, and the footer is shown only when the table is taller than one screen.
                messageHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (tableLayout.getMeasuredHeight() > ScreenUtils.getScreenHeight()) {
                            tableNoDataLayout.setVisibility(View.VISIBLE);
                        }else {
                            tableNoDataLayout.setVisibility(View.GONE);
                        }
                    }
                },500);
            }

            @Override
            public void onScrolledToTop() {

            }
        });
    }

    /**
     * 更新图表的高度 跟随屏幕设置
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateChartHeight();
    }

    /**
     * Sets only the layout height, leaving it unchanged for any other orientation value. Example:
     * portrait on a 1920 px high screen where 130 dp is 390 px gives 1920 - 390 = 1530 px.
     */
    private void updateChartHeight(){
        int orientation = getResources().getConfiguration().orientation; //获取屏幕方向
        if (orientation == Configuration.ORIENTATION_PORTRAIT) { //竖屏
            chartLayout.getLayoutParams().height = ScreenUtils.getScreenHeight() - ScreenUtils.dp2px(130);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) { //横屏
            chartLayout.getLayoutParams().height = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(130);
        }
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        tempId = getIntent().getStringExtra("tempId");
        accountMap = (Map<String, Object>) getIntent().getSerializableExtra("accountMap");
        titleNameTv.setText(intent.getStringExtra("name"));
        // An empty condition string and addToStack true make this the root level of both stacks.
        loadData(tempId, "", true);
    }

    /**
     * 加载数据
     */
    private void loadData(String tempId, String condItems, boolean addToStack){
        loadDialog.show();
        ApiManager.getCompanyService().queryFinanceReportData(tempId, condItems)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<FinanceTableBean>() {
            @Override
            public void onSuccess(FinanceTableBean bean) {
                if (bean != null) {
                    // Kept before initData runs, so later handlers see the new bean even if no
                    // table rows come back.
                    tableBean = bean;
                    conditions = bean.getConditions();
                    //初始化数据
                    bean.initData();

                    //加载路径
                    if (addToStack) {
                        pathNames.add(bean.getPathRootName());
                        refreshPath();
                    }

                    //取出图表数据
                    if (bean.isShowPic()) {
                        // A bean without a picture clears totalChartList, so only the new data
                        // decides whether the chart branch is taken.
                        totalChartList = bean.getTotalChartList();
                    } else {
                        totalChartList = null;
                    }

                    dataErrorView.hide();
                    // Re-arms onPageChange so the next move to page 1 rebuilds the table from the
                    // new bean.
                    pageLoaded = true;
                    //绘制图表
                    if (totalChartList != null && !totalChartList.isEmpty()){
                        // On the table page the rows are drawn now; on the chart page they are
                        // only stored, and onPageChange draws them later.
                        if (pageIndex != 0) {
                            chartType = bean.getCurrentChartType();
                            //默认每列最大可显示的个数
                            int defaultColNum = 4;
                            columnCount = NumberUtils.toInt(tableBean.getTotalCols());
                            // With 1 to 3 columns the length is columnCount plus the screen
                            // width divided by columnCount. For 3 columns on a 1080px screen that
                            // is 3 + 360 = 363, otherwise 300, including a column count of 0.
                            int defaultColNumLength = columnCount > 0 && columnCount < defaultColNum ?
                                    columnCount + (ScreenUtils.getScreenWidth() / columnCount) : 300;
                            List<CustomTableDataValueBean> tableDataValueList = tableBean.getTableList(defaultColNumLength, columnCount);
                            if (tableDataValueList != null && !tableDataValueList.isEmpty()) {
                                if (addToStack) {
                                    tableDataStack.add(tableDataValueList);
                                } else if (!tableDataStack.isEmpty()) {
                                    // Only the root level is replaced; drilled levels above it
                                    // stay on the stack and in the breadcrumb.
                                    tableDataStack.set(0, tableDataValueList);
                                }
                                //显示列表
                                showTable(tableDataValueList, columnCount);
                            }
                        }else {
                            chartType = bean.getCurrentChartType();
                            //默认每列最大可显示的个数
                            int defaultColNum = 4;
                            columnCount = NumberUtils.toInt(tableBean.getTotalCols());
                            int defaultColNumLength = columnCount > 0 && columnCount < defaultColNum ?
                                    columnCount + (ScreenUtils.getScreenWidth() / columnCount) : 300;
                            List<CustomTableDataValueBean> tableDataValueList = tableBean.getTableList(defaultColNumLength, columnCount);
                            if (tableDataValueList != null && !tableDataValueList.isEmpty()) {
                                if (addToStack) {
                                    tableDataStack.add(tableDataValueList);
                                } else if (!tableDataStack.isEmpty()) {
                                    tableDataStack.set(0, tableDataValueList);
                                }
                            }
                        }
                        // Reached from both pager positions, so the chart is refreshed even while
                        // the table page is showing.
                        chartMainLayout.setVisibility(View.VISIBLE);
                        showChart();
                    } else {
                        //不显示图表
                        chartMainLayout.setVisibility(View.GONE);
                        int defaultColNum = 4;
                        columnCount = NumberUtils.toInt(tableBean.getTotalCols());
                        int defaultColNumLength = columnCount > 0 && columnCount < defaultColNum ?
                                columnCount + (ScreenUtils.getScreenWidth() / columnCount) : 300;
                        List<CustomTableDataValueBean> tableDataValueList = tableBean.getTableList(defaultColNumLength, columnCount);
                        if (tableDataValueList != null && !tableDataValueList.isEmpty()) {
                            if (addToStack) {
                                tableDataStack.add(tableDataValueList);
                            } else if (!tableDataStack.isEmpty()) {
                                tableDataStack.set(0, tableDataValueList);
                            }
                            //显示列表
                            showTable(tableDataValueList, columnCount);
                        }
                    }
                } else {
                    // A null bean is treated as no data: the filter icon and breadcrumb are hidden
                    // until another load.
                    dataErrorView.setNodata();
                    filterIv.setVisibility(View.GONE);
                    pathLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // onFailed and onError react the same way, hiding the filter and breadcrumb behind
                // a retry warning.
                dataErrorView.setRetryWarn(code);
                filterIv.setVisibility(View.GONE);
                pathLayout.setVisibility(View.GONE);
            }

            @Override
            public void onError(int code, Throwable e) {
                dataErrorView.setRetryWarn(code);
                filterIv.setVisibility(View.GONE);
                pathLayout.setVisibility(View.GONE);
            }
        }, 2));
    }

    /**
     * 判断是否有效数据
     * @param totalChartList
     */
    private boolean showChartEmptyIfNoData(List<TotalChartInfo> totalChartList) {
        if (totalChartList != null && !totalChartList.isEmpty()) {
            double totalSize = 0;
            for (TotalChartInfo info : totalChartList) {
                String value;
                if (info.getValues() != null && info.getValues().size() > 0) {
                    value = info.getValues().get(0);
                }else {
                    value = info.getValue();
                }
                // The sum is kept in a double, so the fractional parts of the parsed values are
                // kept as they are added.
                totalSize += DecimalUtils.parseNumber(value);
            }
            if (totalSize == 0) {
                chartErrorView.setVisibility(View.VISIBLE);
                chartLayout.setVisibility(View.GONE);
                chartErrorView.setNoData("无有效数据");
                return true;
            }else {
                return false;
            }
        } else {
            chartErrorView.setVisibility(View.VISIBLE);
            chartLayout.setVisibility(View.GONE);
            chartErrorView.setNoData("无有效数据");
            return true;
        }
    }

    /**
     * 显示图表
     */
    private void showChart(){
        //图表的类型  1：柱状图 2:横向柱状图 3:曲线图 4：饼状图
        if (chartType == 1) {
            chartFragment = new BarChartFragment();
        } else if (chartType == 2) {
            chartFragment = new HorizontalBarChartFragment();
        } else if (chartType == 3) {
            // One legend item or fewer gives a single line chart; more than one gives the
            // multi-line chart.
            chartFragment = totalChartList.get(0).getLegen().size() <= 1 ? new LineChartFragment() : new MuchLineChartFragment();
        } else if (chartType == 4) {
            //显示没有数据
            if (showChartEmptyIfNoData(totalChartList)) return;
            chartFragment = new PieChartFragment();
        }else if (chartType == 9) {//环原饼图
            //显示没有数据
            if (showChartEmptyIfNoData(totalChartList)) return;
            chartFragment = new RingPieChartFragment();
        }else if (chartType == 10) {//柱状图堆叠图
            chartFragment = new StackBarChartFragment();
        }else if (chartType == 15) {//条形图堆叠图
            chartFragment = new HorizontalStackBarChartFragment();
        }else if (chartType == 16) {//条形图百分比堆叠图
            chartFragment = new HorizontalStackBarPercentChartFragment();
        }else if (chartType == 14) {//柱状图百分比堆叠图
            chartFragment = new StackBarPercentChartFragment();
        }
        if (chartFragment == null) return;
        chartErrorView.setVisibility(View.GONE);
        chartLayout.setVisibility(View.VISIBLE);
        // Container, listener and data are set on the fragment before switchContent hands it to
        // the chart container.
        chartFragment.setContainerId(R.id.finance_report_chart_layout);
        chartFragment.setOnChartValueSelectedListener(this);
        chartFragment.setData(totalChartList);
        switchContent(chartFragment);
    }

    /**
     * 显示列表
     */
    private void showTable(List<CustomTableDataValueBean> tableDataList,int colCount){
        if (tableLayout!=null && tableLayout.getChildCount()>0) {
            tableLayout.removeAllViews();
        }
        TableCellAdapter tableCellAdapter = new TableCellAdapter(this,tableDataList, colCount, columnWidth);
        tableCellAdapter.setClickListener(this);
        // The title map stays empty, so the header adapter gets no column titles.
        LinkedHashMap<Integer, Pair<String, Integer>> columnTitleMap = new LinkedHashMap<>();
        ColumnTitles columnTitles = new ColumnTitles(columnTitleMap);
        TableTitleAdapter titleAdapter = new TableTitleAdapter(this,columnTitles);
        TableView tableView = new TableView(this);
        tableView.setAdapters(titleAdapter,tableCellAdapter);
        tableView.setHeaderElevation(20);
        tableLayout.addView(tableView);
    }

    /**
     * Chart selections are ignored; the listener is only set to meet the fragment's API.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
    }

    @Override
    public void onNothingSelected() {

    }

    @SingleClick
    @OnClick({R.id.title_back_iv, R.id.title_cancel_iv, R.id.title_filter_iv})
    public void OnClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(handleClick_joinPoint, this, this, v);
        try {
            SingleClickAspect.aspectOf().arountJoinPoint(new FinanceTableClickAround(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the advice is rethrown unchanged, checked ones included, without
            // being declared.
            throw handleClick_sneakyThrow(throwable);
        }
    }

    /**
     * Static bridge the closure calls to reach the instance handleClick.
     */
    static final void handleClick(FinanceTableActivity thiz, View v, JoinPoint joinPoint) {
        thiz.handleClick(v);
    }

    private static JoinPoint.StaticPart handleClick_joinPoint;

    static {
        // Describes OnClick's signature once per class load, so each click only builds the dynamic
        // join point.
        Factory factory = new Factory("FinanceTableActivity.java", FinanceTableActivity.class);
        handleClick_joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "OnClick", "com.sylarel.enplus.ui.finance.activity.FinanceTableActivity", "android.view.View", "v", "", "void"), 1);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException handleClick_sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private void handleClick(View v) {
        switch (v.getId()) {
            // Back pops one drill level through onBackPressed, while cancel closes the screen at
            // any depth.
            case R.id.title_back_iv:
                onBackPressed();
                break;
            case R.id.title_cancel_iv :
                ActivityStack.getInstance().finishFirstActivityOf(FinanceTableActivity.class);
                break;
            case R.id.title_filter_iv :
                List<ReportFilterItemBean> conditions;
                boolean defaultFilter;
                // The first filter opens with the bean's conditions and defaultFilter true; after
                // a filter result, the returned conditions are reopened with false.
                if (this.filterConditions == null || filterConditions.isEmpty()) {
                    conditions = tableBean.getConditions();
                    defaultFilter = true;
                }else {
                    conditions = filterConditions;
                    defaultFilter = false;
                }
                FinanceTableFilterActivity.start(this, conditions,accountMap,tempId, defaultFilter, FILTER_REQUEST_CODE);
                break;
            default:
                break;
        }
    }

    /**
     * 页面切换监听
     * @param position
     */
    @Override
    public void onPageChange(int position) {
        // Builds the root table only on the first arrival at page 1 after a load; it draws without
        // pushing onto tableDataStack.
        this.pageIndex = position;
        if (position == 1 && pageLoaded){
            pageLoaded = false;
            //默认每列最大可显示的个数
            int defaultColNum = 4;
            int colCount = NumberUtils.toInt(tableBean.getTotalCols());
            int defaultColNumLength = colCount > 0 && colCount < defaultColNum ?
                    colCount + (ScreenUtils.getScreenWidth() / colCount) : 300;
            List<CustomTableDataValueBean> tableDataValueList = tableBean.getTableList(defaultColNumLength, colCount);
            showTable(tableDataValueList, colCount);
        }
    }

    /**
     * Created on the thread that builds the activity; besides the double-click dialog it runs the
     * delayed footer check from initView.
     */
    Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    CustomTableDataValueBean dataBean = (CustomTableDataValueBean) msg.obj;
                    // A row with an empty display name opens no dialog.
                    if (TextUtils.isEmpty(dataBean.getShowName())) return;
                    FullFieldDialog.show(FinanceTableActivity.this, dataBean.getShowName());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 更新路径
     */
    private void refreshPath(){
        // Rebuilds every breadcrumb item from pathNames; inflating with a null parent means the
        // item root's own layout parameters are not applied.
        pathLayout.removeAllViews();
        for (String name : pathNames) {
            View pathView = LayoutInflater.from(this).inflate(R.layout.item_report_path, null);
            TextView pathName = pathView.findViewById(R.id.path_name_tv);
            pathName.setTextColor(ResourceUtils.getColor(this,R.color.Z17));
            pathName.setText(name);
            pathLayout.addView(pathView);
        }
    }

    @Override
    public void onBackPressed() {
        // With more than one level, the top name and rows are popped and the new top rows redrawn;
        // this expects tableDataStack to hold at least two entries. Example: root plus two drills
        // gives sizes 3 and 3, and back leaves 2 and 2.
        if (pathNames!=null && pathNames.size()>1) {
            pathNames.remove(pathNames.size() - 1);
            tableDataStack.remove(tableDataStack.size() - 1);
            refreshPath();
            List<CustomTableDataValueBean> tableDataList = tableDataStack.get(tableDataStack.size() - 1);
            showTable(tableDataList, columnCount);
        }else {
            // At the root level the screen is closed instead of walking the stacks.
            ActivityStack.getInstance().finishFirstActivityOf(FinanceTableActivity.class);
        }
    }

    /**
     * 列表itemCell单击，主要针对具有层级关系的数据，然后切换页面
     * @param showBean
     */
    @Override
    public void onCellClick(CustomTableDataValueBean showBean) {
       // Rows without children do nothing; rows with children become a new level on both stacks.
       if (showBean.getChildList()!=null && !showBean.getChildList().isEmpty()){
           tableLayout.removeAllViews();
           int colCount = NumberUtils.toInt(tableBean.getTotalCols());
           pathNames.add(tableBean.getFirstShowName(showBean));
           refreshPath();
           tableDataStack.add(showBean.getChildList());
           // Stops the next move to page 1 from replacing the drilled table with the root.
           pageLoaded = false;
           showTable(showBean.getChildList(), colCount);
       }
    }

    /**
     * 双击单元格，显示完整内容
     */
    @Override
    public void onCellDoubleClick(CustomTableDataValueBean beanList) {
        // The dialog is shown from the handler after the cell callback returns, not inside it.
        Message msg = messageHandler.obtainMessage();
        msg.what = 1;
        msg.obj = beanList;
        messageHandler.sendMessage(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is read without a null check, so a RESULT_OK reply must carry the conditions extra.
        if (requestCode == FILTER_REQUEST_CODE && resultCode == RESULT_OK) {
            filterConditions = (List<ReportFilterItemBean>) data.getSerializableExtra("conditions");
            // The conditions are sent as JSON, and false keeps the breadcrumb while replacing the
            // root rows.
            loadData(tempId, JsonUtils.toJson(filterConditions), false);
        }
    }
}
