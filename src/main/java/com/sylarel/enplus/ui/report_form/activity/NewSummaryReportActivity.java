/*
 * Shows a custom summary report as a vertical pager with a chart page and a table page, filled
 * from two company-service calls: the layout configuration first, then the totals. The static
 * launch helpers put the template id, title and optional filter, condition or drill-through beans
 * into the Intent, and onCreate reads them back. initData then either loads the group-field
 * configuration, which ends in loadData, or applies a drill-through bean and calls loadData
 * directly. loadData merges the selected filter, group and condition items into a JSON query and
 * keeps the TotalBean it gets back. It then draws either a chart fragment or the paged table, the
 * table through the Handler. Shared fields such as currentPage, chartType, topItems, typeIndexMap
 * and queryRequest tie together the chart pager, chart-type cycling, the filter screen result and
 * the TOP/sort parameters sent on each reload.
 */
package com.sylarel.enplus.ui.report_form.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.DataErrorView;
import com.sylarel.enplus.ui.common.customview.SmartScrollView;
import com.sylarel.enplus.ui.common.customview.charting.data.Entry;
import com.sylarel.enplus.ui.common.customview.charting.highlight.Highlight;
import com.sylarel.enplus.ui.common.customview.charting.listener.OnChartValueSelectedListener;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.common.customview.title_single_select.SelectWithTitleDialog;
import com.sylarel.enplus.ui.common.customview.viewpager.VerticalViewPager;
import com.sylarel.enplus.ui.report_form.been.CustomPicDataFieldBean;
import com.sylarel.enplus.ui.report_form.been.CustomTableDataValueBean;
import com.sylarel.enplus.ui.report_form.been.PicTypeDataBean;
import com.sylarel.enplus.ui.report_form.been.RefTemplateType;
import com.sylarel.enplus.ui.report_form.been.ReportFilterItemBean;
import com.sylarel.enplus.ui.report_form.been.ReportGroupFieldBean;
import com.sylarel.enplus.ui.report_form.been.ReportQueryRequest;
import com.sylarel.enplus.ui.report_form.been.ReportType;
import com.sylarel.enplus.ui.report_form.been.SummaryIntentBean;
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
import com.sylarel.enplus.ui.report_form.total.ReportTotalHelper;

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
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

/**
 * 新自定义汇总报表
 */
