/*
 * Shows an attendance report for one template in three modes, chosen by reportMode: by department
 * (1), by date (2) and by person (3). initData calls loadCountType, and when that request ends,
 * whether it succeeds or fails, loadUserBehavior fetches a field layout and continues into
 * loadDeptReport, loadPersonDetail or loadPersonTitles. Each load fills a chart fragment in
 * chartLayout, the five summary blocks with an overflow grid, and a TableView in tableLayout. The
 * fields dateRange, rangeValue, currentGroupId, pathIds and reportMode feed every query. Drilling
 * into a chart entry or table cell pushes a group id and a breadcrumb view, and back pops both.
 * Filter results and count-type toggles both reload through reloadAfterFilter.
 */
package com.sylarel.enplus.ui.report_form.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.NoScrollGridView;
import com.sylarel.enplus.ui.common.customview.SmartScrollView;
import com.sylarel.enplus.ui.common.customview.charting.data.Entry;
import com.sylarel.enplus.ui.common.customview.charting.highlight.Highlight;
import com.sylarel.enplus.ui.common.customview.charting.listener.OnChartValueSelectedListener;
import com.sylarel.enplus.ui.common.customview.charting.utils.ColorTemplate;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.main.bean.UserConfigBean;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.report_form.adapter.LineChartAdapter;
import com.sylarel.enplus.ui.report_form.adapter.SummaryChartAdapter;
import com.sylarel.enplus.ui.report_form.been.AttendanceDateBean;
import com.sylarel.enplus.ui.report_form.been.AttendanceDeptBean;
import com.sylarel.enplus.ui.report_form.been.CustomTableDataValueBean;
import com.sylarel.enplus.ui.report_form.been.DetailReportBean;
import com.sylarel.enplus.ui.report_form.been.QueryAttPersonDetailTitleBean;
import com.sylarel.enplus.ui.report_form.been.QueryUserBehaviorBean;
import com.sylarel.enplus.ui.report_form.been.ReportFilterItemBean;
import com.sylarel.enplus.ui.report_form.been.ReportQueryRequest;
import com.sylarel.enplus.ui.report_form.been.ReportType;
import com.sylarel.enplus.ui.report_form.been.TableBean;
import com.sylarel.enplus.ui.report_form.been.TotalChartInfo;
import com.sylarel.enplus.ui.report_form.customview.FullFieldDialog;
import com.sylarel.enplus.ui.report_form.customview.SingleSelectReportDialog;
import com.sylarel.enplus.ui.report_form.customview.tableview.TableView;
import com.sylarel.enplus.ui.report_form.customview.tableview.adapter.TableCellAdapter;
import com.sylarel.enplus.ui.report_form.customview.tableview.adapter.TableTitleAdapter;
import com.sylarel.enplus.ui.report_form.customview.tableview.header.ColumnTitles;
import com.sylarel.enplus.ui.report_form.fragment.AttendanceRingPieChartFragment;
import com.sylarel.enplus.ui.report_form.fragment.BarChartFragment;
import com.sylarel.enplus.ui.report_form.fragment.BaseChartFragment;
import com.sylarel.enplus.ui.report_form.fragment.LineChartFragment;
import com.sylarel.enplus.ui.report_form.fragment.ReportTableFragment;
import com.sylarel.enplus.ui.report_form.hodler.AttendanceReportHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

/**
 * Acts as the listener for summary block clicks (onClick), date-mode department chips
 * (onItemClick), scroll-to-bottom paging, bar and line chart entry selection (onValueSelected) and
 * table cell taps. Each of these callbacks reads and writes the same query fields, so a change to
 * one navigation path usually has to be repeated in the others.
 */
