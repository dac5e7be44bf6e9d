/*
 * Shows one person's attendance summary for a date range: a pie chart of attendance categories on
 * the first page of a vertical pager, and a two-column type/duration table on later pages. The
 * range enters as yyyy-MM-dd strings through start(), is cut back to today if it runs past it, and
 * is kept in goDate, backDate and the comma-joined dateRange sent to both requests. Entry loads
 * only the chart; the table is requested when the pager reports a page above 0. Tapping the range
 * opens a calendar whose result replaces the range and reloads the chart, and tapping a chart
 * slice or a table cell opens a detail list for that category.
 */
package com.sylarel.enplus.ui.attendance.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.ui.attendance.bean.SignPersonBean;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.activity.CalendarUI;
import com.sylarel.enplus.ui.common.bean.CalendarConfig;
import com.sylarel.enplus.ui.common.customview.DataErrorView;
import com.sylarel.enplus.ui.common.customview.charting.data.Entry;
import com.sylarel.enplus.ui.common.customview.charting.highlight.Highlight;
import com.sylarel.enplus.ui.common.customview.charting.listener.OnChartValueSelectedListener;
import com.sylarel.enplus.ui.common.customview.viewpager.VerticalViewPager;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.report_form.activity.AttendanceDetailActivity;
import com.sylarel.enplus.ui.report_form.been.CustomTableDataValueBean;
import com.sylarel.enplus.ui.report_form.been.TotalChartInfo;
import com.sylarel.enplus.ui.report_form.customview.tableview.TableView;
import com.sylarel.enplus.ui.report_form.customview.tableview.adapter.TableCellAdapter;
import com.sylarel.enplus.ui.report_form.customview.tableview.adapter.TableTitleAdapter;
import com.sylarel.enplus.ui.report_form.customview.tableview.header.ColumnTitles;
import com.sylarel.enplus.ui.report_form.fragment.PieSignChartFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Serves as its own listener for chart slice selection, pager page changes and table cell clicks,
 * so each callback reads the current range fields directly.
 */
public class SignPersonReportActivity extends BaseActivity implements OnChartValueSelectedListener, VerticalViewPager.OnPageChangeListener, TableCellAdapter.OnCellClickListener {

    
    @BindView(R.id.root_layout)
    LinearLayout rootLayout;
    @BindView(R.id.sign_person_report_range_time)
    TextView rangeTv;
    @BindView(R.id.sign_person_report_range_layout)
    RelativeLayout rangeLayoutTv;

    @BindView(R.id.sign_person_ychuqin_num)
    TextView ychuqinTv;
    @BindView(R.id.sign_person_chuqin_num)
    TextView chuqinTv;
    @BindView(R.id.sign_person_ychuqin_num_txt)
    TextView ychuqinTxtTv;
    @BindView(R.id.sign_person_chuqin_num_txt)
    TextView chuqinTxtTv;

    @BindView(R.id.sign_person_report_table_contant)
    LinearLayout tableLayout;
    @BindView(R.id.sign_person_report_sv)
    VerticalViewPager scrllView;
    @BindView(R.id.chart_error_layout)
    DataErrorView chartErrorLayout;
    @BindView(R.id.table_error_layout)
    DataErrorView tableErrorLayout;
    @BindView(R.id.sign_person_chart)
    LinearLayout chartLayout;

    private String goDate;      // 图标、表格数据
    private String backDate;
    /**
     * goDate and backDate joined by a comma, for example X and Y give "X,Y"; rebuilt on every
     * loadDates call.
     */
    private String dateRange;


