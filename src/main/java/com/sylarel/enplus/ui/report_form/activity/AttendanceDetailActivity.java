/*
 * Shows a paged attendance detail table for the day, status and range passed in by start. start
 * packs the arguments into Intent extras, initView reads them back and prepares the filter
 * request, and initData fetches page 1. Every successful page is appended to records, and the
 * whole table is rebuilt from that list. Scrolling to the bottom asks for the next page while
 * hasMore is true and no request is in flight; a filter result clears the list and restarts at
 * page 1. Taps on the back and filter views run through SingleClickAspect's around advice before
 * handleClick does the work.
 */
package com.sylarel.enplus.ui.report_form.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.attendance.bean.SignDetailBean;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.SmartScrollView;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.report_form.been.AttDetailBean;
import com.sylarel.enplus.ui.report_form.been.CustomTableDataValueBean;
import com.sylarel.enplus.ui.report_form.been.ReportFilterItemBean;
import com.sylarel.enplus.ui.report_form.been.ReportQueryRequest;
import com.sylarel.enplus.ui.report_form.been.ReportType;
import com.sylarel.enplus.ui.report_form.customview.FullFieldDialog;
import com.sylarel.enplus.ui.report_form.customview.tableview.TableView;
import com.sylarel.enplus.ui.report_form.customview.tableview.adapter.TableCellAdapter;
import com.sylarel.enplus.ui.report_form.customview.tableview.adapter.TableTitleAdapter;
import com.sylarel.enplus.ui.report_form.customview.tableview.header.ColumnTitles;
import com.sylarel.enplus.ui.report_form.hodler.AttendanceReportHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 考勤明细：某天（或区间）某状态下的考勤记录（迟到、请假、出差、外勤、加班、异常…），按部门或
 * 按人员查询，分页加载。点击列头按该列排序，点击记录打开其打卡记录明细，右上角可按姓名、工号
 * 筛选。
 */
