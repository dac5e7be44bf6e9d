/*
 * Binds one home-screen report node into a card. The card shows a paged chart, a table, an
 * attendance pie chart or a fixed-report placeholder image, chosen in bind from the bean's report
 * type and chart type. For charts, bind stores the page list, the per-page type codes and the
 * source data in fields. refreshChart then reads currentPage and chartType to build a
 * BaseChartFragment, which showChart hands to MainActivity's content fragment after a 500 ms
 * delay. Page changes come from the ViewPager, the indicator dots or horizontal swipes, and each
 * one updates currentPage before redrawing.
 */
package com.sylarel.enplus.ui.main.holder.home.report;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.DensityUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.ui.common.chart.PieChartHelper;
import com.sylarel.enplus.ui.common.customview.charting.charts.PieChart;
import com.sylarel.enplus.ui.common.customview.charting.data.Entry;
import com.sylarel.enplus.ui.common.customview.charting.data.PieData;
import com.sylarel.enplus.ui.common.customview.charting.data.PieDataSet;
import com.sylarel.enplus.ui.common.customview.charting.data.PieEntry;
import com.sylarel.enplus.ui.common.customview.charting.formatter.IValueFormatter;
import com.sylarel.enplus.ui.common.customview.charting.highlight.Highlight;
import com.sylarel.enplus.ui.common.customview.charting.listener.OnChartValueSelectedListener;
import com.sylarel.enplus.ui.common.customview.charting.utils.ViewPortHandler;
import com.sylarel.enplus.ui.common.customview.viewpager.VerticalViewPager;
import com.sylarel.enplus.ui.common.fragment.BaseFragment;
import com.sylarel.enplus.ui.main.activity.MainActivity;
import com.sylarel.enplus.ui.main.bean.HomeNodeBean;
import com.sylarel.enplus.ui.main.bean.HomeReportControlBean;
import com.sylarel.enplus.ui.main.customview.InterceptTouchFrameLayout;
import com.sylarel.enplus.ui.main.holder.home.base.BaseHomeHolder;
import com.sylarel.enplus.ui.main.home.HomeReportDelegate;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;
import com.sylarel.enplus.ui.main.voice.SequenceCounter;
import com.sylarel.enplus.ui.report_form.been.CustomPicDataBean;
import com.sylarel.enplus.ui.report_form.been.CustomTableDataValueBean;
import com.sylarel.enplus.ui.report_form.been.NewCustomBean;
import com.sylarel.enplus.ui.report_form.been.PicTypeDataBean;
import com.sylarel.enplus.ui.report_form.been.ReportType;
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

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 首页报表条目
 */

