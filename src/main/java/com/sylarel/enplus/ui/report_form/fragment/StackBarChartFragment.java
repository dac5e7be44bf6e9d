/*
 * Shows a list of TotalChartInfo rows as a bar chart with one bar per row, stacked when a row
 * carries several values. setData stores the rows and redraws through updateChart once initView
 * has built the adapter and attached listeners; before that, initView draws whatever was stored.
 * updateChart tracks the lowest value to set the left axis floor and where values are drawn, then
 * either refreshes the chart's existing data set or creates one with labels and formatting.
 * Selection and translate listeners pass through the shared gesture listener.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StackBarChartFragment extends BaseChartFragment {

    @BindView(R.id.bar_chart)
    BarChart mChart;
    Unbinder unbinder;
    private ChartHelper dataHolder;
    private boolean drawValues;
    /**
     * Keyed by each entry's hashCode as a string, holding the row's first or single raw value;
     * rebuilt on each updateChart, and its size sets the minimum visible range.
     */
    private Map<String, String> valueMap = new HashMap<>();
    BarChartAdapter chartHelper;
    private List<TotalChartInfo> chartData;
    private boolean flag =false;
    /**
     * Lowest value in the current data, never above 0: setData resets it to 0 and updateMinValue
     * only lowers it.
     */
    private float minValue = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bar_chart, container, false);
        // Fills mChart from R.id.bar_chart; the returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void initView() {
        // The helper and adapter are created here, so setData calls before initView only store the
        // list.
        dataHolder = new ChartHelper();
        // The legend starts hidden; setupLegend turns it on only when the first row has legend
        // labels.
        mChart.getLegend().setEnabled(false);
        chartHelper = new BarChartAdapter(mChart);
        if (isInHome()) {
            chartHelper.applyDefaultStyle();
        }
        // Gestures and value selection both go through gestureListener, which is how listeners
        // given to setOnChartValueSelectedListener and setChartTranslateListener receive events.
        mChart.setOnChartGestureListener(gestureListener);
        mChart.setOnChartValueSelectedListener(gestureListener.getOnChartValueSelectedImple());
        // Draws any rows stored by an earlier setData call.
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
        // Nulls mChart, so after this setData only stores the list until onCreateView binds the
        // view again.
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
        // Before initView has run this only stores the list; initView then builds the chart from
        // it.
        if (mChart != null && chartHelper != null) {
            updateChart();
        }
    }

    @Override
    public List<TotalChartInfo> getData() {
        return chartData;
    }

    @Override
    public boolean isCouldScroll() {
        // True when either scale reading is above 1.2; for example 1.3 on X gives true, while
        // exactly 1.2 on both gives false.
        return mChart.getScaleX() > 1.2 || mChart.getScaleY() > 1.2 ;
    }

    @Override
    public void setChartTranslateListener(ChartGestureListenerImple.IChartIsTranslateListener listener) {
        gestureListener.setIsChartTranslateListener(listener);
    }

    /**
     * The color count follows the number of values in the first row, so three stacked values ask
     * buildColors for 3; no rows or no values ask for 0.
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
        // Only the first row's legend labels are used; home charts pass 4 and other charts -1 to
        // the helper, along with the home flag.
        List<String> list = chartData.get(0).getLegen();
        if (list != null && !list.isEmpty()) {
            mChart.getLegend().setEnabled(true);
            Legend legend = mChart.getLegend();
            legend.setWordWrapEnabled(true);
            dataHolder.setupLegend(list, legend,isInHome() ? 4 :-1, isInHome());
        }
    }

    private void updateChart() {

        // valueMap is cleared before the emptiness check, so empty data leaves it empty.
        valueMap.clear();
        chartHelper.setData(chartData);

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();

        // Everything below reads chartData.get(0) and yVals1.get(0), relying on this check to stop
        // on empty data.
        if (chartHelper.isDataEmpty()){
            return;
        }

        // Whether values are drawn is taken from the first row alone.
        drawValues = chartData.get(0).isShow();
        setupLegend();

        for (int i = 0; i < chartData.size(); i++) {
            TotalChartInfo chartInfo = chartData.get(i);
            BarEntry e ;
            // Rows with a values list become stacked entries from getFloatValues, and each segment
            // can lower minValue; other rows become single bars parsed from getValue.
            if (chartInfo.getValues() != null && chartInfo.getValues().size()>0 ){
                e = new BarEntry(i, chartInfo.getFloatValues());
                valueMap.put( "" + e.hashCode(),chartInfo.getValues().get(0));
                updateMinValues(chartInfo.getFloatValues());

            }else {
                e = new BarEntry(i, DecimalUtils.parseFloatSafe(chartInfo.getValue()));
                valueMap.put( "" + e.hashCode(),chartInfo.getValue());
                updateMinValue(DecimalUtils.parseFloatSafe(chartInfo.getValue()));
            }
            // The row is attached to its entry so selection listeners can reach it.
            e.setData(chartInfo);
            yVals1.add(e);
        }

        if (chartHelper.getLeftAxis() != null){
            // Example: values 5 and -3 give minValue -3, so the axis starts at -3 and values are
            // drawn inside the bars; all non-negative values keep the axis at 0 with values above
            // the bars.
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
            // Refresh path: the earlier data set keeps its label formatter and axis settings, and
            // only entries, colors and value drawing change before the notify calls and redraw.
            BarDataSet set1 = (BarDataSet) ((BarData) mChart.getData()).getDataSetByIndex(0);
            set1.setValues(yVals1);
            // The first entry's stack depth decides colors for the whole set: more than one value
            // uses the per-segment palette, otherwise a single bar color.
            float[] stackVals = yVals1.get(0).getYVals();
            if (stackVals != null && stackVals.length > 1){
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
            // Creation path, taken on the first non-empty update while the chart holds no data
            // set.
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

            // Puts the axis start half a unit before the first entry at x 0.
            chartHelper.getXAxis().setAxisMinimum(-0.5f);
            // With fewer than six entries the visible X range stays at least 6 wide, so three
            // entries still span a range of 6.
            if (valueMap.size() < 6) {
                mChart.setVisibleXRangeMinimum(6f);
            }

            ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);

            // This fragment always passes false here, while its percent counterpart passes its
            // flag.
            chartHelper.setBarData(data,false);

            // The formatter reads the chartData field when it is called, so lists from later
            // setData calls supply the labels even though the refresh path keeps this formatter.
            chartHelper.setLabelProvider(new EntryValueFormatter() {

                @Override
                public String getLabel(int index) {
                    // index is the entry's x position, which equals the row's position in
                    // chartData.
                    return getShowValue(chartData.get(index).getName(), 4);
                }

                @Override
                public String formatValue(float value, Entry entry) {
                    return DecimalUtils.formatOptionalScale(value+"","2");
                }
            });
        }

    }

    /**
     * Every stack segment is checked, so a stack of 4 and -2 lowers minValue to -2.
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

    @Override
    public void setListData(List<List<TotalChartInfo>> data) {
    }
}
