/*
 * Shows one level of a drill-down budget execution report. The intent carries either a
 * ReportQueryRequest, from which a fresh BudgetIntentBean is built, or a BudgetIntentBean with a
 * node id and a path name from the level above. onCreate fills budgetIntent and request before the
 * layout is set, and both initView and initData read them. initData queries the company service
 * with the bean's dates, field, main id, node id and map, and the returned list feeds a combined
 * chart fragment and a table fragment. Picking a chart value whose row has "000" as its children
 * flag starts another instance one level deeper, handing it the same bean.
 */
package com.sylarel.enplus.ui.report_form.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.charting.data.Entry;
import com.sylarel.enplus.ui.common.customview.charting.highlight.Highlight;
import com.sylarel.enplus.ui.common.customview.charting.listener.ChartTouchListener;
import com.sylarel.enplus.ui.common.customview.charting.listener.OnChartGestureListener;
import com.sylarel.enplus.ui.common.customview.charting.listener.OnChartValueSelectedListener;
import com.sylarel.enplus.ui.common.customview.slide_listview.SlideScrollView;
import com.sylarel.enplus.ui.report_form.been.BudgetIntentBean;
import com.sylarel.enplus.ui.report_form.been.BudgetReportBean;
import com.sylarel.enplus.ui.report_form.been.ReportQueryRequest;
import com.sylarel.enplus.ui.report_form.been.ReportType;
import com.sylarel.enplus.ui.report_form.been.TableBean;
import com.sylarel.enplus.ui.report_form.fragment.CombinedChartFragment;
import com.sylarel.enplus.ui.report_form.fragment.ReportTableFragment;

import java.util.List;

/**
 * 预算看板钻取
 */

public class BudgetReportActivity extends BaseActivity implements OnChartGestureListener, OnChartValueSelectedListener {

    @BindView(R.id.title_cancel_iv)
    ImageView cancelIv;
    @BindView(R.id.title_name_tv)
    TextView titleNameTv;
    @BindView(R.id.budget_report_sv)
    SlideScrollView scrollView;
    @BindView(R.id.budget_report_path_layout)
    LinearLayout pathLayout;
    @BindView(R.id.budget_report_chart_layout)
    FrameLayout chartLayout;

    /**
     * Drill state shared across levels: query parameters, node id, earlier path names and current
     * title; set on both branches of loadIntentData.
     */
    private BudgetIntentBean budgetIntent;
    /**
     * True only when no "request" extra was present, meaning the activity was opened through
     * start(...); initView then shows the cancel icon.
     */
    private boolean fromBudgetIntent;

    /**
     * Last query result; onValueSelected indexes it with the chart entry's tag index, so it must
     * be the same list that was handed to the chart fragment.
     */
    private List<BudgetReportBean> budgetReports;

    /**
     * Null until the first successful load, and read by onChartScale.
     */
    private CombinedChartFragment chartFragment;

    /**
     * 报表查询请求
     */
    private ReportQueryRequest request;

    /**
     * The extra keys must match those read in loadIntentData; no "request" extra is put, so the
     * new instance takes the budgetIntentBean branch.
     */
    public static void start(Context context, BudgetIntentBean budgetIntent, String nodeId, String path) {
        Intent intent = new Intent(context, BudgetReportActivity.class);
        intent.putExtra("budgetIntentBean", budgetIntent);
        intent.putExtra("nodeId", nodeId);
        intent.putExtra("pathName", path);
        context.startActivity(intent);
    }

    private void loadIntentData() {
        Intent intent = getIntent();
        request = (ReportQueryRequest) intent.getSerializableExtra("request");
        if (request != null) {
            fillIntentFromRequest(request);
        } else {
            fromBudgetIntent = true;
            budgetIntent = (BudgetIntentBean) intent.getSerializableExtra("budgetIntentBean");
            // The node id passed to start replaces whatever node id the bean carried from the
            // previous level.
            budgetIntent.setNodeId(intent.getStringExtra("nodeId"));
            String currPathName = budgetIntent.getCurrentTitle(); // 当前路径名称
            String newPathName = intent.getStringExtra("pathName"); // 新路径名称
            // Pushes the old title onto the breadcrumb only when the name changes: title "Dept"
            // with new name "Project" adds "Dept" and makes "Project" current, while the same name
            // twice adds nothing.
            if (!currPathName.equals(newPathName)) {
                budgetIntent.addPath(currPathName);
            }
            budgetIntent.setCurrentTitle(newPathName);

            // Taking request from the bean keeps it non-null on this branch, since showChart reads
            // its template id and title.
            request = budgetIntent.getRequest();
        }
    }

