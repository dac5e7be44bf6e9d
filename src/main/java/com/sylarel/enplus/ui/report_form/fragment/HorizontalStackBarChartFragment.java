/*
 * Draws TotalChartInfo rows as a horizontal bar chart with one entry per row, stacked when a row
 * carries several values. setData keeps the caller's list as sourceData, and each updateChart
 * works on a fresh copy. Reversing for sort types "000" and "001" therefore never reorders the
 * caller's list and never builds up across redraws. updateChart builds the entries, lowers the
 * left axis for negative values, and then either refills the existing data set or builds a new
 * BarData with a label provider. Display settings come from the first row only.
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
import com.sylarel.enplus.tools.DecimalUtils;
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
import com.sylarel.enplus.ui.report_form.hodler.ChartHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 水平堆叠柱状图 fragment
 */
public class HorizontalStackBarChartFragment extends BaseChartFragment {

    Unbinder unbinder;
    @BindView(R.id.horizontal_bar_chart) HorizontalBarChart mChart;

    private Map<String, String> valueLabels = new HashMap<String, String>();
    /**
     * This is the copy made by each update, possibly reversed, and both getData and the label
     * provider read it.
     */
    private List<TotalChartInfo> chartData;
    private List<TotalChartInfo> sourceData;  // 调用方传入的原始顺序

    private ChartHelper barHolder;  // 柱状图帮助类

    private HorizontalBarChartAdapter chartHelper;  // 水平柱状图帮助类