public class AttendanceReportActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SmartScrollView.ISmartScrollChangedListener
        , OnChartValueSelectedListener, TableCellAdapter.OnCellClickListener  {

    @BindView(R.id.custom_table_contain_layout)
    LinearLayout tableLayout;
    @BindView(R.id.title_cancel_iv)
    ImageView cancelImg;
    @BindView(R.id.title_name_tv)
    TextView title;
    @BindView(R.id.title_filter_iv)
    TextView filterIV;
    @BindView(R.id.summary_report_tab_scrollview)
    SmartScrollView smartScrollView;
    @BindView(R.id.summary_report_chart_layout)
    FrameLayout chartLayout;
    @BindView(R.id.attendance_report_time)
    TextView timeTv;
    @BindView(R.id.table_nodata_layout)
    LinearLayout tableNoDataLayout;
    @BindView(R.id.attendance_report_gridview)
    NoScrollGridView gridView;
    @BindView(R.id.summary_report_change_chart_type_iv)
    TextView typeIv;
    @BindView(R.id.summary_report_statistical_iv)
    TextView statisticalTv;
    @BindView(R.id.summary_report_change_chart_type_layout)
    LinearLayout typeLayout;
    @BindView(R.id.summary_report_chart_more)
    ImageView moreIv;
    @BindView(R.id.summary_block_layout)
    LinearLayout summaryBlockLayout;
    @BindView(R.id.first_block_layout)
    LinearLayout firstBlockLayout;
    @BindView(R.id.attendance_item_layout)
    LinearLayout blockLayout;
    @BindView(R.id.attendance_item_layout1)
    LinearLayout blockLayout1;
    @BindView(R.id.attendance_item_layout2)
    LinearLayout blockLayout2;
    @BindView(R.id.attendance_item_layout3)
    LinearLayout blockLayout3;
    @BindView(R.id.attendance_item_layout4)
    LinearLayout blockLayout4;
    @BindView(R.id.attendance_item_dept_block)
    TextView nameTv;
    @BindView(R.id.attendance_item_dept_block_num)
    TextView blockNumTv;
    @BindView(R.id.attendance_item_dept_block1)
    TextView nameTv1;
    @BindView(R.id.attendance_item_dept_block_num1)
    TextView blockNumTv1;
    @BindView(R.id.attendance_item_dept_block2)
    TextView nameTv2;
    @BindView(R.id.attendance_item_dept_block_num2)
    TextView blockNumTv2;
    @BindView(R.id.attendance_item_dept_block3)
    TextView nameTv3;
    @BindView(R.id.attendance_item_dept_block_num3)
    TextView blockNumTv3;
    @BindView(R.id.attendance_item_dept_block4)
    TextView nameTv4;
    @BindView(R.id.attendance_item_dept_block_num4)
    TextView blockNumTv4;
    @BindView(R.id.attendance_report_summary_gridview)
    GridView summaryGridView;
    @BindView(R.id.summary_report_chart_mainlayout)
    LinearLayout chartMainLayout;
    @BindView(R.id.summary_report_path_layout)
    LinearLayout pathLayout;
    @BindView(R.id.attendance_report_contracts_layout)
    LinearLayout contractsLayout;
    @BindView(R.id.attendance_report_contracts_iv)
    ImageView contractsIv;
    /**
     * Toggled by the attendance_report_contracts_layout click. It picks the arrow icon and whether
     * summaryGridView, which holds the labels beyond the first five, is visible.
     */
    private boolean contractsExpanded = false;

    private String reportTitle;
    private String templateId;
    /**
     * 1 = by department, 2 = by date, 3 = by person. showSwitchDialog sets it to the picked
     * position plus one. Every load and navigation method branches on it, and loadUserBehavior
     * uses it to decide whether the template id gets the "r" prefix.
     */
    private int reportMode = 1;
    /**
     * Ring pie data for department, date and person modes. Each list is kept after its load so
     * that toggleChartType can switch back to the ring chart without another request.
     */
    private List<TotalChartInfo> deptChartInfos;
    private List<TotalChartInfo> dateChartInfos;
    private List<TotalChartInfo> personChartInfos;
    /**
     * Last department and date results. toggleChartType builds the rate bar chart and the
     * per-department line groups from these lists.
     */
    private List<AttendanceDeptBean> deptBeans;
    private List<AttendanceDateBean> dateBeans;
    private int chartColor = ColorTemplate.CHART_LINE_COLOR;
    /**
     * Labels for the mode switch dialog. The picked index equals reportMode minus one, and index 0
     * is the label shown on the root breadcrumb.
     */
    String[] switchOptions = {"按部门显示", "按日期显示", "按人员显示"};
    private int selectedOption;
    /**
     * True while the ring pie and the summary blocks are shown. False while the rate bar chart or
     * the line chart is shown, together with the date-mode chip grid. Every reload, drill-down,
     * back step and mode switch resets it to true.
     */
    private boolean showSummary = true;
    /**
     * Field layout for the department and date tables, fetched with the "r"-prefixed id.
     * fieldSortBean holds the person-mode layout, fetched with the plain template id.
     */
    private QueryUserBehaviorBean behaviorBean;
    private String countType = "0"; // 统计方式: 0按工作日，1按实出勤
    /**
     * Icons for the two count types. initView gives both of them bounds once, because
     * setCompoundDrawables draws nothing for a drawable without bounds.
     */
    private Drawable workdayDrawable;
    private Drawable actualDrawable;
    /**
     * Created on the first filter tap and reused after that. onActivityResult replaces it with the
     * request returned by the filter screen, so earlier choices are carried into the next filter
     * visit.
     */
    private ReportQueryRequest queryRequest;
    private static final int REQUEST_CODE_FILTER = 101;
    /**
     * Person-mode column definitions from queryAttPersonDetailTitle, each tagged with type "1".
     * loadPersonDetail counts these as columns when fieldSortBean has no field sort.
     */
    private List<ReportFilterItemBean> filterFields;
    private TableBean tableBean;
    private BaseChartFragment chartFragment;
    /**
     * Filter value passed to the table builders and to every detail screen. It stays null until a
     * filter result sets it.
     */
    private String queryAttendanceType;
    /**
     * Each entry has the form "name,count". The first five go into the block views and any entries
     * from index 5 onward go into summaryGridView. The loaders add up the counts to decide whether
     * to show the blocks at all.
     */
    private List<String> summaryLabels;
    /**
     * Date mode only: one TotalChartInfo list per department, built lazily on the first chart
     * toggle. Reloads and drill-downs set it to null so that the next toggle rebuilds it from
     * fresh dateBeans.
     */
    private List<List<TotalChartInfo>> pieChartGroups;
    private ReportTableFragment barFragment;
    /**
     * Person rows from every page loaded so far. Each new page is appended and the whole list is
     * rebuilt into the table. resetPersonPaging, reloadAfterFilter and the mode switch clear it.
     */
    private List<Map<String, Object>> records;
    private QueryUserBehaviorBean fieldSortBean;
    private LineChartAdapter gridAdapter;
    /**
     * Department ids shown as chips in date mode. onItemClick looks up the line series whose first
     * entry has the same id.
     */
    private List<String> chartNames;
    /**
     * Series drawn by showLineChart. When it is null the chart area is hidden. onItemClick
     * replaces it when a chip is tapped.
     */
    private List<TotalChartInfo> selectedPieData;
    /**
     * Kept current by the global layout listener that loadDateReport adds. updateChartHeight
     * subtracts it in date mode so the chart and the chip grid fit on one screen.
     */
    private int gridHeight;
    private ViewTreeObserver.OnGlobalLayoutListener gridLayoutListener;
    private AttendanceReportHelper dataHolder;
    /**
     * totalPages comes from the server's last person page. currentPage starts at 1.
     * loadingNextPage stops scroll-to-bottom from starting a second page request while one is
     * still running.
     */
    private int totalPages;
    private int currentPage = 1;
    private boolean loadingNextPage = false;
    private TableCellAdapter tableAdapter;
    /**
     * Comma-joined ids of the departments in the latest result, for example "3,7". It is passed to
     * the detail screens opened from the summary blocks and the overflow grid.
     */
    private String deptIds;
    private SummaryChartAdapter summaryAdapter;
    /**
     * Indexes 0 to 4 link each summary block layout with its name and number views. bindBlockViews
     * fills these arrays so that fillSummaryLabels and setSummaryVisibility can loop over them.
     */
    private LinearLayout[] blockLayouts = new LinearLayout[5];
    private TextView[] blockNumTvs = new TextView[5];
    private TextView[] blockNameTvs = new TextView[5];

    /**
     * Starts the report screen. The "id" extra becomes templateId, which every report query sends.
     * The "title" extra is used as the header text.
     */
    public static void start(Context context, String title, String id) {
        Intent i_login = new Intent(context, AttendanceReportActivity.class);
        i_login.putExtra("title", title);
        i_login.putExtra("id", id);
        context.startActivity(i_login);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes the layout id to the base activity. The views are bound from it, and initView and
        // initData then run against those views.
        setContentViewId(R.layout.activity_attendance_report);
    }

    @Override
    public void initView() {
        // The standard title bar is hidden; this layout supplies its own back, cancel, title and
        // filter views.
        titlebar.hideTitleBar();
        setDelayedDialogClose(500);

        Intent intent = getIntent();
        // The header text is set only when a "title" extra is present. An empty title falls back
        // to the default report name.
        if (intent.hasExtra("title")) {
            reportTitle = intent.getStringExtra("title");
            title.setText(TextUtils.isEmpty(reportTitle) ? "考勤报表" : reportTitle);
        }
        templateId = intent.getStringExtra("id");
        pathIds = new ArrayList<>();
        dataHolder = AttendanceReportHelper.getInstance();

        // Adds the root breadcrumb with the first mode label. navigateBack and the mode switch
        // never remove child 0 of pathLayout, so this entry is always there.
        addPathItem(0);

        // dateRange has the form "start,end". The first load covers today only, so the same date
        // appears on both sides of the comma, and timeTv shows the two dates joined by the range
        // word.
        String currentDate = DateUtils.formatNow("yyyy-MM-dd");
        dateRange = currentDate + "," + currentDate;
        currentGroupId = "";
        // Null means no range filter. The filter screen may set it, and drill-downs set it to "",
        // which each load turns back into null before querying.
        rangeValue = null;
        smartScrollView.setScanScrollChangedListener(this);
        timeTv.setText(currentDate + "到" + currentDate);
        bindBlockViews();
        workdayDrawable = getResources().getDrawable(R.mipmap.a16_b_chuqg);
        workdayDrawable.setBounds(0, 0, workdayDrawable.getMinimumWidth(), workdayDrawable.getMinimumHeight());
        actualDrawable = getResources().getDrawable(R.mipmap.a16_b_chuqi);
        actualDrawable.setBounds(0, 0, actualDrawable.getMinimumWidth(), actualDrawable.getMinimumHeight());
        // Both branches set the same filter icon. The preference only decides whether the text
        // label is added next to it.
        if (UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)) {
            filterIV.setText("筛选");
            Drawable drawable = ResourceUtils.getDrawable(this, R.mipmap.a00_01_yc_xs);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            filterIV.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = ResourceUtils.getDrawable(this, R.mipmap.a00_01_yc_xs);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            filterIV.setCompoundDrawables(drawable, null, null, null);
        }

        // The first label matches the default countType "0". loadCountType updates the label once
        // the saved setting arrives.
        if (UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(false)) {
            typeIv.setText("切换");
            Drawable drawable = ResourceUtils.getDrawable(this, R.mipmap.a16_b_qieh);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            typeIv.setCompoundDrawables(drawable, null, null, null);
            statisticalTv.setText("按工作日统计");
            statisticalTv.setCompoundDrawables(workdayDrawable, null, null, null);
        } else {
            Drawable drawable = ResourceUtils.getDrawable(this, R.mipmap.a16_b_qieh);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            typeIv.setCompoundDrawables(drawable, null, null, null);
            statisticalTv.setCompoundDrawables(actualDrawable, null, null, null);
        }
    }

    public void loadCountType() {
        ApiManager.getUserService()
                .loadUserConfig("attendanceReportCountType")
                .compose(new BaseDataTransformer<UserConfigBean>())
                .subscribe(getSubscriber(new ApiCallback<UserConfigBean>() {
                    @Override
                    public void onSuccess(UserConfigBean bean) {
                        // countType is only overwritten when the saved value is non-empty. A
                        // missing or empty config keeps "0".
                        if (bean != null && !TextUtils.isEmpty(bean.getAttendanceValue())) {
                            countType = bean.getAttendanceValue();
                        }

                        if (UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(false)) {
                            if (!"0".equals(countType)) {
                                statisticalTv.setText("按实出勤统计");
                                statisticalTv.setCompoundDrawables(actualDrawable, null, null, null);
                            } else {
                                statisticalTv.setText("按工作日统计");
                                statisticalTv.setCompoundDrawables(workdayDrawable, null, null, null);
                            }
                        } else {
                            if (!"0".equals(countType)) {
                                statisticalTv.setCompoundDrawables(actualDrawable, null, null, null);
                            } else {
                                statisticalTv.setCompoundDrawables(workdayDrawable, null, null, null);
                            }
                        }
                        // The report load chain starts once the count type request ends. If that
                        // request fails, the current count type is kept.
                        loadUserBehavior();
                    }
                    @Override
                    public void onFailed(int code, String msg) {
                        loadUserBehavior();
                    }
                    @Override
                    public void onError(int code, Throwable t) {
                        loadUserBehavior();
                    }
                }));
    }

    /**
     * Stores the current countType for next time. Every callback is empty and the caller reloads
     * straight away, so the reload never waits for the save and a failed save goes unnoticed.
     */
    public void saveCountType() {
        ApiManager.getUserService()
                .saveUserConfig("attendanceReportCountType", countType)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object bean) {
                    }
                    @Override
                    public void onFailed(int code, String msg) {
                    }
                    @Override
                    public void onError(int code, Throwable t) {
                    }
                }, 0, true));
    }

    private void bindBlockViews() {
        blockLayouts[0] = blockLayout;
        blockLayouts[1] = blockLayout1;
        blockLayouts[2] = blockLayout2;
        blockLayouts[3] = blockLayout3;
        blockLayouts[4] = blockLayout4;
        blockNumTvs[0] = blockNumTv;
        blockNumTvs[1] = blockNumTv1;
        blockNumTvs[2] = blockNumTv2;
        blockNumTvs[3] = blockNumTv3;
        blockNumTvs[4] = blockNumTv4;
        blockNameTvs[0] = nameTv;
        blockNameTvs[1] = nameTv1;
        blockNameTvs[2] = nameTv2;
        blockNameTvs[3] = nameTv3;
        blockNameTvs[4] = nameTv4;
        // The five blocks share the activity's onClick, which tells them apart by view id.
        blockLayout.setOnClickListener(this);
        blockLayout1.setOnClickListener(this);
        blockLayout2.setOnClickListener(this);
        blockLayout3.setOnClickListener(this);
        blockLayout4.setOnClickListener(this);

        // The overflow grid holds labels from index 5 onward, and each position opens a fixed
        // detail category. Because the mapping uses the position only, it relies on the overflow
        // labels arriving in this order. Positions past 4 do nothing.
        summaryGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        // The boolean argument is true only in person mode, and deptIds limits the
                        // detail screen to the departments of the current result.
                        AttendanceDetailActivity.start(AttendanceReportActivity.this, dateRange, "11", rangeValue, queryAttendanceType, "abnormalPerson", "", "异常考勤明细", reportMode == 3, deptIds);
                        break;
                    case 1:
                        AttendanceDetailActivity.start(AttendanceReportActivity.this, dateRange, "14", rangeValue, queryAttendanceType, "leave", "", "请假明细", reportMode == 3, deptIds);
                        break;
                    case 2:
                        AttendanceDetailActivity.start(AttendanceReportActivity.this, dateRange, "16", rangeValue, queryAttendanceType, "travel", "", "出差明细", reportMode == 3, deptIds);
                        break;
                    case 3:
                        AttendanceDetailActivity.start(AttendanceReportActivity.this, dateRange, "15", rangeValue, queryAttendanceType, "outsidePerson", "", "外勤明细", reportMode == 3, deptIds);
                        break;
                    case 4:
                        AttendanceDetailActivity.start(AttendanceReportActivity.this, dateRange, "9", rangeValue, queryAttendanceType, "overtime", "", "加班明细", reportMode == 3, deptIds);
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Starts the whole load chain: count type, then user behavior, then the report for the
        // current mode.
        loadCountType();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Orientation 1 is portrait and 2 is landscape in Android's Configuration. The height is the
     * screen's long side less 130dp, and in date mode also less gridHeight. Example: a 2000px-tall
     * portrait screen at density 3 gives 2000 - 390 = 1610px, or 1610 - 300 = 1310px when the chip
     * grid is 300px high.
     */
    private void updateChartHeight() {
        int orientation = getResources().getConfiguration().orientation;
        int height;
        if (orientation == 1) {
            if (reportMode != 2) {
                height = ScreenUtils.getScreenHeight() - ScreenUtils.dp2px(130f);
            } else {
                height = ScreenUtils.getScreenHeight() - ScreenUtils.dp2px(130f) - gridHeight;
            }
            chartLayout.getLayoutParams().height = height;
        } else if (orientation == 2) {
            if (reportMode != 2) {
                height = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(130f);
            } else {
                height = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(130f) - gridHeight;
            }
            chartLayout.getLayoutParams().height = height;
        }
    }

    private void loadUserBehavior() {
        // Department and date modes look up the layout under "r" plus the template id, for example
        // "42" becomes "r42". Person mode uses the plain id, and the result goes into a different
        // field.
        String queryId = templateId;
        if (reportMode == 1 || reportMode == 2) {
            queryId = "r" + queryId;
        }
        showLoadDialog(LoadDialogType.LOAD);
        ApiManager.getCompanyService()
                .queryUserBehavior(queryId)
                .compose(new BaseDataTransformer<QueryUserBehaviorBean>())
                .subscribe(getSubscriber(new ApiCallback<QueryUserBehaviorBean>() {
                    @Override
                    public void onSuccess(QueryUserBehaviorBean bean) {
                        // reportMode is read when the response arrives, so a mode switch made
                        // while the request is running decides where the result is stored.
                        if (reportMode == 1 || reportMode == 2) {
                            behaviorBean = bean;
                            loadDeptReport();
                        } else {
                            fieldSortBean = bean;
                            // With a stored field sort the person rows are loaded directly.
                            // Otherwise the column titles are fetched first, so that filterFields
                            // can stand in for the column list.
                            if (bean != null && !bean.isEmpty()) {
                                loadPersonDetail(true);
                            } else {
                                loadPersonTitles(false);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // A failed layout request only closes the dialog. The report load is not
                        // started, so the screen stays empty until the user reloads.
                        closeLoadDialog();
                    }
                    @Override
                    public void onError(int code, Throwable t) {
                        closeLoadDialog();
                    }
                }, 0, false));
    }

    /**
     * Joins the ids and then drops the trailing comma. Example: ids 3 and 7 give "3,7," and then
     * "3,7". A null or empty list gives "".
     */
    private void buildDeptIds(List<AttendanceDeptBean> deptBeans) {
        StringBuilder sb = new StringBuilder();
        if (deptBeans != null && deptBeans.size() > 0) {
            for (AttendanceDeptBean bean : deptBeans) {
                sb.append(bean.getId());
                sb.append(",");
            }
        }
        deptIds = sb.toString().endsWith(",") ? sb.toString().substring(0, sb.length() - 1) : sb.toString();
    }

    private void loadDeptReport() {
        // The dialog is shown only when it is not already up, so the one opened by
        // loadUserBehavior covers the whole chain.
        if (loadDialog == null || !loadDialog.isShowing()){
            showLoadDialog(LoadDialogType.LOAD);
        }
        // Drill-downs and the filter can leave rangeValue as "". It is sent as null so that an
        // empty value means no range filter.
        if (TextUtils.isEmpty(rangeValue)) {
            rangeValue = null;
        }
        ApiManager.getCompanyService()
                .queryReportAttDept(dateRange, rangeValue, currentGroupId, null, templateId, countType)
                .compose(new BaseDataTransformer<List<AttendanceDeptBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<AttendanceDeptBean>>() {
                    @Override
                    public void onSuccess(List<AttendanceDeptBean> beans) {
                        if (beans != null && beans.size() > 0) {
                            deptBeans = beans;
                            buildDeptIds(deptBeans);
                            deptChartInfos = dataHolder.buildTotalSummary(deptBeans);
                            showRingPieChart(deptChartInfos);
                            summaryLabels = dataHolder.buildStatisticsSummary(deptBeans);
                            // Adds up the counts after the comma in each label, so every label
                            // must have the form "name,count". Example: "Late,2" and "Absent,0"
                            // add up to 2. A total of zero hides the block texts and the expand
                            // control.
                            int countAll = 0;
                            int size = summaryLabels.size();
                            for (int i = 0; i < size; i++) {
                                String summaryItemStr = summaryLabels.get(i);
                                int num = NumberUtils.toInt(summaryItemStr.split(",")[1]);
                                countAll += num;
                            }

                            if (countAll == 0) {
                                setSummaryVisibility(View.GONE);
                                contractsLayout.setVisibility(View.GONE);
                            } else {
                                fillSummaryLabels();
                                // With more than five labels, index 5 onward goes to the overflow
                                // grid. The adapter is created once and then only given new items.
                                if (summaryLabels != null && summaryLabels.size() > 5) {
                                    contractsLayout.setVisibility(View.VISIBLE);
                                    List<String> subStrs = summaryLabels.subList(5, summaryLabels.size());
                                    if (summaryAdapter == null) {
                                        summaryAdapter = new SummaryChartAdapter(AttendanceReportActivity.this, subStrs);
                                        summaryGridView.setAdapter(summaryAdapter);
                                    } else {
                                        summaryAdapter.setItems(subStrs);
                                    }
                                    setSummaryVisibility(View.VISIBLE);
                                } else {
                                    contractsLayout.setVisibility(View.GONE);
                                    setSummaryVisibility(View.GONE);
                                }
                            }

                            // Department tables always use 10 columns. The chip grid is only for
                            // date mode, so it is hidden here.
                            showTable(dataHolder.buildDeptTableData(deptBeans, dateRange, queryAttendanceType, behaviorBean), 10);
                            gridView.setVisibility(View.GONE);
                            dataErrorView.hide();
                        } else {
                            // An empty department list shows the retry view instead of the chart
                            // and table. Earlier content is left as it was.
                            dataErrorView.setRetryWarn(1006);
                        }
                    }
                    // Failure callbacks are empty. Closing the load dialog and any error display
                    // is left to the subscriber that getSubscriber builds.
                    @Override
                    public void onFailed(int code, String msg) {
                    }
                    @Override
                    public void onError(int code, Throwable t) {
                    }
                }, 2, true));
    }

    /**
     * Collects the department ids of every day into one list in first-seen order. Days without a
     * department list add nothing.
     */
    private void buildDateDeptIds(List<AttendanceDateBean> deptBeans) {
        StringBuilder sb = new StringBuilder();
        if (deptBeans != null && deptBeans.size() > 0) {
            for (AttendanceDateBean bean : deptBeans) {
                if (bean.isDeptList()) {
                    for (AttendanceDeptBean bean1 : bean.getDeptList()) {
                        // Duplicate removal matches whole comma-delimited ids in the text built so far.
                        if (!("," + sb.toString()).contains("," + bean1.getId() + ",")) {
                            sb.append(bean1.getId());
                            sb.append(",");
                        }
                    }
                }
            }
        }
        deptIds = sb.toString().endsWith(",") ? sb.toString().substring(0, sb.length() - 1) : sb.toString();
    }

    private void loadDateReport() {
        // Unlike loadDeptReport, this always asks for the dialog, even if one is already showing.
        showLoadDialog(LoadDialogType.LOAD);
        if (TextUtils.isEmpty(rangeValue)) {
            rangeValue = null;
        }
        ApiManager.getCompanyService()
                .queryReportAttDay(dateRange, rangeValue, currentGroupId, null, templateId, countType)
                .compose(new BaseDataTransformer<List<AttendanceDateBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<AttendanceDateBean>>() {
                    @Override
                    public void onSuccess(List<AttendanceDateBean> beans) {
                        if (beans != null && beans.size() > 0) {
                            dateBeans = beans;
                            buildDateDeptIds(dateBeans);
                            dateChartInfos = dataHolder.buildDateTotalChart(beans);
                            showRingPieChart(dateChartInfos);
                            // Unlike the department summary, the date summary also takes the date
                            // range, the attendance type filter and the field layout.
                            summaryLabels = dataHolder.buildDateSummary(beans, dateRange, queryAttendanceType, behaviorBean);
                            int countAll = 0;
                            int size = summaryLabels.size();
                            for (int i = 0; i < size; i++) {
                                int num = NumberUtils.toInt(summaryLabels.get(i).split(",")[1]);
                                countAll += num;
                            }

                            if (countAll == 0) {
                                contractsLayout.setVisibility(View.GONE);
                                setSummaryVisibility(View.GONE);
                            } else {
                                fillSummaryLabels();
                                if (summaryLabels != null && summaryLabels.size() > 5) {
                                    contractsLayout.setVisibility(View.VISIBLE);
                                    List<String> subStrs = summaryLabels.subList(5, summaryLabels.size());
                                    if (summaryAdapter == null) {
                                        summaryAdapter = new SummaryChartAdapter(AttendanceReportActivity.this, subStrs);
                                        summaryGridView.setAdapter(summaryAdapter);
                                    } else {
                                        summaryAdapter.setItems(subStrs);
                                    }
                                    setSummaryVisibility(View.VISIBLE);
                                } else {
                                    contractsLayout.setVisibility(View.GONE);
                                    setSummaryVisibility(View.GONE);
                                }
                            }

                            // The chip adapter is created and bound on the first date load only.
                            // Later loads swap its items and select the first chip again when
                            // there is at least one.
                            chartNames = dataHolder.getDeptIdList(beans);
                            if (gridAdapter == null) {
                                gridAdapter = new LineChartAdapter(AttendanceReportActivity.this, chartNames);
                                gridView.setAdapter(gridAdapter);
                                gridView.setOnItemClickListener(AttendanceReportActivity.this);
                            } else {
                                gridAdapter.setItems(chartNames);
                                gridAdapter.notifyDataSetChanged();
                                if (chartNames.size() > 0) {
                                    gridAdapter.setSelectedPosition(0);
                                }
                            }
                            dataErrorView.hide();
                            showTable(dataHolder.buildMergedDeptTableData(beans, dateRange, queryAttendanceType, behaviorBean), 10);
                            // A layout listener records the grid height for updateChartHeight in
                            // date mode. It is added on the first date load only and is kept.
                            if (gridLayoutListener == null) {
                                // The first date load adds the listener and it is never removed,
                                // so gridHeight keeps following the chip grid across reloads and
                                // mode switches.
                                gridLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        // 监听gridview高度
                                        gridHeight = gridView.getHeight();
                                    }
                                };
                                gridView.getViewTreeObserver().addOnGlobalLayoutListener(gridLayoutListener);
                            }
                        } else {
                            // An empty date list shows the retry view, and chartNames, the table
                            // and the chart keep their earlier content.
                            dataErrorView.setRetryWarn(1006);
                        }
                    }
                    @Override
                    public void onFailed(int code, String msg) {

                    }
                    @Override
                    public void onError(int code, Throwable t) {

                    }
                }, 2, true));
    }

    /**
     * Only the name and number views are changed. The block layouts keep their own visibility,
     * which fillSummaryLabels controls.
     */
    private void setSummaryVisibility(int visibility) {
        for (int i = 0; i < 5; i ++) {
            blockNameTvs[i].setVisibility(visibility);
            blockNumTvs[i].setVisibility(visibility);
        }
    }

    /**
     * Writes up to five labels into the blocks. A label "Late,4" shows "Late" as the name and "4"
     * as the number. A label without a comma, or with nothing after the comma, is shown whole as
     * the name, and the number view keeps its old text.
     */
    private void fillSummaryLabels() {
        if (summaryLabels != null && summaryLabels.size() > 0) {
            firstBlockLayout.setVisibility(View.VISIBLE); // 打开五个
            int len = summaryLabels.size() > 5 ? 5 : summaryLabels.size();
            for (int i = 0; i < len; i++) {
                blockLayouts[i].setVisibility(View.VISIBLE);
                String text = summaryLabels.get(i);
                TextView nameTv;
                if (text.contains(",")) {
                    String[] split = text.split(",");
                    if (split.length > 1) {
                        nameTv = blockNameTvs[i];
                        nameTv.setText(text.split(",")[0]);
                        nameTv = blockNumTvs[i];
                        nameTv.setText(text.split(",")[1]);
                    } else {
                        nameTv = blockNameTvs[i];
                        nameTv.setText(text);
                    }
                } else {
                    nameTv = blockNameTvs[i];
                    nameTv.setText(text);
                }
            }

            // 如果小于5个，其余隐藏
            if (summaryLabels.size() < 5) {
                for (int i = summaryLabels.size(); i < 5; i++) {
                    blockLayouts[i].setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Loads the person-mode column list. It shows its own dialog only when asked to, because the
     * chain from loadUserBehavior already has one showing.
     */
    private void loadPersonTitles(boolean showLoadDialog) {
        if (showLoadDialog) {
            showLoadDialog(LoadDialogType.LOAD);
        }
        ApiManager.getCompanyService()
                .queryAttPersonDetailTitle()
                .compose(new BaseDataTransformer<QueryAttPersonDetailTitleBean>())
                .subscribe(getSubscriber(new ApiCallback<QueryAttPersonDetailTitleBean>() {
                    @Override
                    public void onSuccess(QueryAttPersonDetailTitleBean bean) {
                        if (bean != null) {
                            filterFields = bean.getFields();
                            if (filterFields != null && filterFields.size() > 0) {
                                for (ReportFilterItemBean filterBean : filterFields) {
                                    // Each title field is tagged with type "1" before it reaches
                                    // the table builder, which treats these fields as column
                                    // titles.
                                    filterBean.setType("1");
                                }
                            }
                            // Passes false so that the detail load does not try to show the dialog
                            // again while it is already up.
                            loadPersonDetail(false);
                        } else {
                            dataErrorView.setRetryWarn(1006);
                        }
                    }
                    @Override
                    public void onFailed(int code, String msg) {
                        closeLoadDialog();
                    }
                    @Override
                    public void onError(int code, Throwable t) {
                        closeLoadDialog();
                    }
                }, 2, false));
    }

    /**
     * Loads one page of 20 person rows. currentPage is sent as a string and picks which page,
     * counting from 1.
     */
    private void loadPersonDetail(boolean isShowDialog) {
        if (TextUtils.isEmpty(rangeValue)) {
            rangeValue = null;
        }
        // When isShowDialog is true this reads loadDialog directly, so the load dialog must
        // already exist before this is called.
        if (isShowDialog && !loadDialog.isShowing()) {
            showLoadDialog(LoadDialogType.LOAD);
        }
        ApiManager.getCompanyService()
                .queryAttPersonDetail(dateRange, rangeValue, currentPage + "","20", templateId, countType)
                .compose(new BaseDataTransformer<DetailReportBean>())
                .subscribe(getSubscriber(new ApiCallback<DetailReportBean>() {
                    @Override
                    public void onSuccess(DetailReportBean bean) {
                        // The summary request runs after every successful page, so the ring pie
                        // and the summary blocks are refreshed along with the table.
                        loadPersonSummary();
                        if (bean != null) {
                            totalPages = NumberUtils.toInt(bean.getTotalPages());
                            dataErrorView.hide();
                            // The new page is appended to the rows already loaded, and the table
                            // below is rebuilt from all of them. Example: after pages 1 and 2 the
                            // table holds up to 40 rows.
                            if (records == null) {
                                records = new ArrayList<>();
                            }
                            records.addAll(bean.getRecords());
                            // The column count is one more than the number of titles. The stored
                            // field sort is used when it is non-empty, otherwise filterFields.
                            // Example: 8 titles give 9 columns.
                            List<?> titles = fieldSortBean != null && fieldSortBean.getFieldSort() != null && fieldSortBean.getFieldSort().size() > 0
                                    ? fieldSortBean.getFieldSort() : filterFields;
                            int columnCount = titles.size() + 1;
                            showTable(dataHolder.buildMapTableData(records, filterFields, dateRange, queryAttendanceType, fieldSortBean), columnCount);
                            gridView.setVisibility(View.GONE);
                        } else {
                            dataErrorView.setRetryWarn(1006);
                        }
                        // The flag is cleared on success, failure and error alike, so
                        // onScrolledToBottom can request the next page whatever happened to this
                        // one.
                        if (loadingNextPage) {
                            loadingNextPage = false;
                        }
                    }
                    @Override
                    public void onFailed(int code, String msg) {
                        if (loadingNextPage) {
                            loadingNextPage = false;
                        }
                    }
                    @Override
                    public void onError(int code, Throwable t) {
                        if (loadingNextPage) {
                            loadingNextPage = false;
                        }
                    }
                }, 2, true));
    }

    /**
     * Builds the person-mode chart and summary blocks from the department endpoint. The group
     * argument is null, so this summary does not follow currentGroupId.
     */
    private void loadPersonSummary() {
        // Unlike loadDeptReport, this skips the dialog when loadDialog is null.
        if (loadDialog != null && !loadDialog.isShowing()){
            showLoadDialog(LoadDialogType.LOAD);
        }
        ApiManager.getCompanyService()
                .queryReportAttDept(dateRange, rangeValue,null, null, templateId, countType)
                .compose(new BaseDataTransformer<List<AttendanceDeptBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<AttendanceDeptBean>>() {
                    @Override
                    public void onSuccess(List<AttendanceDeptBean> beans) {
                        if (beans != null && beans.size() > 0) {
                            // deptIds comes from this summary, so the detail screens opened in
                            // person mode cover the departments it returned.
                            buildDeptIds(beans);
                            personChartInfos = dataHolder.buildTotalSummary(beans);
                            showRingPieChart(personChartInfos);
                            summaryLabels = dataHolder.buildStatisticsSummary(beans);
                            int countAll = 0;
                            int size = summaryLabels.size();
                            for (int i = 0; i < size; i++) {
                                int num = NumberUtils.toInt(summaryLabels.get(i).split(",")[1]);
                                countAll += num;
                            }
                            if (countAll == 0) {
                                contractsLayout.setVisibility(View.GONE);
                                setSummaryVisibility(View.GONE);
                            } else {
                                fillSummaryLabels();
                                if (summaryLabels != null && summaryLabels.size() > 5) {
                                    contractsLayout.setVisibility(View.VISIBLE);
                                    List<String> subStrs = summaryLabels.subList(5, summaryLabels.size());
                                    if (summaryAdapter == null) {
                                        summaryAdapter = new SummaryChartAdapter(AttendanceReportActivity.this, subStrs);
                                        summaryGridView.setAdapter(summaryAdapter);
                                    } else {
                                        summaryAdapter.setItems(subStrs);
                                    }
                                    setSummaryVisibility(View.VISIBLE);
                                } else {
                                    contractsLayout.setVisibility(View.GONE);
                                    setSummaryVisibility(View.GONE);
                                }
                            }
                            gridView.setVisibility(View.GONE);
                            dataErrorView.hide();
                        } else {
                            dataErrorView.setRetryWarn(1006);
                        }
                    }
                    @Override
                    public void onFailed(int code, String msg) {

                    }
                    @Override
                    public void onError(int code, Throwable t) {

                    }
                }, 2, true));
    }

    /**
     * Adds the root breadcrumb in its highlight color and records its index as the selected mode.
     * Its click handler is given the option labels and this label view.
     */
    private void addPathItem(int index) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_report_path, pathLayout, false);
        TextView nameTv = view.findViewById(R.id.path_name_tv);
        nameTv.setTextColor(ResourceUtils.getColor(this, R.color.Z7));
        nameTv.setText(switchOptions[index]);
        selectedOption = index;
        view.setOnClickListener(new AttendanceReportItemClickHandler(this, switchOptions, nameTv));
        pathLayout.addView(view);
    }

    /**
     * Adds one breadcrumb for a drill-down level. With null text no view is added, but the cancel
     * button is still shown, while pathIds has already grown. This can leave the breadcrumb views
     * and pathIds out of step.
     */
    private void addPathSegment(String text) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_report_path, pathLayout, false);
        TextView nameTv = view.findViewById(R.id.path_name_tv);
        ImageView iconIv = view.findViewById(R.id.path_arrow_iv);
        nameTv.setTextColor(ResourceUtils.getColor(this, R.color.Z17));
        if (text != null) {
            nameTv.setText(text);
            pathLayout.addView(view);
        }
        cancelImg.setVisibility(View.VISIBLE);
    }

    /**
     * Goes up one level: pops the last group id and the last breadcrumb, then reloads the current
     * mode at the parent level. With no levels left it closes the screen.
     */
    private void navigateBack() {
        if (pathIds != null && pathIds.size() > 0) {
            pathIds.remove(pathIds.size() - 1);
            // Child 0 is the mode switcher, so it is never removed, even when pathIds and the
            // breadcrumb views differ in length.
            if (pathLayout.getChildCount() > 1) {
                pathLayout.removeViewAt(pathLayout.getChildCount() - 1);
            }
            // Back at the top: an empty group id queries the top level, and the cancel button is
            // hidden because there is nothing left to leave.
            if (pathIds.size() <= 0) {
                currentGroupId = "";
                cancelImg.setVisibility(View.GONE);
            } else {
                currentGroupId = pathIds.get(pathIds.size() - 1);
            }
            if (tableAdapter != null) {
                tableAdapter.clear();
            }
            showSummary = true;
            if (reportMode == 1) {
                loadDeptReport();
            } else if (reportMode == 2) {
                loadDateReport();
                if (gridAdapter != null) {
                    // A reload of date mode clears the chip selection, because the chips shown can
                    // change at the parent level.
                    gridAdapter.setSelectedPosition(-1);
                }
            } else if (reportMode == 3) {
                // Person rows are reset so that the parent level starts again from page 1 and does
                // not append to the child level's rows.
                resetPersonPaging();
                loadPersonDetail(true);
            }
        } else {
            finish();
        }
    }

    /**
     * Follows navigateBack step for step, so the system back key and the title back button behave
     * the same. A change to one has to be made in both.
     */
    @Override
    public void onBackPressed() {
        if (pathIds != null && pathIds.size() > 0) {
            pathIds.remove(pathIds.size() - 1);
            if (pathLayout.getChildCount() > 1) {
                pathLayout.removeViewAt(pathLayout.getChildCount() - 1);
            }
            if (pathIds.size() <= 0) {
                currentGroupId = "";
                cancelImg.setVisibility(View.GONE);
            } else {
                currentGroupId = pathIds.get(pathIds.size() - 1);
            }
            if (tableAdapter != null) {
                tableAdapter.clear();
            }
            showSummary = true;
            if (reportMode == 1) {
                loadDeptReport();
            } else if (reportMode == 2) {
                loadDateReport();
                if (gridAdapter != null) {
                    gridAdapter.setSelectedPosition(-1);
                }
            } else if (reportMode == 3) {
                resetPersonPaging();
                loadPersonDetail(true);
            }
        } else {
            finish();
        }
    }

    /**
     * Opens the mode picker with the current mode selected. Picking a mode returns to the top
     * level and loads that mode from scratch, using the label view for the new name.
     */
    void showSwitchDialog(String[] options, TextView nameTv) {
        SingleSelectReportDialog dialog = new SingleSelectReportDialog(this, "切换显示", options);
        dialog.setSelectedIndex(selectedOption);
        dialog.setWidthMode(getResources().getConfiguration().orientation);
        dialog.setSelectListener(new SingleSelectListener() {
            @Override
            public void onDialogSelect(int position, String name) {
                selectedOption = position;
                nameTv.setText(options[position]);
                // 清除path
                if (pathLayout.getChildCount() > 1) {
                    View childAt = pathLayout.getChildAt(0);
                    pathLayout.removeAllViews();
                    pathLayout.addView(childAt);
                }
                if (pathIds != null && pathIds.size() > 0) {
                    pathIds.clear();
                }
                if (tableAdapter != null) {
                    tableAdapter.clear();
                }
                // 切换部门/日期/人员
                currentGroupId = "";
                showSummary = true;
                updateSummaryVisibility();
                // The picked position plus one becomes reportMode. Department and date modes reuse
                // the behaviorBean already stored and do not fetch the layout again.
                if (position == 0) {
                    barFragment = null;
                    reportMode = 1;
                    loadDeptReport();
                } else if (position == 1) {
                    barFragment = null;
                    reportMode = 2;
                    loadDateReport();
                } else if (position == 2) {
                    barFragment = null;
                    reportMode = 3;
                    // Person mode starts again from page 1 with no rows. It reuses a stored field
                    // sort if there is one, and otherwise fetches the layout first.
                    currentPage = 1;
                    if (records != null && !records.isEmpty()) {
                        records.clear();
                    }
                    if (fieldSortBean != null && !fieldSortBean.isEmpty()) {
                        loadPersonDetail(true);
                    } else {
                        loadUserBehavior();
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * Replaces the chart area with a new ring pie fragment. A null or empty list returns early and
     * leaves the current chart in place.
     */
    private void showRingPieChart(List<TotalChartInfo> chartInfoList) {
        if (chartInfoList == null || chartInfoList.size() <= 0) {
            return;
        }
        AttendanceRingPieChartFragment fragment = new AttendanceRingPieChartFragment();
        fragment.setContainerId(R.id.summary_report_chart_layout);
        fragment.setData(chartInfoList);
        // switchContent puts the fragment into the container set on the line above.
        switchContent(fragment);
        fragment.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                Object obj = e.getData();
                if (obj != null && obj instanceof TotalChartInfo) {
                    TotalChartInfo info = (TotalChartInfo) obj;
                    // Only the entry for the actual-attendance headcount opens a detail screen. It
                    // covers the tapped entry's group and does not use the person flag. Taps on
                    // other slices do nothing.
                    if ("实出勤人数".equals(info.getName())) {
                        AttendanceDetailActivity.start(AttendanceReportActivity.this, dateRange, "1,2,3,7,11,12,15,16", null, queryAttendanceType, "actual", "", "实出勤明细", false, info.getGroupId());
                    }
                }
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    /**
     * Shows the rate bar chart. The activity is the selection listener, so tapping a bar drills
     * down through onValueSelected.
     */
    private void showBarChart(List<TotalChartInfo> chartInfoList) {
        if (chartInfoList == null || chartInfoList.size() <= 0) {
            return;
        }
        BarChartFragment fragment = new BarChartFragment();
        fragment.setContainerId(R.id.summary_report_chart_layout);
        fragment.setOnChartValueSelectedListener(this);
        // Only department mode colors the bars with the pie palette. The other modes use the
        // fragment's default colors.
        if (reportMode == 1) {
            fragment.setUsePieColors(true);
        }
        fragment.setUserVisibleHint(true);
        fragment.setScaleToFit(true);
        fragment.setData(chartInfoList);
        switchContent(fragment);
    }

    /**
     * Shows the line chart for the selected department. Without a selection the whole chart area
     * is hidden and the method returns.
     */
    private void showLineChart() {
        if (selectedPieData == null) {
            chartLayout.setVisibility(View.GONE);
            return;
        } else {
            chartLayout.setVisibility(View.VISIBLE);
        }
        LineChartFragment fragment = new LineChartFragment();
        fragment.setPercentAndColor(true, chartColor);
        fragment.setContainerId(R.id.summary_report_chart_layout);
        fragment.setOnChartValueSelectedListener(this);
        // The selected list is sorted in place using TotalChartInfo's natural order, so the stored
        // group itself is reordered before the fragment gets it.
        Collections.sort(selectedPieData);
        fragment.setPendingRefresh(true);
        fragment.setData(selectedPieData);
        switchContent(fragment);
    }

    /**
     * Replaces any existing table with a new TableView and a new cell adapter, with the activity
     * as cell listener. The header adapter starts with an empty title map.
     */
    private void showTable(List<CustomTableDataValueBean> cellsList, int columnCount) {
        tableLayout.removeAllViews();
        tableAdapter = new TableCellAdapter(this, cellsList, columnCount, 0);
        tableAdapter.setClickListener(this);
        TableTitleAdapter headerAdapter = new TableTitleAdapter(this, new ColumnTitles(new LinkedHashMap<Integer, Pair<String, Integer>>()));
        TableView tableView = new TableView(this);
        tableView.setAdapters(headerAdapter, tableAdapter);
        tableView.setHeaderElevation(20);
        tableLayout.addView(tableView);
        // Waits 500ms so that the new table has been measured. A table shorter than the screen
        // hides the no-more-data footer.
        messageHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tableLayout.getMeasuredHeight() < ScreenUtils.getScreenHeight()) {
                    tableNoDataLayout.setVisibility(View.GONE);
                }
            }
        }, 500);
    }

    /**
     * ButterKnife routes these ids here. The SingleClick annotation lists the ids that are exempt
     * from its single-click handling, so cancel, more, chart toggle and expand react to every tap.
     */
    @SingleClick(except = {R.id.title_cancel_iv, R.id.summary_report_chart_more, R.id.summary_report_change_chart_type_iv,
            R.id.attendance_report_contracts_layout})
    @OnClick({R.id.title_back_iv, R.id.title_filter_iv, R.id.title_cancel_iv, R.id.summary_report_chart_more,
            R.id.summary_report_change_chart_type_iv, R.id.attendance_report_contracts_layout,
            R.id.summary_report_statistical_iv})
    public void OnClick(View view) {
        // Builds the join point for this call from the static part. It then passes the aspect's
        // around advice a closure holding the activity, the view and the join point, and the
        // closure leads to handleClick.
        JoinPoint joinPoint = Factory.makeJP(handleClick_joinPoint, this, this, view);
        try {
            SingleClickAspect.aspectOf().arountJoinPoint(new AttendanceReportClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Anything the advice throws is rethrown unchanged through the unchecked helper below,
            // so checked exceptions need no throws clause here.
            throw handleClick_sneakyThrow(throwable);
        }
    }

    /**
     * Static bridge that runs the real click handling for a given activity and view.
     */
    static final void handleClick(AttendanceReportActivity thiz, View view, JoinPoint joinPoint) {
        thiz.handleClick(view);
    }

    private static JoinPoint.StaticPart handleClick_joinPoint;

    static {
        // Built once when the class loads. It describes OnClick(View) as a public method-execution
        // join point, which every click reuses.
        Factory factory = new Factory("AttendanceReportActivity.java", AttendanceReportActivity.class);
        handleClick_joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "OnClick", "com.sylarel.enplus.ui.report_form.activity.AttendanceReportActivity", "android.view.View", "view", "", "void"), 1);
    }

    /**
     * The cast to T is erased at run time, so any Throwable, checked or not, is thrown as is. The
     * RuntimeException return type only lets callers write "throw".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException handleClick_sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private void handleClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                navigateBack();
                break;
            case R.id.title_cancel_iv:
                // Cancel closes the screen straight away from any drill-down depth, while back
                // goes up one level at a time.
                finish();
                break;
            case R.id.title_filter_iv:
                // The request is reused, so the filter screen opens with the last choices. The
                // report type, title and template id are set again on every tap.
                if (queryRequest == null) {
                    queryRequest = new ReportQueryRequest();
                }
                queryRequest.setReportType(ReportType.CUSTOM_TOTAL_ATTENDANCE);
                queryRequest.setTitle(reportTitle);
                queryRequest.setTemplateId(templateId);
                ReportFilterActivity.startForResult(this, queryRequest, false, REQUEST_CODE_FILTER);
                break;
            case R.id.summary_report_change_chart_type_iv:
                toggleChartType();
                break;
            case R.id.summary_report_statistical_iv:
                if (UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(false)) {
                    // The toggle only flips between "0" and "1". Any other value from the server
                    // counts as "not 0" and turns into "0".
                    if ("0".equals(countType)) {
                        // 按工作日统计 -> 按实出勤
                        countType = "1";
                        statisticalTv.setText("按实出勤统计");
                        statisticalTv.setCompoundDrawables(actualDrawable, null, null, null);
                    } else {
                        // 按实出勤 -> 按工作日统计
                        countType = "0";
                        statisticalTv.setText("按工作日统计");
                        statisticalTv.setCompoundDrawables(workdayDrawable, null, null, null);
                    }
                } else {
                    if ("0".equals(countType)) {
                        // 按工作日统计 -> 按实出勤
                        countType = "1";
                        statisticalTv.setCompoundDrawables(actualDrawable, null, null, null);
                    } else {
                        // 按实出勤 -> 按工作日统计
                        countType = "0";
                        statisticalTv.setCompoundDrawables(workdayDrawable, null, null, null);
                    }
                    // When operation text is turned off the label is cleared and only the icon
                    // shows the current count type.
                    statisticalTv.setText("");
                }
                // The save is not awaited, so the reload uses the new countType in its own queries
                // even if the save fails.
                saveCountType();
                reloadAfterFilter();
                break;
            case R.id.summary_report_chart_more:
                // Manual paging with the same bounds as scrolling. totalPages stays 0 until a
                // person page has loaded, so outside person mode this always shows the last-page
                // toast. Example: page 2 of 3 goes to page 3, while page 3 of 3 shows the toast.
                if (currentPage < totalPages) {
                    currentPage++;
                    loadPersonDetail(true);
                } else {
                    showToast("当前已是最后一页");
                }
                break;
            case R.id.attendance_report_contracts_layout:
                // 展开收拢
                if (contractsExpanded) {
                    // Collapsed shows the down arrow and hides the overflow grid; expanded shows
                    // the fold-up arrow and the grid.
                    contractsExpanded = false;
                    contractsIv.setBackgroundResource(R.mipmap.a10_xiala);
                    summaryGridView.setVisibility(View.GONE);
                } else {
                    contractsExpanded = true;
                    contractsIv.setBackgroundResource(R.mipmap.a10_shanglashouqi);
                    summaryGridView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Switches between the ring pie with summary blocks and the mode's detail chart. No request is
     * made: the stored department beans, date beans or person rows are used.
     * updateSummaryVisibility then shows or hides the blocks and the chip grid.
     */
    private void toggleChartType() {
        if (reportMode == 1) {
            if (!showSummary) {
                showRingPieChart(deptChartInfos);
                showSummary = true;
            } else {
                showSummary = false;
                // Department mode builds rates from the department list already loaded.
                List<TotalChartInfo> infoList = dataHolder.buildRateChart(deptBeans);
                showBarChart(infoList);
            }
        } else if (reportMode == 2) {
            if (showSummary) {
                showSummary = false;
                // Date mode builds the per-department groups on the first toggle only, and shows
                // the first group in the first palette color. If there are no groups, showSummary
                // still turns false but no line chart is drawn.
                if (pieChartGroups == null) {
                    pieChartGroups = dataHolder.groupRecordsByDept(dateBeans);
                    if (pieChartGroups != null && pieChartGroups.size() > 0) {
                        selectedPieData = pieChartGroups.get(0);
                        chartColor = ColorTemplate.CHART_PIE_COLORS[0];
                        showLineChart();
                    }
                } else {
                    // On later toggles the line chart shows the series picked last, either the
                    // first group or the last chip tapped.
                    showLineChart();
                }
            } else {
                showSummary = true;
                showRingPieChart(dateChartInfos);
            }
        } else {
            if (showSummary) {
                showSummary = false;
                // Person mode builds rates from every row loaded so far, so the bar chart covers
                // all the pages fetched up to now.
                List<TotalChartInfo> infoList = dataHolder.buildRateChartFromMaps(records);
                showBarChart(infoList);
            } else {
                showSummary = true;
                showRingPieChart(personChartInfos);
            }
        }
        updateSummaryVisibility();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the filter screen is used. Cancelling leaves the query fields as
        // they were.
        if (requestCode == REQUEST_CODE_FILTER && resultCode == RESULT_OK) {
            queryRequest = (ReportQueryRequest) data.getSerializableExtra("request");
            List<ReportFilterItemBean> filterItemBeanList = queryRequest.getFilterFieldList();
            if (filterItemBeanList != null && filterItemBeanList.size() > 0) {
                for (ReportFilterItemBean bean : filterItemBeanList) {
                    if ("date".equals(bean.getNameVariable())) {
                        // The old data value is preferred over the value. If both are empty the
                        // date entry is skipped and dateRange keeps its last value.
                        if (!TextUtils.isEmpty(bean.getOldDataValue())) {
                            dateRange = bean.getOldDataValue();
                        } else if (!TextUtils.isEmpty(bean.getValue())) {
                            dateRange = bean.getValue();
                        } else {
                            continue;
                        }
                    } else if ("range".equals(bean.getNameVariable())) {
                        // The range value is copied as is, even when empty. The next load turns ""
                        // into null.
                        rangeValue = bean.getValue();
                    } else if ("queryAttendanceType".equals(bean.getNameVariable())) {
                        queryAttendanceType = bean.getValueName();
                    }
                }
            }
            String text = "";
            // "start,end" is shown with the range word in place of the comma. A value without a
            // comma leaves the time label empty.
            if (dateRange.contains(",")) {
                text = dateRange.replace(",", "到");
            }
            timeTv.setText(text);
            reloadAfterFilter();
        }
    }

    /**
     * Reloads the current mode after the filter or count type changed. It drops the table and its
     * adapter and goes back to the summary view. The drill-down level and its breadcrumbs stay as
     * they are.
     */
    private void reloadAfterFilter() {
        tableLayout.removeAllViews();
        tableAdapter = null;
        showSummary = true;
        updateSummaryVisibility();
        if (reportMode == 1) {
            barFragment = null;
            loadDeptReport();
        } else if (reportMode == 2) {
            barFragment = null;
            // Date mode drops the line groups and the selected series, so that the next toggle
            // rebuilds them from the reloaded dateBeans.
            if (pieChartGroups != null && pieChartGroups.size() > 0) {
                pieChartGroups.clear();
            }
            pieChartGroups = null;
            selectedPieData = null;
            loadDateReport();
        } else if (reportMode == 3) {
            barFragment = null;
            // Person mode restarts at page 1. With a stored field sort the column titles are
            // fetched again before the rows; otherwise the layout is fetched first.
            currentPage = 1;
            if (records != null && !records.isEmpty()) {
                records.clear();
            }
            if (fieldSortBean != null && !fieldSortBean.isEmpty()) {
                loadPersonTitles(true);
            } else {
                loadUserBehavior();
            }
        }
    }

    /**
     * Called by the bar and line charts. A tapped entry whose hasChildren value is "000" and whose
     * group is not yet on the path becomes the new level: its group id is pushed and the current
     * mode reloads for that group.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        Object obj = e.getData();
        if (obj != null && obj instanceof TotalChartInfo) {
            TotalChartInfo info = (TotalChartInfo) obj;
            if ("000".equals(info.getHasChildren()) && !isPathVisited(info.getGroupId())) {
                currentGroupId = info.getGroupId();
                // The range filter is set to "" when entering a group, and the loads send that as
                // null. Filter choices for range are therefore not applied inside the group.
                rangeValue = "";
                pathIds.add(currentGroupId);
                // The old table is removed at once, so rows from the parent level are not shown
                // while the child level loads.
                if (tableLayout != null && tableLayout.getChildCount() > 0) {
                    tableLayout.removeAllViews();
                    tableAdapter = null;
                }
                if (reportMode == 1) {
                    loadDeptReport();
                    // The breadcrumb shows the entry's id, and it is added after the load request
                    // has been sent.
                    addPathSegment(info.getId());
                } else if (reportMode == 2) {
                    if (pieChartGroups != null && pieChartGroups.size() > 0) {
                        pieChartGroups.clear();
                    }
                    pieChartGroups = null;
                    selectedPieData = null;
                    loadDateReport();
                    addPathSegment(info.getId());
                } else if (reportMode == 3) {
                    resetPersonPaging();
                    loadPersonDetail(true);
                    addPathSegment(info.getId());
                }
            }
        }
    }

    /**
     * Stack of group ids entered by drilling down. The last id is currentGroupId and an empty list
     * means the top level. Its size should match the number of breadcrumbs after the root.
     */
    private List<String> pathIds;

    /**
     * Sets person paging back to page 1 with no rows, so the next loadPersonDetail fills the table
     * from the start.
     */
    private void resetPersonPaging() {
        currentPage = 1;
        if (records != null) {
            records.clear();
        }
    }

    // 路径是否走过（从而判断是否要加入）
    private boolean isPathVisited(String id) {
        // Also creates the list when it is null or empty. Every id is compared, so tapping a group
        // already on the path, for example one entered two levels up, does not push it a second
        // time.
        boolean isVisited = false;
        if (pathIds == null || pathIds.isEmpty()) {
            pathIds = new ArrayList<>();
        } else {
            for (String pathId : pathIds) {
                if (pathId.equals(id)) {
                    isVisited = true;
                }
            }
        }
        return isVisited;
    }

    /**
     * "" means the top level. dateRange has the form "start,end". rangeValue is null or "" when
     * there is no range filter.
     */
    private String currentGroupId;
    private String dateRange;
    private String rangeValue;

    @Override
    public void onNothingSelected() {

    }

    /**
     * Date-mode chip tap: selects that department's line series and color, redraws the line chart
     * and highlights the chip. It iterates pieChartGroups, which toggleChartType must already have
     * filled.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 切换折线图
        int index = position % ColorTemplate.CHART_PIE_COLORS.length;
        chartColor = ColorTemplate.CHART_PIE_COLORS[index];
        String name = chartNames.get(position);
        for (List<TotalChartInfo> infoList : pieChartGroups) {
            // Each group is matched by the id of its first entry. If no group matches, the
            // previous series stays selected and is drawn in the new color.
            if (name.equals(infoList.get(0).getId())) {
                selectedPieData = infoList;
            }
        }
        showLineChart();
        gridAdapter.setSelectedPosition(position);
    }

    @Override
    public void onScrolledToTop() {

    }

    @Override
    public void onScrolledToBottom() {
        // Person mode loads the next page when there are more pages and none is loading. The flag
        // is set before the request so that repeated scroll events start only one.
        if (reportMode == 3 && currentPage < totalPages && !loadingNextPage) {
            // 加载下一页
            loadingNextPage = true;
            currentPage++;
            loadPersonDetail(true);
        } else if (reportMode == 3 && currentPage >= totalPages) {
            if (tableLayout.getMeasuredHeight() > ScreenUtils.getScreenHeight()) {
                tableNoDataLayout.setVisibility(View.VISIBLE);
            } else {
                tableNoDataLayout.setVisibility(View.GONE);
            }
        } else if (reportMode != 3) {
            // The other modes load everything at once. The same footer check runs 500ms later,
            // after the table has been laid out.
            messageHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (tableLayout.getMeasuredHeight() > ScreenUtils.getScreenHeight()) {
                        tableNoDataLayout.setVisibility(View.VISIBLE);
                    } else {
                        tableNoDataLayout.setVisibility(View.GONE);
                    }
                }
            }, 500);
        }
    }

    /**
     * Summary view shows the blocks and hides the chip grid. The chart view does the reverse, in
     * every mode, even though the grid only has items in date mode.
     */
    private void updateSummaryVisibility() {
        if (showSummary) {
            summaryBlockLayout.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        } else {
            summaryBlockLayout.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCellClick(CustomTableDataValueBean bean) {
        // A cell that is a child department not yet on the path drills into it, in the same way as
        // onValueSelected. The breadcrumb shows the cell's value as text.
        if (!isPathVisited(bean.getDeptId()) && bean.isAttendanceChild()) {
            currentGroupId = bean.getDeptId();
            rangeValue = "";
            pathIds.add(currentGroupId);
            if (tableLayout != null && tableLayout.getChildCount() > 0) {
                tableLayout.removeAllViews();
                tableAdapter = null;
            }
            if (reportMode == 1) {
                loadDeptReport();
                addPathSegment(StrUtils.valueOf(bean.getValue()));
            } else if (reportMode == 2) {
                if (pieChartGroups != null && pieChartGroups.size() > 0) {
                    pieChartGroups.clear();
                }
                pieChartGroups = null;
                selectedPieData = null;
                loadDateReport();
                addPathSegment(StrUtils.valueOf(bean.getValue()));
            } else if (reportMode == 3) {
                resetPersonPaging();
                loadPersonDetail(true);
                addPathSegment(StrUtils.valueOf(bean.getValue()));
            }
        } else if (bean.isAttendanceChuanTou()) {
            String status = bean.getAttendanceState();
            String vacId = bean.getVacId();
            Object obj = bean.getParameObj();
            // Rows built from a department bean pass the cell's department id and status, and the
            // person flag is false.
            if (obj != null && obj instanceof AttendanceDeptBean) {
                AttendanceDeptBean deptBean = (AttendanceDeptBean) obj;
                AttendanceDetailActivity.start(this, bean.getDay(), bean.getStatus(), bean.getDeptId(), bean.getQueryAttendanceType(), bean.getNameVariable(), vacId, bean.getTitleNameByKey(bean.getStatus()), false,null);
            } else if (obj != null && (obj instanceof HashMap || obj instanceof com.google.gson.internal.LinkedTreeMap)) {
                Map map = (Map) obj;
                AttendanceDetailActivity.start(this, bean.getDay(), status, StrUtils.valueOf(map.get("id")), bean.getQueryAttendanceType(), bean.getNameVariable(), vacId, bean.getTitleNameByKey(status), true, null);
            }
        }
    }

    /**
     * Created while the activity is being constructed on the main thread, so its callbacks run on
     * the main thread. Message 1 carries a table cell whose full text is shown in a dialog.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // 显示具体内容
                CustomTableDataValueBean bean = (CustomTableDataValueBean) msg.obj;
                // A cell with no display name opens nothing.
                if (!TextUtils.isEmpty(bean.getShowName())) {
                    FullFieldDialog.show(AttendanceReportActivity.this, bean.getShowName());
                }
            }
        }
    };

    /**
     * A double tap posts the cell to the handler, so the full-text dialog opens on a later pass of
     * the main loop and not inside the table's touch handling.
     */
    @Override
    public void onCellDoubleClick(CustomTableDataValueBean bean) {
        Message message = messageHandler.obtainMessage();
        message.what = 1;
        message.obj = bean;
        messageHandler.sendMessage(message);
    }

    @Override
    public void onClick(View v) {
        // Each summary block opens the detail screen for one fixed category over the current date
        // range, range and attendance type. The person flag is true only in person mode, and the
        // screen is limited to deptIds.
        String date, type, range, attendanceType, vacation, colName, title;
        switch (v.getId()) {
            case R.id.attendance_item_layout:
                date = dateRange;
                type = "17";
                range = rangeValue;
                attendanceType = queryAttendanceType;
                vacation = "lackPerson";
                colName = "";
                title = "缺勤考勤明细";
                AttendanceDetailActivity.start(this, date, type, range, attendanceType, vacation, colName, title, reportMode == 3, deptIds);
                break;
            case R.id.attendance_item_layout1:
                date = dateRange;
                type = "5";
                range = rangeValue;
                attendanceType = queryAttendanceType;
                vacation = "noAttPerson";
                colName = "";
                title = "未打卡考勤明细";
                AttendanceDetailActivity.start(this, date, type, range, attendanceType, vacation, colName, title, reportMode == 3, deptIds);
                break;
            case R.id.attendance_item_layout2:
                date = dateRange;
                type = "2";
                range = rangeValue;
                attendanceType = queryAttendanceType;
                vacation = "latePerson";
                colName = "";
                title = "迟到考勤明细";
                AttendanceDetailActivity.start(this, date, type, range, attendanceType, vacation, colName, title, reportMode == 3, deptIds);
                break;
            case R.id.attendance_item_layout3:
                date = dateRange;
                type = "3";
                range = rangeValue;
                attendanceType = queryAttendanceType;
                vacation = "early";
                colName = "";
                title = "早退考勤明细";
                AttendanceDetailActivity.start(this, date, type, range, attendanceType, vacation, colName, title, reportMode == 3, deptIds);
                break;
            case R.id.attendance_item_layout4:
                date = dateRange;
                type = "12";
                range = rangeValue;
                attendanceType = queryAttendanceType;
                vacation = "absentPerson";
                colName = "";
                title = "旷工考勤明细";
                AttendanceDetailActivity.start(this, date, type, range, attendanceType, vacation, colName, title, reportMode == 3, deptIds);
                break;
            default:
        }
    }
}