public class NewSummaryReportActivity extends BaseActivity
        implements OnChartValueSelectedListener, VerticalViewPager.OnHorizontalPageListener, VerticalViewPager.OnPageChangeListener, TableCellAdapter.OnCellClickListener {

    /**
     * The chart area; it is hidden when the configuration defines no chart pictures.
     */
    @BindView(R.id.summary_report_chart_mainlayout)
    LinearLayout chartMainLayout;
    @BindView(R.id.summary_report_change_chart_type_iv)
    TextView chartTypeIv;
    @BindView(R.id.summary_report_sum_field_tv)
    TextView sumFieldTv;
    @BindView(R.id.summary_report_table_sum_field_tv)
    TextView tableSumTv;
    @BindView(R.id.summary_report_change_layout)
    LinearLayout changeLayout;
    @BindView(R.id.summary_report_table_sum_field_layout)
    LinearLayout tableSumLayout;

    // TOP集合
    private List<TopItemBean> topItems;
    /**
     * Set to "0" or "1" from the TOP checkbox, or to "" when TOP does not apply; loadData sends it
     * unchanged and buildSortConfig reads it to decide whether a sort config is sent.
     */
    private String topFlag;// 是否取TOP
    private String topNum;// TOP数
    /**
     * Rows currently handed to the table adapter: either the whole table, or one page of pagedRows
     * when the table has more than 100 rows.
     */
    private List<CustomTableDataValueBean> tableRows;
    private String sortType;// 排序类型

    /**
     * Null for tables of at most 100 rows; otherwise the pages built by getPageData, indexed by
     * scrollPage as the user scrolls to the bottom.
     */
    private List<List<CustomTableDataValueBean>> pagedRows; // 分页集合
    private TableCellAdapter tableAdapter;

    /**
     * Stays 0 until a table with more than 100 rows is built, then becomes 100; setRowCount is
     * only called on a new adapter while it is positive.
     */
    private int pageSize;
    /**
     * requestTime and responseTime only feed the elapsed-time printouts; the two fields are reused
     * in turn as start and end marks across loadGroupField, loadData, showChart and the table
     * handler.
     */
    private long requestTime;
    private long responseTime;
    /**
     * Chart type codes offered for one pic type, rebuilt in place by buildChartTypeOptions, so
     * each call replaces the list built for the previous pic.
     */
    private List<Integer> chartTypeOptions;
    /**
     * Remembers, per pic type, the index into its chartTypeOptions last used, so returning to a
     * chart page restores its type; keys are PicTypeDataBean instances, so lookups depend on their
     * equals and hashCode.
     */
    private LinkedHashMap<PicTypeDataBean, Integer> typeIndexMap;

    @BindView(R.id.title_cancel_iv)
    ImageView cancelIv;// 关闭当前页面

    @BindView(R.id.chart_data_error_layout)
    DataErrorView chartDataErrorView;
    /**
     * Set only by a loadData response with a non-empty report; showChart and the table branch of
     * the handler read their data from it.
     */
    private TotalBean totalBean;

    @BindView(R.id.ll_container)
    LinearLayout dotLayout; // 小圆点
    /**
     * One blank ImageView per chart picture, used as the pages of the horizontal ViewPager and as
     * its page count; the visible dots in dotLayout are separate views.
     */
    private List<ImageView> dotViews;// 小圆点图片集合

    @BindView(R.id.title_name_tv)
    TextView titleNameTv;

    private String dataType; // 数据类型

    private String reportName; // 报表名称
    /**
     * Matched in showChart to pick a fragment: for example 1 gives BarChartFragment, 4 gives
     * PieChartFragment and 7 gives CombinedCustomChartFragment.
     */
    private int chartType;// 图表类型
    @BindView(R.id.title_filter_tv)
    TextView filterIv;// 筛选
    /**
     * All configured filter items; their non-empty values are moved to reValue in applyGroupField,
     * and the list is handed to the filter screen and to referenced reports.
     */
    private List<ReportFilterItemBean> filterItems; // 筛选条件集合
    /**
     * Filter items sent with each query; they are either preselected through the Intent or copied
     * from filterItems, and onActivityResult merges in items by nameVariable.
     */
    private List<ReportFilterItemBean> selectedFilterItems; // 筛选后条件集合
    /**
     * Extra conditions from startWithConditions, appended after the filters and groups in every
     * loadData query.
     */
    private List<ReportFilterItemBean> conditionItems;

    /**
     * Group fields not currently used for grouping; each item's sort index keeps their original
     * order when items are swapped.
     */
    private List<ReportFilterItemBean> groupItems; // 分组字段集合
    /**
     * Group items already fixed to a value by drill-through; they are added to every query and to
     * detail requests.
     */
    private List<ReportFilterItemBean> selectedGroupItems;// 选中分组
    private ReportFilterItemBean currentGroupItem; // 分组条件
    private List<TotalSumFieldBean> sumFields;  // 汇总维度
    /**
     * Sum field whose alias labels the table and whose sort config buildSortConfig serializes;
     * stays null until switchSumField runs.
     */
    private TotalSumFieldBean currentSumField; // 汇总维度
    private PicTypeDataBean currentPicType;
    /**
     * Rebuilt for every non-empty totals response; it provides the TOP flag, the custom template
     * id and the referenced-report filter matching.
     */
    private ReportTotalHelper summaryHelper;
    private List<TotalChartInfo> chartInfos;// 图表数据
    private ReportGroupFieldBean groupField;
    @BindView(R.id.smartScrollView)
    SmartScrollView smartScrollView;
    @BindView(R.id.table_down_space)
    View spaceView;
    @BindView(R.id.summary_report_chart_layout)
    View chartLayout;
    @BindView(R.id.table_vp_layout)
    RelativeLayout vpLayout; // viewpager 布局
    @BindView(R.id.table_nodata_layout)
    LinearLayout tableNoDataLayout;
    private BaseChartFragment chartFragment;

    private boolean isLoaded;
    private String templateId;
    @BindView(R.id.summary_detail_tableview)
    TableView tableView; // 数据明细控件

    @BindView(R.id.summary_report_sv)
    VerticalViewPager verticalViewPager;

    @BindView(R.id.vp_guide)
    ViewPager vp;
    private String sourceId;
    /**
     * Last index reported by the vertical pager: 0 is the chart page and 1 the table page;
     * loadData draws the chart only while it is 0 or less.
     */
    private int pageIndex;// 当前显示界面

    /**
     * Index of the chart picture shown; the dots, the horizontal ViewPager, topItems and showChart
     * all index with it.
     */
    private int currentPage = 0; // 当前页面

    private ReportQueryRequest queryRequest;// 当前请求参数
    /**
     * Request code that marks results coming back from ReportFilterActivity in onActivityResult.
     */
    private final int filterRequestCode = 10001;// 筛选条件请求码
    /**
     * When true, the next switch to the table page rebuilds the table; onPageChange clears it, and
     * reloads and sum-field switches set it again.
     */
    private boolean dataChanged = true; // 数据是否变化
    /**
     * Index into pagedRows of the last page handed to the adapter; reset to 0 each time a paged
     * table is built.
     */
    private int scrollPage = 0; // 当前滚动显示分页数据
    private SummaryIntentBean summaryIntent; // 对应穿透报表条件
    private Map<View, List<TotalChartInfo>> chartDataMap = new HashMap<>();


    /**
     * Opens the report with no preset filters; initData then starts from the group-field
     * configuration request.
     */
    public static void start(Context context, String templateId, String dataType, String title) {
        Intent intent = new Intent(context, NewSummaryReportActivity.class);
        intent.putExtra("templateId", templateId);
        intent.putExtra("dataType", dataType);
        intent.putExtra("reportName", title);
        context.startActivity(intent);
    }

    /**
     * Opens the report with preselected filters; applyGroupField removes these items from
     * filterItems and groupItems instead of selecting every filter.
     */
    public static void startWithFilters(Context context, String templateId, String dataType,
                                        String title, ArrayList<ReportFilterItemBean> filterItems) {
        Intent intent = new Intent(context, NewSummaryReportActivity.class);
        intent.putExtra("templateId", templateId);
        intent.putExtra("dataType", dataType);
        intent.putExtra("reportName", title);
        intent.putExtra("selectedFilterItemList", filterItems);
        context.startActivity(intent);
    }

    /**
     * Opens the report with extra conditions and no data type; loadData appends them to every
     * query. openReport uses this for reference type "001".
     */
    public static void startWithConditions(Context context, String templateId, String title,
                                           ArrayList<ReportFilterItemBean> filterItems) {
        Intent intent = new Intent(context, NewSummaryReportActivity.class);
        intent.putExtra("templateId", templateId);
        intent.putExtra("reportName", title);
        intent.putExtra("conditions", filterItems);
        context.startActivity(intent);
    }

    /**
     * Drill-through launch: initData skips the configuration request and rebuilds the grouping
     * state from the bean in applyIntent.
     */
    public static void startWithSummary(Context context, String templateId, String dataType, String title,
                                        SummaryIntentBean summaryBean) {
        Intent intent = new Intent(context, NewSummaryReportActivity.class);
        intent.putExtra("templateId", templateId);
        intent.putExtra("dataType", dataType);
        intent.putExtra("reportName", title);
        intent.putExtra("summaryIntentData", summaryBean);

        context.startActivity(intent);
    }

    /**
     * A missing extra gives null, and later code treats that as not given: null selected filters
     * are rebuilt from filterItems, null conditions are skipped and a null summary bean means a
     * normal load.
     */
    private void loadIntentData() {
        Intent intent = getIntent();
        templateId = intent.getStringExtra("templateId");
        dataType = intent.getStringExtra("dataType");
        reportName = intent.getStringExtra("reportName");
        selectedFilterItems = (List<ReportFilterItemBean>) intent.getSerializableExtra("selectedFilterItemList");
        conditionItems = (List<ReportFilterItemBean>) intent.getSerializableExtra("conditions");
        summaryIntent = (SummaryIntentBean) intent.getSerializableExtra("summaryIntentData");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the extras before the layout is set; initView and initData both rely on fields
        // filled here.
        loadIntentData();
        setContentViewId(R.layout.activity_summary_new_report);
    }


    /**
     * Wires the pager listeners, sizes the chart area, styles the title buttons and installs the
     * bottom-scroll paging of the table.
     */
    @Override
    public void initView() {
        titlebar.hideActionBar();
        titleNameTv.setText(reportName);
        setDelayedDialogClose(500L);  // 延迟关闭加载框
        verticalViewPager.setOnPageChangeListener(this);
        verticalViewPager.setOnHorizontalPageListener(this);
        chartMainLayout.setTag(R.id.support_horizontal, true);
        int scanHeight;
        Drawable drawable;
        // 图表高度
        scanHeight = ScreenUtils.getScreenHeight() - ScreenUtils.dp2px(130.0F);
        chartLayout.getLayoutParams().height = scanHeight;

        // With the text preference on, the filter and switch buttons get a label as well as an
        // icon; otherwise only the icon is set.
        if (UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)) {
            filterIv.setText("筛选");
            drawable = ResourceUtils.getDrawable(this, R.mipmap.a00_01_yc_xs);
            // setBounds is needed because setCompoundDrawables, unlike the IntrinsicBounds
            // variant, draws nothing for a drawable without bounds.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            filterIv.setCompoundDrawables(drawable, null, null, null);

            chartTypeIv.setText("切换");
            drawable = ResourceUtils.getDrawable(this, R.mipmap.a16_b_qieh);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            chartTypeIv.setCompoundDrawables(drawable, null, null, null);
        } else {
            drawable = ResourceUtils.getDrawable(this, R.mipmap.a00_01_yc_xs);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            filterIv.setCompoundDrawables(drawable, null, null, null);

            drawable = ResourceUtils.getDrawable(this, R.mipmap.a16_b_qieh);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            chartTypeIv.setCompoundDrawables(drawable, null, null, null);
        }

        smartScrollView.setScanScrollChangedListener(new SmartScrollView.ISmartScrollChangedListener() {
            @Override
            public void onScrolledToBottom() {
                // Advances first and steps back when no page exists, so scrollPage always ends on
                // the last page actually appended.
                scrollPage++;
                if (!(pagedRows != null && scrollPage < pagedRows.size())) { //分页数据对象为空或滚动页超出集合大小，提示没有更多数据
                    scrollPage--;
                    // The no-more-data footer only appears when the table is taller than the
                    // screen; a short table that fits needs no end marker.
                    if (tableView.getMeasuredHeight() > ScreenUtils.getScreenHeight()) {
                        tableNoDataLayout.setVisibility(View.VISIBLE);
                    } else {
                        tableNoDataLayout.setVisibility(View.GONE);
                    }
                } else {
                    if (pagedRows != null) {
                        if (scrollPage < pagedRows.size()) {
                            tableRows = pagedRows.get(scrollPage);
                            // Hands the next page of rows to the adapter's renderFooter; tableRows
                            // now holds only that page.
                            tableAdapter.renderFooter(NewSummaryReportActivity.this, tableRows);
                        } else {
                            scrollPage--;
                        }
                    } else {
                        scrollPage--;
                    }

                }
            }

            @Override
            public void onScrolledToTop() {

            }
        });
    }

    /**
     * Chooses between a fresh load from the configuration and a drill-through load from the passed
     * bean.
     */
    @Override
    public void initData() {
        super.initData();

        if (summaryIntent == null) { // 直接进来的，从头加载数据
            loadGroupField();
        } else { // 穿透进来，根据条件加载数据
            cancelIv.setVisibility(View.VISIBLE);
            applyIntent(summaryIntent);
            // In a drill-through topItems is still null, so loadData keeps this "001" as the sort
            // type it sends.
            sortType = "001";
            loadData();
        }

    }

    /**
     * Requests the total configuration for the template with "1"; on success it builds the chart
     * pager and TOP beans, then applyGroupField starts loadData. On failure the filter is hidden
     * and nothing else loads.
     */
    private void loadGroupField() {
        loadDialog.show();
        // Start mark for the elapsed time printed when the totals response arrives, so that figure
        // covers both requests.
        requestTime = System.currentTimeMillis();
        ApiManager.getCompanyService()
                .queryReportTotalConfig(templateId, "1")
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<ReportGroupFieldBean>() {
                    private void onGroupFieldLoaded(ReportGroupFieldBean groupField) {
                        // A null configuration shows a retry warning and stops; no totals are
                        // requested.
                        if (groupField == null) {
                            dataErrorView.setRetryWarn(1006);
                            closeLoadDialog();
                            return;
                        }
                        dataErrorView.hide();
                        NewSummaryReportActivity.this.groupField = groupField;

                        // queryRequest is created here only if the filter screen has not already
                        // produced one.
                        if (queryRequest == null) {
                            queryRequest = new ReportQueryRequest();
                            queryRequest.setReportType(ReportType.CUSTOM_TOTAL);
                            queryRequest.setTitle(reportName);
                            queryRequest.setTemplateId(templateId);
                        }

                        // With no chart pictures the chart area is hidden and a single TOP bean
                        // from the configuration becomes the request default; topItems then has
                        // one entry, which currentPage 0 indexes.
                        if (groupField.getTotalPicData() == null || groupField.getTotalPicData().isEmpty()) { // 没有图表数据
                            chartMainLayout.setVisibility(View.GONE);
                            topItems = new ArrayList<>();
                            TopItemBean topItemBean = new TopItemBean();
                            topItemBean.setIsTop(groupField.getIsTop());
                            topItemBean.setTopNumOption(groupField.getTopNumOption());
                            topItemBean.setTopNum(groupField.getTopNum());
                            if (queryRequest.getTopBean() == null) {
                                queryRequest.setTopBean(topItemBean);
                            }
                        } else {
                            // The first picture is the initial page; applyGroupField later
                            // replaces chartType with getCurrentChartType(0).
                            currentPicType = groupField.getTotalPicData().get(0);
                            chartType = currentPicType.getCurrentChartType(); // 图表类型
                            // Order matters: initDots fills dotViews before initChartPager hands
                            // them to the adapter. buildPicTypeIndex leaves chartTypeOptions built
                            // for the last picture, so the next call restores the options for page
                            // 0.
                            initDots(groupField.getTotalPicData().size());
                            initChartPager(groupField);
                            buildPicTypeIndex(groupField.getTotalPicData());
                            buildChartTypeOptions(currentPicType);
                            sumFieldTv.setText(currentPicType.getName()); // 设置汇总维度
                            // Builds one TOP bean per picture in the same order, so
                            // topItems.get(currentPage) always matches the chart on screen.
                            if (topItems == null) {
                                topItems = new ArrayList<>();  // 排序top
                                for (PicTypeDataBean picTypeDataBean : groupField.getTotalPicData()) {
                                    TopItemBean topItemBean = new TopItemBean();
                                    topItemBean.setIsTop(groupField.getIsTop());
                                    topItemBean.setTopNumOption(groupField.getTopNumOption());
                                    topItemBean.setTopNum(groupField.getTopNum());
                                    Map<String, Object> sortConfig = picTypeDataBean.getSortConfig(); // 当前字段配置信息
                                    if (sortConfig != null && !sortConfig.isEmpty()) {
                                        String sortType = StrUtils.valueOf(sortConfig.get("sortType"));
                                        // A configured sort is used only if it is exactly "000" or
                                        // "001"; otherwise "001" is set when the bean shows TOP,
                                        // and the sort is left unset when it doesn't.
                                        if (!TextUtils.isEmpty(sortType) && ("000".equals(sortType) || "001".equals(sortType))) {
                                            topItemBean.setSort(sortType);
                                        } else {
                                            if (topItemBean.isShowTop()) {
                                                topItemBean.setSort("001");
                                            }
                                        }
                                    } else {
                                        if (topItemBean.isShowTop()) { // 设置默认值
                                            topItemBean.setSort("001");
                                        }
                                    }
                                    // Only the first picture's bean becomes the request's TOP
                                    // bean, because later iterations find it already set.
                                    if (queryRequest.getTopBean() == null) {
                                        queryRequest.setTopBean(topItemBean);
                                    }
                                    topItems.add(topItemBean);
                                }
                            }
                            // With several charts the height loses 170dp to make room for the dot
                            // pager (1920px at density 3 gives 1410px); a single chart keeps 130dp
                            // and shows the spacer instead.
                            if (groupField.getTotalPicData().size() > 1) {
                                int scanHeight;
                                // 图表高度
                                scanHeight = ScreenUtils.getScreenHeight() - ScreenUtils.dp2px(170.0F);
                                chartLayout.getLayoutParams().height = scanHeight;
                                vpLayout.setVisibility(View.VISIBLE);
                                spaceView.setVisibility(View.GONE);
                            } else {
                                int scanHeight;
                                // 图表高度
                                scanHeight = ScreenUtils.getScreenHeight() - ScreenUtils.dp2px(130.0F);
                                chartLayout.getLayoutParams().height = scanHeight;
                                vpLayout.setVisibility(View.GONE);
                                spaceView.setVisibility(View.VISIBLE);
                            }
                        }
                        // Runs in both branches and ends by calling loadData.
                        applyGroupField(groupField);
                    }

                    @Override
                    public void onSuccess(ReportGroupFieldBean result) {
                        onGroupFieldLoaded(result);
                    }

                    @Override
                    public void onFailed(int code, String errorMessage) {
                        // A failed configuration request leaves the filter button hidden and no
                        // data on screen.
                        hideFilter();
                        closeLoadDialog();
                    }

                    @Override
                    public void onError(int errorCode, Throwable throwable) {
                        hideFilter();
                        closeLoadDialog();
                    }
                }, 2, false));
    }

    /**
     * 构建图表类型选项索引
     */
    private void buildPicTypeIndex(List<PicTypeDataBean> picList) {
        // For each picture, rebuilds the options that apply to it and stores the position of its
        // configured type. For example, a type "2" picture with no Z data and a single series gets
        // [1,10,14,2,15,16,3,4,9], which gives index 3.
        typeIndexMap = new LinkedHashMap<>();
        for (PicTypeDataBean pic : picList) {
            buildChartTypeOptions(pic);
            typeIndexMap.put(pic, getChartTypeIndex(pic));
        }
    }

    /**
     * 获取当前图表类型所对应的索引号
     */
    private int getChartTypeIndex(PicTypeDataBean pic) {
        // If the configured type is not among the options, index 0 is returned, so that picture
        // starts with the first option.
        int currType = NumberUtils.toInt(pic.getType());
        if (chartTypeOptions != null && chartTypeOptions.size() > 0) {
            int count = chartTypeOptions.size();
            for (int index = 0; index < count; index++) {
                if (currType == chartTypeOptions.get(index)) return index;
            }
        }
        return 0;
    }

    /**
     * 先判断是否有Z轴数据（组合图）
     * 再判断是否有多条数据
     */
    private void buildChartTypeOptions(PicTypeDataBean pic) {
        // The list is cleared and refilled rather than replaced, so anything holding
        // chartTypeOptions sees only the options for the picture passed last.
        if (chartTypeOptions == null) {
            chartTypeOptions = new ArrayList<>();
        } else {
            chartTypeOptions.clear();
        }
        // Pictures with Z-axis data get only type 7, which showChart maps to
        // CombinedCustomChartFragment, so the switch button has nothing to cycle through.
        if (pic.getzField() != null && pic.getzField().getDataCount() > 0) {
            chartTypeOptions.add(7);

        } else if (hasMultipleData(pic)) {
            chartTypeOptions.add(1);
            chartTypeOptions.add(10);
            chartTypeOptions.add(14);
            chartTypeOptions.add(2);
            chartTypeOptions.add(15);
            chartTypeOptions.add(16);
            chartTypeOptions.add(3);
        } else {
            chartTypeOptions.add(1);
            chartTypeOptions.add(10);
            chartTypeOptions.add(14);
            chartTypeOptions.add(2);
            chartTypeOptions.add(15);
            chartTypeOptions.add(16);
            chartTypeOptions.add(3);
            chartTypeOptions.add(4);
            chartTypeOptions.add(9);
        }
    }

    /**
     * 是否有多条数据
     */
    private boolean hasMultipleData(PicTypeDataBean pic) {
        // For types 2, 15 and 16, which showChart draws as horizontal bars, the series count comes
        // from the X field; for every other type it comes from the Y field. A missing field counts
        // as a single series.
        int type = NumberUtils.toInt(pic.getType());
        CustomPicDataFieldBean field;
        if (type == 2 ||
                type == 15 ||
                type == 16) {
            field = pic.getxField();
        } else {
            field = pic.getyField();
        }
        return field != null && field.getDataCount() > 1;

    }

    /**
     * 图片初始化
     */
    private void initDots(int picNum) {
        // Creates the blank pager pages and, separately, one dot per chart in dotLayout; the dot
        // at currentPage starts with the highlighted background.
        dotViews = new ArrayList<>();
        // 图片小圆点初始化
        for (int i = 0; i < picNum; i++) {
            ImageView imageView = new ImageView(this);

            dotViews.add(imageView);

            ImageView img = new ImageView(this);
            img.setBackgroundResource(i == currentPage ? R.drawable.shape_circle_c12 : R.drawable.shape_circle_a9);
            // 设置图片大小及位置
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // 动态设置图片左边距
            if (i > 0) {
                // Every dot except the first gets a 16-pixel left gap; the margin is raw pixels,
                // not dp.
                layoutParams.leftMargin = 16;
            }
            img.setLayoutParams(layoutParams);
            dotLayout.addView(img);
            // Tapping a dot selects its chart directly, repeating the page-change steps of the
            // ViewPager listener except for updating the request's TOP bean.
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // 修改小圆点图片状态
                    for (int j = 0; j < dotLayout.getChildCount(); j++) {
                        ImageView img = (ImageView) dotLayout.getChildAt(j);
                        img.setImageResource(v == img ? R.drawable.shape_circle_c12 : R.drawable.shape_circle_a9);
                        if (v == img) currentPage = j;
                    }
                    currentPicType = groupField.getTotalPicData().get(currentPage);
                    if (chartTypeOptions != null) {
                        chartTypeOptions.clear();
                    }
                    buildChartTypeOptions(currentPicType);
                    // Restores the chart type last used for this picture; the bounds check keeps
                    // the stored index inside the freshly rebuilt options.
                    int currIndex = typeIndexMap.get(currentPicType);
                    if (currIndex < chartTypeOptions.size()) {
                        chartType = chartTypeOptions.get(currIndex);
                    }
                    // Pictures with Z data only offer type 7, so the switch button is hidden for
                    // them.
                    if (currentPicType.getzField() != null && currentPicType.getzField().getDataCount() > 0) {
                        chartTypeIv.setVisibility(View.GONE);
                    } else {
                        chartTypeIv.setVisibility(View.VISIBLE);
                    }
                    sumFieldTv.setText(currentPicType.getName());
                    showChart();
                }
            });
        }
    }

    /**
     * 初始化图片轮播组建
     */
    private void initChartPager(ReportGroupFieldBean groupField) {
        // The adapter shares the dotViews list, so the number of pages equals the number of dots.
        NewSummaryReportActivity.ImagePagerAdapter adapter = new NewSummaryReportActivity.ImagePagerAdapter(dotViews);
        vp.setAdapter(adapter);

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int index) {
                // Keeps the dots, currentPicType, chartType and sum label in step with the page
                // swiped to, then redraws the chart.
                currentPage = index;
                // 修改小圆点图片状态
                for (int j = 0; j < dotLayout.getChildCount(); j++) {
                    ImageView img = (ImageView) dotLayout.getChildAt(j);

                    img.setImageResource(j == index ? R.drawable.shape_circle_c12 : R.drawable.shape_circle_a9);
                }
                currentPicType = groupField.getTotalPicData().get(currentPage);
                if (chartTypeOptions != null) {
                    chartTypeOptions.clear();
                }
                buildChartTypeOptions(currentPicType);
                int currIndex = typeIndexMap.get(currentPicType);
                if (currIndex < chartTypeOptions.size()) {
                    chartType = chartTypeOptions.get(currIndex);
                }
                if (currentPicType.getzField() != null && currentPicType.getzField().getDataCount() > 0) {
                    chartTypeIv.setVisibility(View.GONE);
                } else {
                    chartTypeIv.setVisibility(View.VISIBLE);
                }
                sumFieldTv.setText(currentPicType.getName());
                showChart();
                if (queryRequest != null) {
                    // topItems was built with one bean per picture, so the page index selects that
                    // chart's TOP settings for the next filter request.
                    queryRequest.setTopBean(topItems.get(currentPage));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    public void onHorizontalChange(int direction) {
        if (dotViews != null) {
            if (direction < 0) {
                currentPage = currentPage >= dotViews.size() - 1 ? 0 : currentPage + 1;
            } else {
                currentPage = currentPage <= 0 ? dotViews.size() : currentPage;
                currentPage -= 1;
            }
            vp.setCurrentItem(currentPage, true);
        }
    }

    private void applyGroupField(ReportGroupFieldBean summaryResult) {
        // 图表类型
        chartType = summaryResult.getCurrentChartType(0);
        // 所有筛选条件
        filterItems = summaryResult.getConditions();
        if (filterItems == null) {
            filterItems = new ArrayList<>();
        }

        // Non-empty values move to reValue and value is cleared; fillFilterValues copies reValue
        // back into value just before a query, and only if value is still empty.
        for (ReportFilterItemBean filterItemBean : filterItems) {  // 对象条件的值转存到reValue
            String objectVal = filterItemBean.getValue();
            if (!TextUtils.isEmpty(objectVal)) {
                filterItemBean.setReValue(objectVal);
                filterItemBean.setValue("");
            }
            // 处理时间条件
            if ("7".equals(filterItemBean.getType())) {
                String valFirst = filterItemBean.getValue();
                if (!"".equals(valFirst)) {
                    filterItemBean.setDataRange(filterItemBean.getValue());
                }
                String dateVal = filterItemBean.getDateValue();
                if (!"".equals(dateVal)) {
                    filterItemBean.setReValue(filterItemBean.getDateValue());
                    filterItemBean.setValue(filterItemBean.getOldDataValue());
                }
                filterItemBean.setTimeFormat();
            }
        }
        // The filter button is hidden when no item is enabled, including when the configuration
        // has no conditions.
        if (filterItems.isEmpty() || !hasEnabledFilter(filterItems)) {
            filterIv.setVisibility(View.GONE);
        }
        // 分组条件
        groupItems = summaryResult.getFieldSort();
        if (groupItems == null) {
            groupItems = new ArrayList<>();
        }
        // Each group's sort index is its original position; the comparator in showGroupDialog
        // relies on it to restore the order after a swap.
        for (int i = 0; i < groupItems.size(); i++) {
            groupItems.get(i).setSort(i);
        }
        // 筛选后的条件
        if (selectedFilterItems == null) {
            selectedFilterItems = new ArrayList<>();
            selectedFilterItems.addAll(filterItems);
        } else {
            filterItems.removeAll(selectedFilterItems);
            groupItems.removeAll(selectedFilterItems);
        }
        if (selectedGroupItems == null) {
            selectedGroupItems = new ArrayList<>();
        }

        // 总结的条件
        if (!groupItems.isEmpty()) {
            // The first group field becomes the current grouping and leaves the list of
            // alternatives; loadData runs either way.
            currentGroupItem = groupItems.remove(0);
            sortType = "001";
            loadData();
        } else {
            loadData();
        }
    }

    /**
     * Returns true as soon as one item is enabled; a null or empty list gives false.
     */
    private boolean hasEnabledFilter(List<ReportFilterItemBean> filterItems) {
        if (filterItems == null || filterItems.isEmpty()) {
            return false;
        }
        for (ReportFilterItemBean item : filterItems) {
            if (item.isEnable()) {
                return true;
            }
        }
        return false;
    }


    /**
     * 应用穿透数据到汇总条件
     *
     * @param summaryIntent SummaryIntentBean
     */
    private void applyIntent(SummaryIntentBean summaryIntent) {
        // 图表类型
        chartType = summaryIntent.getCurrentChartType();
        // 所有筛选条件
        filterItems = summaryIntent.getFilterItemList();
        // 筛选后的条件
        selectedFilterItems = summaryIntent.getSelectedFilterItemList();
        // 分组条件
        groupItems = summaryIntent.getGroupItemList();
        // 选中分组
        selectedGroupItems = summaryIntent.getSelectedGroupItemList();

        // Unlike applyGroupField there are no null defaults here, so the bean must carry non-null
        // filter, group and selected-group lists and at least one remaining group item.
        if (filterItems.isEmpty() || !hasEnabledFilter(filterItems)) {
            filterIv.setVisibility(View.GONE);
        }

        // 总结的条件
        TotalChartInfo chartInfo = summaryIntent.getTotalChartInfo();
        // The clicked chart point's id and name become the value of the group item the parent
        // report was grouped by. That item joins the selected groups so the new query is narrowed
        // to it, and the next remaining group becomes the new grouping.
        ReportFilterItemBean currentGroupItem = summaryIntent.getCurrentGroupItemBean();
        currentGroupItem.setValue(chartInfo.getId());
        currentGroupItem.setValueName(chartInfo.getName());
        selectedGroupItems.add(currentGroupItem);
        this.currentGroupItem = groupItems.remove(0);
    }


    private void loadData() {
        loadDialog.show();
        // Clearing the adapter makes the next table render build a new adapter and header instead
        // of only swapping rows.
        tableAdapter = null;
        // 所有条件，多个分组，按排序加入请求
        List<ReportFilterItemBean> finalFilterItems = new ArrayList<>();
        // Query order: selected filters, then selected groups, then extra conditions; with none of
        // them querys stays null.
        finalFilterItems.addAll(selectedFilterItems);
        finalFilterItems.addAll(selectedGroupItems);
        if (conditionItems != null) {
            finalFilterItems.addAll(conditionItems);
        }
        String querys = null;
        if (!finalFilterItems.isEmpty()) {
            // fillFilterValues changes the items in place, so selectedFilterItems and the other
            // source lists also get their reValue copied into empty values.
            querys = JsonUtils.toJson(fillFilterValues(finalFilterItems));
        }
        // The current chart's TOP bean overrides whatever topFlag, sortType and topNum the caller
        // set, so those fields only matter when topItems does not cover currentPage.
        if (topItems != null && topItems.size() > 0 && currentPage < topItems.size()) {
            TopItemBean topItemBean = topItems.get(currentPage);
            topFlag = topItemBean.getIsTop(); // 是否取TOP
            sortType = topItemBean.getSort(); // 排序类型
            topNum = topItemBean.getTopNum();// TOP数
        }
        // The remaining arguments are sent as an empty string and two nulls; the sort config is
        // built from the TOP values just chosen.
        ApiManager.getCompanyService().queryReportTotal(templateId, querys, "", topFlag,
                buildSortConfig(sortType, topFlag), topNum, null, null)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<TotalBean>() {
                    private void onTotalLoaded(TotalBean total) {
                        responseTime = System.currentTimeMillis();
                        System.out.println("---------------接口返回数据时间：" + (responseTime - requestTime));
                        // A missing or empty report shows the retry warning and keeps the previous
                        // totalBean and helper.
                        if (total == null || total.getTotalData() == null ||
                                total.getTotalData().getReportBean() == null || total.getTotalData().getReportBean().isEmpty()) {
                            dataErrorView.setRetryWarn(1006);
                            closeLoadDialog();
                            return;
                        }
                        totalBean = total;
                        // A new helper per response keeps the isShowTop checks and filter matching
                        // tied to the latest totals.
                        summaryHelper = new ReportTotalHelper(totalBean);
                        sourceId = total.getSourceId();
                        dataErrorView.hide();
                        // 处于图表页且需要展示图表时显示图表，否则加载表格
                        if (total.isShowChart() && pageIndex <= 0) {
                            showChart();
                        } else {
                            showTable();
                        }
                    }

                    @Override
                    public void onSuccess(TotalBean totalBean) {
                        onTotalLoaded(totalBean);
                    }

                    @Override
                    public void onFailed(int code, String errorMessage) {
                        hideFilter();
                        closeLoadDialog();
                    }

                    @Override
                    public void onError(int errorCode, Throwable throwable) {
                        hideFilter();
                        closeLoadDialog();
                    }
                }, 2));
    }

    /**
     * 构建排序参数
     *
     * @param sortType 排序类型
     * @param topFlag  是否取TOP
     */
    private String buildSortConfig(String sortType, String topFlag) {
        // A sort config is built only when a sum field is chosen and a sort type is known, and
        // either topFlag is neither "" nor "1" or the total shows TOP. For example topFlag "0"
        // with sort "001" gives JSON carrying the field's nameVariable, type and sortType; topFlag
        // "1" without TOP gives "".
        if (currentSumField != null && sortType != null && (!"".equals(topFlag) && !"1".equals(topFlag)
                || summaryHelper != null && summaryHelper.getTotal().isShowTop())) {
            Map<String, Object> config = currentSumField.getSortConfig();
            config.put("nameVariable", currentSumField.getNameVariable());
            config.put("type", currentSumField.getType());
            config.put("sortType", sortType);
            return JsonUtils.toJson(config);
        }
        return "";
    }

    private void applyTotalData(TotalBean totalData) {
        // Without sum fields or report rows, the filter is hidden and the no-data view is shown.
        if (totalData == null || totalData.getTotalData() == null || totalData.getTotalData().getSumField() == null ||
                totalData.getTotalData().getSumField().isEmpty() ||
                totalData.getTotalData().getReportBean() == null || totalData.getTotalData().getReportBean().isEmpty()) {
            // 没有汇总结果容错
            hideFilter();
            dataErrorView.setNodata();
            return;
        }
        summaryHelper = new ReportTotalHelper(totalData);
        sumFields = totalData.getTotalData().getSumField();
        if (sumFields != null && !sumFields.isEmpty()) {
            // Keeps the sum field already chosen, or else takes the first; passing false records
            // it without another request.
            switchSumField(currentSumField == null ? sumFields.get(0) : currentSumField, false);
        } else {
            changeLayout.setVisibility(View.GONE);
        }
    }

    private void hideFilter() {
        filterIv.setVisibility(View.GONE);
    }

    private void switchSumField(TotalSumFieldBean sumField, boolean isReload) {
        // Picking the current field again with reload is ignored; the non-reload call from
        // applyTotalData still proceeds.
        if (sumField == currentSumField) {
            if (isReload) return;
        }
        currentSumField = sumField;
        // Marks the table stale so the next switch to the table page rebuilds it.
        dataChanged = true;
        if (isReload) {
            // When both the total and the request show TOP, the request's TOP bean sets topNum
            // from getTopCount and topFlag from the checkbox ("0" if checked, "1" if not).
            // Otherwise the TOP values are cleared and the sort is "001". loadData may still
            // replace these from topItems.
            if (summaryHelper != null && summaryHelper.getTotal() != null && summaryHelper.getTotal().isShowTop()
                    && queryRequest != null && queryRequest.isShowTop() && queryRequest.getTopBean() != null) {
                TopItemBean topItemBean = queryRequest.getTopBean();
                // count是自定义数量TOP，number option为选项数据TOP
                topNum = String.valueOf(queryRequest.getTopCount());
                sortType = topItemBean.getSort();
                if (topItemBean.isTopBtnCheck()) {
                    topFlag = "0";
                    loadData();
                } else {
                    topFlag = "1";
                    loadData();
                }
            } else {
                topFlag = "";
                topNum = "";
                sortType = "001";
                loadData();
            }
        }
        closeLoadDialog();
        // summaryHelper must already be set here, so this method may only run after a totals
        // response has been applied.
        if (summaryHelper.getTotal().isShowTop()) {
            filterIv.setVisibility(View.VISIBLE);
        }
    }

    private void showChart() {
        chartTypeIv.setVisibility(View.VISIBLE);
        changeLayout.setVisibility(View.VISIBLE);
        // The label and chart data come from the response's picture list at currentPage, not from
        // the configuration's list.
        sumFieldTv.setText(totalBean.getPicTypeData().get(currentPage).getName());
        // Chart entries are built from the report's data sources using this chart's TOP bean, or
        // an empty default bean when topItems does not reach currentPage.
        List<TotalChartInfo> chartList = totalBean.getPicTypeData().get(currentPage).getChartList(totalBean.getTotalData().getReportBean().getReportDataSourceBeanList(),
                topItems != null && currentPage < topItems.size() ? topItems.get(currentPage) : new TopItemBean());
        // An empty list shows the chart's no-data view, but a fragment is still created and given
        // the empty data.
        if (chartList == null || chartList.isEmpty()) {
            chartDataErrorView.setNodata();
            chartDataErrorView.setVisibility(View.VISIBLE);
        } else {
            chartDataErrorView.setVisibility(View.GONE);
        }
        // Each code selects its own fragment; an unmatched code leaves chartFragment as the
        // fragment created before.
        if (chartType == 1) {
            chartFragment = new BarChartFragment();
        } else if (chartType == 2) {
            chartFragment = new HorizontalBarChartFragment();
        } else if (chartType == 3) {
            // Type 3 uses a single-line chart when there is no data or at most one legend entry,
            // and the multi-line chart otherwise.
            chartFragment = chartList == null || chartList.isEmpty() || chartList.get(0).getLegen().size() <= 1 ? new LineChartFragment() : new MuchLineChartFragment();
        } else if (chartType == 4) {
            chartFragment = new PieChartFragment();
        } else if (chartType == 9) {
            chartFragment = new RingPieChartFragment();
        } else if (chartType == 10) {
            chartFragment = new StackBarChartFragment();
        } else if (chartType == 15) {
            chartFragment = new HorizontalStackBarChartFragment();
        } else if (chartType == 16) {
            chartFragment = new HorizontalStackBarPercentChartFragment();
        } else if (chartType == 14) {
            chartFragment = new StackBarPercentChartFragment();
        } else if (chartType == 7) {
            chartFragment = new CombinedCustomChartFragment();
            // The combined chart has no alternatives, so the switch button is hidden again after
            // being shown above.
            chartTypeIv.setVisibility(View.GONE);
        }
        chartFragment.setContainerId(R.id.summary_report_chart_layout);
        chartFragment.setOnChartValueSelectedListener(this);
        chartFragment.setData(chartList);
        switchContent(chartFragment);
        requestTime = System.currentTimeMillis();
        System.out.println("---------------接口返回数据到显示时间：" + (requestTime - responseTime));
    }

    /**
     * The background thread only posts message 1; the Handler was created on the main thread, so
     * the table itself is built there once the message is handled.
     */
    private void showTable() {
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
     * Message codes: 0 shows the chart area, 1 builds or refreshes the table, 2 shows the table
     * with the sum-field label, and 3 shows a cell's full text.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // 图表数据加载处理
                chartMainLayout.setVisibility(View.VISIBLE);
                tableSumLayout.setVisibility(View.GONE);
                // Type 0, like missing chart data, hides the chart area and shows the no-data
                // view.
                if (chartInfos == null || chartInfos.isEmpty() || chartType == 0) {
                    chartLayout.setVisibility(View.GONE);
                    dataErrorView.setNodata();
                } else {
                    chartLayout.setVisibility(View.VISIBLE);
                    if (chartFragment == null) {
                        showChart();
                    } else {
                        chartFragment.setData(chartInfos);
                    }
                }
                // After drawing the chart, the pager is moved back off the table page.
                if (pageIndex >= 1) {
                    verticalViewPager.toPreviousPage(); // 切换到上一个分页
                }
                closeLoadDialog();
            } else if (msg.what == 1) {
                if (totalBean == null || totalBean.getTotalData() == null) return;
                if (totalBean.getTotalData().getReportBean() == null) return;
                // Tables with more than 100 rows are split with a page size of 100 and only the
                // first page is shown; scrolling to the bottom appends the rest one page at a
                // time.
                if (totalBean.getTotalData().getReportBean().getTotalRows() > 100) {
                    // The row builder gets the configuration's reference flag, or "" when a
                    // drill-through launch has no configuration loaded.
                    List<CustomTableDataValueBean> tableList = totalBean.getTotalData().getReportBean().getTableList(totalBean, groupField != null ? groupField.getEnableRef() : "");
                    pageSize = 100;
                    scrollPage = 0;
                    pagedRows = totalBean.getTotalData().getReportBean().getPageData(pageSize, tableList);
                    if (pagedRows != null && pagedRows.size() > 0) {
                        tableRows = pagedRows.get(0); // 先显示第一页数据
                    }
                    requestTime = System.currentTimeMillis();
                    System.out.println("---------------数据计算时间：" + (requestTime - responseTime));
                } else {
                    // pagedRows is null for small tables, so scrolling to the bottom only decides
                    // whether to show the end footer.
                    pagedRows = null;
                    tableRows = totalBean.getTotalData().getReportBean().getTableList(totalBean, groupField != null ? groupField.getEnableRef() : "");
                }
                // Fewer than 5 columns share the screen width: 1080px with 3 columns gives 1080 /
                // 3 + 3 = 363px each. Five or more columns get a fixed 300px and scroll sideways.
                int fixCount = totalBean.getTotalData().getReportBean().getTotalCols();
                int fixWidth;
                if (fixCount < 5) {
                    fixWidth = ScreenUtils.getScreenWidth() / fixCount + fixCount;
                } else {
                    fixWidth = 300;
                }
                // A new adapter and header are built after loadData has cleared the adapter;
                // otherwise only the rows are replaced.
                if (tableAdapter == null) {
                    /*表格数据显示*/
                    tableAdapter = new TableCellAdapter(NewSummaryReportActivity.this, tableRows, fixCount, fixWidth);
                    if (pageSize > 0) {
                        tableAdapter.setRowCount(pageSize); // 设置分页数
                    }
                    tableAdapter.setClickListener(NewSummaryReportActivity.this);

                    /*表头数据显示*/
                    LinkedHashMap<Integer, Pair<String, Integer>> titles = new LinkedHashMap<>();
                    ColumnTitles fixTitles = new ColumnTitles(titles);
                    TableTitleAdapter titleAdapter = new TableTitleAdapter(NewSummaryReportActivity.this, fixTitles);
                    // The header adapter gets an empty title map; its bottom padding of 20
                    // separates the header from the rows.
                    titleAdapter.setPaddingBottom(20); // 设置标题与表格分隔空间高度
                    tableView.setAdapters(titleAdapter, tableAdapter);
                } else {
                    tableAdapter.setData(tableRows);
                }
                responseTime = System.currentTimeMillis();
                System.out.println("---------------表格显示时间：" + (responseTime - requestTime));
                closeLoadDialog();
            } else if (msg.what == 2) {
                chartMainLayout.setVisibility(View.GONE);
                // Needs currentSumField to be set, which only happens through switchSumField.
                tableSumTv.setText(currentSumField.getAlias()); // 设置汇总维度
                tableSumLayout.setVisibility(View.VISIBLE);
                showTable();
            } else if (msg.what == 3) { // 显示单元格完整内容
                // Sent by onCellDoubleClick; the full-text dialog opens only when the cell has a
                // non-empty display name.
                CustomTableDataValueBean obj = (CustomTableDataValueBean) msg.obj;
                if (!TextUtils.isEmpty(obj.getShowName())) {
                    FullFieldDialog.show(NewSummaryReportActivity.this, obj.getShowName());
                }
            }
        }
    };

    /**
     * Handles the title and switch buttons. The body hands the activity, view and join point to
     * SingleClickAspect's around advice through a closure, and the advice decides whether
     * handleViewClick runs.
     */
    @OnClick({R.id.title_back_iv, R.id.title_cancel_iv, R.id.title_filter_tv, R.id.summary_report_change_chart_type_iv, R.id.summary_report_sum_field_tv,
            R.id.summary_report_table_sum_field_tv})
    @SingleClick
    public void onViewClicked(View view) {
        // The join point is built from the static part prepared in the static block below.
        JoinPoint joinPoint = Factory.makeJP(handleViewClick_joinPoint, this, this, view);
        try {
            SingleClickAspect.aspectOf().arountJoinPoint(new NewSummaryReportClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // The throw is only a formality for the compiler; sneakyThrow rethrows the original
            // Throwable, unwrapped.
            throw handleViewClick_sneakyThrow(throwable);
        }
    }

    /**
     * Static entry point the closure calls to reach the private instance handler.
     */
    static final void handleViewClick(NewSummaryReportActivity thiz, View view, JoinPoint joinPoint) {
        thiz.handleViewClick(view);
    }

    private static JoinPoint.StaticPart handleViewClick_joinPoint;

    static {
        // Describes onViewClicked(View) as a public void method execution so the aspect receives
        // an accurate signature.
        Factory factory = new Factory("NewSummaryReportActivity.java", NewSummaryReportActivity.class);
        handleViewClick_joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onViewClicked", "com.sylarel.enplus.ui.report_form.activity.NewSummaryReportActivity", "android.view.View", "view", "", "void"), 1);
    }

    /**
     * The cast to a type variable is erased, so any Throwable, checked ones included, escapes
     * unchanged; the declared return value is never produced.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException handleViewClick_sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private void handleViewClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                onBackPressed();
                break;
            case R.id.title_cancel_iv:
                // The cancel icon is only made visible for drill-through launches; it asks
                // ActivityStack to finish an instance of this activity.
                ActivityStack.getInstance().finishFirstActivityOf(NewSummaryReportActivity.class);
                break;
            case R.id.title_filter_tv: // 筛选
                openFilter();
                break;
            case R.id.summary_report_sum_field_tv:
            case R.id.summary_report_table_sum_field_tv: // 汇总字段
                showSumFieldDialog();
                break;
            case R.id.summary_report_change_chart_type_iv:
                // Moves to the next offered chart type and redraws at once, without a new request.
                chartType = nextChartType();
                showChart();
                break;
        }
    }

    /**
     * Finds the current type in the options and returns the next one, wrapping to index 0 after
     * the last or when the type is missing. With [1,10,14,2,15,16,3], type 3 gives 1 and type 14
     * gives 2. The chosen index is stored in typeIndexMap for this picture.
     */
    private int nextChartType() {  // 取图表类型选项中的下一个类型
        int currIndex = 0;
        int size = chartTypeOptions.size();
        for (int index = 0; index < size; index++) {
            if (chartTypeOptions.get(index) == chartType) {
                if (index != chartTypeOptions.size() - 1) {
                    currIndex = index + 1;
                }
                break;
            }
        }
        typeIndexMap.put(currentPicType, currIndex);
        return chartTypeOptions.get(currIndex);
    }


    /**
     * Reuses queryRequest so earlier filter and TOP choices come back into the filter screen; the
     * filter list is set from filterItems only while empty. The result returns through
     * onActivityResult under filterRequestCode.
     */
    private void openFilter() {
        if (queryRequest == null) {
            queryRequest = new ReportQueryRequest();
        }
        queryRequest.setTemplateId(templateId);
        if ((queryRequest.getFilterFieldList() == null || queryRequest.getFilterFieldList().isEmpty())) {
            List<ReportFilterItemBean> itemBeans = filterItems;
            queryRequest.setFilterFieldList(itemBeans);
        }
        queryRequest.setReportType(ReportType.CUSTOM_TOTAL);
        queryRequest.setDataType(dataType);
        queryRequest.setTitle(reportName);
        if (summaryHelper != null && summaryHelper.getTotal() != null) {
            // The custom template id comes from the last totals response, so it is only sent after
            // data has loaded.
            queryRequest.setCustomTemplate(summaryHelper.getTotal().getCustomTemplateId()); // 注入自定义模板ID
        }
        ReportFilterActivity.startForResult(this, queryRequest, true, filterRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == filterRequestCode) {
            queryRequest = (ReportQueryRequest) data.getSerializableExtra("request");
            // Without filter fields, and with a total that shows no TOP, there is nothing to
            // apply, so the page is not reloaded.
            if (queryRequest.getFilterFieldList().isEmpty() && !summaryHelper.getTotal().isShowTop()) { // 筛选条件和top设置不能都为空，否则不进行加载
                return;
            }
            // Each returned filter replaces the first selected item with the same nameVariable, or
            // is simply added; the remove is followed by break, so the list is not changed again
            // while it is being iterated.
            for (ReportFilterItemBean opt : queryRequest.getFilterFieldList()) {
                for (ReportFilterItemBean exist : selectedFilterItems) {
                    if (opt.getNameVariable().equals(exist.getNameVariable())) {
                        selectedFilterItems.remove(exist);
                        break;
                    }
                }
                selectedFilterItems.add(opt);
            }


            // 接收top设置
            if (queryRequest != null) {
                dataChanged = true;
                TopItemBean topItemBean = queryRequest.getTopBean();
                if (topItems != null && topItems.size() > currentPage) {
                    // Stores the returned TOP bean for the current chart, because loadData reads
                    // its TOP values from topItems.
                    topItems.set(currentPage, topItemBean); // 将top对象设置到对应位置
                }
                if (summaryHelper.getTotal().isShowTop() && topItemBean != null) {
                    // count是自定义数量TOP，number option为选项数据TOP
                    topNum = String.valueOf("0".equals(topItemBean.getTopNumOption()) ? topItemBean.getTopNum() : topItemBean.getTopNumOption());
                    sortType = topItemBean.getSort();
                    if (topItemBean.isTopBtnCheck()) {
                        topFlag = "0";
                        loadData();
                    } else {
                        topFlag = "1";
                        loadData();
                    }
                } else {
                    topFlag = "";
                    topNum = "";
                    sortType = "001";
                    loadData();
                }
            }
        }
    }

    /**
     * 分组条件切换
     */
    private void showGroupDialog() {
        // With no alternative group fields there is nothing to choose from, so no dialog opens.
        if (groupItems.isEmpty()) {
            return;
        }
        String[] options = new String[groupItems.size()];
        for (int i = 0; i < groupItems.size(); i++) {
            options[i] = groupItems.get(i).getName();
        }
        SelectWithTitleDialog dialog = new SelectWithTitleDialog(this, "更换分组条件", options);
        dialog.setModel(0);
        dialog.setOnSelectedClickListener(new SelectWithTitleDialog.SelectItemClickListener() {

            @Override
            public void onSelectItemClickListener(int position) {
                // Swaps the chosen group with the current one, then restores the original order.
                // With A(0), B(1), C(2), current A and list [B, C], choosing C gives [B, A], which
                // sorts to [A, B] with C current.
                ReportFilterItemBean selectedGroupItemBean = groupItems.remove(position);
                groupItems.add(currentGroupItem);
                currentGroupItem = selectedGroupItemBean;
                Collections.sort(groupItems, new Comparator<ReportFilterItemBean>() {
                    @Override
                    public int compare(ReportFilterItemBean o1, ReportFilterItemBean o2) {
                        return o1.getSort() - o2.getSort();
                    }
                });

                // 接收top设置
                if (summaryHelper != null && summaryHelper.getTotal() != null && summaryHelper.getTotal().isShowTop()
                        && queryRequest != null && queryRequest.isShowTop() && queryRequest.getTopBean() != null) {
                    TopItemBean topItemBean = queryRequest.getTopBean();
                    // count是自定义数量TOP，number option为选项数据TOP
                    topNum = String.valueOf(queryRequest.getTopCount());
                    sortType = topItemBean.getSort();
                    if (topItemBean.isTopBtnCheck()) {
                        topFlag = "0";
                        loadData();
                    } else {
                        topFlag = "1";
                        loadData();
                    }
                } else {
                    topFlag = "";
                    topNum = "";
                    sortType = "001";
                    loadData();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * 汇总字段切换
     */
    private void showSumFieldDialog() {
        // The sum-field picker only opens when there are at least two fields to choose between.
        if (sumFields == null) {
            return;
        }
        if (sumFields.size() < 2) {
            return;
        }
        String[] options = new String[sumFields.size()];
        for (int i = 0; i < sumFields.size(); i++) {
            options[i] = sumFields.get(i).getAlias();
        }
        SingleSelectDialog dialog = new SingleSelectDialog(this, options);
        dialog.setSelectListener(new SingleSelectListener() {
            @Override
            public void onDialogSelect(int position, String item) {
                // Switching with reload requests new totals unless the same field was picked.
                switchSumField(sumFields.get(position), true);
            }
        });
        dialog.show();
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // Only points whose data is a TotalChartInfo open details; fixed points are ignored, and
        // so are all points when the loaded configuration has references turned off.
        Object tag = e.getData();
        if (tag == null) {
            return;
        }
        if (tag instanceof TotalChartInfo) {
            TotalChartInfo chartInfo = (TotalChartInfo) tag;
            //不可点击
            if (chartInfo.isFix()) {
                return;
            }
            if (groupField != null && !groupField.isOpenRef()) {
                return;
            }
            openDetail(chartInfo);
        }
    }

    @Override
    public void onNothingSelected() {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void openDetail(Object data) {
        // Detail conditions start with the selected filters and fixed groups, then add the clicked
        // item's own condition.
        List<ReportFilterItemBean> conditions = new LinkedList<>();
        conditions.addAll(selectedFilterItems);
        conditions.addAll(selectedGroupItems);

        if (data instanceof TotalChartInfo) {
            TotalChartInfo chartInfo = (TotalChartInfo) data;
            if (chartInfo.getObject() != null) { // 对象条件
                String objectJson = JsonUtils.toJson(chartInfo.getObject()); // 取出对象
                // A JSON round trip turns the point's object into a ReportFilterItemBean, whose
                // value is then set to the point's id.
                Map map = JsonUtils.toMap(objectJson); // 转为map
                ReportFilterItemBean itemBean = JsonUtils.mapToBean(map, ReportFilterItemBean.class);
                itemBean.setValue(chartInfo.getId());
                conditions.add(itemBean);
            } else {
                // Without an object, the condition is built from the point's group id, data type,
                // type and time format, with the id as its value.
                ReportFilterItemBean dataValue = new ReportFilterItemBean();
                dataValue.setValue(chartInfo.getId());
                dataValue.setNameVariable(chartInfo.getGroupId());
                dataValue.setDataType(chartInfo.getDataType());
                dataValue.setType(chartInfo.getType());
                dataValue.setTimeFormat(chartInfo.getTimeFormat());
                conditions.add(dataValue);
            }
        } else if (data instanceof CustomTableDataValueBean) {
            CustomTableDataValueBean dataValue = (CustomTableDataValueBean) data;
            // Table cells add their formula-free conditions when they have any.
            List<ReportFilterItemBean> tableConditions = dataValue.getRemoveFormulaConditions();
            if (tableConditions != null && !tableConditions.isEmpty()) {
                conditions.addAll(tableConditions);
            }
        }
        ReportQueryRequest request = new ReportQueryRequest();
        request.setDataType(dataType);
        request.setTemplateId(templateId);
        request.setTitle("数据明细");
        request.setReportType(ReportType.CUSTOM_TOTAL);
        // Empty values are filled from reValue first; the detail screen opens with its filter icon
        // hidden.
        request.setFilterFields(fillFilterValues(conditions));
        request.setShowFilterIcon(false);

        Intent intent = new Intent(this, DetailReportActivity.class);
        intent.putExtra("request", request);
        intent.putExtra("type", ReportType.CUSTOM_TOTAL);
        intent.putExtra("title", "数据明细");
        startActivity(intent);
    }

    /**
     * Changes the items in place and returns the same list; a null list is returned as null.
     */
    private List<ReportFilterItemBean> fillFilterValues(List<ReportFilterItemBean> conditions) {
        if (conditions != null && !conditions.isEmpty()) {
            // value为空的条件，需要将reValue赋值给value
            for (ReportFilterItemBean item : conditions) {
                if (TextUtils.isEmpty(item.getValue()) && !TextUtils.isEmpty(item.getReValue())) {
                    item.setValue(item.getReValue());
                }
            }
        }
        return conditions;
    }

    /**
     * Packs the current chart type, filters, groups and clicked point into a SummaryIntentBean and
     * opens a new instance of this activity, whose applyIntent unpacks the same fields.
     */
    private void openChartDetail(TotalChartInfo chartInfo) {
        SummaryIntentBean summaryIntentBean = new SummaryIntentBean();
        summaryIntentBean.setCurrentChartType(chartType);
        summaryIntentBean.setFilterItemList(filterItems);
        summaryIntentBean.setSelectedFilterItemList(selectedFilterItems);
        summaryIntentBean.setTotalChartInfo(chartInfo);
        summaryIntentBean.setCurrentGroupItemBean(currentGroupItem);
        summaryIntentBean.setGroupItemList(groupItems);
        summaryIntentBean.setSelectedGroupItemList(selectedGroupItems);
        startWithSummary(this, templateId, dataType, reportName, summaryIntentBean);
    }

    @Override
    public void onPageChange(int index) {
        // Index 1 rebuilds the table only when dataChanged is set; index 0 redraws the chart every
        // time.
        pageIndex = index;
        if (index == 1 && dataChanged) { // 表格
            requestTime = System.currentTimeMillis();
            dataChanged = false;
            showTable();
        } else if (index == 0) { // 图表
            showChart();
        }
    }

    /**
     * 处理条件内容
     */
    public List<ReportFilterItemBean> filterValidConditions(List<ReportFilterItemBean> conditions) {
        // Drops the OCCUPYAMOUNT, ACTUALAMOUNT and TOTALBUDGET conditions and any condition with
        // an empty value; kept items have their template id cleared in place.
        List<ReportFilterItemBean> result = new ArrayList<>();
        for (ReportFilterItemBean itemBean : conditions) {
            //去除系统应用变量条件
            if ("OCCUPYAMOUNT".equals(itemBean.getNameVariable())
                    || "ACTUALAMOUNT".equals(itemBean.getNameVariable())
                    || "TOTALBUDGET".equals(itemBean.getNameVariable())) {
                continue;
            }
            if (!TextUtils.isEmpty(itemBean.getValue())) {
                itemBean.setTemplateId(null); // 不传递模板id
                result.add(itemBean);
            }
        }
        return result;
    }

    /*表格点击处理事件*/
    @Override
    public void onCellClick(CustomTableDataValueBean obj) {
        // Three cell kinds: fixed drill-through cells, cells that open a referenced report, and
        // ordinary drill-through cells.
        if (obj.isFixReport()) { //穿透明细
            if (obj.isFixChuanTou()) {
                ReportQueryRequest request = new ReportQueryRequest();
                request.setSourceId(sourceId);
                request.setTitle(reportName);
                request.setReportType(ReportType.CUSTOM_TOTAL_FIX);
                List<ReportFilterItemBean> conditions = obj.getConditions();
                if (conditions == null) {
                    conditions = new ArrayList<>();
                }
                // Adds the filter screen's conditions when there are any, otherwise the
                // configuration's conditions with date ranges widened. Because the cell's own
                // conditions come first, de-duplication keeps them over query conditions with the
                // same name.
                if (queryRequest != null && queryRequest.getFilterFieldList() != null &&
                        !queryRequest.getFilterFieldList().isEmpty()) {
                    List<ReportFilterItemBean> queryConditions = queryRequest.getFilterFieldList();
                    conditions.addAll(queryConditions);
                } else if (groupField != null && groupField.getConditions() != null && !groupField.getConditions().isEmpty()) {
                    List<ReportFilterItemBean> initConditions = formatDateConditions(groupField.getConditions()); // 处理日期范围条件
                    conditions.addAll(initConditions);
                }

                //去除重复的条件
                conditions = removeDuplicateConditions(conditions);
                //去除系统变量条件和空值条件
                conditions = filterValidConditions(conditions);
                request.setFilterFields(conditions);

                Intent intent = new Intent(this, FixChuanTouActivity.class);
                intent.putExtra("request", request);
                intent.putExtra("type", ReportType.CUSTOM_TOTAL_FIX);
                intent.putExtra("title", reportName);
                intent.putExtra("nameVariable", obj.getNameVariable());
                startActivity(intent);
            }
        } else if (obj.isOneRefReport()) { // 穿透获取
            if (!obj.isOpenRef()) {
                return;
            }
            RefTemplateType refBean = obj.getRefTemplateBean();
            List<ReportFilterItemBean> conditions;

            // Uses the filter screen's list when one exists, otherwise every configured filter;
            // summaryHelper maps them onto the referenced template's fields.
            if (queryRequest == null || queryRequest.getFilterFieldList() == null) {
                conditions = filterItems;
            } else {
                conditions = queryRequest.getFilterFieldList();
            }
            ArrayList<ReportFilterItemBean> filterFields = summaryHelper.matchFilterFields(conditions, refBean, obj, currentGroupItem, currentSumField);
            openReport(refBean.getRefTemplateId(), refBean.getRefTemplateName(), obj.getSourceId(), filterFields, refBean.getRefTemplateType());
        } else if (obj.isChuantouCellType()) {

            // Ordinary drill-through cells open the detail list, but only when the cell allows
            // references.
            if (!obj.isOpenRef()) {
                return;
            }
            openDetail(obj);
        }
    }

    private void openReport(String templateId, String title, String summarySourceId,
                            ArrayList<ReportFilterItemBean> filterFields, String type) {
        // Reference type "001" reopens this summary screen with the mapped conditions, and "008"
        // opens NewCustomActivity without them. Any other type goes to DetailReportActivity: "000"
        // as a custom detail, every other type as a custom total.
        if ("001".equals(type)) {
            startWithConditions(this, templateId, title, filterFields);
        } else if ("008".equals(type)) { // 自定义列表
            NewCustomActivity.start(this, templateId, title);
        } else { // 明细或汇总报表
            ReportQueryRequest request = new ReportQueryRequest();
            request.setDataType("3");
            request.setTemplateId(templateId);
            request.setTitle(title);
            request.setFilterFields(filterFields);
            request.setSourceId(summarySourceId);
            request.setCustomType("008");
            Intent intent = new Intent(this, DetailReportActivity.class);
            ReportType reportType;
            if ("000".equals(type)) {
                intent.putExtra("type", ReportType.CUSTOM_DETAIL);
                reportType = ReportType.CUSTOM_DETAIL;
            } else {
                intent.putExtra("type", ReportType.CUSTOM_TOTAL);
                reportType = ReportType.CUSTOM_TOTAL;
            }
            request.setReportType(reportType);
            intent.putExtra("request", request);
            intent.putExtra("title", title);
            startActivity(intent);
        }
    }

    /**
     * 移除重复的条件
     */
    private List<ReportFilterItemBean> removeDuplicateConditions(List<ReportFilterItemBean> conditions) {
        // Keeps the first condition for each nameVariable and removes later ones in place.
        // Scanning j from the end means a removal never shifts an index still to be checked: [a,
        // b, a, c, b] becomes [a, b, c, b] and then [a, b, c].
        if (conditions == null || conditions.isEmpty()) {
            return conditions;
        }
        //去除重复的条件
        for (int i = 0; i < conditions.size() - 1; i++) {
            ReportFilterItemBean condition = conditions.get(i);
            for (int j = conditions.size() - 1; j > i; j--) {
                ReportFilterItemBean tmp = conditions.get(j);
                if (condition.getNameVariable().equals(tmp.getNameVariable())) {
                    conditions.remove(j);
                }
            }
        }
        return conditions;
    }

    private List<ReportFilterItemBean> formatDateConditions(List<ReportFilterItemBean> conditions) {
        // Both branches add the item, so the result holds the same items in the same order; date
        // fields have their value rewritten in place.
        List<ReportFilterItemBean> result = new ArrayList<>();
        for (ReportFilterItemBean itemBean : conditions) {
            if (itemBean.isDateField()) {
                itemBean.setValue(formatDateValue(itemBean.getDateAccuracy(), itemBean.getValue()));
                result.add(itemBean);
            } else {
                result.add(itemBean);
            }
        }
        return result;
    }

    @Override
    public void onCellDoubleClick(CustomTableDataValueBean obj) {
        // Routes through the handler so the full-text dialog opens from message 3.
        Message message = handler.obtainMessage();
        message.what = 3;
        message.obj = obj;
        handler.sendMessage(message);
    }

    public String formatDateValue(String dateAccuracy, String dateValue) {
        // Only "begin,end" values are rewritten; a null, empty or comma-free value is returned
        // unchanged.
        if (dateValue != null && !"".equals(dateValue)) {
            if (dateValue.contains(",")) {
                String[] values = dateValue.split(",");
                if (values.length > 1) {
                    StringBuilder builder = new StringBuilder();
                    //处理开始时间，精度为"002"时取当月第一天
                    String beginTime = values[0];
                    // With accuracy "002" the start is moved to the first day of its month; the
                    // end is always widened by getDatePattern.
                    if ("002".equals(dateAccuracy)) {
                        beginTime = DateUtils.formatDate(beginTime, "yyyy-MM-01 HH:mm:ss");
                    }
                    builder.append(beginTime);
                    builder.append(",");
                    //处理结束时间
                    String endTime = values[1];
                    endTime = getDatePattern(dateAccuracy, endTime);
                    builder.append(endTime);
                    dateValue = builder.toString();
                }
            }
        }
        return dateValue;
    }

    /**
     * 根据精度格式化结束时间
     *
     * @param dateAccuracy 日期精度
     * @param date         日期
     * @return 格式化后的结束时间
     */
    private String getDatePattern(String dateAccuracy, String date) {
        String time;
        // Builds a pattern whose fixed parts push the time to the end of its period: "8" and
        // unknown or empty accuracy give the end of the day, "9" the end of the minute and "3" the
        // end of the hour. "002" gives the end of the month, with the month's actual last day
        // written into the pattern.
        if (!"".equals(dateAccuracy)) {
            if ("8".equals(dateAccuracy)) {
                time = "yyyy-MM-dd 23:59:59";
            } else if ("9".equals(dateAccuracy)) {
                time = "yyyy-MM-dd HH:mm:59";
            } else if ("002".equals(dateAccuracy)) {
                int maxDayOfMonth = getMonthMaxDay(date); // 当前月份最大天数
                time = "yyyy-MM-" + maxDayOfMonth + " 23:59:59";
            } else if ("3".equals(dateAccuracy)) {
                time = "yyyy-MM-dd HH:59:59";
            } else {
                time = "yyyy-MM-dd 23:59:59";
            }
        } else {
            time = "yyyy-MM-dd 23:59:59";
        }
        return DateUtils.formatDate(date, time);
    }

    /**
     * Uses the default-time-zone Calendar; getActualMaximum takes month length and leap years into
     * account.
     */
    private int getMonthMaxDay(String date) {
        Date currDate = DateUtils.parseDate(date);
        Calendar cal = Calendar.getInstance();
        cal.setTime(currDate);
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Pages are the shared blank views from initDots. Each view is added to the container when
     * instantiated and used as its own key, and destroyItem removes it again so it has no parent
     * when re-added.
     */
    public class ImagePagerAdapter extends PagerAdapter {

        private List<ImageView> views;

        public ImagePagerAdapter(List<ImageView> views) {
            this.views = views;
        }

        public ImageView addPageView(ViewGroup vp, final int position) {
            ImageView imageView = views.get(position);
            vp.addView(imageView);
            return imageView;
        }

        @Override
        public int getCount() {
            // 返回页面集合的数量
            return views == null ? 0 : views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // 判断view 和 object 是否相同
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // 给ViewPager添加页面
            return addPageView(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // 删除页面
            if (views != null && position < views.size()) {
                // Removing the view on destroy matters because the same view object is added again
                // when the page returns.
                container.removeView(views.get(position));
            }
        }
    }
}
