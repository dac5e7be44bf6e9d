/*
 * Renders a board's grouped data as a horizontal stacked bar chart in which each segment is an
 * item's value as a percent of the sum of absolute values in its group. showBoard stores the board
 * and calls updateTitle, which fills the chart helper, runs buildChartEntries to rebuild the
 * shared fields entries, stackLabels, colors, labelsByEntry and minPercent, and then calls
 * updateChartData to put them into the chart. Tapping a legend item toggles its index in
 * hiddenLegends, rebuilds the entries and updates the existing data set without rebuilding the
 * legend. Title and filter taps pass the current position and board to the IndexedValueHandler.
 */
package com.sylarel.enplus.ui.model.holder;

import android.content.Context;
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
import com.sylarel.enplus.tools.ChartDataUtils;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.ui.common.chart.EntryValueFormatter;
import com.sylarel.enplus.ui.common.chart.HorizontalBarChartAdapter;
import com.sylarel.enplus.ui.common.customview.charting.charts.HorizontalBarChart;
import com.sylarel.enplus.ui.common.customview.charting.components.YAxis;
import com.sylarel.enplus.ui.common.customview.charting.data.BarData;
import com.sylarel.enplus.ui.common.customview.charting.data.BarDataSet;
import com.sylarel.enplus.ui.common.customview.charting.data.BarEntry;
import com.sylarel.enplus.ui.common.customview.charting.data.Entry;
import com.sylarel.enplus.ui.common.customview.charting.interfaces.datasets.IBarDataSet;
import com.sylarel.enplus.ui.common.customview.charting.listener.OnChartValueSelectedListener;
import com.sylarel.enplus.ui.common.customview.charting.utils.ChartGestureListenerImple;
import com.sylarel.enplus.ui.common.customview.charting.utils.ColorTemplate;
import com.sylarel.enplus.ui.common.customview.rylayout.RCRelativeLayout;
import com.sylarel.enplus.ui.model.adapter.BarChartBinder;
import com.sylarel.enplus.ui.model.adapter.LegendListAdapter;
import com.sylarel.enplus.ui.model.bean.ModelBoardBean;
import com.sylarel.enplus.ui.model.bean.PicListBean;
import com.sylarel.enplus.ui.model.bean.StackBarLegendBean;
import com.sylarel.enplus.ui.model.listener.Filter;
import com.sylarel.enplus.ui.model.listener.IndexedValueHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 多维分析堆积百分比图表
 */
public class StackHorizontalBarPercentChartVH extends ModelBoardHolder implements ChartGestureListenerImple.IChartSelectedEndListener, BarChartBinder {
    //图布局
    RCRelativeLayout contentLayout;
    //图表标题
    TextView titleView;
    //图表标题过滤控件
    TextView filterView;
    //图表控件
    HorizontalBarChart chart;
    //图表无数据时图表替换布局
    TextView noDataView;
    //图表图例控件
    GridView legendGrid;
    //图例滚动布局
    HorizontalScrollView legendScrollView;
    //手势处理
    private ChartGestureListenerImple gestureListener;
    //当前显示的board
    public ModelBoardBean.PicDataBean picData;
    //列表数据源
    List<ModelBoardBean.GroupDataBean> groupDataList;
    //当前显示的board
    ModelBoardBean currentBoard;
    //当前点击的位置
    int position;
    //图表处理类
    private HorizontalBarChartAdapter chartHelper;

    //构造柱状图堆积数据源
    ArrayList<BarEntry> entries;
    /**
     * Maps each entry's hashCode string to the percent strings of its visible segments, so the
     * value formatter can print the stored text for a drawn value.
     */
    private Map<String, String[]> labelsByEntry = new HashMap<>();
    /**
     * Distinct item keys in first-seen order; these become the stack labels and legend labels.
     */
    ArrayList<String> stackLabels;
    /**
     * One palette color per visible segment, appended group after group, so its length is the
     * total visible segment count across all groups.
     */
    ArrayList<Integer> colors;
    ArrayList<StackBarLegendBean> legendBeans;
    /**
     * Lowest visible segment percent in the current entries, used as the right axis minimum. It is
     * reset to 0 on each build and only moves down, so it is below 0 only for a visible negative value.
     */
    private float minPercent = 0;

