/*
 * Renders a board item as a combined bar-and-line chart, with a tappable legend that hides and
 * shows series. showBoard splits each group's data beans into bar or line series by layer flags
 * (groupRecords). It then builds the bar sets first and the line sets second, so they share one
 * running colour counter. It hands both to the chart adapter and builds the legend from the data
 * now on the chart. Clicks on the title and filter view, and the filter's visibility, go through
 * the IndexedValueHandler callback, and taps on values go through the gesture listener.
 */
package com.sylarel.enplus.ui.model.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.chart.AxisLabelProvider;
import com.sylarel.enplus.ui.common.chart.CombinedChartAdapter;
import com.sylarel.enplus.ui.common.customview.charting.charts.CombinedChart;
import com.sylarel.enplus.ui.common.customview.charting.components.YAxis;
import com.sylarel.enplus.ui.common.customview.charting.data.BarData;
import com.sylarel.enplus.ui.common.customview.charting.data.BarDataSet;
import com.sylarel.enplus.ui.common.customview.charting.data.BarEntry;
import com.sylarel.enplus.ui.common.customview.charting.data.CombinedData;
import com.sylarel.enplus.ui.common.customview.charting.data.Entry;
import com.sylarel.enplus.ui.common.customview.charting.data.LineData;
import com.sylarel.enplus.ui.common.customview.charting.data.LineDataSet;
import com.sylarel.enplus.ui.common.customview.charting.formatter.IValueFormatter;
import com.sylarel.enplus.ui.common.customview.charting.interfaces.datasets.IBarDataSet;
import com.sylarel.enplus.ui.common.customview.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.sylarel.enplus.ui.common.customview.charting.listener.OnChartValueSelectedListener;
import com.sylarel.enplus.ui.common.customview.charting.utils.ChartGestureListenerImple;
import com.sylarel.enplus.ui.common.customview.charting.utils.ColorTemplate;
import com.sylarel.enplus.ui.common.customview.charting.utils.ViewPortHandler;
import com.sylarel.enplus.ui.common.customview.rylayout.RCRelativeLayout;
import com.sylarel.enplus.ui.model.adapter.BarChartBinder;
import com.sylarel.enplus.ui.model.adapter.LegendListAdapter;
import com.sylarel.enplus.ui.model.bean.ModelBoardBean;
import com.sylarel.enplus.ui.model.bean.PicDataListBean;
import com.sylarel.enplus.ui.model.bean.PicListBean;
import com.sylarel.enplus.ui.model.listener.Filter;
import com.sylarel.enplus.ui.model.listener.IndexedValueHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * View holder for one combined chart. init must run before showBoard, because the grouping and
 * index maps used on every render are created there.
 */
public class CombinedChartVH extends ModelBoardHolder implements ChartGestureListenerImple.IChartSelectedEndListener, BarChartBinder {

    private RCRelativeLayout contentLayout;

    private CombinedChart chart;

    private TextView titleView;

    private TextView noDataView;

    GridView legendGrid;

    HorizontalScrollView legendScroll;

    IndexedValueHandler listener;       //筛选对话数据回调
    /**
     * Position of this item in its list. It is set by onPicItemChanged and passed back with every
     * callback call so the handler knows which board is meant.
     */
    int selectedIndex;

    ModelBoardBean modelBean;

    TextView filterView;

    private List<ModelBoardBean.GroupDataBean> groupDataList;

    public ModelBoardBean.PicDataBean picData;

    private ChartGestureListenerImple gestureListener;
    /**
     * Bar and line series keyed by DataBean.getKey(). Being linked maps, they keep first-seen key
     * order, which fixes series order and colour order on screen.
     */
    private Map<String, List<ModelBoardBean.GroupDataBean.DataBean>> barGroups;
    private Map<String, List<ModelBoardBean.GroupDataBean.DataBean>> lineGroups;
    private Map<String, List<BarEntry>> barEntries;
    private Map<String, List<Entry>> lineEntries;
    private Map<String, Integer> indexMap;      // 通过hashCode找索引
    private BarData barData;
    private LineData lineData;

