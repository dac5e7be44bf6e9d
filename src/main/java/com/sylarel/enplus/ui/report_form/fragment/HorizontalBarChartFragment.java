/*
 * Draws a list of TotalChartInfo rows as a horizontal bar chart, either as one data set or as
 * grouped series built by BarChartHolder. setData stores the list, and once initView has bound the
 * chart and created the adapter it redraws through updateChart. initView does the first draw.
 * updateChart takes every display setting from the first row, may reverse the list for sort types
 * "000" and "001", and then either refills the existing data set or rebuilds the BarData and axes.
 * Value text is looked up by entry hash code in a map that updateChart fills and the label
 * formatter reads.
 */
package com.sylarel.enplus.ui.report_form.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.chart.EntryValueFormatter;
import com.sylarel.enplus.ui.common.chart.HorizontalBarChartAdapter;
import com.sylarel.enplus.ui.common.customview.charting.charts.HorizontalBarChart;
import com.sylarel.enplus.ui.common.customview.charting.components.Legend;
import com.sylarel.enplus.ui.common.customview.charting.components.YAxis;
import com.sylarel.enplus.ui.common.customview.charting.data.BarData;
import com.sylarel.enplus.ui.common.customview.charting.data.BarDataSet;
import com.sylarel.enplus.ui.common.customview.charting.data.BarEntry;
import com.sylarel.enplus.ui.common.customview.charting.data.Entry;
import com.sylarel.enplus.ui.common.customview.charting.interfaces.datasets.IBarDataSet;
import com.sylarel.enplus.ui.common.customview.charting.listener.OnChartValueSelectedListener;
import com.sylarel.enplus.ui.common.customview.charting.utils.ChartGestureListenerImple;
import com.sylarel.enplus.ui.common.customview.charting.utils.ColorTemplate;
import com.sylarel.enplus.ui.report_form.been.TotalChartInfo;
import com.sylarel.enplus.ui.report_form.hodler.BarChartHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 水平柱状图 fragment
 */
public class HorizontalBarChartFragment extends BaseChartFragment {

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView. The shown binder sets
     * mChart to null on unbind, so mChart is null before binding and after the view is destroyed.
     */
    Unbinder unbinder;
    @BindView(R.id.horizontal_bar_chart) HorizontalBarChart mChart;

    /**
     * Maps the string form of an entry's hash code to its display text. Each update replaces it
     * with the holder's map, and formatValue reads it when values are drawn.
     */
    private Map<String, String> valueLabels = new HashMap<String, String>();
    private List<TotalChartInfo> chartData;

    private BarChartHolder barHolder;  // 柱状图帮助类

    private HorizontalBarChartAdapter chartHelper;  // 水平柱状图帮助类

    /**
     * Lowest value reported by the holder on the last update. A negative value becomes the left
     * axis minimum; otherwise that minimum stays at 0.
     */
    private float minValue = 0;
    private boolean showValues = false;
    private boolean usePercentShow = false;