    /**
     * Only setData resets this to 0, so repeated updates of the same data can only lower it.
     * Starting at 0 keeps the axis minimum at or below zero.
     */
    private float minValue = 0;
    private boolean showValues = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_horizontal_bar_chart, container,false);
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void initView() {
        // The holder and adapter are created before the first updateChart, which depends on both.
        barHolder  = new ChartHelper();
        mChart.getLegend().setEnabled(false);
        chartHelper = new HorizontalBarChartAdapter(mChart);
        if (isInHome()) {
            chartHelper.applyDefaultStyle();
        }
        mChart.setOnChartGestureListener(gestureListener);
        mChart.setOnChartValueSelectedListener(gestureListener.getOnChartValueSelectedImple());

        updateChart();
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
        sourceData = data;
        chartData = data;
        minValue = 0;
        // Before initView has run, only the list is stored. Unlike the grouped fragment, no
        // invalidate is called here.
        if (mChart != null && chartHelper != null){
            updateChart();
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
        // Returns true when either scale factor exceeds 1.2, for example 1.5; it needs a bound
        // mChart.
        if (mChart.getScaleX() > 1.2 || mChart.getScaleY() > 1.2) {
            return true;
        }
        return false;
    }

    @Override
    public void setChartTranslateListener(ChartGestureListenerImple.IChartIsTranslateListener chartTranslateListener){
        gestureListener.setIsChartTranslateListener(chartTranslateListener);
    }

    private void showLegend(){
        List<String> legengLabels = chartData.get(0).getLegen();
        if (legengLabels != null && !legengLabels.isEmpty()){
            mChart.getLegend().setEnabled(true);
            Legend legend = mChart.getLegend();
            legend.setWordWrapEnabled(true);
            barHolder.setupLegend(legengLabels, legend, isInHome() ? 4 : -1, isInHome());
        }
    }

    private void updateChart(){
        valueLabels.clear();
        // Before any setData call, sourceData is null and chartData is left as it is.
        if (sourceData != null) {
            chartData = new ArrayList<>(sourceData);
        }
        chartHelper.setData(chartData);

        List<BarEntry> entries = new ArrayList<>();

        if (chartHelper.isDataEmpty()) return;

        showValues = chartData.get(0).isShow();
        showLegend();

        int sortIndex = chartData.get(0).getSortIndex();
        String sortType = chartData.get(0).getSortType();

        // No flag is needed here because the copy starts in source order each time, so every
        // update reverses at most once.
        if (("000".equals(sortType) || "001".equals(sortType)) && sortIndex < chartData.get(0).getPercentFloatValues().length){
            Collections.reverse(chartData);  // 反转
        }


        for (int index = 0; index < chartData.size(); index++){
            TotalChartInfo item = chartData.get(index);

            BarEntry entry;
            // Rows with a values list become stacked entries from getFloatValues, labelled with
            // their first value. Other rows become single bars parsed from getValue.
            if (item.getValues() != null && item.getValues().size() > 0) {
                entry = new BarEntry(
                        index, item.getFloatValues());
                // The key is the string form of the entry's hash code. This fragment's formatter
                // never reads these labels, and later only the map's size is used.
                valueLabels.put(""+entry.hashCode(), item.getValues().get(0));
            } else {
                float val = (DecimalUtils.parseFloatSafe(item.getValue()));
                entry = new BarEntry(
                        index, val);
                valueLabels.put(""+entry.hashCode(), item.getValue());
            }
            entry.setData(item);

            entries.add(entry);

            // Tracks the minimum from getValue even for stacked rows, so stacked segments do not
            // move the axis. Values 5, -3 and 2 give -3.
            float val = DecimalUtils.parseFloatSafe(item.getValue());
            if (val < minValue){
                minValue = val;
            }

            mChart.invalidate();
        }

        if (minValue < 0){
            chartHelper.getLeftAxis().setAxisMinimum(minValue);
        } else {
            chartHelper.getLeftAxis().setAxisMinimum(0);
        }

        // The reuse path keeps the earlier label provider and visible range, and it always applies
        // barColors, even to single-value rows.
        if (mChart.getData() != null && ((BarData) mChart.getData()).getDataSetCount() > 0){
            BarDataSet barDataSet = (BarDataSet) ((BarData) mChart.getData()).getDataSetByIndex(0);
            barDataSet.setValues(entries);
            barDataSet.setColors(barColors());
            // Reaching this point means the first row was read, and entries holds one item per
            // row, so index 0 exists.
            float[] yVals = entries.get(0).getYVals();
            // On the home screen, value text is hidden for stacked bars.
            if (isInHome() && yVals != null && yVals.length > 1){
                barDataSet.setDrawValues(false);
            } else {  // 非手页
                barDataSet.setDrawValues(showValues);
            }
            // 设置X轴标签数量
            chartHelper.getXAxis().setLabelCount(chartData.size(), false);

            ((BarData) mChart.getData()).notifyDataChanged();  //you have to update the BarDataSet on several steps.
            mChart.notifyDataSetChanged();
        } else {
            BarDataSet barDataSet = new BarDataSet(entries, "");

            float[] yVals = entries.get(0).getYVals();

            if (isInHome() && yVals != null && yVals.length > 1){
                barDataSet.setDrawValues(false);
            } else {  // 非手页
                barDataSet.setDrawValues(showValues);
            }

            // Stacked rows get one colour per value, while single-value rows use the fixed chart
            // bar colour.
            if (yVals != null && yVals.length > 1){  // 堆叠
                barDataSet.setColors(barColors());
            } else {
                barDataSet.setColor(ColorTemplate.CHART_BAR_COLOR);
            }

            chartHelper.getXAxis().setAxisMinimum(-0.5f);
            barDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);

            // 设置X轴标签数量
            chartHelper.getXAxis().setLabelCount(chartData.size(), false);

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(barDataSet);
            BarData barData = new BarData(dataSets);
            chartHelper.setBarData(barData);

            // 图表数量小于 6 个居中显示
            if (valueLabels.size() < 6){
                float count = 6;
                mChart.setVisibleXRangeMinimum(count);
            }

            // 设置标签格式提供者[x轴标签]
            chartHelper.setLabelProvider(new EntryValueFormatter() {
                @Override
                public String getLabel(int position) {
                    String name = chartData.get(position).getName();
                    return getShowValue(name, 6);
                }

                @Override
                public String formatValue(float value, Entry entry) {
                    // Formats the bar or segment value itself with DecimalUtils and the scale
                    // argument "2", without consulting valueLabels.
                    return DecimalUtils.formatOptionalScale(value+"", "2");
                }
            });
        }

    }

    /**
     * Gives one colour slot per value in the first row's list, so three values call
     * buildColors(3). Null, empty or absent rows call buildColors(0).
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

}