    private int columnCount = 4;
    /**
     * Index into ColorTemplate.CHART_PIE_COLORS. It is reset to 0 per render and shared by bar and
     * line building, so line colours continue where bar colours stopped.
     */
    private int colorIndex;
    private CombinedChartAdapter chartHelper;
    private Map<String, String> barLabels = new HashMap<>();
    /**
     * Formatted value text keyed by the string form of each entry's hashCode. It is filled by both
     * build methods and cleared in showBoard.
     */
    private Map<String, String> valueLabels = new HashMap<>();

    public CombinedChartVH(Context context, View rootView) {
        super(context, rootView);
    }

    public CombinedChartVH(Context context, View rootView, boolean cacheEnabled) {
        super(context, rootView, cacheEnabled);
    }


    /**
     * Finds the views, wires the listeners and builds the chart adapter. chartHelper is created
     * before refreshBoard because refreshBoard calls chartHelper.applyDefaultStyle().
     */
    @Override
    protected void init() {

        gestureListener = new ChartGestureListenerImple();
        container = (ViewGroup) rootView.findViewById(R.id.item_bar_title_layout);
        contentLayout = rootView.findViewById(R.id.item_content_rclayout);
        container = (ViewGroup) rootView.findViewById(R.id.item_bar_title_layout);
        titleView = rootView.findViewById(R.id.chart_title_name_tv);
        noDataView = rootView.findViewById(R.id.model_board_no_data_view);
        chart = rootView.findViewById(R.id.combined_chart);
        filterView = rootView.findViewById(R.id.item_pie_chart_title_filter_iv);
        Drawable drawable;
        // The icon is set either way, and the "筛选" text label is added only when the user's
        // display preference for operation text is on.
        if(UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)){
            filterView.setText("筛选");
            drawable = ResourceUtils.getDrawable(context, R.mipmap.a16_shaixz);
            filterView.setCompoundDrawables(drawable, null, null, null);
        }else{
            drawable = ResourceUtils.getDrawable(context, R.mipmap.a16_shaixz);
            filterView.setCompoundDrawables(drawable, null, null, null);
        }
        legendGrid = rootView.findViewById(R.id.legend_rv);
        legendScroll = rootView.findViewById(R.id.scroll_view);

        // 设置 图表手势监听
        chart.setOnChartGestureListener(gestureListener);
        //绑定监听
        titleView.setOnClickListener(new FilterClickListener());
        filterView.setOnClickListener(new ShowTopClickListener());
        // The filter view is hidden if no callback has been set by this point; bindBoard may show
        // it again later.
        if(listener == null) filterView.setVisibility(View.GONE);  // 无回调时不显示筛选按钮

        chartHelper = new CombinedChartAdapter(chart);
        refreshBoard();

