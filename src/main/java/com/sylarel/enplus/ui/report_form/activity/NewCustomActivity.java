/*
 * Shows a custom report, fetched by template id, as a set of swipeable charts above a table that
 * can be paged, and lets the user switch chart types, filter the data and drill into referenced
 * reports or data details. loadReport fetches a NewCustomBean and builds one TopItemBean per chart
 * along with the shared queryRequest. It splits the table into pages when there are more than 50
 * rows, then sets up the dots, the pager and the remembered chart-type indexes before calling
 * showChart. currentPosition, chartType, chartTypes and chartTypeIndexes are shared by dot clicks,
 * pager selection, horizontal swipes and the switch button; each of these rebuilds chartTypes for
 * the current chart and then redraws. Clicks on cells and chart values go through openReport,
 * which either starts another activity or, for type "008", resets this screen and reloads it with
 * the new template. Filter results come back through onActivityResult, which clears the dots and
 * the table and loads the report again.
 */
package com.sylarel.enplus.ui.report_form.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.LogUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.DataErrorView;
import com.sylarel.enplus.ui.common.customview.SmartScrollView;
import com.sylarel.enplus.ui.common.customview.charting.data.Entry;
import com.sylarel.enplus.ui.common.customview.charting.highlight.Highlight;
import com.sylarel.enplus.ui.common.customview.charting.listener.OnChartValueSelectedListener;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.common.customview.viewpager.VerticalViewPager;
import com.sylarel.enplus.ui.finance.activity.FinanceTableActivity;
import com.sylarel.enplus.ui.report_form.been.CustomPicDataBean;
import com.sylarel.enplus.ui.report_form.been.CustomPicDataFieldBean;
import com.sylarel.enplus.ui.report_form.been.CustomTableDataValueBean;
import com.sylarel.enplus.ui.report_form.been.NewCustomBean;
import com.sylarel.enplus.ui.report_form.been.RefTemplateType;
import com.sylarel.enplus.ui.report_form.been.ReportFilterItemBean;
import com.sylarel.enplus.ui.report_form.been.ReportQueryRequest;
import com.sylarel.enplus.ui.report_form.been.ReportType;
import com.sylarel.enplus.ui.report_form.been.TopItemBean;
import com.sylarel.enplus.ui.report_form.been.TotalChartInfo;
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

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 新版自定义报表
 */

