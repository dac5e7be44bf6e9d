/*
 * Drives a horizontal bar chart, with categories on the x axis and values on the chart's right
 * axis. That right axis is stored in the leftAxis field, so the inherited left-axis setters and
 * formatter style it. setData installs category labels and amount formatting. setBarData hands
 * values to the chart and always fits it to the screen, and a provider that is also an
 * EntryValueFormatter formats the number drawn on each bar.
 */
package com.sylarel.enplus.ui.common.chart;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.BaseApplication;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.ui.common.customview.charting.charts.HorizontalBarChart;
import com.sylarel.enplus.ui.common.customview.charting.components.AxisBase;
import com.sylarel.enplus.ui.common.customview.charting.components.XAxis;
import com.sylarel.enplus.ui.common.customview.charting.data.BarData;
import com.sylarel.enplus.ui.common.customview.charting.data.Entry;
import com.sylarel.enplus.ui.common.customview.charting.formatter.IAxisValueFormatter;
import com.sylarel.enplus.ui.common.customview.charting.formatter.IValueFormatter;
import com.sylarel.enplus.ui.common.customview.charting.utils.ViewPortHandler;

import java.util.List;

public class HorizontalBarChartAdapter<T> extends ChartAdapter<T,HorizontalBarChart>{
    /**
     * Has no initializer, so the color that setupChart assigns during the superclass constructor
     * is kept.
     */
    private int valueColor;
    public HorizontalBarChartAdapter(HorizontalBarChart horizontalBarChart) {
        super(horizontalBarChart);
    }



    @Override
    public void setupChart() {
        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);
        chart.getDescription().setEnabled(false);
        chart.setPinchZoom(false);
        chart.setDrawGridBackground(false);

        setLegendColor(ResourceUtils.getResourceValue("Z17"));

        chart.setExtraBottomOffset(26);
        // The chart's own left axis is hidden; values use the right axis fetched below.
        chart.getAxisLeft().setEnabled(false);
        chart.setHighlightPerDragEnabled(false);

        chart.setFitBars(true);
        valueColor = ResourceUtils.getResourceValue("Z24");

        xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setAxisMinimum(-0.5f);
        setXGridColor(ResourceUtils.getResourceValue("L5"));
        setXAxisLineColor(ResourceUtils.getResourceValue("L5"));
        setXTextColor(ResourceUtils.getResourceValue("Z17"));
        xAxis.setTextSize(8);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setAvoidFirstLastClipping(true);

        // Stored as leftAxis, so setLeftGridColor, setLeftTextColor and applyAxisFormatters act on
        // this right axis.
        leftAxis = chart.getAxisRight();
        leftAxis.setEnabled(true);
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setSpaceTop(30f);
        setLeftGridColor(ResourceUtils.getResourceValue("L5"));
        setLeftAxisLineColor(ResourceUtils.getResourceValue("L5"));
        setLeftTextColor(ResourceUtils.getResourceValue("Z17"));
        leftAxis.setTextSize(8);
    }

    /**
     * Acts on the leftAxis field, which holds the chart's right axis. A value of -5 only turns off
     * start-at-zero, while 3 becomes the fixed minimum.
     */
    public void setRightAxisMinimum(float min){

        if(min < 0){
            leftAxis.setStartAtZero(false);
        }else{
            leftAxis.setAxisMinimum(min);
        }
    }

    @Override
    public void setData(final List<T> list) {
        super.setData(list);
        // A null or empty list returns early and keeps the earlier formatters. Unlike the vertical
        // adapter, no axis maximum or label count is set here.
        if (isDataEmpty()) return;
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return formatLabel(value, list);
            }
        });
        applyAxisFormatters();
    }

    @Override
    public void setLabelProvider(AxisLabelProvider provider) {
        super.setLabelProvider(provider);
        if (provider instanceof EntryValueFormatter) {
            entryFormatter = (EntryValueFormatter) provider;
        }
    }

    /**
     * Null until such a provider is set; the value formatter from setBarData reads it at each
     * draw.
     */
    private EntryValueFormatter entryFormatter;


    @Override
    protected void ensureAxes() {
        super.ensureAxes();
        //第一步初始化
        if (xAxis == null) {
            xAxis = chart.getXAxis();
        }
        // If this runs, it fetches the chart's right axis, as setupChart does.
        if (leftAxis == null) {
            leftAxis = chart.getAxisRight();
        }
    }


    public void setValueColor(int valueColor) {
        this.valueColor = valueColor;
    }

    public void setBarData(BarData barData) {
        barData.setValueTextColor(valueColor);
        barData.setValueTextSize(10f);//Bar上数值文字大小
        barData.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Every bar value renders as an empty string until an entry formatter is set.
                if (null == entryFormatter)
                    return "";
                return entryFormatter.formatValue(value, entry);
            }
        });
        chart.setData(barData);
        // There is no visible-range option here; the whole data set is always fit.
        chart.fitScreen();
    }

    /**
     * 应用默认样式
     */
    public void applyDefaultStyle() {
        int titleColor = BaseApplication.getContext().getResources().getColor(R.color.color_99);
        setLegendColor(titleColor);
        setXGridColor(titleColor);
        setXAxisLineColor(titleColor);
        setXTextColor(titleColor);
        setLeftGridColor(titleColor);
        setLeftAxisLineColor(titleColor);
        setLeftTextColor(titleColor);
        setValueColor(titleColor);
        // Text x labels are cut to six characters, two more than the other adapters' defaults.
        setMaxLabelLength(6);
        setRotateLabels(false);
        if(chart != null) {
            // Disables scaling the chart by touch.
            chart.setScaleEnabled(false);
        }
    }
}