        // The maps are created here once and only cleared in showBoard, so showBoard before init
        // would throw on the first clear().
        barGroups = new LinkedHashMap<>();
        lineGroups = new LinkedHashMap<>();
        barEntries = new LinkedHashMap<>();
        lineEntries = new HashMap<>();
        indexMap = new HashMap<>();
    }

    /**
     * Applies the transparent background, hidden title bar, default chart style and no-zoom
     * setting, but only when cacheEnabled is true. Otherwise the layout keeps its XML look.
     */
    private void refreshBoard() {
        if(!cacheEnabled) return;
        // 背景透明
        if (contentLayout != null) contentLayout.setBackground(null);
        // 标题栏 不显示
        if (container != null) container.setVisibility(View.GONE);

        // 图表属性
        chartHelper.applyDefaultStyle();
        if (chart != null){
            // 禁止缩放
            chart.setScaleEnabled(false);
        }
    }

    /**
     * Swaps the chart and legend for the no-data view. syncTopSettings reverses exactly these
     * three visibilities.
     */
    @Override
    protected void onLoadFailed() {
        noDataView.setVisibility(View.VISIBLE);
        chart.setVisibility(View.GONE);
        legendGrid.setVisibility(View.GONE);
    }

    private void syncTopSettings(){
        noDataView.setVisibility(View.GONE);
        chart.setVisibility(View.VISIBLE);
        legendGrid.setVisibility(View.VISIBLE);
    }

    /**
     * Only toggles the content layout. titleText is not used here, and showBoard sets the real
     * title text and forces the layout visible again.
     */
    @Override
    protected void setTitle(String titleText, boolean showTitle) {
        if(showTitle){
            this.contentLayout.setVisibility(View.VISIBLE);
        }else{
            this.contentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the whole chart from picEntity. All per-render state is cleared first so series,
     * indexes and labels from an earlier bind cannot leak into this one.
     */
    @Override
    protected void showBoard(ModelBoardBean picEntity) {

        groupDataList = picEntity.getGroupData();
        picData = picEntity.getPicData();

        modelBean = picEntity;

        this.contentLayout.setVisibility(View.VISIBLE);

        barGroups.clear();
        lineGroups.clear();
        barEntries.clear();
        lineEntries.clear();
        indexMap.clear();
        valueLabels.clear();
        colorIndex = 0;

        // The title is set before the validity check, so a board with no groups still shows its
        // name above the no-data view.
        if(picData != null){
            titleView.setText(picData.getName());
        }

        // Needs a non-empty group list and pic data. Otherwise the no-data view is shown and no
        // series are built.
        if (groupDataList == null || groupDataList.isEmpty() || picData == null) {
            onLoadFailed();
            return;
        }

        syncTopSettings();

        // Order matters: grouping fills indexMap, which both build methods read. Bars must be
        // built before lines for the colour sequence. applyCombinedData must install the data
        // before setupLegend reads it back from the chart.
        groupRecords();

        buildBarData();

        buildLineData();

        applyCombinedData();

        setupLegend();

        // After a successful render, the handler is told to clear its value for this position.
        if(listener != null){
            listener.clearValueAt(selectedIndex, picData);
        }
    }

    /**
     * Turns off the chart's built-in legend so that only the grid legend below the chart is shown.
     */
    private void setupLegend() {
        chart.getLegend().setEnabled(false);
        setupLegendAdapter();
    }

    /**
     * Sizes a GridView legend to the screen width and the series count, and makes each legend tap
     * toggle its series on the chart.
     */
    private void setupLegendAdapter() {

        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        ActivityStack.getInstance().getTopActivity().getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        float scale = mDisplayMetrics.density;  // dpi因子系数

        LegendListAdapter adapter = new LegendListAdapter(context, chart.getCombinedData().getDataSets(),cacheEnabled);

        // Column rule: up to 4 items use one column each, 5–8 use 4, and more use half rounded up.
        // For example, 9 items give 5 columns and 10 give 5.
        int legendItemSize = adapter.getCount();
        int columns;
        if(legendItemSize <= 4){
            columns = legendItemSize;
        }else if(legendItemSize <= 8){
            columns = 4;
        }else{
            if(legendItemSize % 2 == 0){
                columns = legendItemSize/2;
            }else{
                columns = legendItemSize/2+1;
            }
        }

        legendGrid.setAdapter(adapter);

        // The scroll area is 56dp tall for more than 4 items (room for a second row) and 35dp
        // otherwise, and is placed below the chart with 24dp side margins.
        RelativeLayout.LayoutParams layoutParamScroll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(legendItemSize > 4 ? 56f : 35f));
        layoutParamScroll.addRule(RelativeLayout.BELOW, chart.getId());
        layoutParamScroll.leftMargin = ScreenUtils.dp2px(24f);
        layoutParamScroll.rightMargin = ScreenUtils.dp2px(24f);
        legendScroll.setLayoutParams(layoutParamScroll);

        int gridWidth = (mDisplayMetrics.widthPixels - ScreenUtils.dp2px(24f)) * columns / columnCount;
        // Each column is a quarter of (screen width minus 64dp) plus 1px, times the column count.
        // For example, 1080px wide at density 3 gives (1080-192)/4+1 = 223px per column, so 4
        // columns make 892px, which can be wider than the screen.
        int itemWidth = ((mDisplayMetrics.widthPixels - ScreenUtils.dp2px(64f)) / columnCount + 1) * columns;
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParam.gravity = Gravity.CENTER;
        legendGrid.setLayoutParams(layoutParam);     //设置gridView布局参数
        legendGrid.setColumnWidth((mDisplayMetrics.widthPixels - ScreenUtils.dp2px(64f))/columnCount+1);     //列宽
        legendGrid.setVerticalSpacing(5);   //行距
        legendGrid.setStretchMode(GridView.NO_STRETCH);
        // For 3 or fewer items this is the same as columns, since the column rule already uses one
        // column per item there.
        if(legendItemSize <= 3)
            legendGrid.setNumColumns(legendItemSize);
        else
            legendGrid.setNumColumns(columns);     //设置列数

        // Called when a legend item is tapped. It returns true when the set was on the chart and
        // has been removed (now hidden), and false when it was re-added.
        adapter.setListener(new Filter<IBarLineScatterCandleBubbleDataSet>() {
            @Override
            public boolean accept(IBarLineScatterCandleBubbleDataSet obj) {
                boolean hide = false;
                // Membership is checked against the matching sub-data (line or bar) of the chart's
                // current combined data. This decides whether the tap hides or restores the set.
                if(obj instanceof LineDataSet) {
                    List lineDataSets = chart.getCombinedData().getLineData().getDataSets();
                    hide = lineDataSets.contains(obj);
                }else if(obj instanceof  BarDataSet){
                    List<IBarDataSet> barDataSets = chart.getCombinedData().getBarData().getDataSets();
                    hide = barDataSets.contains(obj);
                }
                if(hide) {
                    chart.getCombinedData().removeDataSet(obj);
                    chart.invalidate();
                    return true;
                }else{
                    chart.getCombinedData().addChartDataSet(obj);
                    chart.invalidate();
                    return false;
                }
            }
        });
    }

    /**
     * Shows the filter view when the pic data asks for a top filter or when the list already has
     * conditions. It is hidden only when both are false.
     */
    @Override
    public void bindBoard(ModelBoardBean picEntity, PicListBean picListBean) {
        filterView.setVisibility((picEntity != null && picEntity.getPicData().isShowTop()) || !picListBean.isConditionEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Stores the new position before reloading, so the callbacks fired during and after the reload
     * carry the new index.
     */
    @Override
    public void onPicItemChanged(int index, PicListBean picList) {
        selectedIndex = index;
        loadBoard(picList);
    }

    /**
     * Joins the bar and line data into one CombinedData and gives it to the adapter along with the
     * x-axis labels.
     */
    private void applyCombinedData() {

        // 数据
        CombinedData combinedData = new CombinedData();
        combinedData.setData(barData);
        combinedData.setData(lineData);

        // X-axis label i is the show name of group i, which matches the entries' x values only
        // when each series has one bean per group in group order.
        chartHelper.setData(groupDataList);
        chartHelper.setLabelProvider(new AxisLabelProvider() {
            @Override
            public String getLabel(int position) {
                return groupDataList.get(position).getShowName();
            }
        });
        // The label rotation is taken from the chart style's angle string and applied only when
        // the angle is present.
        if(picData != null && picData.getChartStyle() != null && picData.getChartStyle().getAngle() != null){
            chartHelper.setLabelRotation(NumberUtils.parseNumber(picData.getChartStyle().getAngle()));
        }

        // 显示图表 & 刷新
        chartHelper.setCombinedData(combinedData);
        chart.invalidate();
    }
    /**
     * Builds one LineDataSet per line key, mirroring buildBarData, and keeps advancing colorIndex
     * from where the bar sets left it.
     */
    private void buildLineData() {
        lineData = new LineData();

        Set<Map.Entry<String, List<ModelBoardBean.GroupDataBean.DataBean>>>  entrySet = lineGroups.entrySet();
        Iterator<Map.Entry<String, List<ModelBoardBean.GroupDataBean.DataBean>>> iterator = entrySet.iterator();


        PicDataListBean picDataListBean = picData.getPicDataListBean();
        // barType is set from the first bean of each series, so the whole series follows that
        // bean's zcFlag for axis choice.
        boolean barType = false;
        while (iterator.hasNext()){
            Map.Entry<String, List<ModelBoardBean.GroupDataBean.DataBean>> entry = iterator.next();
            String name = entry.getKey();
            List<ModelBoardBean.GroupDataBean.DataBean> dataBeanList = entry.getValue();
            ArrayList<Entry> entries = new ArrayList<>();
            for (int i = 0; i < dataBeanList.size(); i++) {
                ModelBoardBean.GroupDataBean.DataBean dataBean = dataBeanList.get(i);
                // The x value is the bean's position in its own series, not its group index. A
                // series missing a group therefore shifts its later points left.
                Entry e = new Entry(i,  DecimalUtils.parseFloatSafe(dataBean.getValue()));
                //保存格式化带有精度的数值
                if(picDataListBean.isYNumber("y", dataBean.getLastId(), dataBean.getName())){  //数值类型
                    if(picDataListBean.isYThousandMark("y", dataBean.getLastId(), dataBean.getName()))
                        valueLabels.put(e.hashCode()+"", DecimalUtils.formatStringWithScale(dataBean.getValue(), picDataListBean.getYDecimal("y", dataBean.getLastId(), dataBean.getName())));
                    else
                        valueLabels.put(e.hashCode()+"", DecimalUtils.formatOptionalScale(dataBean.getValue(), picDataListBean.getYDecimal("y", dataBean.getLastId(), dataBean.getName())));
                }else{
                    valueLabels.put(e.hashCode()+"",  StrUtils.formatPercent(dataBean.getValue()));
                }

                // Finds the owning group through the hashCode key written in groupRecords. The
                // same group object is shared by every series in that group, and the setters below
                // run once per bean on it.
                ModelBoardBean.GroupDataBean groupData = groupDataList.get(indexMap.get("" + dataBean.hashCode()));
                groupData.setUpConditionData(modelBean.getConditionData());
                groupData.setUpConditionData(modelBean.getPicConditionData());
                groupData.setFieldYRule(picDataListBean.getFieldRuleMap("y", dataBean.getLastId()));        // groupdata 规则穿透
                groupData.setFieldXRule(picDataListBean.getFieldRuleMap("x", groupData.getId()));        // groupdata 规则穿透
                e.setData(groupData);
                entries.add(e);
                // Only the first bean decides the series' axis: zcFlag "1" selects the left axis,
                // and anything else selects the right.
                if(i == 0){
                    if("1".equals(dataBean.getZcFlag())) {
                        barType = true;
                    }else
                        barType = false;
                }
            }

            LineDataSet lineData = new LineDataSet(entries, name);
            // The colour wraps with modulo, so colours repeat once the series count passes the
            // palette length.
            int color = ColorTemplate.CHART_PIE_COLORS[colorIndex % ColorTemplate.CHART_PIE_COLORS.length];
            lineData.setColor(color);
            lineData.setCircleColor(color);
            lineData.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            lineData.setCubicIntensity(0.1f);
            lineData.setCircleSize(1f);
            // When cacheEnabled, value labels are never drawn. Otherwise they follow the pic
            // data's show-label flag.
            if(cacheEnabled){
                lineData.setDrawValues(false);
            }else{
                lineData.setDrawValues(picData.isShowLable());
            }
            lineData.setValueTextSize(10f);
            // Entries are tied to the left y-axis when barType is true and to the right one
            // otherwise.
            lineData.setAxisDependency(barType ? YAxis.AxisDependency.LEFT : YAxis.AxisDependency.RIGHT);
            this.lineData.addDataSet(lineData);

            colorIndex++;
        }

        // Formats drawn values from the group object attached to each entry: number rules with or
        // without thousand marks, or a percentage. An entry without a group falls back to the raw
        // float text.
        lineData.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                Object data = entry.getData();
                if(data instanceof ModelBoardBean.GroupDataBean){
                    ModelBoardBean.GroupDataBean groupData = (ModelBoardBean.GroupDataBean) data;
                    if(groupData.isYNumber()){
                        if(groupData.isYThousandMark()){
                            return DecimalUtils.formatWithScale(value, groupData.getYDecimal());
                        }else{
                            return  DecimalUtils.formatOptionalScale("" + value, groupData.getYDecimal());
                        }
                    }
                    // Non-numeric values are taken as ratios. For example, 0.25 is shown as
                    // "25.0%".
                    return value * 100 + "%";  // 百分比
                }
                return value + "";
            }
        });
    }

    /**
     * Builds one BarDataSet per bar key, chooses each set's axis from its first bean, and then
     * sizes bars so that each x group spans one unit.
     */
    private void buildBarData() {
        List<IBarDataSet> dataSets = new ArrayList<>();
        barLabels.clear();

        Set<Map.Entry<String, List<ModelBoardBean.GroupDataBean.DataBean>>>  entrySet = barGroups.entrySet();
        Iterator<Map.Entry<String, List<ModelBoardBean.GroupDataBean.DataBean>>> iterator = entrySet.iterator();

        PicDataListBean picDataListBean = picData.getPicDataListBean();
        int dataSetCount = 0;
        // As in buildLineData, this flag is reset from each series' first bean before that set's
        // axis is chosen.
        boolean barType = false;
        while (iterator.hasNext()){
            Map.Entry<String, List<ModelBoardBean.GroupDataBean.DataBean>> entry = iterator.next();
            String name = entry.getKey();
            List<ModelBoardBean.GroupDataBean.DataBean> dataBeanList = entry.getValue();
            ArrayList<BarEntry> entries = new ArrayList<>();
            for (int i = 0; i < dataBeanList.size(); i++) {
                ModelBoardBean.GroupDataBean.DataBean dataBean = dataBeanList.get(i);
                // As with lines, the x value is the bean's index within this series.
                BarEntry e = new BarEntry(i,  DecimalUtils.parseFloatSafe(dataBean.getValue()));

                //保存格式化带有精度的数值
                if(picDataListBean.isYNumber("y", dataBean.getLastId(), dataBean.getName())){  //数值类型
                    if(picDataListBean.isYThousandMark("y", dataBean.getLastId(), dataBean.getName()))
                        valueLabels.put(e.hashCode()+"", DecimalUtils.formatStringWithScale(dataBean.getValue(), picDataListBean.getYDecimal("y", dataBean.getLastId(), dataBean.getName())));
                    else
                        valueLabels.put(e.hashCode()+"", DecimalUtils.formatOptionalScale(dataBean.getValue(), picDataListBean.getYDecimal("y", dataBean.getLastId(), dataBean.getName())));
                }else{
                    valueLabels.put(e.hashCode()+"",  StrUtils.formatPercent(dataBean.getValue()));
                }

                // 设置额外信息
                ModelBoardBean.GroupDataBean groupData = groupDataList.get(indexMap.get("" + dataBean.hashCode()));
                // The board-level conditions are applied, then the picture-level ones, then the y
                // rule for this bean's layer and the x rule for the group's id.
                groupData.setUpConditionData(modelBean.getConditionData());
                groupData.setUpConditionData(modelBean.getPicConditionData());
                groupData.setFieldYRule(picDataListBean.getFieldRuleMap("y", dataBean.getLastId()));        // groupdata 规则穿透
                groupData.setFieldXRule(picDataListBean.getFieldRuleMap("x", groupData.getId()));        // groupdata 规则穿透
                e.setData(groupData);

                entries.add(e);
                if(i == 0){
                    if("1".equals(dataBean.getZcFlag())) {
                        barType = true;
                    }else
                        barType = false;
                }
            }

            BarDataSet barDataSet = new BarDataSet(entries, name);
            // Bars take colours first, starting from 0 each render, so the first bar series always
            // gets palette colour 0.
            barDataSet.setColor(ColorTemplate.CHART_PIE_COLORS[colorIndex % ColorTemplate.CHART_PIE_COLORS.length]);
            if(cacheEnabled){
                barDataSet.setDrawValues(false);
            }else{
                barDataSet.setDrawValues(picData.isShowLable());
            }
            barDataSet.setValueTextSize(8f);
            // The series is bound to the left axis when its first bean has zcFlag "1" and to the
            // right axis otherwise.
            barDataSet.setAxisDependency(barType ? YAxis.AxisDependency.LEFT : YAxis.AxisDependency.RIGHT);

            dataSets.add(barDataSet);
            dataSetCount++;
            colorIndex++;
        }

        // Spacing scales with the number of bar series. With 3 series, groupSpace is 0.88 / 3 / 10
        // ≈ 0.0293, so barSpace is about 0.0293 and barWidth about 0.264. Each group then spans
        // 0.88 + 0.12 = 1 x-unit.
        double groupSpace = 0.88 / (dataSetCount > 1 ? dataSetCount : dataSetCount + 1) / 10.0;
        // The gap between bars equals groupSpace. With a single series the divisor becomes 2, so
        // groupSpace is 0.044 and the bar width is 0.396.
        float barSpace = (float) groupSpace;
        barData = new BarData(dataSets);
        barData.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                Object data = entry.getData();
                if(data instanceof ModelBoardBean.GroupDataBean){
                    ModelBoardBean.GroupDataBean groupData = (ModelBoardBean.GroupDataBean) data;
                    if(groupData.isYNumber()){
                        if(groupData.isYThousandMark()){
                            return DecimalUtils.formatWithScale(value, groupData.getYDecimal());
                        }else{
                            return  DecimalUtils.formatOptionalScale("" + value, groupData.getYDecimal());
                        }
                    }
                    return value * 100 + "%";  // 百分比
                }
                return value + "";
            }
        });
        // The bar width is nine gaps, so each bar plus its gap takes 10 × groupSpace. This makes n
        // bars fill 0.88 of a group.
        barData.setBarWidth((float) (groupSpace * 9.0));
        // Bars are grouped only with two or more sets. A single set stays centred on its integer x
        // values, and groupBars starts the groups at x = 0.
        if(dataSets.size() > 1){
            barData.groupBars(0f, 0.12f, barSpace);
        }
    }

    /**
     * 对数据进行分组
     */
    private void groupRecords() {
        // Splits every bean of every group into a bar or line series by key, and records which
        // group each bean came from.
        for (int i = 0; i < groupDataList.size(); i++) {
            ModelBoardBean.GroupDataBean groupDataBean = groupDataList.get(i);
            // A group is used only if its data list is non-empty and starts with a non-null bean.
            // A skipped group adds nothing to any series.
            if (groupDataBean != null && groupDataBean.getData() != null && !groupDataBean.getData().isEmpty() && groupDataBean.getData().get(0) != null) {
                for (ModelBoardBean.GroupDataBean.DataBean dataBean : groupDataBean.getData()) {
                    boolean b = isBarItem(picData, dataBean);
                    List<ModelBoardBean.GroupDataBean.DataBean> dataBeanList;
                    // A new key creates its list on first sight, so every stored list has at least
                    // one bean.
                    if (b) {
                        dataBeanList = barGroups.get(dataBean.getKey());
                        if (dataBeanList == null) {
                            dataBeanList = new ArrayList<>();
                            barGroups.put(dataBean.getKey(), dataBeanList);
                        }
                        dataBeanList.add(dataBean);
                    } else {
                        dataBeanList = lineGroups.get(dataBean.getKey());
                        if (dataBeanList == null) {
                            dataBeanList = new ArrayList<>();
                            lineGroups.put(dataBean.getKey(), dataBeanList);
                        }
                        dataBeanList.add(dataBean);
                    }

                    // The key is the bean's hashCode as a string and the value is the group index.
                    // Beans with equal hash codes share a key, and the later group wins.
                    indexMap.put("" + dataBean.hashCode(), i);
                }
            }
        }
    }

    /**
     * 判断是不是柱形类型
     */
    public boolean isBarItem(ModelBoardBean.PicDataBean picDataBean, ModelBoardBean.GroupDataBean.DataBean dataBean) {
        // A bean is a bar unless its layer marks it otherwise. With zcFlag "1" the layer's zz
        // value decides, and without it the cz value does. Only a value of "1" makes the bean a
        // line.
        if ("1".equals(dataBean.getZcFlag())) {
            return !"1".equals(findZzByLayer(picDataBean, dataBean.getLayerId()));
        } else {
            return !"1".equals(findCzByLayer(picDataBean, dataBean.getLayerId()));
        }
    }

    /**
     * Returns the zz value of the first pic data list item whose id equals layerId, or "" when the
     * list is null, empty or has no match. layerId must be non-null because equals is called on
     * it.
     */
    private String findZzByLayer(ModelBoardBean.PicDataBean picDataBean, String layerId) {
        if (picDataBean == null || picDataBean.getPicDataList() == null || picDataBean.getPicDataList().size() <= 0)
            return "";

        for (PicDataListBean item : picDataBean.getPicDataList()) {
            if (layerId.equals(item.getId())) {
                return item.getZz();
            }
        }

        return "";
    }

    /**
     * Same lookup as findZzByLayer but returns the cz value. An unknown layer gives "", which
     * isBarItem treats as a bar.
     */
    private String findCzByLayer(ModelBoardBean.PicDataBean picDataBean, String layerId) {
        if (picDataBean == null || picDataBean.getPicDataList() == null || picDataBean.getPicDataList().size() <= 0)
            return "";

        for (PicDataListBean item : picDataBean.getPicDataList()) {
            if (layerId.equals(item.getId())) {
                return item.getCz();
            }
        }

        return "";
    }

    /**
     * The handler is read at click time and at the end of showBoard. The filter view's visibility
     * check in init uses only the value present when init ran.
     */
    @Override
    public void setCallback(IndexedValueHandler listener) {
        this.listener = listener;
    }

    /**
     * The outside listener is wrapped by the gesture listener, and this holder registers as its
     * end listener so that endSingleTap is called after a selection.
     */
    @Override
    public void setValueSelectedListener(OnChartValueSelectedListener listener) {
        gestureListener.setOnChartValueSelectedListener(listener);
        gestureListener.setOnChartSelectedEndListener(this);
        chart.setOnChartValueSelectedListener(gestureListener.getOnChartValueSelectedImple());
    }

    /**
     * Passing null removes any highlight left by the tap that just ended.
     */
    @Override
    public void endSingleTap() {
        //消除高亮
        chart.highlightValue(null);
    }

    /**
     * A title tap sends the current position and bean to the handler's setValueAt, and does
     * nothing without a handler.
     */
    private class FilterClickListener implements View.OnClickListener {

        @SingleClick
        @Override
        public void onClick(View v) {

            if (listener != null) listener.setValueAt(selectedIndex, modelBean);
        }
    }

    /**
     * A tap on the filter view sends the current position and bean to the handler's updateValueAt.
     */
    private class ShowTopClickListener implements View.OnClickListener {

        @SingleClick
        @Override
        public void onClick(View v) {

            if (listener != null) listener.updateValueAt(selectedIndex, modelBean);
        }
    }
}