public class AttendanceDetailActivity extends BaseActivity implements View.OnClickListener,
        SmartScrollView.ISmartScrollChangedListener, TableCellAdapter.OnCellClickListener {

    /**
     * Request code for the filter screen; onActivityResult acts only on results that carry this
     * code.
     */
    private static final int REQUEST_CODE_FILTER = 102;
    /**
     * AspectJ static part describing onClick(View), built once in the static block and reused for
     * every join point that onClick creates.
     */
    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        // The Factory records this class and source name so that the signature below names onClick
        // with one View parameter "v" and a void return.
        Factory factory = new Factory("AttendanceDetailActivity.java", AttendanceDetailActivity.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.report_form.activity.AttendanceDetailActivity", "android.view.View", "v", "", "void"), 1);
    }

    private TextView titleTv;
    private LinearLayout tableLayout;
    private SmartScrollView scrollView;

    private String day;                 // 日期或日期区间 "start,end"
    private String status;              // 考勤状态（决定显示的列）
    private String rangeId;             // 人员id（按人员）或部门id（按部门）
    private String attendanceType;      // 考勤查询类型
    private String vacId;               // 请假类型
    /**
     * Chooses which request slot rangeId goes into: the person slot when true, the department slot
     * when false.
     */
    private boolean isPerson;
    private String deptIds;
    private String filterFields;        // 筛选条件 JSON

    /**
     * All rows loaded so far across pages; showTable always rebuilds from the full list, and the
     * list is cleared only when a new filter is applied.
     */
    private final List<SignDetailBean> records = new ArrayList<>();
    private CustomTableDataValueBean pressedBean;   // 最近点击的列头（排序）
    /**
     * Query description handed to the filter screen; it is replaced by the request the filter
     * screen returns.
     */
    private ReportQueryRequest queryRequest;
    /**
     * 1-based page number sent with each request; onScrolledToBottom raises it before loading, and
     * a new filter sets it back to 1.
     */
    private int pageIndex = 1;
    private final int pageSize = 20;
    /**
     * Set from the size of the last page: a page of at least pageSize rows means more may follow.
     * For example, 20 rows keeps paging on while 13 rows stops it, and any failure sets it false.
     */
    private boolean hasMore = true;
    /**
     * True from the moment a request is sent until its callback runs, so a second scroll to the
     * bottom cannot fetch the same next page twice.
     */
    private boolean loading;

    /**
     * @param day            日期或日期区间 "start,end"
     * @param status         考勤状态
     * @param rangeId        人员id（isPerson）或部门id
     * @param attendanceType 考勤查询类型
     * @param nameVariable   统计项的字段名
     * @param vacId          请假类型
     * @param title          标题
     * @param isPerson       按人员查询
     * @param deptIds        部门范围（多个部门时）
     */
    public static void start(Context context, String day, String status, String rangeId, String attendanceType,
                             String nameVariable, String vacId, String title, boolean isPerson, String deptIds) {
        // Each extra key here must match the name that initView reads back.
        Intent intent = new Intent(context, AttendanceDetailActivity.class);
        intent.putExtra("day", day);
        intent.putExtra("status", status);
        intent.putExtra("rangeId", rangeId);
        intent.putExtra("attendanceType", attendanceType);
        intent.putExtra("nameVariable", nameVariable);
        intent.putExtra("vacId", vacId);
        intent.putExtra("title", title);
        intent.putExtra("isPerson", isPerson);
        intent.putExtra("deptIds", deptIds);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_attendance_detail);
    }

    @Override
    public void initView() {
        titlebar.hideActionBar();
        Intent intent = getIntent();
        day = intent.getStringExtra("day");
        status = intent.getStringExtra("status");
        rangeId = intent.getStringExtra("rangeId");
        attendanceType = intent.getStringExtra("attendanceType");
        vacId = intent.getStringExtra("vacId");
        // Defaults to department mode when the extra is absent.
        isPerson = intent.getBooleanExtra("isPerson", false);
        deptIds = intent.getStringExtra("deptIds");

        titleTv = findViewById(R.id.title_name_tv);
        tableLayout = findViewById(R.id.attendvance_detail_report_contant);
        scrollView = findViewById(R.id.report_main_scroll);
        ImageView backIv = findViewById(R.id.title_back_iv);
        TextView filterTv = findViewById(R.id.title_filter_iv);

        String title = intent.getStringExtra("title");
        // Falls back to a fixed title when none was passed.
        titleTv.setText(TextUtils.isEmpty(title) ? "考勤明细" : title);
        backIv.setOnClickListener(this);
        filterTv.setOnClickListener(this);
        // Scroll events feed onScrolledToBottom, which drives paging.
        scrollView.setScanScrollChangedListener(this);

        queryRequest = new ReportQueryRequest();
        queryRequest.setReportType(ReportType.CUSTOM_DETAIL_ATTENDANCE);
        // The request title is read back from the view, so it holds the fallback title when none
        // was passed.
        queryRequest.setTitle(titleTv.getText().toString());
    }

    @Override
    public void initData() {
        super.initData();
        loadRecords();
    }

    private void loadRecords() {
        // Set before the call so onScrolledToBottom ignores scrolls until a callback clears it.
        loading = true;
        showLoadDialog(LoadDialogType.LOAD);
        // rangeId goes into exactly one of the two range slots and the other gets an empty string.
        // With isPerson true and rangeId "42" the call sends "42" then "", and in department mode
        // it sends "" then "42". Page index and size go as strings, and filterFields is null when
        // no filter is set.
        ApiManager.getCompanyService().queryAttDetailPageModel(day, status,
                isPerson ? rangeId : "", isPerson ? "" : rangeId,
                attendanceType, vacId, filterFields,
                String.valueOf(pageIndex), String.valueOf(pageSize), deptIds)
                .compose(new BaseDataTransformer<AttDetailBean>())
                .subscribe(getSubscriber(new ApiCallback<AttDetailBean>() {
                    @Override
                    public void onSuccess(AttDetailBean data) {
                        // Cleared first so the next scroll can load again, whatever this page
                        // holds.
                        loading = false;
                        // A null response or a null record list adds nothing and ends paging.
                        List<SignDetailBean> page = data == null ? null : data.getRecords();
                        if (page != null) {
                            records.addAll(page);
                        }
                        // A full page keeps paging on: 20 rows gives 20 >= 20, true, while 7 rows
                        // gives false.
                        hasMore = page != null && page.size() >= pageSize;
                        // The table is rebuilt even when the page added nothing, so an empty first
                        // page shows the no-data view.
                        showTable();
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        loading = false;
                        // A failure stops paging. The error view is shown only when nothing has
                        // been loaded; otherwise the rows already on screen stay.
                        hasMore = false;
                        if (records.isEmpty()) {
                            dataErrorView.setRetryWarn(errorCode);
                        }
                    }

                    @Override
                    public void onError(int errorCode, Throwable throwable) {
                        loading = false;
                        // Same handling as onFailed: paging stops, and the retry view appears only
                        // on an empty list.
                        hasMore = false;
                        if (records.isEmpty()) {
                            dataErrorView.setRetryWarn(errorCode);
                        }
                    }
                }, 2));
    }

    /**
     * Rebuilds the whole table from the records loaded so far, sorted by the pressed header.
     */
    private void showTable() {
        // The old table is removed first, so each call leaves exactly one TableView in the layout.
        tableLayout.removeAllViews();
        if (records.isEmpty()) {
            // With no rows, the no-data view replaces the table and nothing else is built.
            dataErrorView.setNodata();
            return;
        }
        dataErrorView.hide();
        AttendanceReportHelper helper = AttendanceReportHelper.getInstance();
        // The helper turns every loaded record into cells for this status, ordered by the last
        // pressed header; pressedBean is null until a header is tapped.
        List<CustomTableDataValueBean> cells = helper.buildDetailRows(records, status, pressedBean, 0);
        // The column count is also derived from status, so it matches the cells built for that
        // status.
        TableCellAdapter cellAdapter = new TableCellAdapter(this, cells, helper.countHeaderColumns(status), 0);
        cellAdapter.setClickListener(this);
        TableTitleAdapter titleAdapter = new TableTitleAdapter(this, new ColumnTitles(new LinkedHashMap<Integer, Pair<String, Integer>>()));
        TableView tableView = new TableView(this);
        tableView.setAdapters(titleAdapter, cellAdapter);
        tableView.setHeaderElevation(20);
        tableLayout.addView(tableView);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // The join point binds this activity as both this and target, with the clicked view as its
        // one argument.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        try {
            // The advice receives a closure over the activity, the view and the join point;
            // handleClick runs only if the advice proceeds.
            SingleClickAspect.aspectOf().arountJoinPoint(new AttendanceDetailClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the advice, checked ones included, is rethrown unchanged without
            // wrapping.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Static so the closure can call it with the activity passed in; view ids other than the two
     * below fall through and do nothing.
     */
    static final void handleClick(AttendanceDetailActivity activity, View v, JoinPoint joinPoint) {
        switch (v.getId()) {
            case R.id.title_back_iv:
                activity.finish();
                break;
            case R.id.title_filter_iv:
                // The current queryRequest goes to the filter screen, and its result comes back
                // through onActivityResult with REQUEST_CODE_FILTER.
                ReportFilterActivity.startForResult(activity, activity.queryRequest, false, REQUEST_CODE_FILTER);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data for the filter request is handled; a cancelled filter screen
        // leaves the list and the query as they were.
        if (requestCode == REQUEST_CODE_FILTER && resultCode == RESULT_OK && data != null) {
            ReportQueryRequest request = (ReportQueryRequest) data.getSerializableExtra("request");
            if (request != null) {
                queryRequest = request;
                List<ReportFilterItemBean> conditions = request.getFilterConditionNoNULL();
                // A null or empty condition list sets filterFields to null, so the next query runs
                // without conditions; otherwise the conditions are sent as JSON.
                filterFields = conditions == null || conditions.isEmpty() ? null : JsonUtils.toJson(conditions);
                // Old rows are dropped and paging restarts at page 1; otherwise filtered rows
                // would be appended after unfiltered ones.
                records.clear();
                pageIndex = 1;
                loadRecords();
            }
        }
    }

    @Override
    public void onScrolledToTop() {
    }

    @Override
    public void onScrolledToBottom() {
        // Both checks are needed: hasMore stops paging after a short page or a failure, and
        // loading stops duplicate requests while one is running.
        if (hasMore && !loading) {
            // Raised before loading so the request asks for the next page, for example from 1 to
            // 2.
            pageIndex++;
            loadRecords();
        }
    }

    @Override
    public void onCellClick(CustomTableDataValueBean cell) {
        // Header cells re-sort the table, data cells carrying a SignDetailBean open its punch
        // records, and other cells do nothing.
        if ("1".equals(cell.getAreaType())) {
            // 列头：按该列排序
            pressedBean = cell;
            // Rebuilding from records applies the new sort without fetching again.
            showTable();
        } else if (cell.getParameObj() instanceof SignDetailBean) {
            AttendanceRecordActivity.start(this, (SignDetailBean) cell.getParameObj());
        }
    }

    @Override
    public void onCellDoubleClick(CustomTableDataValueBean cell) {
        // Empty cells open nothing; otherwise the cell's full text is shown in a dialog.
        if (!TextUtils.isEmpty(cell.getShowName())) {
            FullFieldDialog.show(this, cell.getShowName());
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
