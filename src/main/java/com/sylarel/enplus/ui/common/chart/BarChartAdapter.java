/*
 * Drives a vertical bar chart. The setupChart call in the superclass constructor styles the chart
 * and its axes. setData installs x-axis labels and amount formatting for the value axis.
 * setBarData hands bar values to the chart and picks the viewport. A label provider that is also
 * an EntryValueFormatter also formats the number drawn above each bar, and setVisibleRange only
 * takes effect on the next setBarData call.
 */
package com.sylarel.enplus.ui.common.chart;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.BaseApplication;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.ui.common.customview.charting.charts.BarChart;
import com.sylarel.enplus.ui.common.customview.charting.components.AxisBase;
import com.sylarel.enplus.ui.common.customview.charting.components.XAxis;
import com.sylarel.enplus.ui.common.customview.charting.data.BarData;
import com.sylarel.enplus.ui.common.customview.charting.data.Entry;
import com.sylarel.enplus.ui.common.customview.charting.formatter.IAxisValueFormatter;
import com.sylarel.enplus.ui.common.customview.charting.formatter.IValueFormatter;
import com.sylarel.enplus.ui.common.customview.charting.formatter.PercentFormatter;
import com.sylarel.enplus.ui.common.customview.charting.utils.ViewPortHandler;

import java.util.List;

public class BarChartAdapter<T> extends ChartAdapter<T,BarChart> {

    /**
     * Has no initializer, so the color that setupChart sets survives: setupChart runs inside the
     * superclass constructor, before this class's field initializers, and an initializer here
     * would overwrite it.
     */
    private int valueColor;
    private int visibleCount;
    private boolean autoFit = true;
    
    public BarChartAdapter(BarChart barChart) {
        super(barChart);
    }

    @Override
    public void setupChart() {
        chart.setDrawBarShadow(false);
        chart.getDescription().setEnabled(false);
        chart.setPinchZoom(false);
        chart.setDrawGridBackground(false);

        chart.setExtraBottomOffset(26);
        chart.setFitBars(true); // make the x-axis fit exactly all bars
        chart.getAxisRight().setEnabled(false);

        chart.setDrawValueAboveBar(true);//值显示在柱形图上面
        chart.setHighlightPerDragEnabled(false);

        setLegendColor(ResourceUtils.getResourceValue("Z17"));

        valueColor = ResourceUtils.getResourceValue("Z24");

        autoFit = true;

        // The axes are fetched before the color setters below, because those setters do nothing
        // while the axis field is null.
        xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        setXGridColor(ResourceUtils.getResourceValue("L5"));
        setXAxisLineColor(ResourceUtils.getResourceValue("L5"));
        setXTextColor(ResourceUtils.getResourceValue("Z17"));
        xAxis.setTextSize(8);
        xAxis.setGranularity(1f);
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setVisibleLableLine(3);


        leftAxis = chart.getAxisLeft();
        leftAxis.setEnabled(true);
        leftAxis.setDrawLabels(true);
        leftAxis.setSpaceTop(30f);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawGridLines(true);
        setLeftGridColor(ResourceUtils.getResourceValue("L5"));
        setLeftAxisLineColor(ResourceUtils.getResourceValue("L5"));
        setLeftTextColor(ResourceUtils.getResourceValue("Z17"));
        leftAxis.setTextSize(8);


    }

    /**
     * A negative minimum is never applied: -5 only turns off start-at-zero, while 3 becomes the
     * fixed minimum.
     */
    public void setLeftAxisMinimum(float min){

        if(min < 0){
            leftAxis.setStartAtZero(false);
        }else {
            leftAxis.setAxisMinimum(min);
        }
    }


    @Override
    public void setData(final List<T> list) {
        // Stores the list and fetches any missing axis. A null or empty list then returns early,
        // so the bounds and formatters from the last non-empty call stay in place.
        super.setData(list);
        if (isDataEmpty()) return;
        // One slot per item: five items give an axis maximum of 5 and five labels, each resolved
        // by formatLabel through the label provider.
        xAxis.setAxisMaximum(list.size());
        xAxis.setLabelCount(list.size());
        // The formatter holds on to this list; a later call to setData replaces it.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return formatLabel(value, list);
            }
        });
        applyAxisFormatters();
        // Reads back the maximum just set from the list size. Three or more items start the axis
        // at -0.5, while one or two items start it at 0.
        xAxis.setAxisMinimum(xAxis.getAxisMaximum() > 2 ? -0.5f : 0f);
    }

    @Override
    public void setLabelProvider(AxisLabelProvider provider) {
        super.setLabelProvider(provider);
        if (provider instanceof EntryValueFormatter) {
            entryFormatter = (EntryValueFormatter) provider;
        }
    }

    /**
     * Stays null until such a provider is set. The formatter from setBarData reads this field at
     * each draw, so a provider set later still applies.
     */
    private EntryValueFormatter entryFormatter;


    @Override
    protected void ensureAxes() {
        // Fetches only the axes that are still null, so axes configured in setupChart are kept.
        // The right axis is never fetched here, so rightAxis stays null and the right-axis setters
        // do nothing for this adapter.
        super.ensureAxes();
        //第一步初始化
        if (xAxis == null) {
            xAxis = chart.getXAxis();
        }
        if (leftAxis == null) {
            leftAxis = chart.getAxisLeft();
        }
    }

    public void setValueColor(int valueColor) {
        this.valueColor = valueColor;
    }


    public void setBarData(BarData barData, boolean drawValuePrecent) {
        barData.setValueTextColor(valueColor);
        barData.setValueTextSize(10f);//Bar上数值文字大小
        if (drawValuePrecent) {
            barData.setValueFormatter(new PercentFormatter(false));//自定义格式
        } else {
            barData.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    if (null == entryFormatter)
                        return "";
                    return entryFormatter.formatValue(value, entry);
                }
            });
        }

        chart.setData(barData);
        // Example: visibleCount 6, autoFit false and 10 entries limit the view to 6 x units. With
        // autoFit true (the default), or with 6 entries or fewer, the chart is fit to the screen
        // instead.
        if (barData.getEntryCount() > visibleCount && !autoFit) {//visibleCount是可见的条目数
            chart.setVisibleXRangeMaximum(visibleCount);
        } else {
            chart.fitScreen();
        }
    }

    /**
     * 设置visibleCount的条目后视图是否自动
     */
    public void setVisibleRange(int visibleCount, boolean autoFit) {
        // Only stores the values; setBarData reads both, so call this before it.
        this.visibleCount = visibleCount;
        this.autoFit = autoFit;
    }
    
    public void setDrawValues(boolean drawValues){
        //不做处理
    }

    /**
     * 应用默认样式
     */
    public void applyDefaultStyle() {
        int titleColor = BaseApplication.getContext().getResources().getColor(R.color.color_99);
        int gridColor = BaseApplication.getContext().getResources().getColor(R.color.color_cd);
        setLegendColor(titleColor);
        setXGridColor(titleColor);
        setXAxisLineColor(titleColor);
        setXTextColor(titleColor);
        setLeftGridColor(gridColor);
        setLeftAxisLineColor(titleColor);
        setLeftTextColor(titleColor);
        setValueColor(titleColor);
        // Cuts text x labels to four characters in formatLabel; numeric labels are formatted as
        // amounts instead.
        setMaxLabelLength(4);
        setRotateLabels(false);
        if (leftAxis != null) {
            // Cuts the headroom above the tallest bar from the 30 set in setupChart to 2.
            leftAxis.setSpaceTop(2f);
        }
        if (chart != null) {
            chart.setScaleEnabled(false);
        }
    }

}
