/*
 * Shows TotalChartInfo rows as a percentage bar chart, stacked when a row carries several values,
 * with the same lifecycle as the plain stacked fragment: setData stores the rows and redraws
 * through updateChart once initView has built the adapter. Before building entries, updateChart
 * may sort the rows in place by one stack column, ascending or descending, as chosen by the first
 * row. Single values are scaled to percent and clamped to plus or minus 100, and labels carry a
 * percent sign. The lowest value sets the axis floor and where values are drawn, as in the plain
 * fragment.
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
import com.sylarel.enplus.ui.common.chart.BarChartAdapter;
import com.sylarel.enplus.ui.common.chart.EntryValueFormatter;
import com.sylarel.enplus.ui.common.customview.charting.charts.BarChart;
import com.sylarel.enplus.ui.common.customview.charting.components.Legend;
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
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StackBarPercentChartFragment extends BaseChartFragment{

    @BindView(R.id.bar_chart)
    BarChart mChart;
    Unbinder unbinder;
    private ChartHelper dataHolder;
    private boolean drawValues;
    /**
     * Keyed by each entry's hashCode as a string; only its size is read, to choose the minimum
     * visible range.
     */
    private Map<String, String> valueMap = new HashMap<>();
    BarChartAdapter chartHelper;
    private List<TotalChartInfo> chartData;
    /**
     * Defaults to true and is passed to setBarData only when a data set is created, so setFlag
     * must run before the first non-empty updateChart to have any effect.
     */
    private boolean flag = true;
    /**
     * Never above 0: setData resets it and updateMinValue only lowers it.
     */
    private float minValue = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bar_chart, container, false);
        // The returned Unbinder nulls mChart again in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void initView() {
        // Once these exist, setData redraws right away instead of only storing the list.
        dataHolder = new ChartHelper();
        // Stays hidden unless the first row brings legend labels.
        mChart.getLegend().setEnabled(false);
        chartHelper = new BarChartAdapter(mChart);
        if (isInHome()) {
            chartHelper.applyDefaultStyle();
        }
        mChart.setOnChartGestureListener(gestureListener);
        mChart.setOnChartValueSelectedListener(gestureListener.getOnChartValueSelectedImple());
        // Draws rows stored by an earlier setData call.
        updateChart();
    }

    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
            this.flag = flag;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With mChart null afterwards, setData skips updateChart.
        unbinder.unbind();
    }

    @Override
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener onChartValueSelectedListener) {
        gestureListener.setOnChartValueSelectedListener(onChartValueSelectedListener);
    }

    @Override
    public void setData(List<TotalChartInfo> data) {
        chartData = data;
        minValue = 0;
        // Needs both the bound view and the adapter from initView; otherwise the list waits for
        // initView.
        if (mChart != null && chartHelper != null) {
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
        // Either scale above 1.2 counts, e.g. 1.5 on Y gives true.
        return mChart.getScaleX() > 1.2 || mChart.getScaleY() > 1.2 ;
    }

    @Override
    public void setChartTranslateListener(ChartGestureListenerImple.IChartIsTranslateListener listener) {
        gestureListener.setIsChartTranslateListener(listener);
    }

    /**
     * Palette size is the first row's value count, or 0 when there are no rows or no values.
     */
    private int[] getColors() {
        if (chartData == null || chartData.isEmpty()) {
            return dataHolder.buildColors(0);
        }
        TotalChartInfo info = chartData.get(0);
        List<String> list = info.getValues();
        if (list == null || list.isEmpty()) {
            return dataHolder.buildColors(0);
        }
        return dataHolder.buildColors(list.size());
    }

    private void setupLegend() {
        // The first row alone supplies the legend labels.
        List<String> list = chartData.get(0).getLegen();
        if (list != null && !list.isEmpty()) {
            mChart.getLegend().setEnabled(true);
            Legend legend = mChart.getLegend();
            legend.setWordWrapEnabled(true);
            dataHolder.setupLegend(list, legend,isInHome() ? 4 :-1, isInHome());
        }
    }

    private void updateChart() {

        // Cleared before the emptiness check, so empty data leaves valueMap empty.
        valueMap.clear();
        chartHelper.setData(chartData);

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();

        // The code below reads the first row and first entry, relying on this check for empty
        // data.
        if (chartHelper.isDataEmpty()){
            return;
        }

        // The first row's show setting controls value drawing for every bar.
        drawValues = chartData.get(0).isShow();
        setupLegend();

        /** 排序*/
        int sortIndex = chartData.get(0).getSortIndex();
        // Sort column and direction come from the first row; sorting runs only for code 000 or 001
        // and an index inside the first row's percent array.
        String  sortType = chartData.get(0).getSortType();
        // Collections.sort reorders chartData in place, the same list object given to setData, so
        // the caller sees the new order.
        if (("000".equals(sortType) || "001".equals(sortType)) && sortIndex < chartData.get(0).getPercentFloatValues().length){
            Collections.sort(chartData, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareInfos((TotalChartInfo) o1, (TotalChartInfo) o2);
                }

                public int compareInfos(TotalChartInfo o1, TotalChartInfo o2) {
                    // Example with sortIndex 1: rows [10, 30] and [20, 5] compare 30 with 5, so
                    // ascending puts the second row first and descending the first row.
                    float value1 =  o1.getPercentFloatValues()[sortIndex];
                    float value2 =  o2.getPercentFloatValues()[sortIndex];

                    if (("000".equals(sortType))){  // 升序
                        if (value1 - value2 >0){
                            return 1;
                        }else if (value1 - value2 < 0){
                            return -1;
                        }
                    }else { // 降序
                        if (value2 - value1 >0){
                            return 1;
                        }else if (value2 - value1 < 0){
                            return -1;
                        }
                    }

                    // Equal values return 0, and because Collections.sort is stable, tied rows
                    // keep their previous order.
                    return 0;
                }
            });
        }

        for (int i = 0; i < chartData.size(); i++) {
            TotalChartInfo chartInfo = chartData.get(i);
            BarEntry e ;
            // Stacked rows use getPercentFloatValues as given; only single values are scaled
            // below.
            if (chartInfo.getValues() != null && chartInfo.getValues().size()>0 ){
                e = new BarEntry(i, chartInfo.getPercentFloatValues());
                valueMap.put( "" + e.hashCode(),chartInfo.getValues().get(0));
                updateMinValues(chartInfo.getPercentFloatValues());

            }else {
                float value = DecimalUtils.parseFloatSafe(chartInfo.getValue());
                // Scales a fraction to percent and clamps it: a parsed 0.256 gives 25.6, 1.5 gives
                // 100 and -2 gives -100.
                value = value >= 1 ? 100 : value <= -1 ? -100 : value * 100;

                e = new BarEntry(i, value);
                valueMap.put( "" + e.hashCode(),chartInfo.getValue());
                updateMinValue(value);
            }
            // The row rides on the entry for selection callbacks.
            e.setData(chartInfo);
            yVals1.add(e);
        }

        if (chartHelper.getLeftAxis() != null){
            // A negative minimum such as -40 sets the axis floor to -40 and draws values inside
            // the bars; otherwise the floor is 0 with values above.
            if (minValue < 0){
                mChart.setDrawValueAboveBar(false);
            }else {
                mChart.setDrawValueAboveBar(true);
            }

            chartHelper.getLeftAxis().setAxisMinimum(minValue < 0 ? minValue : 0);
        }

        // update the existing data set, or create a new one
        if (mChart.getData() != null &&
                ((BarData) mChart.getData()).getDataSetCount() > 0) {
            // Refresh path: the formatter and axis settings from the first build stay, and only
            // entries, colors and value drawing are replaced.
            BarDataSet set1 = (BarDataSet) ((BarData) mChart.getData()).getDataSetByIndex(0);
            set1.setValues(yVals1);
            // A first entry with more than one segment switches the whole set to the per-segment
            // palette.
            if (yVals1.get(0).getYVals() != null && yVals1.get(0).getYVals().length > 1){
                set1.setColors(getColors());
            }else {
                set1.setColor(ColorTemplate.CHART_BAR_COLOR);
            }

            float[] barData = yVals1.get(0).getYVals();
            if (isInHome() && barData != null && barData.length > 1){  //  首页中的堆积图表不绘制值
                set1.setDrawValues(false);
            }else {
                set1.setDrawValues(drawValues);
            }
            ((BarData) mChart.getData()).notifyDataChanged();
            mChart.notifyDataSetChanged();
            mChart.invalidate();
        } else {
            // Creation path, used while the chart has no data set yet.
            BarDataSet set1 = new BarDataSet(yVals1, "");

            float[] barData = yVals1.get(0).getYVals();
            if (isInHome() && barData != null && barData.length > 1){  //  首页中的堆积图表不绘制值
                set1.setDrawValues(false);
            }else {
                set1.setDrawValues(drawValues);
            }

            if (barData != null && barData.length > 1){
                set1.setColors(getColors());
            }else {
                set1.setColor(ColorTemplate.CHART_BAR_COLOR);
            }

            // Starts the X axis half a unit before the first entry at x 0.
            chartHelper.getXAxis().setAxisMinimum(-0.5f);
            // Fewer than six entries still get a visible range of 6.
            if (valueMap.size() < 6) {
                mChart.setVisibleXRangeMinimum(6f);
            }

            ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);

            // Passes flag, true unless setFlag changed it earlier.
            chartHelper.setBarData(data,getFlag());

            chartHelper.setLabelProvider(new EntryValueFormatter() {

                @Override
                public String getLabel(int index) {
                    // Index equals the row's position in chartData after any sort, so each label
                    // matches its bar.
                    return getShowValue(chartData.get(index).getName() , 4);
                }

                @Override
                public String formatValue(float value, Entry entry) {
                    // Values above 100 are shown as 100%; other values are formatted with scale
                    // argument "2" and get a % suffix.
                    if (value > 100){
                        return "100%";
                    }
                    return DecimalUtils.formatOptionalScale(value+"" ,"2") + "%";
                }
            });
        }

    }

    /**
     * Each segment counts, so a stack of 60 and -15 lowers minValue to -15.
     */
    private void updateMinValues(float[] values){
        for (float v : values){
            updateMinValue(v);
        }
    }
    private void updateMinValue(float value){

        if (value < minValue){
            minValue = value;
        }

    }

}