    /**
     * Passes the range as String extras that must be in yyyy-MM-dd form, because loadDates
     * compares backDate with today's string and the range click parses both with that pattern;
     * endTime must not be null, since loadDates calls compareTo with it.
     */
    public static void start(Context context, String startTime, String endTime) {
        Intent intent = new Intent(context, SignPersonReportActivity.class);
        intent.putExtra("goDate", startTime);
        intent.putExtra("backDate", endTime);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_sign_person_reportctivity);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("考勤汇总");
        // false because these extras are the Strings put by start(); the calendar result carries
        // long values under the same keys.
        loadDates(getIntent(), false);
        scrllView.setOnPageChangeListener(this);
    }

    /**
     * Sets goDate, backDate, the range label and dateRange from an intent. With isNewTime the
     * intent is the calendar result, whose extras are epoch millis that get formatted to
     * yyyy-MM-dd; otherwise they are the strings from start().
     */
    private void loadDates(Intent intent, boolean isNewTime){
        if (isNewTime){
            goDate = DateUtils.formatMillis(intent.getLongExtra("goDate", 1), "yyyy-MM-dd");
            backDate = DateUtils.formatMillis(intent.getLongExtra("backDate", 1), "yyyy-MM-dd");
        } else {
            goDate = intent.getStringExtra("goDate");
            backDate = intent.getStringExtra("backDate");
            String today = DateUtils.formatDate(new Date(), "yyyy-MM-dd");
            // Plain string comparison works because yyyy-MM-dd is fixed-width and zero-padded, so
            // text order equals calendar order; an end date after today becomes today, while
            // goDate is left as given.
            if (today.compareTo(backDate) < 0) {
                backDate = today;
            }
        }
        rangeTv.setText(goDate+" 到 "+backDate);
        // This single comma-joined value is the range parameter for both attendance requests and
        // for the cell drill-down.
        dateRange = goDate+","+backDate;
    }

    /**
     * Rebuilds the table on each call: the previous TableView is removed first, so repeated loads
     * replace the table instead of stacking a second one below it.
     */
    private void showTable(List<CustomTableDataValueBean> datas, int freeze){
        if (tableLayout != null && tableLayout.getChildCount() > 0) {
            tableLayout.removeAllViews();
        }
        TableCellAdapter cellAdapter = new TableCellAdapter(this, datas, freeze,
                300);
        cellAdapter.setClickListener(this);
        LinkedHashMap<Integer, Pair<String, Integer>> columnTree = new LinkedHashMap<>();
        ColumnTitles columnTitles = new ColumnTitles(columnTree);
        TableTitleAdapter titleAdapter = new TableTitleAdapter(this,
                columnTitles);
        TableView tableView = new TableView(this);
        tableView.setAdapters(titleAdapter, cellAdapter);
        tableView.setHeaderElevation(20);
        tableLayout.addView(tableView);
    }

    @Override
    public void initData() {
        super.initData();
        loadChartData();
    }

    /**
     * Only the chart is fetched on entry; the table is fetched lazily when the pager moves past
     * the first page. Failures hide the chart and show the error view.
     */
    private void loadChartData(){
        showLoadDialog(LoadDialogType.LOAD);
        ApiManager.getFileService().getPersonAttendanceTotal(dateRange).compose(new BaseDataTransformer<>()).subscribe(getSubscriber(new ApiCallback<SignPersonBean>() {
            @Override
            public void onSuccess(SignPersonBean data) {
                handleChartData(data);
            }

            @Override
            public void onFailed(int code, String error) {
                chartLayout.setVisibility(View.GONE);
                chartErrorLayout.setRetryWarn(code);
                chartErrorLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(int excetionType, Throwable e) {
                chartLayout.setVisibility(View.GONE);
                chartErrorLayout.setRetryWarn(excetionType);
                chartErrorLayout.setVisibility(View.VISIBLE);
            }

            // A null body counts as no data and gets the same hidden-chart error state as a failed
            // request, with retry code 1006.
            private void handleChartData(SignPersonBean bean) {
                if (bean != null) {
                    showChart(bean);
                } else {
                    chartLayout.setVisibility(View.GONE);
                    chartErrorLayout.setRetryWarn(1006);
                    chartErrorLayout.setVisibility(View.VISIBLE);
                }
            }
        }, 2));
    }

    /**
     * Runs each time onPageChange reports a page above 0. Unlike the chart path, failures and
     * empty results only set the retry code on tableErrorLayout; its visibility and any table
     * already shown are left as they are.
     */
    private void loadTableData(){
        showLoadDialog(LoadDialogType.LOAD);
        ApiManager.getFileService().getPersonAttendanceDetail(dateRange).compose(new BaseDataTransformer<>()).subscribe(getSubscriber(new ApiCallback<List<Map<String,String>>>() {
            @Override
            public void onSuccess(List<Map<String, String>> data) {
                handleTableData(data);
            }

            @Override
            public void onFailed(int code, String error) {
                tableErrorLayout.setRetryWarn(code);
            }

            @Override
            public void onError(int excetionType, Throwable e) {
                tableErrorLayout.setRetryWarn(excetionType);
            }

            private void handleTableData(List<Map<String,String>> data){
                if (data != null && data.size() > 0){
                    List<CustomTableDataValueBean> temps = buildTableData(data);
                    // Handed to the cell adapter as its freeze value; the table built from these
                    // cells has exactly two columns.
                    int freeze = 2;
                    showTable(temps, freeze);
                } else {
                    tableErrorLayout.setRetryWarn(1006);
                }
            }
        }, 2));
    }

    /**
     * 加载图表
     */
    private void showChart(SignPersonBean bean){
        // An empty list, which happens when isThenZero accepts none of the counts, is treated like
        // missing data.
        List<TotalChartInfo> datas = buildChartInfo(bean);
        if (datas != null && !datas.isEmpty()){
            PieSignChartFragment pieSignChartFragment = new PieSignChartFragment();
            pieSignChartFragment.setContainerId(R.id.sign_person_chart);
            pieSignChartFragment.setOnChartValueSelectedListener(this);
            pieSignChartFragment.setUsePercent(true);
            pieSignChartFragment.setData(datas);
            // A new fragment is created for every load and swapped into the sign_person_chart
            // container, with this activity registered for slice taps and values shown as
            // percentages.
            switchContent(pieSignChartFragment);
            chartLayout.setVisibility(View.VISIBLE);
            chartErrorLayout.setVisibility(View.GONE);
        } else {
            chartLayout.setVisibility(View.GONE);
            chartErrorLayout.setRetryWarn(1006);
            chartErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Lays cells out as a grid addressed by (row, column). Row 0 holds two header cells of area
     * type 1; each map then fills row rowIndex from 1 upward, with its name at column 0 and its
     * value at column 1, both of area type 2. For example, two maps give six beans covering rows 0
     * to 2. A missing key becomes null through Map.get.
     */
    private List<CustomTableDataValueBean> buildTableData(List<Map<String,String>> data){
        List<CustomTableDataValueBean> result = new ArrayList<>();
        CustomTableDataValueBean bean1 = new CustomTableDataValueBean("类型");
        bean1.setAreaType("1");
        bean1.setTableParameter(0, 0);
        result.add(bean1);

        CustomTableDataValueBean bean2 = new CustomTableDataValueBean("时长");
        bean2.setAreaType("1");
        bean2.setTableParameter(0, 1);
        result.add(bean2);
        int rowIndex = 1;
        for (Map<String,String> item : data){
            CustomTableDataValueBean bean3 = new CustomTableDataValueBean(item.get("name"));
            bean3.setAreaType("2");
            bean3.setTableParameter(rowIndex, 0);
            bean3.setSourceId(item.get("vacId"));
            result.add(bean3);

            CustomTableDataValueBean bean4 = new CustomTableDataValueBean(item.get("value"));
            bean4.setAreaType("2");
            // Each value cell points back to its name cell and carries what onCellClick later
            // reads: nameVariable, vacId as source id, and dataType, stored both as parameter
            // object and as data type.
            bean4.setTitleBean(bean3);
            bean4.setTableParameter(rowIndex, 1);
            bean4.setPersonReport(true);
            bean4.setNameVariable(item.get("nameVariable"));
            bean4.setParameObj(item.get("dataType"));
            bean4.setDataType(item.get("dataType"));
            bean4.setSourceId(item.get("vacId"));
            result.add(bean4);

            rowIndex++;
        }
        return result;
    }

    /**
     * Adds one slice per count that isThenZero accepts, in the fixed order below; rejected counts
     * leave no gap. Ids are category codes, not positions: 未打卡 carries 5 and 脱岗 4, and later
     * slices jump to 11, 12 and 14 to 17. onValueSelected passes the id on to SignListActivity.
     */
    private List<TotalChartInfo> buildChartInfo(SignPersonBean bean){
        List<TotalChartInfo> result = new ArrayList<>();
        if (bean.isThenZero(bean.getNormal())){
            TotalChartInfo temp = new TotalChartInfo();
            temp.setName("正常");
            temp.setValue(bean.getNormal());
            temp.setId("1");
            result.add(temp);
        }
        if (bean.isThenZero(bean.getLate())){
            TotalChartInfo temp = new TotalChartInfo();
            temp.setName("迟到");
            temp.setId("2");
            temp.setValue(bean.getLate());
            result.add(temp);
        }
        if (bean.isThenZero(bean.getEarly())){
            TotalChartInfo temp = new TotalChartInfo();
            temp.setName("早退");
            temp.setId("3");
            temp.setValue(bean.getEarly());
            result.add(temp);
        }
        if (bean.isThenZero(bean.getLack())){
            TotalChartInfo temp = new TotalChartInfo();
            temp.setName("未打卡");
            temp.setId("5");
            temp.setValue(bean.getLack());
            result.add(temp);
        }
        if (bean.isThenZero(bean.getMiner())){
            TotalChartInfo temp = new TotalChartInfo();
            temp.setName("脱岗");
            temp.setId("4");
            temp.setValue(bean.getMiner());
            result.add(temp);
        }
        if (bean.isThenZero(bean.getAbnormal())){
            TotalChartInfo temp = new TotalChartInfo();
            temp.setName("异常");
            temp.setId("11");
            temp.setValue(bean.getAbnormal());
            result.add(temp);
        }
        if (bean.isThenZero(bean.getAbsent())){
            TotalChartInfo temp = new TotalChartInfo();
            temp.setName("旷工");
            temp.setId("12");
            temp.setValue(bean.getAbsent());
            result.add(temp);
        }

        // 请假、出差、外出、缺勤
        if (bean.isThenZero(bean.getLeaveCount())){
            TotalChartInfo temp = new TotalChartInfo();
            temp.setName("请假");
            temp.setId("14");
            temp.setValue(bean.getLeaveCount());
            result.add(temp);
        }
        if (bean.isThenZero(bean.getOutsideCount())){
            TotalChartInfo temp = new TotalChartInfo();
            temp.setName("外出");
            temp.setId("15");
            temp.setValue(bean.getOutsideCount());
            result.add(temp);
        }
        if (bean.isThenZero(bean.getTripCount())){
            TotalChartInfo temp = new TotalChartInfo();
            temp.setName("出差");
            temp.setId("16");
            temp.setValue(bean.getTripCount());
            result.add(temp);
        }
        if (bean.isThenZero(bean.getLackCount())){
            TotalChartInfo temp = new TotalChartInfo();
            temp.setName("缺勤");
            temp.setId("17");
            temp.setValue(bean.getLackCount());
            result.add(temp);
        }
        return result;
    }

    private List<TotalChartInfo> buildSampleChartInfo(){
        List<TotalChartInfo> result = new ArrayList<>();
            TotalChartInfo temp = new TotalChartInfo();
            temp.setName("正常");
            temp.setValue("22");
            result.add(temp);
            TotalChartInfo temp1 = new TotalChartInfo();
            temp1.setName("异常");
            temp1.setValue("20");
            result.add(temp1);

        return result;
    }


    @Override
    public void onValueSelected(Entry entry, Highlight h) {
        Object obj = entry.getData();
        // Only entries whose data is a TotalChartInfo open the list; for the slice named 迟到 the
        // title becomes 迟到考勤明细 and id 2 is passed along with the current goDate and backDate.
        if (obj != null && obj instanceof TotalChartInfo){
            TotalChartInfo info = (TotalChartInfo) entry.getData();
            String titleName = info.getName()+"考勤明细";
            SignListActivity.start(this, goDate, backDate, null, info.getId(), titleName);
        }
    }

    @Override
    public void onNothingSelected() {

    }


    /**
     * Clicks arrive here through the debouncing listener set up in the view binding.
     */
    @OnClick({
            R.id.sign_person_report_range_layout
    })
    @SingleClick
    public void onClick(View view) {
        // The body does not run here: a join point for this call is built from the static part
        // below and handed, with a closure holding the activity, view and join point, to the
        // SingleClick aspect, which decides whether onRangeLayoutClick runs.
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            SingleClickAspect.aspectOf().arountJoinPoint(new SignPersonReportClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /** Rethrows any Throwable, checked ones included, without wrapping it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so no cast happens at run time and the original
        // throwable is thrown as is; the RuntimeException return type only lets callers write
        // throw rethrow(...).
        throw (T) thrown;
    }

    /**
     * Built once in the static initializer and shared by every onClick call; it describes
     * onClick's signature to the aspect.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    static {
        Factory factory = new Factory("SignPersonReportActivity.java", SignPersonReportActivity.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.sylarel.enplus.ui.attendance.activity.SignPersonReportActivity", "android.view.View", "view", "", "void"), 0);
    }

    /** The click body, run by the SingleClick aspect. */
    static final void onRangeLayoutClick(SignPersonReportActivity activity, View view, JoinPoint joinPoint) {
        switch (view.getId()){
            case R.id.sign_person_report_range_layout:
                // Opens the calendar preset to the current range, parsed back from the yyyy-MM-dd
                // strings, in multi-select mode; the chosen range comes back through
                // onActivityResult under REQUEST_CODE.
                CalendarUI.launchWithDisplayRange(activity, DateUtils.parseDateWithPattern(activity.goDate, "yyyy-MM-dd"), DateUtils.parseDateWithPattern(activity.backDate, "yyyy-MM-dd"), null, null, CalendarConfig.SelectType.MULTI, REQUEST_CODE);
                break;
            default:
                break;
        }
    }

    /**
     * Links the calendar launch to its result check in onActivityResult.
     */
    private static final int REQUEST_CODE = 101;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes leave the range untouched. The calendar
        // returns millis, hence isNewTime true; initData then reloads only the chart, and the
        // table refreshes on the next page change above 0.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            loadDates(data, true);
            initData();
        }
    }

    @Override
    public void onPageChange(int curIndex) {
        // Any page beyond the first triggers a fresh request, so every such page change fetches
        // the table again.
        if (curIndex > 0){
            loadTableData();
        }
    }

    @Override
    public void onCellClick(CustomTableDataValueBean data) {
        // Cells open nothing unless isThanZero holds and their nameVariable is not mustAtt. The
        // drill-down receives dateRange, the cell's attendance state and the title text for that
        // state, the logged-in user's id, the nameVariable and the source id.
        if (data.isThanZero() && !"mustAtt".equals(data.getNameVariable())){
            AttendanceDetailActivity.start(this, dateRange, data.getAttendanceState(), UserSession.getUserInfo().getUserId(), "", data.getNameVariable(), data.getSourceId(), data.getTitleNameByKey(data.getAttendanceState()), true, null);
        }
    }

    @Override
    public void onCellDoubleClick(CustomTableDataValueBean data) {

    }

}
