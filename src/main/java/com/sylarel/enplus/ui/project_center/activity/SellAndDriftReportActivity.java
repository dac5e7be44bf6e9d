/*
 * Shows sales figures per scheme on two pages of a vertical pager: page 0 is a multi-line chart of
 * daily totals, and page 1 is a two-column table of scheme name and sales count. Each page fetches
 * its rows from the record service using the current schemeId and dateRange. onPageChange and
 * onActivityResult share the tableNeedLoad and chartNeedLoad flags, which mark the pages that
 * still need fetching. A result from the filter screen updates schemeId, schemeText and dateRange,
 * then reloads the page currently shown. Tapping a data cell in the table opens the detail screen
 * for that scheme and date range.
 */
package com.sylarel.enplus.ui.project_center.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.DataErrorView;
import com.sylarel.enplus.ui.common.customview.charting.data.Entry;
import com.sylarel.enplus.ui.common.customview.charting.highlight.Highlight;
import com.sylarel.enplus.ui.common.customview.charting.listener.OnChartValueSelectedListener;
import com.sylarel.enplus.ui.common.customview.viewpager.VerticalViewPager;
import com.sylarel.enplus.ui.report_form.been.CustomTableDataValueBean;
import com.sylarel.enplus.ui.report_form.been.ReportFilterItemBean;
import com.sylarel.enplus.ui.report_form.been.TotalChartInfo;
import com.sylarel.enplus.ui.report_form.customview.tableview.TableView;
import com.sylarel.enplus.ui.report_form.customview.tableview.adapter.TableCellAdapter;
import com.sylarel.enplus.ui.report_form.customview.tableview.adapter.TableTitleAdapter;
import com.sylarel.enplus.ui.report_form.customview.tableview.header.ColumnTitles;
import com.sylarel.enplus.ui.report_form.fragment.MuchLineChartFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 *  销售与走势
 */

public class SellAndDriftReportActivity extends BaseActivity implements View.OnClickListener, OnChartValueSelectedListener,VerticalViewPager.OnPageChangeListener, TableCellAdapter.OnCellClickListener{
    /**
     * Vertical pager whose index 0 is the chart page and whose index 1 or more is the table page;
     * its page changes drive loading through onPageChange.
     */
    @BindView(R.id.sell_drift_report_sv)
    VerticalViewPager scallView;
    @BindView(R.id.sell_drift_report_chart_main_layout)
    LinearLayout chartMainLayout;
    @BindView(R.id.sell_drift_report_chart_layout)
    FrameLayout chartLayout;
    @BindView(R.id.sell_drift_report_main_chart_layout)
    LinearLayout mainChartLayout;

    /**
     * Hidden whenever the table fetch fails or returns no rows.
     */
    @BindView(R.id.sell_drift_report_main_tab_layout)
    LinearLayout mainTabLayout;
    /**
     * Container the TableView is added to; showTable empties it before each rebuild.
     */
    @BindView(R.id.sell_drift_report_tab_layout)
    FrameLayout tableLayout;

    @BindView(R.id.chart_data_error_layout)
    DataErrorView chartErrorView;
    @BindView(R.id.table_data_error_layout)
    DataErrorView tableErrorView;

    /**
     * Filter items last returned by the filter screen and handed back to it when it is opened
     * again; null until the first result.
     */
    private List<ReportFilterItemBean> filterList;
    /**
     * Matched in onActivityResult to recognise the filter screen's result.
     */
    private static int filterRequestCode = 110;
    /**
     * Last index reported by onPageChange; it starts at 0, so a filter result that arrives before
     * any swipe reloads the chart.
     */
    private int currentPage;

    /**
     * Set to true after each filter change; onPageChange clears the matching flag just before it
     * fetches that page.
     */
    private boolean tableNeedLoad = true; // 数据表是否需要加载
    private boolean chartNeedLoad = true; // 图表是否需要加载