    IndexedValueHandler listener;  //图表点击回调
    /**
     * Indexes, as strings, of items hidden through the legend; an index is matched against each
     * group's item position j, not against the key.
     */
    ArrayList<String> hiddenLegends = new ArrayList<>();  //要隐藏的图例位置
    /**
     * Divisor for legend column widths: one screen width minus margins holds four legend columns.
     */
    private int columnCount = 4;   //图例网格列数

    public StackHorizontalBarPercentChartVH(Context context, View itemView) {
        super(context, itemView);
    }

    public StackHorizontalBarPercentChartVH(Context context, View itemView, boolean cache) {
        super(context, itemView, cache);
    }

    /**
     * Runs once per holder; the filter view stays hidden until a callback is set or bindBoard
     * shows it.
     */
    @Override
    protected void init() {
        gestureListener = new ChartGestureListenerImple();
        container = rootView.findViewById(R.id.item_bar_title_layout);
        contentLayout = rootView.findViewById(R.id.item_content_rclayout);
        container = rootView.findViewById(R.id.item_bar_title_layout);
        titleView = rootView.findViewById(R.id.item_horizontal_bar_chart_title_name_tv);
        noDataView = rootView.findViewById(R.id.model_board_no_data_view);
        chart = rootView.findViewById(R.id.item_horizontal_bar_chart_chart_view);
        filterView = rootView.findViewById(R.id.item_horizontal_bar_chart_title_filter_iv);
        // The filter icon is set either way; the "筛选" text is added only when the user preference
        // allows operation text.
        if (UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)) {
            filterView.setText("筛选");
            filterView.setCompoundDrawables(ResourceUtils.getDrawable(context, R.mipmap.a16_shaixz), null, null, null);
        } else filterView.setCompoundDrawables(ResourceUtils.getDrawable(context, R.mipmap.a16_shaixz), null, null, null);
        legendGrid = rootView.findViewById(R.id.legend_rv);
        legendScrollView = rootView.findViewById(R.id.scroll_view);
        chart.setOnChartGestureListener(gestureListener);
        titleView.setOnClickListener(new TitleClickListener());
        filterView.setOnClickListener(new FilterClickListener());
        if (listener == null) filterView.setVisibility(View.GONE);
        chart.getLegend().setMaxSizePercent(0.95f);
        chart.getLegend().setWordWrapEnabled(true);
        chart.getLegend().setTextColor(ResourceUtils.getColor(context, R.color.Z17));
        chartHelper = new HorizontalBarChartAdapter<>(chart);
        refreshBoard();
    }

    /**
     * In cache mode the card background and title bar are removed and the chart helper's default
     * style is applied.
     */
    private void refreshBoard() {
        if (cacheEnabled) {
            if (contentLayout != null) contentLayout.setBackground(null);
            if (container != null) container.setVisibility(View.GONE);
            chartHelper.applyDefaultStyle();
        }
    }

    /**
     * Replaces the chart and legend with the no-data view; syncTopSettings reverses this.
     */
    @Override
    protected void onLoadFailed() {
        //图表无数据,对应的视图初始化
        noDataView.setVisibility(View.VISIBLE);
        chart.setVisibility(View.GONE);
        legendGrid.setVisibility(View.GONE);
    }

    //同步一下顶部控件的设置
    private void syncTopSettings() {
        noDataView.setVisibility(View.GONE);
        chart.setVisibility(View.VISIBLE);
        legendGrid.setVisibility(View.VISIBLE);
    }

    /**
     * Only the visibility of the content layout changes here; the title text is set in
     * updateTitle.
     */
    @Override
    protected void setTitle(String title, boolean isShowTitle) {
        contentLayout.setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
    }


    @Override
    protected void showBoard(ModelBoardBean boardBean) {
        picData = boardBean.getPicData();
        // A new board starts with every legend item visible.
        hiddenLegends.clear();
        groupDataList = boardBean.getGroupData();
        currentBoard = boardBean;
        contentLayout.setVisibility(View.VISIBLE);
        updateTitle(picData.getName());
        // Runs after the chart is drawn, or after onLoadFailed if there is no data.
        if (listener != null) listener.clearValueAt(position, picData);
    }


    @Override
    public void bindBoard(ModelBoardBean boardBean, PicListBean boardConfig7) {
        // Shown when the board asks for top ranking or the config has conditions; boardConfig7 is
        // dereferenced whenever the first test is false, so it must not be null.
        filterView.setVisibility(boardBean != null && boardBean.getPicData().isShowTop() || !boardConfig7.isConditionEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The stored position is what the title and filter clicks report to the callback.
     */
    @Override
    public void onPicItemChanged(int itemPos, PicListBean boardConfig) {
        this.position = itemPos;
        loadBoard(boardConfig);
    }

    /**
     * 更新组件标题
     **/
    private void updateTitle(String title) {
        titleView.setText(title);
        chartHelper.setData(groupDataList);
        // Empty input and empty built entries (for example every group with null or empty data)
        // both lead to the no-data view.
        if (chartHelper.isDataEmpty()) {
            onLoadFailed();
            return;
        }
        buildChartEntries();
        if (entries.isEmpty()) {
            onLoadFailed();
            return;
        }
        //数据拿到后再同步一下顶部控件设置
        syncTopSettings();
        //更新chart并刷新
        updateChartData(true);
    }

    /**
     * 更新图表数据源
     *
     * @param updateLabel 是否要更新label相关字段
     */
    private void updateChartData(boolean updateLabel) {
        // With updateLabel false and a data set already present, only the values, colors and right
        // axis minimum are replaced, so stack labels and the legend keep the full item list while
        // items are hidden; otherwise a new data set, formatter and legend are built.
        BarDataSet dataSet;
        if (!updateLabel && chart.getData() != null && ((BarData) chart.getData()).getDataSetCount() > 0) {
            dataSet = (BarDataSet) ((BarData) chart.getData()).getDataSetByIndex(0);
            dataSet.setValues(entries);
            if (chartHelper != null) chartHelper.setRightAxisMinimum(minPercent);
            // If there are no colors, the data set keeps the colors it already has.
            if (colors.size() > 0) {
                dataSet.setColors(colors);
            }
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            dataSet = new BarDataSet(entries, "");
            if (colors.size() > 0) dataSet.setColors(colors);
            if (stackLabels != null) {
                dataSet.setStackLabels(ChartDataUtils.toStringArray(stackLabels));
            }
            // Value labels are never drawn in cache mode; otherwise the board's show-label flag
            // decides.
            if (cacheEnabled) dataSet.setDrawValues(false);
            else dataSet.setDrawValues(currentBoard.getPicData().isShowLable());
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(dataSet);
            BarData barData = new BarData(dataSets);
            //设置默认的条形柱设置
            chart.setDrawValueAboveBar(false);
            // Percent values are plotted on the right axis, whose minimum is minPercent, so a
            // negative segment such as -10 extends the axis below zero.
            dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            if (chartHelper != null) chartHelper.setRightAxisMinimum(minPercent);
            chartHelper.setLabelProvider(new PercentValueFormatter());
            chartHelper.setBarData(barData);
            //图例列表切换
            if (stackLabels != null)
                buildLegend(ChartDataUtils.toIntArray(colors), ChartDataUtils.toStringArray(stackLabels));
        }
        //图标文字角度旋转设置
        if (picData != null && picData.getChartStyle() != null && picData.getChartStyle().getAngle() != null) {
            chartHelper.setLabelRotation(NumberUtils.parseFloat(picData.getChartStyle().getAngle()));
        }
        chart.invalidate();
    }

    /**
     * 根据要求构造BarEntry
     */
    private void buildChartEntries() {
        // Rebuilds all per-entry state from groupDataList and hiddenLegends; both updateTitle and
        // the legend filter call it before updateChartData.
        entries = new ArrayList<>();
        stackLabels = new ArrayList<>();
        colors = new ArrayList<>();
        labelsByEntry.clear();
        minPercent = 0;
        int itemCount = -1;
        for (int i = 0; i < groupDataList.size(); i++) {
            ModelBoardBean.GroupDataBean group = groupDataList.get(i);
            List<ModelBoardBean.GroupDataBean.DataBean> groupData = group.getData();
            if (groupData == null || groupData.isEmpty()) continue;
            List<Float> pos = new ArrayList<>();
            List<String> labels = new ArrayList<>();
            // The total covers every item, hidden or not, so hiding an item does not rescale the
            // others: values 30, -10 and 60 give total 100 and percents 30, -10 and 60, and hiding
            // index 1 still leaves 30 and 60.
            float total = computeTotal(groupData);
            for (int j = 0; j < groupData.size(); j++) {
                if (!hiddenLegends.contains(j + "")) {
                    if (itemCount == -1) itemCount = groupData.size();
                    ModelBoardBean.GroupDataBean.DataBean dataBean = groupData.get(j);
                    float value = DecimalUtils.parseFloatSafe(dataBean.getValue());
                    // A negative value keeps its sign, so its percent is negative and can lower
                    // minPercent.
                    float ratio = percentOf(total, value);
                    pos.add(ratio);
                    labels.add(ratio + "");
                    if (!stackLabels.contains(dataBean.getKey())) stackLabels.add(dataBean.getKey());
                    // The color depends on the item index j, so item j gets the same color in
                    // every group.
                    colors.add(ColorTemplate.CHART_PIE_COLORS[j % ColorTemplate.CHART_PIE_COLORS.length]);
                    if (ratio < minPercent) minPercent = ratio;
                }
            }
            if (pos.size() > 0) {
                float[] vals = ChartDataUtils.toFloatArray(pos);
                // The x value is the group index i, not the entry count, so skipped groups leave
                // gaps and getLabel can index groupDataList directly.
                BarEntry entry = new BarEntry(i, vals);
                // Both the board conditions and the picture conditions are attached to the group,
                // which becomes the entry data handed to selection listeners.
                group.setUpConditionData(currentBoard.getConditionData());
                group.setUpConditionData(currentBoard.getPicConditionData());
                entry.setData(group);
                // The hashCode key is only valid for this build, which is why the map is cleared
                // at the start.
                labelsByEntry.put(entry.hashCode() + "", ChartDataUtils.toStringArray(labels));
                entries.add(entry);
            }
        }
    }

    /**
     * Sums absolute values, so positive and negative items both add to the share base.
     */
    private float computeTotal(List<ModelBoardBean.GroupDataBean.DataBean> dataList) {
        float total = 0;
        for (ModelBoardBean.GroupDataBean.DataBean data : dataList)
            total += Math.abs(DecimalUtils.parseFloatSafe(data.getValue()));
        return total;
    }

    /**
     * Pairs label i with color i; colors come from the first segments added, so the pairs line up
     * when the first group with data lists every key in palette order.
     */
    private void buildLegend(int[] colorArray, String[] labels) {
        legendBeans = new ArrayList<>();
        for (int i = 0; i < labels.length; i++) {
            StackBarLegendBean legendBean = new StackBarLegendBean();
            if (i < colorArray.length) legendBean.setColor(colorArray[i]);
            if (i < labels.length) legendBean.setLabel(labels[i]);
            legendBean.setPosition(i);
            legendBeans.add(legendBean);
        }
        chart.getLegend().setEnabled(false);
        setupLegendGrid();
    }

    /**
     * 根据图例数量设置网格属性
     **/
    private void setupLegendGrid() {
        //列宽计算
        DisplayMetrics metric = new DisplayMetrics();
        ActivityStack.getInstance().getTopActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        float density = metric.density;
        LegendListAdapter adapter = new LegendListAdapter<>(context, legendBeans, cacheEnabled);
        int total = adapter.getCount();
        // Columns equal the count up to 4, stay at 4 up to 8, then are half the count rounded up:
        // 5 gives 4, 10 gives 5, 11 gives 6.
        int columns = total <= 4 ? total : total <= 8 ? 4 : total % 2 == 0 ? total / 2 : total / 2 + 1;
        legendGrid.setAdapter(adapter);
        //重新布局
        RelativeLayout.LayoutParams legendParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(total > 4 ? 56 : 35));
        legendParams.addRule(RelativeLayout.BELOW, chart.getId());
        legendParams.leftMargin = ScreenUtils.dpToPx(24);
        legendParams.rightMargin = ScreenUtils.dpToPx(24);
        legendScrollView.setLayoutParams(legendParams);
        int total_width = (metric.widthPixels - ScreenUtils.dpToPx(24)) * columns / columnCount;
        // Grid width equals columns times the column width: with a 1080px screen and dpToPx(64) =
        // 192, (1080 - 192) / 4 = 222, so four columns take 222 * 4 + 4 = 892 = 4 * 223; more than
        // four columns make the grid wider than the screen, and the scroll view scrolls it.
        LinearLayout.LayoutParams gridLayoutParams = new LinearLayout.LayoutParams((metric.widthPixels - ScreenUtils.dpToPx(64)) / columnCount * columns + columns, ViewGroup.LayoutParams.MATCH_PARENT);
        gridLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        legendGrid.setLayoutParams(gridLayoutParams);
        int column_width = (metric.widthPixels - ScreenUtils.dpToPx(64)) / columnCount + 1;

        legendGrid.setColumnWidth(column_width);    // 设置每列的宽度
        legendGrid.setVerticalSpacing(5);    // 设置行距
        legendGrid.setStretchMode(GridView.NO_STRETCH);    // 设置拉升模式
        // For up to four items this gives the same count as columns.
        if (total <= 3) {
            legendGrid.setNumColumns(total);
        } else {
            legendGrid.setNumColumns(columns);
        }


        // Tapping a legend item shows or hides that item index in every group and redraws; the
        // result is true when the item is now hidden and false when it is shown again.
        adapter.setListener(new Filter<StackBarLegendBean>() {
            @Override
            public boolean accept(StackBarLegendBean item) {
                if (hiddenLegends.contains(item.getPosition() + "")) {
                    hiddenLegends.remove(item.getPosition() + "");
                    buildChartEntries();
                    updateChartData(false);
                    return false;
                } else {
                    hiddenLegends.add(item.getPosition() + "");
                    buildChartEntries();
                    updateChartData(false);
                    return true;
                }
            }
        });

    }

    /**
     * 设置图表点击回调
     **/
    @Override
    public void setCallback(IndexedValueHandler listener) {
        this.listener = listener;
    }

    /**
     * The gesture listener wraps the given listener and reports back to endSingleTap, so the chart
     * receives the wrapper rather than selectedListener itself.
     */
    @Override
    public void setValueSelectedListener(OnChartValueSelectedListener selectedListener) {
        gestureListener.setOnChartValueSelectedListener(selectedListener);
        gestureListener.setOnChartSelectedEndListener(this);
        chart.setOnChartValueSelectedListener(gestureListener.getOnChartValueSelectedImple());
    }

    @Override
    public void endSingleTap() {
        // Clears the highlight once a single-tap selection gesture ends.
        chart.highlightValue(null);
    }

    /**
     * A zero total gives 0 rather than dividing by zero; value 25 with total 200 gives 12.5.
     */
    private float percentOf(float total, float value) {
        return total != 0 ? (value / total) * 100 : 0;
    }

    /**
     * 标题点击事件处理
     **/
    private class TitleClickListener implements View.OnClickListener {
        @Override
        @SingleClick
        public void onClick(View view) {
            if (listener != null) listener.setValueAt(position, currentBoard);
        }
    }

    /**
     * 标题过滤点击处理
     **/
    private class FilterClickListener implements View.OnClickListener {
        @Override
        @SingleClick
        public void onClick(View view) {
            if (listener != null) listener.updateValueAt(position, currentBoard);
        }
    }

    /**
     * Uses the group's show name as the axis label and the stored percent strings as the value
     * text.
     */
    class PercentValueFormatter extends EntryValueFormatter {
        @Override
        public String getLabel(int index) {
            return groupDataList.get(index).getShowName();
        }

        @Override
        public String formatValue(float value, Entry entry) {
            // The stored string parses back to the same float that was plotted, so the match is
            // exact; if no label matches, the float itself is formatted.
            String[] labels = labelsByEntry.get(entry.hashCode() + "");
            if (labels != null) {
                for (String label : labels) {
                    float v = DecimalUtils.parseFloatSafe(label);
                    if (v == value) return DecimalUtils.formatOptionalScale(label, "2") + "%";
                }
            }
            return DecimalUtils.formatOptionalScale(value + "", "2") + "%";
        }
    }

}