public class MainReportFormItemHolder extends BaseHomeHolder<HomeNodeBean> implements View.OnClickListener,
        OnChartValueSelectedListener, VerticalViewPager.OnHorizontalPageListener {

    /**
     * Holds the table built by showTable; bind hides it whenever new data arrives.
     */
    private LinearLayout tableContainer;
    /**
     * Chart host; removeChartViews clears everything here except the VerticalViewPager, while
     * showPieChart and showFixedReport add their own child views.
     */
    private InterceptTouchFrameLayout interceptContainer;
    private TextView nameTextView;
    private HomeReportDelegate reportItem;
    /**
     * Kept so refreshChart can rebuild the chart list for another page or chart type; it is either
     * a NewCustomBean or a TotalBean, and any other type leaves refreshChart doing nothing.
     */
    private Object sourceData;    // 原始数据源（为了切换图形）
    /**
     * Last bound data value; bind compares the next value against it with equals and skips the
     * whole rebuild when they match.
     */
    private Object currentData;
    /**
     * Pager whose pages are blank ImageViews, one per chart page; its position only drives
     * currentPage through the page-change listener set in setupViewPager.
     */
    private ViewPager chartPager;
    private LinearLayout indicatorLayout;
    /**
     * One blank ImageView per chart page, used as the ViewPager's pages; its size is also the page
     * count onHorizontalChange wraps around.
     */
    private List<ImageView> pageIndicators;
    private VerticalViewPager verticalPager;
    /**
     * One entry per chart page, each a CustomPicDataBean or PicTypeDataBean; it is indexed in step
     * with totalChartTypes and topList by currentPage.
     */
    private List totalCharts;   // 综合的图表数据
    /**
     * Maps each page object in totalCharts to the position of its chosen chart type inside the
     * list buildChartTypeList makes for that page; nextChartType updates it as the user cycles
     * types.
     */
    private LinkedHashMap<Object, Integer> typeIndexMap;   // 用于保存图表的类型索引
    /**
     * Shared by refreshChart, nextChartType, the dot listeners, the pager listener and
     * onHorizontalChange, so all of them must agree on the same page before drawing.
     */
    private int currentPage = 0; // 当前选中的索引（viewpager索引也是这个）
    /**
     * Per-page extra argument passed to getChartList in refreshChart, read at currentPage, so it
     * needs at least as many entries as there are pages.
     */
    private List<TopItemBean> topList;
    /**
     * Per-page code passed to buildChartTypeList; a value of 1 also hides the change-type icon
     * when that page is selected.
     */
    private List<Integer> totalChartTypes;
    /**
     * Reused list of chart type codes for the current page; buildChartTypeList clears and refills
     * it in place, so any index taken from it is only valid until the next rebuild.
     */
    private List<Integer> chartTypeList;
    private int chartType;  // 当前图形类型
    private BaseChartFragment chartFragment;
    /**
     * View id given to chartLayout in bind and to the chart fragment in showChart, so the fragment
     * is placed into this card's container.
     */
    private int containerId;

    private LinearLayout changeTypeLayout;
    private ImageView changeTypeIcon;
    private TextView changeTypeText;
    private RelativeLayout tableViewLayout;
    private FrameLayout chartLayout;
    private LinearLayout chartMainLayout;

    /**
     * Chart height in pixels, screen width minus 100 dp; for example a 1080 px wide screen at
     * density 3 gives 1080 - 300 = 780.
     */
    private int chartHeight;
    /**
     * Created with the holder, so showChart's delayed work runs on the looper of the thread that
     * built the holder.
     */
    private Handler handler = new Handler();

    public MainReportFormItemHolder(ViewGroup parent, int type) {
        super(parent, type);
        interceptContainer = findView(R.id.view_container_layout);
        tableContainer = findView(R.id.main_table_contain_layout);
        nameTextView = findView(R.id.view_report_name_tv);
        chartPager = findView(R.id.vp_guide);
        indicatorLayout = findView(R.id.ll_container);
        verticalPager = findView(R.id.finance_report_sv);
        changeTypeLayout = findView(R.id.report_change_chart_type_layout);
        changeTypeIcon = findView(R.id.report_change_chart_type_iv);
        changeTypeText = findView(R.id.report_change_chart_type_tv);
        tableViewLayout = findView(R.id.table_vp_layout);
        chartLayout = findView(R.id.report_chart_layout);
        chartMainLayout = findView(R.id.finance_report_chart_main_layout);


        // The pager is set not to page vertically, and this holder listens for its horizontal
        // swipes so they can switch chart pages through onHorizontalChange.
        verticalPager.setUseVertical(false);
        verticalPager.setOnHorizontalPageListener(this);
        chartMainLayout.setTag(R.id.support_horizontal,true);

        // Initial value only; bind recomputes it for each new chart so the +30 added for
        // single-page charts does not build up across binds.
        chartHeight = ScreenUtils.getScreenWidth() - DensityUtils.dp2px(parent.getContext(),100);
    }

    /**
     * Takes the next value from SequenceCounter and ignores seq; bind assigns containerId to
     * chartLayout, so this should run before bind, or the field keeps its default 0.
     */
    public void loadContainerId(int seq){
        containerId = SequenceCounter.getInstance().increment();
    }

    @Override
    public void bind(HomeNodeBean data, int i) {
        // The delegate is stored in a field because the click listeners and onValueSelected read
        // it later; it may be null, and each use checks for that.
        reportItem = (HomeReportDelegate)getNodeItem(data);
        HomeReportControlBean item = (HomeReportControlBean) castTo(data.getData());
        if (item == null) {
            return;
        }
        // Report-template nodes hide the report name; every other node shows item.getName().
        if (reportItem != null && reportItem.getMenuEventData() == HomeMenuType.REPORT_TEMPLATE) {
            nameTextView.setVisibility(View.GONE);
        } else {
            nameTextView.setText(item.getName());
            nameTextView.setVisibility(View.VISIBLE);
        }

        // A missing type is treated as CUSTOM, so it goes through the chart-or-table branch below.
        ReportType reportType = item.getType();
        if (reportType == null) {
            reportType = ReportType.CUSTOM;
        }
        Object value = item.getData();

        // The card is rebuilt only when the data changed; rebinding with equal data keeps the
        // existing chart, table or image and only resets the click listeners below.
        if (value != null && !value.equals(currentData)) {
            // Gives the chart container this holder's id before any fragment is placed, so the
            // delayed switchContent in showChart finds the right container.
            chartLayout.setId(containerId);
            interceptContainer.setVisibility(View.GONE);
            // Clears leftover pie charts or images from an earlier bind while keeping the
            // VerticalViewPager that the chart branch makes visible again.
            removeChartViews();
            tableContainer.setVisibility(View.GONE);
            currentData = value;
            if (value != null) {
                if (reportType == ReportType.CUSTOM_DETAIL || reportType == ReportType.CUSTOM_TOTAL || reportType == ReportType.CUSTOM) {    // 自定义的明细或汇总
                    if (verticalPager.getVisibility() != View.VISIBLE) {
                        verticalPager.setVisibility(View.VISIBLE);
                    }

                    // A chart type of -1 selects the table path; any other value selects the chart
                    // path and becomes the first chartType drawn.
                    int chartType = item.getChart_type();
                    if(chartType != -1){
                        // 图表，需要解析展示数据
                        totalChartTypes = item.getTotal_chart_type();
                        totalCharts = item.getTotalChart();
                        sourceData = item.getSourceData();
                        topList = item.getTop_list();
                        currentPage = 0;
                        // Recomputed here because the single-page branch adds 30 to it, and the
                        // field would otherwise keep growing with each rebind.
                        chartHeight = ScreenUtils.getScreenWidth() - DensityUtils.dp2px(getContext(),100);
                        if (totalCharts != null) {
                            // Requires totalChartTypes to have an entry for each page, because
                            // mapItemsToChartType reads it by the same index as totalCharts.
                            mapItemsToChartType(totalCharts);
                        }
                        // Leaves chartTypeList built for the first page, since currentPage was
                        // just reset to 0 and refreshChart, nextChartType and the pager listener
                        // read that list for page 0.
                        buildChartTypeList(totalChartTypes.get(0));
                        // With zero or one page there is nothing to switch, so the indicator area
                        // is hidden and the freed space is given to the chart as 30 extra pixels.
                        if(totalCharts == null || totalCharts.size() <= 1){
                            // 只有一张图表，不显示页码索引
                            chartHeight = chartHeight + 30;
                            tableViewLayout.setVisibility(View.GONE);
                        } else {
                            // Builds the dots and the pager pages before setupViewPager, because
                            // the adapter is made from the pageIndicators list that
                            // createPageIndicators fills.
                            createPageIndicators(totalCharts == null ? 0 : totalCharts.size());
                            setupViewPager();
                            tableViewLayout.setVisibility(View.VISIBLE);
                        }
                        List<TotalChartInfo> chartDataList = (List<TotalChartInfo>) value;
                        // Stores the local chart type in the field that refreshChart and
                        // nextChartType read; the local variable above shadows the field of the
                        // same name.
                        this.chartType = chartType;
                        changeTypeLayout.setVisibility(View.VISIBLE);
                        // Draws page 0 from sourceData; the bound value itself is not passed here,
                        // because refreshChart rebuilds the chart list from sourceData.
                        refreshChart();
                    } else {
                        // 表格
                        showTable((List<CustomTableDataValueBean>) value, reportItem);
                    }
                } else if (reportType == ReportType.CUSTOM_TOTAL_ATTENDANCE) {
                    // Attendance reports skip the chart-type machinery and draw a PieChart view
                    // directly into the container.
                    showPieChart((List<TotalChartInfo>) value, item.getAtt_time());
                } else {
                    // Every remaining report type shows only a static placeholder image.
                    showFixedReport();
                }
            }
        }

        // Listeners are set on every bind, including binds that skip the rebuild above, so they
        // always use the current reportItem.
        chartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(reportItem != null){
                    reportItem.openReport();
                }
            }
        });
        nameTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(reportItem != null){
                    reportItem.openReport();
                }
            }
        });
        changeTypeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves to the next type in the current page's list, records the new position in
                // typeIndexMap and redraws the same page.
                chartType = nextChartType();
                refreshChart();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Handles the change-type icon id the same way as the icon listener set in bind: advance
        // the chart type and redraw.
        switch (view.getId()) {
            case R.id.report_change_chart_type_iv: {
                chartType = nextChartType();
                refreshChart();
            }
            break;

        }
    }

    /**
     * 移除容器中除 VerticalViewPager 以外的视图
     */
    private void removeChartViews() {
        // Children are gathered first and removed afterwards, because removing while iterating by
        // index would shift later children down and skip some.
        List<View> needRemove = new ArrayList<>();
        for (int i = 0; i < interceptContainer.getChildCount(); i++) {
            if (!(interceptContainer.getChildAt(i) instanceof VerticalViewPager)) {
                needRemove.add(interceptContainer.getChildAt(i));
            }
        }
        for (View item : needRemove) {
            interceptContainer.removeView(item);
        }
    }

    /**
     * 当前显示的图表类型列表和当前类型map
     *
     * @param totalCharts
     * @param <E>
     */
    private <E> void mapItemsToChartType(List<E> totalCharts) {
        // Rebuilt on each new chart bind, so only pages of the current data have entries; pages of
        // any other bean type get no entry.
        typeIndexMap = new LinkedHashMap<>();
        int index = 0;
        for (E item : totalCharts) {
            int chartType;
            if (item instanceof CustomPicDataBean) {
                chartType = NumberUtils.parseInt(((CustomPicDataBean) item).getType());
                // Builds this page's own type list before searching it, so each page's stored
                // index is a position in the list for its own code; this leaves chartTypeList set
                // to the last page's list.
                buildChartTypeList(totalChartTypes.get(index));
                // If the page's type is not in its list, findChartIndex returns 0, so the page
                // starts at the first type in its list.
                typeIndexMap.put(item, findChartIndex(chartType));
            } else if(item instanceof PicTypeDataBean){
                chartType = NumberUtils.parseInt(((PicTypeDataBean) item).getType());
                buildChartTypeList(totalChartTypes.get(index));
                typeIndexMap.put(item, findChartIndex(chartType));
            }
            index++;
        }
    }

    /**
     * Returns the position of chartType in chartTypeList, or 0 when it is missing or the list is
     * empty or null; for example code 3 in the list built for code 2 is at position 6.
     */
    private int findChartIndex(int chartType) {
        int index = 0;
        if(chartTypeList != null && chartTypeList.size() > 0){
            int size = chartTypeList.size();
            for (int i = 0; i < size; i++) {
                if(chartType == chartTypeList.get(i)){
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * 创建页码索引图片
     *
     * @param count
     */
    private void createPageIndicators(int count) {
        // Two ImageViews are made per page: one goes into pageIndicators as a blank pager page,
        // and a separate dot goes into indicatorLayout.
        pageIndicators = new ArrayList<>();
        // Old dots are cleared so a rebind with a different page count does not keep extra dots.
        if (indicatorLayout.getChildCount() > 0) {
            indicatorLayout.removeAllViews();
        }
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(getContext());
            pageIndicators.add(imageView);
            ImageView dot = new ImageView(getContext());
            // The dot for currentPage starts highlighted. currentPage is reset to 0 when new chart
            // data is bound.
            dot.setBackgroundResource(i == currentPage ? R.drawable.shape_circle_c12 : R.drawable.shape_circle_a9);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i > 0) {
                // Every dot after the first is spaced 16 pixels from the one before it.
                layoutParams.leftMargin = 16;
            }
            dot.setLayoutParams(layoutParams);
            indicatorLayout.addView(dot);

            dot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Picks the page by the tapped dot's position among indicatorLayout's children
                    // and highlights only that dot; chartPager's position is not changed here.
                    for (int j = 0; j < indicatorLayout.getChildCount(); j++) {
                        ImageView imageView1 = (ImageView) indicatorLayout.getChildAt(j);
                        if (v == imageView1) {
                            currentPage = j;
                            imageView1.setBackgroundResource(R.drawable.shape_circle_c12);
                        } else {
                            imageView1.setBackgroundResource(R.drawable.shape_circle_a9);
                        }
                    }
                    Object page = totalCharts.get(currentPage);
                    if (chartTypeList != null) {
                        // The type list is rebuilt for the newly chosen page, because its total
                        // chart type code may give a different list than the previous page.
                        chartTypeList.clear();
                    }
                    buildChartTypeList(totalChartTypes.get(currentPage));
                    // Unboxes the stored index, so every page object must have an entry from
                    // mapItemsToChartType; the size check guards against a list shorter than the
                    // stored index.
                    int index = typeIndexMap.get(page);
                    if (index < chartTypeList.size()) {
                        chartType = chartTypeList.get(index);
                    }
                    if (totalChartTypes.get(currentPage) == 1) {
                        changeTypeIcon.setVisibility(View.GONE);
                    } else {
                        changeTypeIcon.setVisibility(View.VISIBLE);
                    }
                    // For these two bean types the page's own current chart type replaces the
                    // value taken from the type list just above.
                    if (page instanceof CustomPicDataBean) {
                        chartType = ((CustomPicDataBean) page).getCurrentChartType();
                    } else if (page instanceof PicTypeDataBean) {
                        chartType = ((PicTypeDataBean) page).getCurrentChartType();
                    }
                    refreshChart();
                }
            });
        }
    }

    /**
     * 根据当前索引从不同的数据源获取数据并显示图表
     */
    private void refreshChart(){
        // Each branch asks the source bean for the chart list of currentPage, passing topList at
        // the same index; a sourceData of any other type leaves the chart unchanged.
        if (sourceData instanceof NewCustomBean) {
            NewCustomBean tmpCustomData = (NewCustomBean) sourceData;
            if (tmpCustomData == null) {
                return ;
            }
            showChart(chartType, tmpCustomData.getChartList(currentPage,topList.get(currentPage)));
        } else if (sourceData instanceof TotalBean) {
            TotalBean totalBean = (TotalBean) sourceData;
            if (totalBean == null) {
                return ;
            }
            // The TotalBean branch reads page data from getPicTypeData at currentPage and the
            // shared report data source list from getTotalData.
            PicTypeDataBean dataBean = (PicTypeDataBean) totalBean.getPicTypeData().get(currentPage);
            showChart(this.chartType, dataBean.getChartList(totalBean.getTotalData().getReportBean().getReportDataSourceBeanList(), topList.get(currentPage)));
        }
    }

    private void setupViewPager() {
        // Reuses the pageIndicators list made in createPageIndicators, so this must run after it
        // on every multi-page bind.
        ImagePagerAdapter adapter = new ImagePagerAdapter(pageIndicators);
        chartPager.setAdapter(adapter);
        // Clears listeners from earlier binds, so a recycled holder does not refresh twice for one
        // page change.
        chartPager.clearOnPageChangeListeners();
        chartPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Runs both for swipes and for setCurrentItem calls from onHorizontalChange, and
                // repeats the dot-click logic before also updating the dot highlights.
                currentPage = position;
                Object page = totalCharts.get(currentPage);
                if (chartTypeList != null) {
                    chartTypeList.clear();
                }
                buildChartTypeList(totalChartTypes.get(currentPage));
                // Unboxes the entry stored by mapItemsToChartType; the size check guards against
                // an index past the end of the rebuilt list.
                int index = typeIndexMap.get(page);
                if (index < chartTypeList.size()) {
                    chartType = chartTypeList.get(index);
                }
                if (totalChartTypes.get(currentPage) == 1) {
                    changeTypeIcon.setVisibility(View.GONE);
                } else {
                    changeTypeIcon.setVisibility(View.VISIBLE);
                }
                // For these bean types the page's remembered current chart type overrides the
                // type-list value chosen above.
                if (page instanceof CustomPicDataBean) {
                    chartType = ((CustomPicDataBean) page).getCurrentChartType();
                } else if (page instanceof PicTypeDataBean) {
                    chartType = ((PicTypeDataBean) page).getCurrentChartType();
                }
                refreshChart();

                // Dots are recolored only after the redraw, so the dot at currentPage is
                // highlighted and all others are reset.
                for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
                    ImageView imageView = (ImageView) indicatorLayout.getChildAt(i);
                    imageView.setBackgroundResource(i == currentPage ? R.drawable.shape_circle_c12 : R.drawable.shape_circle_a9);
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    @Override
    public void onHorizontalChange(int horizontal) {
        // Single-page or table cards have no pages to switch, so horizontal swipes are ignored.
        if (pageIndicators == null) {
            return;
        }
        if (pageIndicators.size() <= 1) {
            return;
        }
        // A negative value moves forward and wraps from the last page to 0; for example with 3
        // pages, page 2 goes to 0.
        if (horizontal < 0) {
            currentPage = currentPage >= pageIndicators.size() - 1 ? 0 : currentPage + 1;
        } else {
            // Any other value moves back and wraps from page 0 to the last page; with 3 pages,
            // page 0 becomes 3 and then 2.
            currentPage = currentPage <= 0 ? pageIndicators.size() : currentPage;
            currentPage = currentPage - 1;
        }

        // Only moves the pager; the chart redraw and dot update happen in its onPageSelected
        // listener.
        chartPager.setCurrentItem(currentPage, true);

    }

    /**
     * Fills the shared chartTypeList in place, so callers holding an index from an earlier call
     * must rebuild before using it.
     */
    private void buildChartTypeList(int totalChartType) {
        if (chartTypeList == null) {
            chartTypeList = new ArrayList<>();
        } else {
            chartTypeList.clear();
        }
        // Code 1 gives the single type 7, code 2 gives seven types, and any other code adds types
        // 4 and 9 for nine; these lists set both the cycling order and the positions stored in
        // typeIndexMap.
        if (totalChartType == 1) {
            chartTypeList.add(7);
        } else if (totalChartType == 2) {
            chartTypeList.add(1);
            chartTypeList.add(10);
            chartTypeList.add(14);
            chartTypeList.add(2);
            chartTypeList.add(15);
            chartTypeList.add(16);
            chartTypeList.add(3);
        } else {
            chartTypeList.add(1);
            chartTypeList.add(10);
            chartTypeList.add(14);
            chartTypeList.add(2);
            chartTypeList.add(15);
            chartTypeList.add(16);
            chartTypeList.add(3);
            chartTypeList.add(4);
            chartTypeList.add(9);
        }
    }

    /**
     * Finds chartType in the current page's list and returns the next entry, wrapping to the
     * first; for example in the list for code 2, type 14 at position 2 gives 2 and stores 3, and
     * type 3 at the end gives 1 and stores 0.
     */
    private int nextChartType() {
        int type;
        Object page = totalCharts.get(currentPage);
        buildChartTypeList(totalChartTypes.get(currentPage));
        int size = chartTypeList.size();
        for (int i = 0; i < size; i++) {
            if (chartTypeList.get(i) == chartType) {
                if (i == chartTypeList.size() - 1) {
                    typeIndexMap.put(page, 0);
                    type = chartTypeList.get(0);
                } else {
                    typeIndexMap.put(page, i + 1);
                    type = chartTypeList.get(i + 1);
                }
                return type;
            }
        }
        // When the current type is not in this page's list, cycling restarts at the first entry
        // and the stored index is reset to 0.
        typeIndexMap.put(page, 0);
        return chartTypeList.get(0);
    }

    /**
     * 显示表格数据
     *
     * @param tableData
     */
    private void showTable(List<CustomTableDataValueBean> tableData, HomeReportDelegate delegate) {
        // Only the table container is shown here; bind has already hidden the chart container
        // before calling this.
        if (!tableContainer.isShown()) {
            tableContainer.setVisibility(View.VISIBLE);
        }
        tableContainer.removeAllViews();
        // Each tap on a cell opens the full report through the delegate; double taps do nothing.
        TableCellAdapter tableCellAdapter = new TableCellAdapter(getContext(), tableData, 3, 0);
        tableCellAdapter.setClickListener(new TableCellAdapter.OnCellClickListener() {
            @Override
            public void onCellClick(CustomTableDataValueBean tableDataValueBean) {
                if (null != delegate) {
                    delegate.openReport();
                }
            }

            @Override
            public void onCellDoubleClick(CustomTableDataValueBean tableDataValueBean) {

            }
        });
        // Sets each cell's minimum width to a third of the container's measured width; for example
        // 900 px gives 300, while a container not yet measured gives 0.
        tableCellAdapter.setMinWidth(tableContainer.getMeasuredWidth() / 3);
        tableCellAdapter.setHighlightMode(true);
        // The title map stays empty, so the table view gets a ColumnTitles with no titles.
        LinkedHashMap<Integer, Pair<String, Integer>> titles = new LinkedHashMap<>();

        ColumnTitles columnTitles = new ColumnTitles(titles);
        TableTitleAdapter titleAdapter = new TableTitleAdapter(getContext(), columnTitles);
        TableView tableView = new TableView(getContext());
        tableView.setAdapters(titleAdapter, tableCellAdapter);
        tableView.setHeaderElevation(20);

        tableContainer.addView(tableView);
    }


    /**
     * 显示图表数据
     *
     * @param chartType
     * @param chartDataList
     */
    private void showChart(int chartType, List<TotalChartInfo> chartDataList) {
        if (!interceptContainer.isShown()) {
            interceptContainer.setVisibility(View.VISIBLE);
        }
        // The filtered list is what the fragment displays, while the unfiltered list is passed to
        // createChartFragment for its type-3 legend check.
        List<TotalChartInfo> chartData = filterChartData(chartType, chartDataList);

        chartFragment = createChartFragment(chartType, chartDataList);
        if (chartFragment != null) {
            // The host is made 60 dp taller than chartHeight so there is room beside the chart
            // area that the delayed step sizes to chartHeight.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, chartHeight+DensityUtils.dp2px(getContext(),60));
            interceptContainer.setLayoutParams(lp);

            chartFragment.setContainerId(containerId);
            chartFragment.setData(chartData);
            chartFragment.setInHome(true);

            if (handler != null) {
                // Placing the fragment is delayed 500 ms, and the runnable reads the chartFragment
                // field when it runs, so a later showChart within that time makes this runnable
                // place the newer fragment.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Does nothing if the container is no longer shown or MainActivity is no
                        // longer the top activity, so a card that scrolled away or was left behind
                        // does not place a fragment.
                        if(interceptContainer == null || !interceptContainer.isShown() || !(ActivityStack.getInstance().getTopActivity() instanceof MainActivity)){
                            return;
                        }
                        // The switch is made through MainActivity's content fragment, and only
                        // while that fragment is visible; the chart layout is resized either way.
                        BaseFragment baseFragment = ((MainActivity) ActivityStack.getInstance().getTopActivity()).contentFragment;
                        if (baseFragment != null && baseFragment.isVisible()) {
                            baseFragment.switchContent(chartFragment);
                        }

                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, chartHeight);
                        chartLayout.setLayoutParams(lp);
                    }
                }, 500);
            }
        }
    }

    private BaseChartFragment createChartFragment(int chartType, List<TotalChartInfo> chartDataList) {
        // Reset to visible first, so only the type-7 branch below hides the change-type icon.
        changeTypeIcon.setVisibility(View.VISIBLE);
        BaseChartFragment chartFragment = null;
        if (chartType == 1) {
            chartFragment = new BarChartFragment();
        } else if (chartType == 2) {
            chartFragment = new HorizontalBarChartFragment();
        } else if (chartType == 3) {
            // Type 3 chooses between the line fragments by the legend size of the first entry, so
            // the list must not be empty here.
            if (chartDataList.get(0).getLegen().size() <= 1) {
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
            changeTypeIcon.setVisibility(View.GONE);
        }
        // Registers this holder so that tapping a chart value opens the report through
        // onValueSelected.
        chartFragment.setOnChartValueSelectedListener(this);
        return chartFragment;
    }

    private List<TotalChartInfo> filterChartData(int chartType, List<TotalChartInfo> chartDataList) {
        // For types 1 and 2 the number of items kept depends on the first item's bar count; for
        // example a bar count of 2 with 10 items keeps the first 4, and a bar count above 5 keeps
        // only 1.
        if (chartType == 1 || chartType == 2) {
            int barCount = chartDataList.get(0).getBarCount();
            if (barCount == 1 && chartDataList.size() > 8) {
                // subList returns a view backed by the original list rather than a new list.
                return chartDataList.subList(0, 8);
            } else if (barCount == 2 && chartDataList.size() > 4) {
                return chartDataList.subList(0, 4);
            } else if (barCount == 3 && chartDataList.size() > 3) {
                return chartDataList.subList(0, 3);
            } else if (barCount == 4 && chartDataList.size() > 2) {
                return chartDataList.subList(0, 2);
            } else if (barCount == 5 && chartDataList.size() > 2) {
                return chartDataList.subList(0, 2);
            } else if (barCount > 5) {
                return chartDataList.subList(0, 1);
            }
            return chartDataList;
        } else if (chartType == 4) {
            return chartDataList;
        } else if (chartType == 9) {
            return chartDataList;
        }
        if (chartDataList.size() > 8) {
            return chartDataList.subList(0, 8);
        }
        return chartDataList;
    }

    /**
     * 饼状图（出勤率）
     *
     * @param totalData
     */
    private void showPieChart(List<TotalChartInfo> totalData, String time) {
        // An empty or null list leaves the card without a chart, since bind already hid both
        // containers.
        if (totalData == null || totalData.isEmpty()) {
            return;
        }

        PieChart chart = new PieChart(getContext());
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScaledSize(300));
        chart.setLayoutParams(layoutParams2);
        PieChartHelper<TotalChartInfo> helper = new PieChartHelper<>(chart);
        helper.setHoleVisible(true);
        helper.setData(totalData);
        double total = 0;
        // Sums every value only to check whether the total is zero.
        for (int i = 0; i < totalData.size(); i++) {
            total = DecimalUtils.add2(total, DecimalUtils.parseFloatSafe(totalData.get(i).getValue()));
        }

        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        for (int i = 0; i < totalData.size(); i++) {
            TotalChartInfo tmp = totalData.get(i);
            String name = tmp.getName();
            // When the values add up to zero, each slice gets weight 1 so the pie splits into
            // equal parts; the label still shows the raw value through MyPieEntry.
            float v = total != 0 ? DecimalUtils.parseFloatSafe(tmp.getValue()) : 1.0F;
            MyPieEntry entry = new MyPieEntry(v, name);
            entry.setDisplayLabel(tmp.getValue());
            entry.setData(tmp);
            entries.add(entry);
        }
        PieDataSet dataSet;
        // Reuses an existing data set when the chart already has one; otherwise it builds and
        // styles a new one.
        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0

                ) {
            dataSet = (PieDataSet) chart.getData().getDataSetByIndex(0);
            dataSet.setValues(entries);
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
            chart.invalidate();
        } else {

            dataSet = new PieDataSet(entries, "");

            dataSet.setValueLinePart1OffsetPercentage(90f);
            dataSet.setValueLinePart1Length(0.2f);
            dataSet.setValueLinePart2Length(0.4f);

            dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

            dataSet.setSliceSpace(2f);
            // Colors are made per entry, so their order matches the entry order.
            dataSet.setColors(buildPieColors(entries));
            dataSet.setValueLineColor(ResourceUtils.getColor(getContext(), R.color.color_99));
            dataSet.setValueTextColor(ResourceUtils.getColor(getContext(), R.color.Z24));

            PieData pieData = new PieData(dataSet);
            // The formatter prints each entry's display label string instead of the float slice
            // value.
            pieData.setValueFormatter(new PieValueFormatter());
            pieData.setValueTextSize(ScreenUtils.getScaledTextSize(36));
            pieData.setValueTextColor(ResourceUtils.getColor(getContext(), R.color.color_99));
            chart.setEntryLabelColor(ResourceUtils.getColor(getContext(), R.color.Z24));
            helper.setPieData(pieData);

            chart.highlightValues(null);
            chart.animateY(500);

            // 中心显示出勤率
            String attention = computeAttendanceRate(totalData);
            attention = attention + "\n";
            String middle = attention + "出勤率";
            SpannableString spannableString = new SpannableString(middle);
            spannableString.setSpan(new AbsoluteSizeSpan(36), 0, attention.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(24), attention.length(), attention.length() + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            chart.setCenterText(spannableString);
            chart.setCenterTextColor(getContext().getResources().getColor(R.color.color_99));

            chart.setRotationAngle(30);
            // enable rotation of the chart by touch
            chart.setRotationEnabled(true);
        }


        // The table is hidden, and the VerticalViewPager is hidden only when the chart container
        // was not already visible.
        if (tableContainer.isShown()) {
            tableContainer.setVisibility(View.GONE);
        }
        if (!interceptContainer.isShown()) {
            interceptContainer.setVisibility(View.VISIBLE);

            if (verticalPager.getVisibility() == View.VISIBLE) {
                verticalPager.setVisibility(View.GONE);
            }
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScaledSize(300));

        interceptContainer.setLayoutParams(layoutParams);
        // Added after the container's other children; bind's removeChartViews removes this chart
        // again when new data arrives.
        interceptContainer.addView(chart);

    }

    /**
     * Takes the values of the entries named 应出勤人数 and 实出勤人数 and returns their ratio as a
     * percentage; for example 45 of 50 gives 90.0, which is formatted with scale "2" and followed
     * by "%".
     */
    private String computeAttendanceRate(List<TotalChartInfo> totalData) {
        float shouldData = 0;
        float actualData = 0;
        for (TotalChartInfo info : totalData) {
            if ("应出勤人数".equals(info.getName())) {
                shouldData = NumberUtils.parseFloat(info.getValue());
            } else if ("实出勤人数".equals(info.getName())) {
                actualData = NumberUtils.parseFloat(info.getValue());
            }
        }
        // Returns "0%" when the first count is 0 or missing, which avoids dividing by zero.
        if (shouldData == 0) {
            return "0%";
        }
        return DecimalUtils.formatOptionalScale(String.valueOf(actualData / shouldData * 100), "2") + "%";
    }

    /**
     * 显示固化报表
     */
    private void showFixedReport() {
        // Unlike removeChartViews, this removes every child, including the VerticalViewPager.
        interceptContainer.removeAllViews();
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.mipmap.main_report_fix_report_bg);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        if (tableContainer.isShown()) {
            tableContainer.setVisibility(View.GONE);
        }
        if (!interceptContainer.isShown()) {
            interceptContainer.setVisibility(View.VISIBLE);

            if (verticalPager.getVisibility() == View.VISIBLE) {
                verticalPager.setVisibility(View.GONE);
            }
        }

        interceptContainer.addView(imageView);
    }

    /**
     * Gives one fixed color to the entry labeled 应出勤人数 and another to every other entry; the
     * result has one color per entry, or is empty for a null or empty list.
     */
    public ArrayList<Integer> buildPieColors(ArrayList<PieEntry> list) {
        ArrayList<Integer> colors = new ArrayList<Integer>();
        if (list == null || list.size() <= 0) {
            return colors;
        }
        int r = 228, g = 130, b = 80;
        for (PieEntry entry : list) {
            if ("应出勤人数".equals(entry.getLabel())) {
                r = 228;
                g = 130;
                b = 80;
            } else {
                r = 219;
                g = 211;
                b = 105;
            }
            colors.add(Color.rgb(b, g, r));
        }
        return colors;
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        if (reportItem != null) {
            reportItem.openReport();
        }
    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Pages are the ImageViews passed in, added to and removed from the pager as they are needed;
     * instantiateItem returns the view itself, which is why isViewFromObject compares by identity.
     */
    public class ImagePagerAdapter extends PagerAdapter {

        private List<ImageView> pages;

        public ImagePagerAdapter(List<ImageView> pages) {
            this.pages = pages;
        }

        public ImageView addPage(ViewGroup container, int position) {
            ImageView page = pages.get(position);
            container.addView(page);
            return page;
        }

        @Override
        public int getCount() {
            if (pages == null) {
                return 0;
            }
            return pages.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Skips removal when the list is null or the position is out of range, which can
            // happen after the page list changed.
            if (pages != null && position < pages.size()) {
                container.removeView(pages.get(position));
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return addPage(container, position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


    }

    /**
     * Returns the MyPieEntry's stored label, or an empty string for any other entry type, so
     * labels come out as the original value strings.
     */
    class PieValueFormatter implements IValueFormatter {

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            if (entry instanceof MyPieEntry) {
                return ((MyPieEntry) entry).getDisplayLabel();
            }
            return "";
        }
    }

    /**
     * A PieEntry that also carries a display string, so a slice can be drawn with one numeric
     * weight and labeled with different text.
     */
    class MyPieEntry extends PieEntry {

        String displayLabel;

        public String getDisplayLabel() {
            return displayLabel;
        }

        public void setDisplayLabel(String s) {
            this.displayLabel = s;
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
}