    /**
     * Null until a filter is applied, and sent unchanged to both service calls.
     */
    private String schemeId;
    // 选中的方案名称
    private String schemeText;

    /**
     * Expected as "start,end" in yyyy-MM-dd format, as split and parsed by buildDateRange.
     */
    private String dateRange;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start this screen.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SellAndDriftReportActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_sell_and_drift_report);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("销售与趋势");
        titlebar.setAction2("a00_01_yc_xs", this);
        scallView.setOnPageChangeListener(this);
        // The chart page is shown first, so its data is fetched here directly rather than through
        // onPageChange, and chartNeedLoad stays true.
        loadChartData();
    }

    /**
     *  执行数据表数据加载
     */
    private void loadTableData() {
        loadDialog.show();
        // Each map in the result is read for schemeId, schemeName and totals by buildTableData.
        ApiManager.getRecordService().getSellTableData(schemeId, dateRange).compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                // Unchecked cast: a result of any other type throws ClassCastException here.
                showTableList((List<Map<String,Object>>)result);
            }
            @Override
            public void onFailed(int errorCode, String msg) {
                dataErrorView.setRetryWarn(errorCode);
                mainTabLayout.setVisibility(View.GONE);
            }
            @Override
            public void onError(int errorCode, Throwable e) {
                dataErrorView.setRetryWarn(errorCode);
                mainTabLayout.setVisibility(View.GONE);
            }

            public void showTableList(List<Map<String,Object>> listData) {
                // A null or empty list shows the no-data state and hides the table, while failures
                // show a retry warning carrying the error code.
                if(listData != null && !listData.isEmpty()) {
                    dataErrorView.hide();
                    buildTableData(listData, dateRange);
                    mainTabLayout.setVisibility(View.VISIBLE);
                } else {
                    dataErrorView.setNodata();
                    mainTabLayout.setVisibility(View.GONE);
                }
            }
        }));
    }
    
    /**
     * Builds a flat, row-major cell list for a table with 2 columns. Row 0 holds the headers with
     * areaType "1", and each map adds one row of scheme name and totals with areaType "2". For
     * example, two maps give 6 cells at (0,0), (0,1), (1,0), (1,1), (2,0) and (2,1).
     */
    private void buildTableData(List<Map<String,Object>> resultData, String dateRange) {
        List<CustomTableDataValueBean> listBean = new ArrayList<>();
        CustomTableDataValueBean schemeBean = new CustomTableDataValueBean("方案");
        // areaType "1" marks a header cell, and onCellClick ignores taps on it.
        schemeBean.setAreaType("1");
        schemeBean.setType("5");
        schemeBean.setTableParameter(0, 0);
        listBean.add(schemeBean);

        CustomTableDataValueBean salesBean = new CustomTableDataValueBean("销售数量");
        salesBean.setAreaType("1");
        salesBean.setType("5");
        salesBean.setTableParameter(0, 1);
        listBean.add(salesBean);

        int groupIndex = 0;
        for (Map<String,Object> map : resultData) {
            groupIndex++;
            CustomTableDataValueBean schemeNameBean = new CustomTableDataValueBean(map.get("schemeName"));
            schemeNameBean.setTableParameter(groupIndex, 0);
            schemeNameBean.setAreaType("2");
            schemeNameBean.setType("5");
            // The scheme id and the date range ride on every data cell so that onCellClick can
            // open the detail screen without a lookup.
            schemeNameBean.setNameVariable(StrUtils.objToString(map.get("schemeId")));
            schemeNameBean.setParameObj(dateRange);
            listBean.add(schemeNameBean);

            CustomTableDataValueBean salesNumBean = new CustomTableDataValueBean(map.get("totals"));
            salesNumBean.setTableParameter(groupIndex, 1);
            salesNumBean.setAreaType("2");
            salesNumBean.setType("5");
            salesNumBean.setNameVariable(StrUtils.objToString(map.get("schemeId")));
            salesNumBean.setParameObj(dateRange);
            listBean.add(salesNumBean);
        }
        // The column count of 2 must match the two cells added per row.
        showTable(listBean, 2);
    }

    /**
     * Chart counterpart of loadTableData; each map is read for schemeId, schemeName, createTime
     * and totals.
     */
    private void loadChartData() {
        loadDialog.show();
        ApiManager.getRecordService().getSellChartData(schemeId, dateRange).compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                showChartList((List<Map<String,Object>>)result);
            }
            @Override
            public void onFailed(int errorCode, String msg) {
                dataErrorView.setRetryWarn(errorCode);
                mainChartLayout.setVisibility(View.GONE);
            }
            @Override
            public void onError(int errorCode, Throwable e) {
                dataErrorView.setRetryWarn(errorCode);
                mainChartLayout.setVisibility(View.GONE);
            }
            public void showChartList(List<Map<String,Object>> listData) {
                if(listData != null && !listData.isEmpty()) {
                    dataErrorView.hide();
                    showChart(listData);
                    mainChartLayout.setVisibility(View.VISIBLE);
                } else {
                    dataErrorView.setNodata();
                    mainChartLayout.setVisibility(View.GONE);
                }
            }
        }));
    }

    /**
     *  按方案Id排序并返回不重复的方案Id列表，每个方案对应一条折线
     *
     * @param listData
     * @return  不重复的方案Id列表
     */
    private List<String> collectSchemeIds(List<Map<String,Object>> listData) {
        // Sorts the caller's list in place, so showChart sees listData in schemeId order
        // afterwards. The loop below relies on this sort, because only adjacent equal ids
        // collapse: ids B, A, B sort to A, B, B and give ["A", "B"].
        Collections.sort(listData, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareBySchemeId((Map<String,Object>)o1, (Map<String,Object>)o2);
            }

            public int compareBySchemeId(Map<String,Object> map1, Map<String,Object> map2) {
                return StrUtils.objToString(map1.get("schemeId")).compareTo(StrUtils.objToString(map2.get("schemeId")));
            }
        });

        List<String> retData = new ArrayList<>();
        String compareSchemeId = null;
        for (Map<String,Object> resultMap : listData) {
            // compareSchemeId is null only for the first row.
            if(compareSchemeId == null || !StrUtils.objToString(resultMap.get("schemeId")).equals(compareSchemeId)) {
                compareSchemeId = StrUtils.objToString(resultMap.get("schemeId"));
                retData.add(compareSchemeId);
            }
        }
        return retData;
    }

    /**
     *  根据起始日期和终止日期返回指定范围日期
     *
     * @param listData
     * @return 根据起始日期和终止日期返回指定范围日期(如果服务端返回数据量为0，此处也要返回指定范围日期)
     */
    private List<String> buildDateRange(List<Map<String,Object>> listData) {
        // Without a date filter, the range runs from the first day of the current month to today.
        // Both ends are inclusive, so a range whose ends are three days apart gives four strings.
        List<String> retDate = new ArrayList<>();
        String minDate = "";
        String maxDate = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        if(TextUtils.isEmpty(dateRange)) {
            minDate = DateUtils.formatFirstDayOfMonth(Calendar.getInstance());
            maxDate = DateUtils.formatNow("yyyy-MM-dd");
        } else {
            String[] dateArray = dateRange.split(",");
            minDate = dateArray[0];
            // If dateRange has no comma, maxDate stays empty and an empty list is returned.
            if(dateArray.length > 1) {
                maxDate = dateArray[1];
            }
        }
        Calendar cal = Calendar.getInstance();
        try {
            if(!TextUtils.isEmpty(minDate) && !TextUtils.isEmpty(maxDate)) {
                Date mindDate = sdf.parse(minDate);
                Date maxdDate = sdf.parse(maxDate);
                // If the start date falls after the end date, the loop never runs and the list is
                // empty.
                while(mindDate.compareTo(maxdDate) <= 0) {
                    retDate.add(sdf.format(mindDate));
                    // Stepping through Calendar carries month and year rollover correctly.
                    cal.setTime(mindDate);
                    cal.add(Calendar.DATE, 1);
                    mindDate = cal.getTime();
                }
            }
        } catch (ParseException e) {
            // Both dates are parsed before any date is added, so a parse failure returns an empty
            // list and every series ends up with no points.
            e.printStackTrace();
        }
        return retDate;
    }

    /**
     *  根据指定方案Id查找方案名称
     *
     * @param schemeId
     * @param listData
     * @return 方案名称
     */
    private String findSchemeName(String schemeId, List<Map<String,Object>> listData) {
        // Returns the name from the first row that matches, or an empty string if none does; it
        // supplies the group name for padded points.
        for (Map<String,Object> map : listData) {
            if(schemeId.equals(StrUtils.objToString(map.get("schemeId")))) {
                return StrUtils.objToString(map.get("schemeName"));
            }
        }
        return "";
    }

    /**
     * Builds one series per scheme with one point per day in the range. For each scheme and date,
     * the first matching row gives the point; otherwise a zero point is added, so every series has
     * as many points as there are days. For example, schemes A and B over 3 days, with A having
     * data only on day 2, give A the values 0, v, 0. The work grows as schemes × days × rows.
     */
    private void showChart(List<Map<String,Object>> listData) {
        List<String> schemeIds = collectSchemeIds(listData);
        List<String> dateRange = buildDateRange(listData);
        List<List<TotalChartInfo>> charInfoList = new ArrayList<>();
        if(schemeIds != null && !schemeIds.isEmpty()) {
            for (String schemeId : schemeIds) {
                List<TotalChartInfo> itemInfo = new ArrayList<>();
                for (String date : dateRange) {
                    boolean cFlag = false;
                    for (Map<String,Object> map : listData) {
                        // createTime is compared as a string against yyyy-MM-dd dates, so rows in
                        // any other format never match and their days plot as zero.
                        if(schemeId.equals(StrUtils.objToString(map.get("schemeId"))) && date.equals(StrUtils.objToString(map.get("createTime")))) {
                            itemInfo.add(createChartInfo(schemeId, map));
                            cFlag = true;
                            break;
                        }
                    }
                    if(!cFlag) {
                        itemInfo.add(createEmptyChartInfo(schemeId, date, findSchemeName(schemeId, listData)));
                    }
                }
                charInfoList.add(itemInfo);
            }
        }
        // 图表展示
        MuchLineChartFragment muchLineChartFragment = new MuchLineChartFragment();
        muchLineChartFragment.setContainerId(R.id.sell_drift_report_chart_layout);
        muchLineChartFragment.setOnChartValueSelectedListener(this);
        muchLineChartFragment.setListData(charInfoList);
        muchLineChartFragment.setCustomLegend(true);
        switchContent(muchLineChartFragment);
    }

    /**
     * Sorts in place by name, which holds a yyyy-MM-dd date, so string order is date order; a null
     * name throws.
     */
    private List<TotalChartInfo> sortChartInfos(List<TotalChartInfo> totalChartInfos) {
        Collections.sort(totalChartInfos, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareByName((TotalChartInfo)o1, (TotalChartInfo)o2);
            }
            public int compareByName(TotalChartInfo tci1, TotalChartInfo tci2) {
                return tci1.getName().compareTo(tci2.getName());
            }
        });
        return totalChartInfos;
    }

    private TotalChartInfo createChartInfo(String schemeId, Map<String,Object> map) {
        TotalChartInfo info = new TotalChartInfo();
        info.setId(schemeId);
        // The name carries the date used as the point's label, and the value carries the total as
        // a string.
        info.setName(StrUtils.objToString(map.get("createTime")));
        info.setValue(StrUtils.objToString(map.get("totals")));
        info.setGroupName(StrUtils.objToString(map.get("schemeName")));
        return info;
    }

    private TotalChartInfo createEmptyChartInfo(String schemeId, String date, String schemeName) {
        TotalChartInfo info = new TotalChartInfo();
        info.setId(schemeId);
        info.setName(date);
        // Days with no row plot at zero.
        info.setValue("0");
        info.setGroupName(schemeName);
        return info;
    }

    private void showTable(List<CustomTableDataValueBean> dataList, int columnSize) {
        // Clearing first stops repeated loads after a filter change from stacking tables.
        if(tableLayout != null && tableLayout.getChildCount() > 0) {
            tableLayout.removeAllViews();
        }
        TableCellAdapter cellAdapter = new TableCellAdapter(this, dataList, columnSize, 0);
        cellAdapter.setClickListener(this);

        // The title map is left empty; the header labels come from the row-0 cells added in
        // buildTableData.
        LinkedHashMap<Integer, Pair<String, Integer>> linkMap = new LinkedHashMap<>();
        ColumnTitles linkTitils = new ColumnTitles(linkMap);
        TableTitleAdapter tableTitleAdapter = new TableTitleAdapter(this, linkTitils);
        //创建 表格 并设置适配器
        TableView tableView = new TableView(this);
        tableView.setAdapters(tableTitleAdapter, cellAdapter);
        tableView.setHeaderElevation(20);
        tableLayout.addView(tableView);
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        // 点击筛选进入筛选界面
        if(view.getId() == R.id.base_title_action_layout2) {
            // The result comes back through onActivityResult under filterRequestCode.
            SellAndDriftFilterActivity.start(this, filterList, filterRequestCode);
        }
    }

    @Override
    public void onPageChange(int pageIndex) {
        currentPage = pageIndex; // 获取当前页面索引
        // Index 1 or more is the table page and 0 or less is the chart page. Each flag is cleared
        // before loading, so repeated events for the same page do not fetch again.
        if(pageIndex >= 1 && tableNeedLoad) {
            tableNeedLoad = false;
            loadTableData();
            return;
        }
        if(pageIndex <= 0 && chartNeedLoad) {
            chartNeedLoad = false;
            loadChartData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        if(requestCode == filterRequestCode && resultCode == RESULT_OK) {
            // Items named "fang_an" set the scheme id and its display text, items named "date" set
            // dateRange, and all other items are ignored. A null or empty list changes nothing and
            // triggers no reload.
            filterList = (List<ReportFilterItemBean>) data.getSerializableExtra("filterList");
            if(filterList != null && !filterList.isEmpty()) {
                for (ReportFilterItemBean itemBean : filterList) {
                    if("fang_an".equals(itemBean.getNameVariable())) {
                        this.schemeId = itemBean.getValue();
                        this.schemeText = itemBean.getValueText();
                    } else if("date".equals(itemBean.getNameVariable())) {
                        this.dateRange = itemBean.getValue();
                    }
                }
                // Both flags are reset so that the page not shown now fetches with the new filter
                // when it is next shown.
                this.tableNeedLoad = true;
                this.chartNeedLoad = true;
                // 当前页面直接加载数据
                if(currentPage >= 1) {
                    loadTableData();
                } else if(currentPage <= 0){
                    loadChartData();
                }
            }
        }
    }

    /**
     * 图表点击事件
     * @param e
     * @param h
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void onCellClick(CustomTableDataValueBean customTableDataValueBean) {
        // Header cells (areaType "1") are ignored. A data cell opens the detail screen with its
        // scheme id, its own value (the scheme name or the total) and the date range.
        if(!"1".equals(customTableDataValueBean.getAreaType())) {
            SellAndDriftDetailActivity.start(this,
                    customTableDataValueBean.getNameVariable(), StrUtils.objToString(customTableDataValueBean.getValue()), StrUtils.objToString(customTableDataValueBean.getParameObj()));
        }
    }
    @Override
    public void onCellDoubleClick(CustomTableDataValueBean customTableDataValueBean) {

    }
}