    /**
     * These are copied from the first row on each update. reverseMode goes to fillDataSets, and
     * barCount controls value hiding, label counts and the visible range. dataReversed marks the
     * current list as already reversed, and setData clears it.
     */
    private String reverseMode;
    private int barCount;
    private boolean dataReversed;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_horizontal_bar_chart, container,false);
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void initView() {
        // The holder and adapter must exist before updateChart runs, and setData checks
        // chartHelper for the same reason.
        barHolder  = new BarChartHolder();
        mChart.getLegend().setEnabled(false);
        chartHelper = new HorizontalBarChartAdapter(mChart);
        if (isInHome()) {
            chartHelper.applyDefaultStyle();
        }
        mChart.setOnChartGestureListener(gestureListener);
        mChart.setOnChartValueSelectedListener(gestureListener.getOnChartValueSelectedImple());

        updateChart();
    }

    /**
     * Holds the first row's isUsePercentShow from the last non-empty update, and is false before
     * any update.
     */
    public boolean getUsePercentShow(){
        return this.usePercentShow;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mChart != null){
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener onChartValueSelectedListener){
        gestureListener.setOnChartValueSelectedListener(onChartValueSelectedListener);
    }

    @Override
    public void setData(List<TotalChartInfo> data) {
        chartData = data;
        minValue = 0;
        dataReversed = false;
        // Before initView has run, only the list is stored; initView later draws from it.
        // Without the null checks, calls before the view is bound would fail.
        if (mChart != null && chartHelper != null){
            updateChart();
            mChart.invalidate();
        }
    }

    @Override
    public void setListData(List<List<TotalChartInfo>> data) {
    }

    @Override
    public List<TotalChartInfo> getData() {
        return chartData;
    }

    @Override
    public boolean isCouldScroll() {
        // Returns true once either chart scale exceeds 1.2: a scale of 1.5 gives true, exactly 1.2
        // gives false. It reads mChart directly, so it needs a bound view.
        if (mChart.getScaleX() > 1.2 || mChart.getScaleY() > 1.2) {
            return true;
        }
        return false;
    }

    @Override
    public void setChartTranslateListener(ChartGestureListenerImple.IChartIsTranslateListener chartTranslateListener){
        gestureListener.setIsChartTranslateListener(chartTranslateListener);
    }

    /**
     * Gives one colour slot per value in the first row's values list, so three values call
     * buildColors(3). A null or empty list, or no rows at all, calls buildColors(0).
     */
    private int[] barColors() {
        if (chartData != null && !chartData.isEmpty()){
            List<String> combineColors = chartData.get(0).getValues();
            int count = combineColors == null || combineColors.isEmpty() ? 0 : combineColors.size();
            return barHolder.buildColors(count);
        } else {
            return barHolder.buildColors(0);
        }
    }

    /**
     * Turns the legend on only when the first row has legend labels and never turns it off, so the
     * legend keeps whatever state initView or an earlier update left. It passes 4 on the home
     * screen and -1 elsewhere.
     */
    private void showLegend(){
        List<String> legengLabels = chartData.get(0).getLegen();
        if (legengLabels != null && !legengLabels.isEmpty()){
            mChart.getLegend().setEnabled(true);
            Legend legend = mChart.getLegend();
            legend.setWordWrapEnabled(true);
            barHolder.setupLegend(legengLabels, legend, isInHome() ? 4 : -1, isInHome());
        }
    }

    /**
     * The first row supplies every display setting, so later rows contribute only their values and
     * names.
     */
    private void updateChart(){
        valueLabels.clear();

        chartHelper.setData(chartData);
        // When the adapter reports no data, the method returns before any first-row access and
        // changes nothing else.
        if (chartHelper.isDataEmpty()) return;


        usePercentShow = chartData.get(0).isUsePercentShow();
        showValues = chartData.get(0).isShow();
        reverseMode = chartData.get(0).getIsReverse();
        barCount = chartData.get(0).getBarCount();
        int sortIndex = chartData.get(0).getSortIndex();
        String sortType = chartData.get(0).getSortType();

        // Sort types "000" and "001" with an index inside the first row's percent values reverse
        // the list in place, which also reorders the caller's list. Later redraws of the same
        // list do not reverse it again.
        if (!dataReversed && ("000".equals(sortType) || "001".equals(sortType)) && sortIndex < chartData.get(0).getPercentFloatValues().length){
            Collections.reverse(chartData);  // 反转
            dataReversed = true;
        }

        showLegend();

        barHolder.buildBarEntries(chartData);

        int valueCount = barHolder.getValueCount();
        List<BarEntry> entries = barHolder.getSingleEntries();
        valueLabels = barHolder.getRealValues();
        Map<String, List<BarEntry>> seriesEntries = barHolder.getSeriesEntries();
        minValue = barHolder.getMinValue();


        // A holder minimum of -12.5 sets the axis minimum to -12.5, while a minimum of 3 still
        // gives 0, so positive bars start at zero.
        if (minValue < 0) {
            chartHelper.getLeftAxis().setAxisMinimum(minValue);
        } else {
            chartHelper.getLeftAxis().setAxisMinimum(0);
        }
        // The -0.5 leaves half a slot before the bar at x 0.
        chartHelper.getXAxis().setAxisMinimum(-0.5f);

        // 已有数据，直接更新图表
        if (mChart.getData() != null && ((BarData) mChart.getData()).getDataSetCount() > 0
                && (seriesEntries == null || seriesEntries.isEmpty())){
            BarDataSet barDataSet = (BarDataSet) ((BarData)mChart.getData()).getDataSetByIndex(0);

            // On the home screen with several bars per group, value text is hidden whatever the
            // row's show flag says.
            if (isInHome() && barCount > 1){  // 首页才考虑
                barDataSet.setDrawValues(false);

            } else {  // 非手页
                barDataSet.setDrawValues(showValues);
            }

            barDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            barDataSet.setValues(entries);
            barDataSet.setColors(barColors());

            ((BarData) mChart.getData()).notifyDataChanged();  //you have to update the BarDataSet on several steps.
            mChart.notifyDataSetChanged();

        } else {
            // 重新构建图表
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();

            // 多系列图表
            if (seriesEntries != null && !seriesEntries.isEmpty()){
                // 设置数据，填充图表
                int mode = barHolder.fillDataSets(dataSets, reverseMode, barCount, showValues, isInHome(), true);
                float groupSpace = 0.15f;
                float barSpace = 0.02f;
                // Divides the space left in each x slot, after the group gap and the gaps between
                // bars, over valueCount and cuts the result to four decimals. For example,
                // valueCount 3 gives (1 - 0.15 - 2 * 0.02) / 3 = 0.27, and valueCount 7 gives 0.73
                // / 7 ≈ 0.104285, cut to 0.1042.
                float newBarWidth = new BigDecimal((1 - groupSpace - (valueCount - 1) * barSpace)/valueCount).setScale(4, BigDecimal.ROUND_DOWN).floatValue();  // 柱子宽度


                BarData barData = new BarData(dataSets);

                // A positive mode from fillDataSets groups the bars starting at x 0 with one
                // centred label per group. Zero sets only the width and labels, and a negative
                // mode leaves the BarData defaults.
                if (mode > 0){  // 组内
                    barData.setBarWidth(newBarWidth);
                    barData.groupBars(0, groupSpace, barSpace);
                    chartHelper.getXAxis().setCenterAxisLabels(true);
                    // This uses integer division, so 12 labels with barCount 3 give 4 labels and
                    // an axis maximum of 4.
                    chartHelper.getXAxis().setLabelCount(valueLabels.size() / barCount, false); // 一组一个标签
                    chartHelper.getXAxis().setAxisMaximum(valueLabels.size() / barCount); // 一组一个标签
                } else if (mode == 0){  // 组间

                    barData.setBarWidth(newBarWidth);
                    chartHelper.getXAxis().setCenterAxisLabels(true);
                    chartHelper.getXAxis().setLabelCount(valueLabels.size(), false);

                }

                chartHelper.setBarData(barData);

            } else {
                // 设置数据集
                BarDataSet barDataSet = new BarDataSet(entries, "");

                barDataSet.setColor(ColorTemplate.CHART_BAR_COLOR);

                if (isInHome() && barCount > 1){  // 首页才考虑
                    barDataSet.setDrawValues(false);
                } else {  // 非手页
                    barDataSet.setDrawValues(showValues);
                }

                // 设置X轴标签数量
                chartHelper.getXAxis().setLabelCount(valueLabels.size(), false);

                // 设置Y轴
                barDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);

                dataSets.add(barDataSet);
                BarData barData = new BarData(dataSets);
                chartHelper.setBarData(barData);

            }

            mChart.invalidate();  // 刷新

            // 图表数量小于 6 个居中显示
            if (valueLabels.size() < 6){
                float count = 6;
                if (barCount > 1){
                    // Integer division happens before the value becomes a float. barCount 2 gives
                    // 3, barCount 4 gives 1, and a barCount above 6 gives 0.
                    count = 6 / barCount;
                }
                mChart.setVisibleXRangeMinimum(count);
            }

            // 设置标签格式提供者[x轴标签]
            chartHelper.setLabelProvider(new EntryValueFormatter() {
                @Override
                public String getLabel(int position) {
                    // Reads the chartData field at draw time, so it uses the current and possibly
                    // reversed list, with position as the bar's x index.
                    String name = chartData.get(position).getName();
                    return getShowValue(name, 6);
                }

                @Override
                public String formatValue(float value, Entry entry) {
                    // Uses the same key form as valueLabels, and an entry with no stored label
                    // shows empty text.
                    String label = valueLabels.get(""+entry.hashCode());
                    return label != null ? label : "";
                }
            });
        }

    }

}