public class NewCustomActivity extends BaseActivity implements OnChartValueSelectedListener
        , VerticalViewPager.OnHorizontalPageListener, VerticalViewPager.OnPageChangeListener
        , TableCellAdapter.OnCellClickListener {

    @BindView(R.id.title_cancel_iv)
    ImageView cancelIv;
    @BindView(R.id.report_change_chart_type_iv)
    ImageView changeIcon;
    @BindView(R.id.report_change_chart_type_tv)
    TextView changeTv;
    @BindView(R.id.report_change_chart_type_layout)
    LinearLayout changeLayout;
    @BindView(R.id.finance_report_chart_main_layout)
    LinearLayout chartLayout;
    @BindView(R.id.chart_data_error_layout)
    DataErrorView chartDataErrorView;
    @BindView(R.id.finance_report_chart_layout)
    FrameLayout chartContentLayout;
    /**
     * Holds the visible indicator dots, one per chart; createDots only appends to it, so reload
     * paths call removeAllViews on it first.
     */
    @BindView(R.id.ll_container)
    LinearLayout dotLayout;
    /**
     * Pages through blank ImageViews taken from dotViews; its only role is to fire onPageSelected
     * so the chart shown follows the page index.
     */
    @BindView(R.id.vp_guide)
    ViewPager vp;
    /**
     * This activity is registered in initView as both its page-change and horizontal-swipe
     * listener; page 0 holds the chart and pages after it show the table.
     */
    @BindView(R.id.finance_report_sv)
    VerticalViewPager verticalViewPager;
    @BindView(R.id.title_filter_iv)
    ImageView filterIv;
    @BindView(R.id.title_filter_tv)
    TextView filterTv;
    @BindView(R.id.finance_report_path_sv)
    HorizontalScrollView pathScrollLayout;
    @BindView(R.id.finance_report_path_layout)
    LinearLayout pathLayout;
    /**
     * Receives a single TableView, added lazily by showTable; its child count tells onPageChange
     * whether the table has been built yet.
     */
    @BindView(R.id.finance_report_tab_layout)
    FrameLayout tableLayout;
    /**
     * Made visible by the scroll-to-bottom handler only when no page is left and the table is
     * taller than the screen.
     */
    @BindView(R.id.table_nodata_layout)
    LinearLayout tableNoDataLayout;
    @BindView(R.id.table_vp_layout)
    RelativeLayout vpLayout;
    @BindView(R.id.report_sum_field_tv)
    TextView nameTv;
    @BindView(R.id.smartScrollView)
    SmartScrollView smartScrollView;
    /**
     * Visible only when the report has a single chart, taking the place of the hidden dot row.
     */
    @BindView(R.id.table_down_space)
    View spaceView;

    /**将推送到下层页面*/
    private ReportQueryRequest queryRequest;
    /**
     * Replaced in place when openReport handles a "008" jump, so later loads fetch the new
     * template.
     */
    private String templateId;
    private String reportName;
    /**
     * One entry per chart when charts are shown, indexed by currentPosition; left empty when
     * charts are hidden, and set back to null by openReport so the next load rebuilds it.
     */
    private List<TopItemBean> topItems;

    private int columnCount;
    /**
     * Used as the row height when there are 5 or more columns, and passed to TableCellAdapter as
     * its height argument.
     */
    private int tableHeight = 450;

    // 报表对象
    private NewCustomBean reportBean;

    // 当前图表类型
    private int chartType;

    // 视图上的小点集合
    private List<ImageView> dotViews;
    // 图表切换时的可选类型
    private List<Integer> chartTypes;

    /**
     * Request code passed to ReportFilterActivity; onActivityResult reacts only to this code.
     */
    public static final int REQUEST_CODE_FILTER = 103;

    private static final int REQUEST_CODE_DETAIL = 101;

    /**
     * The extra keys "tempId" and "name" are the ones initView reads back.
     */
    public static void start(Activity activity, String templateId, String title) {
        Intent intent = new Intent(activity, NewCustomActivity.class);
        intent.putExtra("tempId", templateId);
        intent.putExtra("name", title);
        activity.startActivity(intent);
    }

    // 表格
    private TableCellAdapter tableAdapter;
    /**
     * The rows handed to the adapter: the whole table when there are 50 rows or fewer, otherwise
     * the current page.
     */
    private List<CustomTableDataValueBean> tableData;
    /**
     * Null when there are 50 rows or fewer; otherwise each element is one page of rows.
     */
    private List<List<CustomTableDataValueBean>> pagedTableData;
    @BindView(R.id.title_name_tv)
    TextView titleNameTv;

    /**
     * Index into pagedTableData of the last page handed to the adapter; the reload paths reset it
     * to 0.
     */
    private int pageIndex = 0;
    /**
     * 0 means no paging, in which case the adapter's row count is left at its default.
     */
    private int rowsPerPage;    // 每页表格的行数
    /**
     * Index of the chart on screen; it indexes getTotalPicData, topItems and the children of
     * dotLayout alike.
     */
    private int currentPosition = 0;

    /**
     * Breadcrumb entries drawn by refreshPath; it starts empty, and onBackPressed checks its size.
     */
    private List<String> pathList;

    // 每个图表对应的chart
    private BaseChartFragment chartFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_finance_table);
    }

    // 每项图表对应图表的类型
    // 图表翻页需要记忆最后选中的图表类型
    private LinkedHashMap<CustomPicDataBean, Integer> chartTypeIndexes;

    @Override
    public void initView() {
        titlebar.hideTitleBar();

        pathList = new LinkedList<>();

        verticalViewPager.setOnPageChangeListener(this);
        verticalViewPager.setOnHorizontalPageListener(this);

        chartLayout.setTag(R.id.support_horizontal, true);

        templateId = getIntent().getStringExtra("tempId");
        reportName = getIntent().getStringExtra("name");

        titleNameTv.setText("" + reportName);

        // The two branches differ only in that the preference branch also sets the "筛选" and "切换"
        // label texts; in both, the image buttons are hidden and the text views carry the icons.
        if (UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)) {
            filterIv.setVisibility(View.GONE);
            filterTv.setVisibility(View.VISIBLE);
            filterTv.setText("筛选");
            Drawable drawable = ResourceUtils.getDrawable(this, R.mipmap.a00_01_yc_xs);
            // setCompoundDrawables draws a drawable with whatever bounds it already has, so the
            // bounds are set to the intrinsic size; with no bounds set the icon would not appear.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            filterTv.setCompoundDrawables(drawable,null,null,null);

            changeIcon.setVisibility(View.GONE);
            changeTv.setVisibility(View.VISIBLE);
            changeTv.setText("切换");
            Drawable drawable1 = ResourceUtils.getDrawable(this, R.mipmap.a16_b_qieh);
            drawable1.setBounds(0,0,drawable1.getIntrinsicWidth(),drawable1.getIntrinsicHeight());
            changeTv.setCompoundDrawables(drawable1,null,null,null);
        } else {
            filterIv.setVisibility(View.GONE);
            filterTv.setVisibility(View.VISIBLE);
            Drawable drawable = ResourceUtils.getDrawable(this, R.mipmap.a00_01_yc_xs);
            drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
            filterTv.setCompoundDrawables(drawable,null,null,null);

            changeIcon.setVisibility(View.GONE);
            changeTv.setVisibility(View.VISIBLE);
            Drawable drawable1 = ResourceUtils.getDrawable(this, R.mipmap.a16_b_qieh);
            drawable1.setBounds(0,0,drawable1.getIntrinsicWidth(),drawable1.getIntrinsicHeight());
            changeTv.setCompoundDrawables(drawable1,null,null,null);
        }


        pathScrollLayout.setVisibility(View.GONE);

        // The chart area gets the screen height minus 130dp; loadReport changes this to 170dp when
        // there are several charts, to leave room for the dot row.
        int chartHeightRound = ScreenUtils.getScreenHeight() - ScreenUtils.dp2px(130);
        chartContentLayout.getLayoutParams().height = chartHeightRound;

        // 上下滑动监听
        smartScrollView.setScanScrollChangedListener(new SmartScrollView.ISmartScrollChangedListener() {
            @Override
            public void onScrolledToBottom() {
                // pageIndex is raised first and then lowered again on every path that does not
                // advance a page. For example, with 3 pages and pageIndex 2 it becomes 3, which is
                // not below 3, so it drops back to 2 and only the no-data footer is toggled.
                pageIndex++;
                if (pagedTableData == null || pageIndex >= pagedTableData.size()) {
                    pageIndex --;
                    if (tableLayout.getMeasuredHeight() > ScreenUtils.getScreenHeight()) {
                        tableNoDataLayout.setVisibility(View.VISIBLE);
                    } else {
                        tableNoDataLayout.setVisibility(View.GONE);
                    }
                    return;
                } else {
                    if (pagedTableData != null) {
                        // While the adapter reports hasNext, the increment is undone and
                        // renderRows is called with null, which renders more of the current page;
                        // a new page's rows are only passed in once that is finished.
                        if (tableAdapter != null && tableAdapter.hasNext()) {
                            pageIndex --;
                            tableAdapter.renderRows(NewCustomActivity.this, null);
                        } else if (pageIndex < pagedTableData.size()) {
                            // Moves to the next page and hands its rows to the adapter.
                            tableData = pagedTableData.get(pageIndex);
                            tableAdapter.renderRows(NewCustomActivity.this, tableData);
                        } else {
                            pageIndex --;
                        }
                    } else {
                        pageIndex --;
                    }
                }
            }

            @Override
            public void onScrolledToTop() {
                // Only runs in paged mode, where it calls prepare on the adapter when the view is
                // scrolled back to the top.
                if (tableAdapter != null && pagedTableData != null) {
                    tableAdapter.prepare(NewCustomActivity.this);
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In landscape the screen width reading is used instead of the height, minus the same
        // 130dp. This path always uses 130dp, even when several charts are shown.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            int chartHeight = ScreenUtils.getScreenHeight() - ScreenUtils.dp2px(130);
            chartContentLayout.getLayoutParams().height = chartHeight;
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int chartHeight = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(130);
            chartContentLayout.getLayoutParams().height = chartHeight;
        } else {
            return;
        }
    }

    @Override
    public void initData() {
        super.initData();
        // 请求列表数据
        loadReport("");
    }

    /**
     * 记录每个图表当前选中的类型下标
     */
    private void setupChartPages(List<CustomPicDataBean> reportBean) {
        // The loop refills the shared chartTypes list for each chart before looking up that
        // chart's own type in it, so when the loop ends the list holds the last chart's types.
        chartTypeIndexes = new LinkedHashMap<>();

        for (CustomPicDataBean picBean : reportBean) {
            buildChartTypes(picBean);
            chartTypeIndexes.put(picBean, findChartIndex(picBean));
        }
    }

    /**
     * 查找当前展示的类型
     */
    private int findChartIndex(CustomPicDataBean prototypePicBean) {
        // Returns the position of the chart's own type in the current chartTypes list, or 0 when
        // the list is empty or the type is absent. For example, type "4" on a chart with several
        // series is not in the 7-entry list, so the result is 0, which is the bar chart.
        int currentChartType = NumberUtils.toInt(prototypePicBean.getType());
        if (chartTypes == null || chartTypes.size() <= 0) {
            return 0;
        }

        for (int i = 0, size = chartTypes.size(); i < size; i++) {
            if (currentChartType == chartTypes.get(i)) {
                return i;
            }
        }

        return 0;
    }

    /**
     * 创建图表可切换的类型
     * 有多个数据项时不显示饼图
     */
    private void buildChartTypes(CustomPicDataBean prototypePicBean) {
        // The list is cleared rather than replaced, so existing references to chartTypes see the
        // new contents.
        if (chartTypes == null) {
            chartTypes = new ArrayList<>();
        } else {
            chartTypes.clear();
        }
        // A chart with Z-axis data only offers the combined type 7, so the switch button has
        // nothing to cycle through.
        if (prototypePicBean.getzField() != null && prototypePicBean.getzField().getDataCount() > 0) {
            // 有Z轴字段，则以组合图作为显示
            chartTypes.add(7);
        } else {
            // With more than one series the pie (4) and ring pie (9) types are left out, giving 7
            // choices instead of 9.
            if (hasMultipleSeries(prototypePicBean)) {
                chartTypes.add(1);          // 柱状图
                chartTypes.add(10);         // 累积柱状图
                chartTypes.add(14);         // 累积百分比柱状图
                chartTypes.add(2);          // 条形图
                chartTypes.add(15);         // 累积条形图
                chartTypes.add(16);         // 累积百分比条形图
                chartTypes.add(3);          // 折线图
            } else {
                chartTypes.add(1);          // 柱状图
                chartTypes.add(10);         // 累积柱状图
                chartTypes.add(14);         // 累积百分比柱状图
                chartTypes.add(2);          // 条形图
                chartTypes.add(15);         // 累积条形图
                chartTypes.add(16);         // 累积百分比条形图
                chartTypes.add(3);          // 折线图
                chartTypes.add(4);          // 饼图
                chartTypes.add(9);          // 环形饼图
            }
        }
    }

    /**
     * Horizontal bar types (2, 15, 16) read their series from the X field and all other types from
     * the Y field; more than one data item there counts as several series. A null field gives
     * false.
     */
    private boolean hasMultipleSeries(CustomPicDataBean prototypePicBean) {
        int chartType = NumberUtils.toInt(prototypePicBean.getType());
        CustomPicDataFieldBean yxFieldBean;
        // 条形图类型以X轴字段判断
        if (chartType == 2 ||
                chartType == 15 ||
                chartType == 16) {
            yxFieldBean = prototypePicBean.getxField();
        } else {
            yxFieldBean = prototypePicBean.getyField();
        }
        if (yxFieldBean != null && yxFieldBean.getDataCount() > 1) {
            return true;
        }

        return false;
    }

    /**
     * 创建图表下方的占位圆点
     */
    private void createDots(int size) {
        // dotViews receives blank ImageViews for the pager pages, while the visible dots are
        // separate views added to dotLayout.
        dotViews = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            final ImageView iv = new ImageView(this);
            dotViews.add(iv);

            // 创建底部指示点并添加到布局里
            ImageView dotView = new ImageView(this);
            // The dot at currentPosition starts highlighted; every dot after the first gets a
            // 16-pixel left margin.
            dotView.setBackgroundResource(i == currentPosition ? R.drawable.shape_circle_c12 : R.drawable.shape_circle_a9);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i > 0) {
                params.leftMargin = 16;
            }
            dotView.setLayoutParams(params);
            dotLayout.addView(dotView);
            dotView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The loop finds the clicked dot by identity, makes its index the new
                    // currentPosition and highlights only that dot. Clicking a dot redraws the
                    // chart directly and does not move vp.
                    for (int i = 0; i < dotLayout.getChildCount(); i++) {
                        ImageView tempDot = (ImageView) dotLayout.getChildAt(i);
                        int resurces;
                        if (v == tempDot) {
                            currentPosition = i;
                            resurces = R.drawable.shape_circle_c12;
                        } else {
                            resurces = R.drawable.shape_circle_a9;
                        }
                        tempDot.setBackgroundResource(resurces);
                    }

                    CustomPicDataBean picDataBean = reportBean.getTotalPicData().get(currentPosition);

                    if (chartTypes != null) {
                        chartTypes.clear();
                    }

                    // chartTypes is rebuilt for this chart so that the remembered index from
                    // chartTypeIndexes points into the right list.
                    buildChartTypes(picDataBean);
                    int realChartType = chartTypeIndexes.get(picDataBean);
                    if (realChartType < chartTypes.size()) {
                        chartType = chartTypes.get(realChartType);
                    }
                    // showChart makes changeTv visible again at its start and hides it only for
                    // type 7, so the final visibility follows chartType.
                    if (picDataBean.getzField() != null && picDataBean.getzField().getDataCount() > 0) {
                        changeTv.setVisibility(View.GONE);
                    } else {
                        changeTv.setVisibility(View.VISIBLE);
                    }

                    // The type is taken from the chart bean itself only when the remembered
                    // index does not fit the rebuilt type list.
                    if (realChartType >= chartTypes.size()) {
                        chartType = reportBean.getTotalPicData().get(currentPosition).getCurrentChartType();
                    }
                    showChart();
                }
            });
        }
    }

    private void setupPager() {
        // setupPager runs on every load, so the earlier listeners are cleared first; otherwise
        // each reload would add another listener and onPageSelected would fire once for each.
        vp.setAdapter(new ImagePagerAdapter(dotViews));
        vp.clearOnPageChangeListeners();
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Mirrors the dot-click logic for a swipe or a setCurrentItem call, and also moves
                // the query's top bean to the chart now shown.
                currentPosition = position;
                // 修改指示点的样式
                for (int i = 0; i < dotLayout.getChildCount(); i++) {
                    ImageView dot = (ImageView) dotLayout.getChildAt(i);
                    dot.setBackgroundResource(i == position ? R.drawable.shape_circle_c12 : R.drawable.shape_circle_a9);
                }

                CustomPicDataBean picDataBean = reportBean.getTotalPicData().get(position);

                if (chartTypes != null) {
                    chartTypes.clear();
                }

                buildChartTypes(picDataBean);
                int realChartType = chartTypeIndexes.get(picDataBean);
                if (realChartType < chartTypes.size()) {
                    chartType = chartTypes.get(realChartType);
                }

                if (picDataBean.getzField() != null && picDataBean.getzField().getDataCount() > 0) {
                    changeTv.setVisibility(View.GONE);
                } else {
                    changeTv.setVisibility(View.VISIBLE);
                }

                // The type is taken from the chart bean itself only when the remembered
                // index does not fit the rebuilt type list.
                if (realChartType >= chartTypes.size()) {
                    chartType = reportBean.getTotalPicData().get(currentPosition).getCurrentChartType();
                }
                showChart();

                if (queryRequest != null) {
                    // Gives the filter screen the top settings of the chart now on screen; this
                    // relies on topItems having one entry per chart.
                    queryRequest.setTopBean(topItems.get(position));
                }
            }

        });
    }

    // 加载报表数据
    private void loadReport(String filters) {

        // The start time is only used to log how long the request took, in milliseconds.
        final long startTime = System.currentTimeMillis();
        loadDialog.show();
        // filters is "" on the first load, the JSON of a filter list after a "008" jump, and
        // queryRequest.getFilterFields() after filtering.
        ApiManager.getCompanyService().queryCustomReportDataNew(templateId, filters)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<NewCustomBean>() {
                    @Override
                    public void onSuccess(NewCustomBean bean) {
                        long endTime = System.currentTimeMillis();
                        LogUtils.log("请求时间：" + (endTime - startTime) + "毫秒");
                        // An empty response returns before any state is touched, so reportBean
                        // keeps whatever it held before.
                        if (bean != null && !bean.isEmpty()) {
                            reportBean = bean;
                        } else {
                            dataErrorView.setNodata();
                            filterIv.setVisibility(View.GONE);
                            return;
                        }

                        // Runs before any click handler calls getRefTemplateBean or
                        // getRefTemplateConditions on this report.
                        reportBean.initRefTemplateData();

                        dataErrorView.hide();
                        // Built only once per template. A filter result replaces it with the
                        // returned request, and a "008" jump sets it to null so that it is rebuilt
                        // here.
                        if (queryRequest == null) {
                            queryRequest = new ReportQueryRequest();
                            queryRequest.setReportType(ReportType.CUSTOM);
                            queryRequest.setTitle(reportName + "");
                            queryRequest.setTemplateId(templateId);
                            queryRequest.setFilterFields(bean.getConditions());
                        }

                        // Without conditions there is nothing to filter, so both filter controls
                        // are hidden.
                        if (bean.getConditions() == null || bean.getConditions().isEmpty()) {
                            filterIv.setVisibility(View.GONE);
                            filterTv.setVisibility(View.GONE);
                        } else {
                            filterTv.setVisibility(View.VISIBLE);
                        }

                        // Built only when topItems is null, which is the first load or after a
                        // "008" jump. After a filter, the existing list is kept with the current
                        // entry replaced.
                        if (topItems == null) {
                            topItems = new ArrayList<>();
                            if (bean.isShowChart()) {
                                for (CustomPicDataBean item : bean.getTotalPicData()) {
                                    TopItemBean topItemBean = new TopItemBean();
                                    topItemBean.setIsTop(bean.getIsTop());
                                    topItemBean.setTopNumOption(bean.getTopNumOption());
                                    topItemBean.setTopNum(bean.getTopNum());
                                    topItemBean.setShowSwitch(false);

                                    String customType = item.getCustomType();
                                    // A chart's customType of "000" or "001" is used as its sort;
                                    // otherwise "001" is the sort only when the top option is
                                    // shown.
                                    if (!TextUtils.isEmpty(customType) && ("000".equals(customType) || "001".equals(customType))) {
                                        topItemBean.setSort(customType);
                                    } else {
                                        if (topItemBean.isShowTop()) {
                                            // 非自定义设置，就取默认的排序方式
                                            topItemBean.setSort("001");
                                        }
                                    }
                                    // The first chart's top bean becomes the one the query
                                    // carries.
                                    if (queryRequest.getTopBean() == null) {
                                        // 第一个topBean作为查询时需要的参数
                                        queryRequest.setTopBean(topItemBean);
                                    }

                                    topItems.add(topItemBean);
                                }
                            } else {
                                // When charts are hidden, a single top bean is set on the query
                                // and nothing is added to topItems.
                                TopItemBean topItemBean = new TopItemBean();
                                topItemBean.setIsTop(bean.getIsTop());
                                topItemBean.setTopNumOption(bean.getTopNumOption());
                                topItemBean.setTopNum(bean.getTopNum());
                                topItemBean.setShowSwitch(false);

                                if (queryRequest.getTopBean() == null) {
                                    // 第一个topBean作为查询时需要的参数
                                    queryRequest.setTopBean(topItemBean);
                                }
                            }
                        }

                        columnCount = NumberUtils.toInt(reportBean.getTotalCols());
                        // 计算表格行高
                        int rowHeight = (columnCount < 5) ? (ScreenUtils.getScreenWidth() / columnCount + columnCount) : tableHeight;

                        // 判断表格数量是否需要分页
                        int rowCount = NumberUtils.toInt(reportBean.getTotalRows());
                        // More than 50 rows turns on paging. getPageRow sizes a page from the full
                        // row list, and getPageData cuts that list into pages.
                        if (rowCount > 50) {
                            /*
                             * 1.生成数据集
                             * 2.根据数据集生成页数
                             * 3.根据页数生成分页的数据集作为动态数据保存
                             * 4.取第一页表格数据
                             * */
                            List<CustomTableDataValueBean> customTableDataValueBeans = reportBean.getTableList(rowHeight, columnCount);

                            rowsPerPage = reportBean.getPageRow(customTableDataValueBeans);

                            pagedTableData = reportBean.getPageData(rowsPerPage, customTableDataValueBeans);
                            if (pagedTableData != null && pagedTableData.size() > 0) {
                                tableData = pagedTableData.get(0);
                            }
                        } else {
                            // Clearing pagedTableData and rowsPerPage keeps the scroll handler and
                            // showTable out of paged mode.
                            pagedTableData = null;
                            rowsPerPage = 0;
                            tableData = reportBean.getTableList(rowHeight, columnCount);
                        }

                        // Charts are set up only while pageIndex is 0 or less. Otherwise, or when
                        // charts are hidden, the table is shown at once; when charts are shown,
                        // the table is built later by onPageChange.
                        if (pageIndex <= 0 && bean.isShowChart()) {
                            if (bean.isShowChart()) {
                                CustomPicDataBean picBean = bean.getTotalPicData().get(0);
                                createDots(bean.getTotalPicData().size());
                                setupPager();
                                // 构建切换列表
                                setupChartPages(bean.getTotalPicData());
                                // 根据实际数据构建切换列表
                                buildChartTypes(picBean);

                                // 判断是否需要扩展高度
                                if (bean.getTotalPicData().size() > 1) {
                                    int chartHeightRound = ScreenUtils.getScreenHeight() - ScreenUtils.dp2px(170);
                                    chartContentLayout.getLayoutParams().height = chartHeightRound;
                                    // 展示切换图表的点点
                                    vpLayout.setVisibility(View.VISIBLE);
                                    spaceView.setVisibility(View.GONE);
                                } else {
                                    int chartHeightRound = ScreenUtils.getScreenHeight() - ScreenUtils.dp2px(130);
                                    chartContentLayout.getLayoutParams().height = chartHeightRound;
                                    // 隐藏切换图表的点点
                                    vpLayout.setVisibility(View.GONE);
                                    spaceView.setVisibility(View.VISIBLE);
                                }

                                // 选中第一条
                                chartType = reportBean.getTotalPicData().get(0).getCurrentChartType();
                                showChart();
                            }
                        } else {
                            showTable();
                        }

                        // The whole chart area is removed from the layout when the report has no
                        // charts.
                        if (!bean.isShowChart()) {
                            chartLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        // On failure or error only the filter controls are hidden; the screen's
                        // data is not changed.
                        filterIv.setVisibility(View.GONE);
                        filterTv.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        filterIv.setVisibility(View.GONE);
                        filterTv.setVisibility(View.GONE);
                    }
                }, 2));
    }

    @Override
    public void onHorizontalChange(int direction) {
        // A negative direction moves forward and wraps to 0 after the last chart; any other
        // direction moves back and wraps to the last chart. For example, with 3 charts, going
        // forward from 2 gives 0 and going back from 0 gives 2.
        if (direction < 0) {
            // left
            if (currentPosition < (dotViews == null ? 0 : dotViews.size() - 1)) {
                currentPosition++;
            } else {
                currentPosition = 0;
            }
        } else {
            // right
            if (currentPosition > 0) {
                currentPosition--;
            } else {
                currentPosition = dotViews == null ? 0 : dotViews.size() - 1;
            }
        }

        // The page change fires onPageSelected, which redraws the chart and updates the query's
        // top bean.
        vp.setCurrentItem(currentPosition, true);
    }

    /**
     * 根据当前图表类型展示选中的图表
     */
    private void showChart() {
        changeTv.setVisibility(View.VISIBLE);
        // The chart's data is built from currentPosition together with its TopItemBean, so
        // topItems must have an entry at that index.
        nameTv.setText(reportBean.getTotalPicData().get(currentPosition).getName());
        List<TotalChartInfo> chartListList = reportBean.getChartList(currentPosition, topItems.get(currentPosition));

        // 无数据时显示空页面
        if (chartListList == null || chartListList.isEmpty()) {
            chartDataErrorView.setNodata();
            chartDataErrorView.setVisibility(View.VISIBLE);
        } else {
            chartDataErrorView.setVisibility(View.GONE);
        }

        // Codes map to fragments: 1 bar, 2 horizontal bar, 3 line, 4 pie, 9 ring pie, 10 stacked
        // bar, 15 stacked horizontal bar, 16 stacked horizontal percent bar, 14 stacked percent
        // bar and 7 combined.
        if (chartType == 1) {
            chartFragment = new BarChartFragment();
        } else if (chartType == 2) {
            chartFragment = new HorizontalBarChartFragment();
        } else if (chartType == 3) {
            // 图例只有一项时使用单折线图
            TotalChartInfo columnData = (chartListList == null || chartListList.isEmpty()) ? null : chartListList.get(0);
            // The single-line fragment is used when there is no data or the first info's legend
            // has at most one entry; otherwise the multi-line fragment is used.
            if (columnData == null || columnData.getLegen().size() <= 1) {
                chartFragment = new LineChartFragment();
            } else {
                chartFragment = new MuchLineChartFragment();
            }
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
            changeTv.setVisibility(View.GONE);
        }

        // The fragment is bound to the chart container and reports value taps back to
        // onValueSelected; switchContent is handed it to place there.
        chartFragment.setContainerId(R.id.finance_report_chart_layout);
        chartFragment.setOnChartValueSelectedListener(this);
        chartFragment.setData(chartListList);
        switchContent(chartFragment);
    }


    private void showTable() {
        // The first call builds a TableView with an empty column-title map and adds it to
        // tableLayout; later calls only swap the adapter's data.
        if (tableAdapter == null) {
            tableAdapter = new TableCellAdapter(this, tableData, columnCount, tableHeight);
            // Sets the adapter's row count only in paged mode.
            if (rowsPerPage > 0) {
                tableAdapter.setRowCount(rowsPerPage);
            }
            tableAdapter.setClickListener(this);

            LinkedHashMap<Integer, Pair<String, Integer>> andRepeat = new LinkedHashMap<>();
            ColumnTitles columnTitles = new ColumnTitles(andRepeat);
            TableTitleAdapter titleAdapter = new TableTitleAdapter(this, columnTitles);
            TableView tableView = new TableView(this);
            tableView.setAdapters(titleAdapter, tableAdapter);
            tableView.setHeaderElevation(20);
            tableLayout.addView(tableView);
        } else {
            tableAdapter.setData(tableData);
        }
    }

    @Override
    public void onPageChange(int page) {
        // The table is built the first time a page past 0 is reached. Any other change, including
        // a return to page 0 or a later visit to the table page, redraws the chart.
        if (page > 0 && tableLayout.getChildCount() <= 0) {
            showTable();
        } else {
            showChart();
        }
    }

    private void refreshPath() {
        pathLayout.removeAllViews();
        for (String item : pathList) {
            // Each path entry gets its own inflated item with text colour Z17; passing a null
            // parent means the item root's XML layout params are not applied.
            View view = LayoutInflater.from(this).inflate(R.layout.item_report_path, null);
            TextView textView = view.findViewById(R.id.path_name_tv);
            textView.setTextColor(ResourceUtils.getColor(this, R.color.Z17));
            textView.setText(item);
            pathLayout.addView(view);
        }
    }

    @OnClick({R.id.report_change_chart_type_tv, R.id.title_back_iv, R.id.title_cancel_iv
            , R.id.title_filter_tv})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                onBackPressed();
                break;
            case R.id.report_change_chart_type_tv:
                // nextChartType also stores the new index for the current chart, so the choice
                // survives paging away and back.
                chartType = nextChartType();
                showChart();
                break;
            case R.id.title_cancel_iv:
                ActivityStack.getInstance().finishFirstActivityOf(FinanceTableActivity.class);
                break;
            case R.id.title_filter_tv:
                // The filter screen edits queryRequest and returns it to onActivityResult under
                // REQUEST_CODE_FILTER.
                ReportFilterActivity.startForResult(this, queryRequest, false, REQUEST_CODE_FILTER);
                break;
        }
    }

    /**
     * 获取下一个chartType
     */
    private int nextChartType() {
        // Finds the current chartType in chartTypes and returns the one after it, wrapping to the
        // start, and records that index for the current chart. For example, with 9 types and
        // chartType 9 at index 8 the result is index 0, which is type 1. A type not in the list
        // also gives index 0.
        CustomPicDataBean inChartBean = reportBean.getTotalPicData().get(currentPosition);
        int nextIndex = 0;
        for (int i = 0, size = chartTypes.size(); i < size; i++) {
            Integer typeId = chartTypes.get(i);

            // typeId is an Integer compared with an int, so it is unboxed and compared by value.
            if (typeId == chartType) {
                if (i == chartTypes.size() - 1) {
                    nextIndex = 0;
                    chartTypeIndexes.put(inChartBean, 0);
                } else {
                    nextIndex = i + 1;
                    chartTypeIndexes.put(inChartBean, nextIndex);
                }
                // 下一个类型
                return chartTypes.get(nextIndex);
            }
        }

        // 没有找到，则展示第一个样式
        chartTypeIndexes.put(inChartBean, 0);
        return chartTypes.get(nextIndex);
    }

    @Override
    public void onBackPressed() {
        // The back press is passed to the superclass before the breadcrumb check runs.
        super.onBackPressed();

        if (pathList != null && pathList.size() > 1) {
            pathList.remove(pathList.size());
            refreshPath();
            initData();
        } else {
            ActivityStack.getInstance().finishFirstActivityOf(FinanceTableActivity.class);
        }
    }

    @Override
    public void onCellClick(final CustomTableDataValueBean bean) {
        // Cells that reference another report open that report, and do nothing unless isOpenRef is
        // true; cells that are not references but are model type open the data detail.
        if (bean.isRefReport()) {
            // 引用了其它报表，需要跳转报表
            if (!bean.isOpenRef()) {
                // 不可点击，不做处理
                return;
            }

            // The referenced template is looked up by the cell's name variable, and its conditions
            // are built from the query's non-null filter conditions together with the cell.
            RefTemplateType refTemplateBean = reportBean.getRefTemplateBean(bean.getNameVariable());
            openReport(refTemplateBean.getRefTemplateId(),
                    refTemplateBean.getRefTemplateName(),
                    bean.getSourceId(),
                    reportBean.getRefTemplateConditions(queryRequest.getFilterConditionNoNULL(), bean),
                    refTemplateBean.getRefTemplateType());
            return;
        }

        if (bean.isModelType()) {
            // 跳转到数据明细
            if (!bean.isOpenRef()) {
                return;
            }

            openDataDetail(bean, "table");

        }
    }

    private String getFilterString() {
        String data = "";
        // The request's filter fields are used once queryRequest exists, which is after the first
        // successful load; before that, the report's own condition string is used.
        if (queryRequest == null) {
            data = reportBean.getConditionStr();
        } else {
            // 请求参数中包含了报表重新定义的查询条件
            data = queryRequest.getFilterFields();
        }
        return data;
    }

    /**
     * 模块详情页序列化传递的数据
     */
    private String serializeTableData(List<CustomTableDataValueBean> beanList) {
        // Each bean's condition list is set to null in place before the list is turned into JSON,
        // so the beans lose it afterwards; a null or empty list gives "".
        if (beanList != null && beanList.size() > 0) {
            for (CustomTableDataValueBean tmp : beanList) {
                tmp.setConditionList(null);
            }

            return JsonUtils.toJson(beanList);
        }

        return "";
    }

    private void openDataDetail(final CustomTableDataValueBean bean, final String openType) {
        // 模块跳转前，需要获取筛选条件
        loadDialog.show();

        // The server is asked for the conditions behind the cell's source and control ids, using
        // the current filters and the merged chuanTou data sent as JSON.
        String parentSourceId = bean.getSourceId();

        String parentControlId = bean.getControlId();
        String chuanTouData = JsonUtils.toJson(reportBean.getMergeChuanTouData(bean));

        ApiManager.getCompanyService().queryCustomReportConditions(
                reportBean.getTemplateId(),
                parentSourceId,
                parentControlId,
                getFilterString(),
                chuanTouData
        ).compose(new BaseDataTransformer<>()).subscribe(getSubscriber(new ApiCallback<List<ReportFilterItemBean>>() {
            @Override
            public void onSuccess(List<ReportFilterItemBean> conditions) {
                // 跳转到数据明细
                CustomTableDataValueBean nextBean = resolveApproachBean(bean);
                ArrayList<ReportFilterItemBean> itemBeans = buildFilterItems(nextBean, conditions);

                openReport(reportBean.getTemplateId(),
                        "数据明细",
                        bean.getSourceId(),
                        itemBeans,
                        "");
            }

            @Override
            public void onFailed(int code, String message) {

            }

            @Override
            public void onError(int code, Throwable e) {

            }
        }));
    }

    /**
     * 打开新的报表
     * 其它：自定义模板、汇总、明细
     */
    private void openReport(String templateId, String reportTitle, String sourceId, ArrayList<ReportFilterItemBean> filterList, String customType) {
        // "001" opens a summary screen and "008" reloads this screen in place; any other value
        // starts DetailReportActivity, as CUSTOM_DETAIL for "000" and as CUSTOM_TOTAL otherwise.
        if ("001".equals(customType)) {
            // 打开汇总
            NewSummaryReportActivity.startWithConditions(this, templateId, reportTitle, filterList);
        } else if ("008".equals(customType)) {
            // 模板跳模板需要清空列表数据
            // 打开自定义样式
            // 跳转到新的报表页
            this.templateId = templateId;
            this.reportName = reportTitle;

            titleNameTv.setText(reportTitle);
            // topItems and queryRequest are set to null so that loadReport rebuilds both for the
            // new template's charts and conditions.
            if (topItems != null) {
                topItems = null;
            }
            queryRequest = null;
            if (dotViews != null) {
                dotViews.clear();
                dotLayout.removeAllViews();
            }

            // The dots, the table view and the adapter are cleared and pageIndex is reset, so that
            // loadReport sets up charts again and showTable builds a new table.
            if (tableLayout != null && tableLayout.getChildCount() > 0) {
                tableLayout.removeAllViews();
            }
            tableAdapter = null;
            pageIndex = 0;

            // 拉取数据页面重新绘制
            String filters = JsonUtils.toJson(filterList);
            loadReport(filters);
        } else {
            // This local request hides the field of the same name, so the field is not changed; it
            // asks for data type "3" with customType "008" and no filter icon.
            ReportQueryRequest queryRequest = new ReportQueryRequest();
            queryRequest.setDataType("3");
            queryRequest.setTemplateId(templateId);
            queryRequest.setTitle(reportTitle);
            queryRequest.setFilterFields(filterList);
            queryRequest.setSourceId(sourceId);
            queryRequest.setCustomType("008");
            queryRequest.setShowFilterIcon(false);
            Intent intent = new Intent(this, DetailReportActivity.class);
            if ("000".equals(customType)) {
                intent.putExtra("type", ReportType.CUSTOM_DETAIL);
                queryRequest.setReportType(ReportType.CUSTOM_DETAIL);
            } else {
                intent.putExtra("type", ReportType.CUSTOM_TOTAL);
                queryRequest.setReportType(ReportType.CUSTOM_TOTAL);
            }
            intent.putExtra("request", queryRequest);
            intent.putExtra("title", reportTitle);
            startActivity(intent);
        }
    }

    private CustomTableDataValueBean resolveApproachBean(CustomTableDataValueBean bean) {
        CustomTableDataValueBean nextBean = bean;
        String approach = bean.getApproach();
        // Approach "1" or "3" keeps the cell as a filter item. "2" keeps it only when its rule is
        // exactly "", so a null rule gives null. Any other approach gives null.
        if ("1".equals(approach) || "3".equals(approach)) {
            nextBean = bean;
        } else if ("2".equals(approach)) {
            String rule = bean.getRule();
            if ("".equals(rule)) {
                // 规则为空时，这个bean也是有效筛选项目
                nextBean = bean;
            } else {
                nextBean = null;
            }
        } else {
            nextBean = null;
        }
        return nextBean;
    }

    private ArrayList<ReportFilterItemBean> buildFilterItems(CustomTableDataValueBean parentBean, List<ReportFilterItemBean> promoteBeans) {
        // The parent cell, when present, becomes the first filter item, built from its field name,
        // type, show code, base-data types and time format; the server's conditions follow it in
        // their own order.
        ArrayList<ReportFilterItemBean> itemBeans = new ArrayList<>();
        if (parentBean != null) {
            ReportFilterItemBean nextItem = new ReportFilterItemBean();
            nextItem.setNameVariable(parentBean.getNameVariableField());
            nextItem.setType(parentBean.getType());
            nextItem.setValue(parentBean.getShowCode());
            nextItem.setBaseDataType(parentBean.getBaseDataType());
            nextItem.setBaseDataTableType(parentBean.getBaseDataTableType());
            nextItem.setTimeFormat(parentBean.getTimeFormat());

            itemBeans.add(nextItem);
        }

        if (promoteBeans != null) {
            itemBeans.addAll(promoteBeans);
        }
        return itemBeans;
    }

    /**
     * 双击表格
     */
    @Override
    public void onCellDoubleClick(CustomTableDataValueBean item) {
        // The double tap is posted to messageHandler with what = 1, so the dialog opens on a later
        // pass of the message loop rather than inside the adapter callback.
        Message message = messageHandler.obtainMessage();
        message.what = 1;
        message.obj = item;
        messageHandler.sendMessage(message);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates this activity, so
     * handleMessage runs on that thread.
     */
    Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    CustomTableDataValueBean bean = (CustomTableDataValueBean) msg.obj;
                    // The full-field dialog opens only for cells that have a non-empty show name.
                    if(!TextUtils.isEmpty(bean.getShowName())){
                        FullFieldDialog.show(NewCustomActivity.this, bean.getShowName());
                    }
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_FILTER:
                if (resultCode == RESULT_OK) {
                    // 筛选项发生变化后，需要刷新表格或者图表的数据
                    queryRequest = (ReportQueryRequest) data.getSerializableExtra("request");

                    TopItemBean topBean = queryRequest.getTopBean();
                    if (topItems != null && topItems.size() > currentPosition) {
                        topItems.set(currentPosition, topBean);
                    }

                    // Only the dots and the table are cleared before reloading; topItems is kept,
                    // so loadReport does not rebuild it.
                    if (dotViews != null) {
                        dotViews.clear();
                        dotLayout.removeAllViews();
                    }

                    if (tableLayout != null && tableLayout.getChildCount() > 0) {
                        tableLayout.removeAllViews();
                    }
                    tableAdapter = null;
                    pageIndex = 0;

                    // 设置筛选条件后刷新页面
                    loadReport(queryRequest.getFilterFields());
                }
                break;
        }
    }

    // 图表条目点击
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // Returns early only when a report is loaded and does not allow opening references.
        if (reportBean != null && !reportBean.isOpenRef()) {
            return;
        }

        Object obj = e.getData();
        CustomTableDataValueBean bean;
        // A value carrying a table cell follows the same reference and model-type rules as
        // onCellClick.
        if (obj instanceof CustomTableDataValueBean) {
            bean = (CustomTableDataValueBean) obj;
            if (bean.isRefReport()) {
                RefTemplateType refTemplateBean = reportBean.getRefTemplateBean(bean.getNameVariable());
                String refTemplateId = refTemplateBean.getRefTemplateId();

                // 引用了其它报表
                openReport(refTemplateId,
                        refTemplateBean.getRefTemplateName(),
                        bean.getSourceId(),
                        reportBean.getRefTemplateConditions(queryRequest.getFilterConditionNoNULL(), bean),
                        refTemplateBean.getRefTemplateType());
                return;
            }
            if (!bean.isModelType()) {
                return;
            }
        } else {
            if (obj instanceof TotalChartInfo) {
                final TotalChartInfo chartInfo = (TotalChartInfo) obj;
                // A chart info with several values is a stacked segment, so the user picks which
                // value to open; otherwise the first bean in its list is used.
                if (chartInfo.getValues() != null && chartInfo.getValues().size() > 0) {
                    // 累积图表，点击事件需要判断是哪一个图表单元
                    showChartSelectDialog(chartInfo);
                    return;
                }

                bean = chartInfo.getBeanList().get(0);
                if (bean.isRefReport()) {
                    RefTemplateType refTemplateBean = reportBean.getRefTemplateBean(bean.getNameVariable());
                    String refTemplateId = refTemplateBean.getRefTemplateId();

                    // 引用了其它报表
                    openReport(refTemplateId,
                            refTemplateBean.getRefTemplateName(),
                            bean.getSourceId(),
                            reportBean.getRefTemplateConditions(queryRequest.getFilterConditionNoNULL(), bean),
                            refTemplateBean.getRefTemplateType());
                    return;
                }
                if (!bean.isModelType()) {
                    return;
                }
            } else {
                // Values carrying any other kind of data are ignored.
                return;
            }

        }

        openDataDetail(bean, "chart");
    }

    private void showChartSelectDialog(final TotalChartInfo chartInfo) {
        // Types 10 and 15 list the raw values and types 14 and 16 list percentages; for any other
        // type the list stays empty.
        ArrayList<String> chartValues = new ArrayList<>();
        if (chartType == 10) {
            // 累积值
            addChartValues(chartValues, chartInfo);

        } else if (chartType == 15) {
            // 横向累积值
            addChartValues(chartValues, chartInfo);

        } else if (chartType == 16) {
            // 百分比累积值
            addPercentValues(chartValues, chartInfo);

        } else if (chartType == 14) {
            // 百分比累积值
            addPercentValues(chartValues, chartInfo);
        }

        SingleSelectDialog dialog = new SingleSelectDialog(NewCustomActivity.this, chartValues);
        dialog.setDirection(getResources().getConfiguration().orientation);
        dialog.setSelectListener(new SingleSelectListener() {

            @Override
            public void onDialogSelect(int index, String item) {
                // The chosen index is used to pick from chartInfo's bean list, so the labels must
                // be in the same order as that list.
                CustomTableDataValueBean bean = chartInfo.getBeanList().get(index);
                if (bean.isRefReport()) {
                    RefTemplateType refTemplateBean = reportBean.getRefTemplateBean(bean.getNameVariable());
                    // 引用了其它报表
                    openReport(refTemplateBean.getRefTemplateId(),
                            refTemplateBean.getRefTemplateName(),
                            bean.getSourceId(),
                            reportBean.getRefTemplateConditions(queryRequest.getFilterConditionNoNULL(), bean),
                            refTemplateBean.getRefTemplateType());
                    return;
                }
                if (!bean.isModelType()) {
                    return;
                }
                openDataDetail(bean, "chart");
            }

        });
        dialog.show();
    }

    private void addChartValues(List<String> chartValues, TotalChartInfo chartInfo) {
        // Without a list of values, the single value is shown instead, formatted with DecimalUtils
        // using "2".
        if (chartInfo.getValues() == null || chartInfo.getValues().size() <= 0) {
            chartValues.add(DecimalUtils.formatDecimal(chartInfo.getValue(), "2"));
        } else {
            for (String item : chartInfo.getValues()) {
                chartValues.add(DecimalUtils.formatDecimal(item, "2"));
            }
        }
    }

    private void addPercentValues(List<String> chartValues, TotalChartInfo chartInfo) {
        if (chartInfo.getValues() == null || chartInfo.getValues().size() <= 0) {
            // The single value is read as a fraction: above 1 shows "100.00%", -1 or below shows
            // "-100.00%", and anything else is multiplied by 100. For example, 0.256 becomes 25.6
            // before formatting, and exactly 1 becomes 100.
            float percent = DecimalUtils.toFloat(chartInfo.getValue());
            String percentString;
            if (percent > 1) {
                percentString = "100.00%";

            } else if (percent <= -1) {
                percentString = "-100.00%";

            } else {
                percentString = DecimalUtils.formatDecimal(String.valueOf((percent * 100)), "2") + "%";
            }
            chartValues.add(percentString);

        } else {
            // Values from getPercentFloatValues are formatted as they are, without the
            // multiplication by 100.
            float[] floatValues = chartInfo.getPercentFloatValues();
            if (floatValues != null && floatValues.length > 0) {
                for (float value : floatValues) {
                    chartValues.add(DecimalUtils.formatDecimal(String.valueOf(value), "2") + "%");
                }
            }
        }
    }

    @Override
    public void onNothingSelected() {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    // 底部指示圆点的适配器
    public class ImagePagerAdapter extends PagerAdapter {
        private List<ImageView> images;

        public ImagePagerAdapter(List<ImageView> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return images == null ? 0 : images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        public ImageView attachView(ViewGroup container, int position) {
            ImageView iv = images.get(position);
            container.addView(iv);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The bounds check keeps destroyItem from failing after the image list has been
            // cleared.
            if (images != null && position < images.size()) {
                container.removeView(images.get(position));
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return attachView(container, position);
        }
    }
}