    /**
     * Builds a new bean from a top-level request; the node id and current title come from the "id"
     * and "name" entries of the request's budget title map.
     */
    private void fillIntentFromRequest(ReportQueryRequest request) {
        budgetIntent = new BudgetIntentBean();
        budgetIntent.setRequest(request);
        budgetIntent.setTitleName(request.getTitle());
        budgetIntent.setStartDate(request.getStartDate());
        budgetIntent.setEndDate(request.getEndDate());
        budgetIntent.setField(request.getField());
        budgetIntent.setMainId(request.getMainId());
        budgetIntent.setMap(request.getBudgetMapParmear());
        budgetIntent.setNodeId((String) request.getBudgetTitle().get("id"));
        budgetIntent.setCurrentTitle((String) request.getBudgetTitle().get("name"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the layout step, because initView and initData depend on budgetIntent,
        // request and fromBudgetIntent.
        loadIntentData();
        setContentViewId(R.layout.activity_budget_report);
    }

    @Override
    public void initView() {
        // The layout's own title views, bound through ButterKnife, replace the base title bar.
        titlebar.hideTitleBar();

        if (fromBudgetIntent) {
            cancelIv.setVisibility(View.VISIBLE);
        }
        titleNameTv.setText(budgetIntent.getTitleName());
        showPathViews();
    }

    @Override
    public void initData() {
        super.initData();
        loadBudgetData();
    }

    private void loadBudgetData() {
        loadDialog.show();
        ApiManager.getCompanyService()
                .queryBudgetExecuteReport(budgetIntent.getStartDate(),
                        budgetIntent.getEndDate(),
                        budgetIntent.getField(),
                        budgetIntent.getMainId(),
                        budgetIntent.getNodeId(),
                        budgetIntent.getMap())
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<List<BudgetReportBean>>() {
                    @Override
                    public void onSuccess(List<BudgetReportBean> result) {
                        handleResult(result);
                    }

                    // Any non-null result, even an empty list, draws the chart and hides the error
                    // view; only null shows the retry warning.
                    public void handleResult(List<BudgetReportBean> result) {
                        if (result != null) {
                            showChart(result);
                            dataErrorView.hide();
                        } else {
                            dataErrorView.setRetryWarn(1006);
                        }
                    }

                    @Override
                    public void onError(int errorCode, Throwable ex) {

                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {

                    }
                }, 2, true));
    }

    /**
     * Each call creates new chart and table fragments and swaps them into their containers; both
     * receive the same list, and the table is typed FIX_BUDGET with the request's template id and
     * title.
     */
    private void showChart(List<BudgetReportBean> result) {
        budgetReports = result;
        chartFragment = new CombinedChartFragment();
        chartFragment.setContainerId(R.id.budget_report_chart_layout);
        chartFragment.setGestureListener(this);
        chartFragment.setValueSelectedListener(this);
        chartFragment.setReports(budgetReports);
        switchContent(chartFragment);

        // 加载明细
        TableBean tableBean = new TableBean();
        tableBean.setBudgetReportTitle(); // 添加表头
        tableBean.setType(ReportType.FIX_BUDGET);
        tableBean.setBudgetReportContant(budgetReports);
        tableBean.setTemplateId(request.getTemplateId());
        tableBean.setRequest(request);
        tableBean.setTitle(request.getTitle());

        ReportTableFragment tableFragment = ReportTableFragment.newInstance(tableBean);
        tableFragment.setContainerId(R.id.budget_report_table_layout);
        switchContent(tableFragment);
    }

    /**
     * Earlier path names are drawn in color Z17 with their arrow left as inflated; the last item,
     * in Z7 without an arrow, reads "按<current title>显示". For example, path ["A"] with title "B"
     * gives "A" and then "按B显示".
     */
    private void showPathViews() {
        // 前面的路径
        for (String pathName : budgetIntent.getPathNames()) {
            View pathView = LayoutInflater.from(this).inflate(R.layout.item_report_path, pathLayout, false);
            TextView nameTv = pathView.findViewById(R.id.path_name_tv);
            nameTv.setTextColor(ResourceUtils.getColor(this, R.color.Z17));
            nameTv.setText(pathName);
            pathLayout.addView(pathView);
        }

        // 最后一个名称, 例如，“按，，，显示”
        View pathView = LayoutInflater.from(this).inflate(R.layout.item_report_path, pathLayout, false);
        TextView nameTv = pathView.findViewById(R.id.path_name_tv);
        ImageView arrowIv = pathView.findViewById(R.id.path_arrow_iv);
        nameTv.setTextColor(ResourceUtils.getColor(this, R.color.Z7));
        nameTv.setText("按" + budgetIntent.getCurrentTitle() + "显示");
        arrowIv.setVisibility(View.GONE);
        pathLayout.addView(pathView);
    }

    /**
     * Back and filter both simply finish; cancel is visible only on drill levels and passes this
     * class to ActivityStack's finishFirstActivityOf.
     */
    @OnClick({R.id.title_back_iv, R.id.title_cancel_iv, R.id.title_filter_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.title_cancel_iv:
                 ActivityStack.getInstance().finishFirstActivityOf(BudgetReportActivity.class);
                break;
            case R.id.title_filter_iv:
                finish();
                break;
            default:
                break;
        }
    }

    //-----------------------------------------chart回调--------------------------------------------

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        Object data = e.getData();
        // Entries that carry no EntryTag cannot be mapped to a report row, so they are ignored.
        if (data == null || !(data instanceof CombinedChartFragment.EntryTag)) {
            return;
        }

        CombinedChartFragment.EntryTag tag = (CombinedChartFragment.EntryTag) data;
        BudgetReportBean bean = budgetReports.get(tag.getIndex());
        // Drills down only when the flag equals "000"; any other value, or null, does nothing
        // because equals is called on the constant.
        if ("000".equals(bean.getHasChildren())) {
            BudgetReportActivity.start(this, budgetIntent, bean.getId(), bean.getName());
        }
    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

    }

    @Override
    public void onChartLongPressed(MotionEvent me) {

    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {

    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {

    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
        // Sets the scroll view's flag to false while the chart is zoomed in and to true otherwise,
        // each time a scale gesture is reported.
        scrollView.setScrollFlag(!chartFragment.isZoomedIn());
    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {

    }

}
