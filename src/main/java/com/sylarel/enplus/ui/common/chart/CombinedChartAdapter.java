/*
 * Drives a chart that overlays lines on bars, with a value axis on each side. setupChart, called
 * from the superclass constructor, styles the chart and all three axes. setData sets the x labels
 * and amount formatting on both y axes, and setCombinedData sizes the x axis to the data and hands
 * it to the chart. A provider that is also an EntryValueFormatter formats line values, but only if
 * it is set before setCombinedData.
 */
package com.sylarel.enplus.ui.common.chart;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.BaseApplication;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.ui.common.customview.charting.charts.CombinedChart;
import com.sylarel.enplus.ui.common.customview.charting.components.AxisBase;
import com.sylarel.enplus.ui.common.customview.charting.components.XAxis;
import com.sylarel.enplus.ui.common.customview.charting.data.CombinedData;
import com.sylarel.enplus.ui.common.customview.charting.data.Entry;
import com.sylarel.enplus.ui.common.customview.charting.formatter.IAxisValueFormatter;
import com.sylarel.enplus.ui.common.customview.charting.formatter.IValueFormatter;
import com.sylarel.enplus.ui.common.customview.charting.utils.ViewPortHandler;

import java.util.List;

public class CombinedChartAdapter<T> extends ChartAdapter<T,CombinedChart> {
    /**
     * Has no initializer, so the color that setupChart assigns during the superclass constructor
     * is kept.
     */
    private int valueColor;
    public CombinedChartAdapter(CombinedChart combinedChart) {
        super(combinedChart);
    }

    private int labelLimit = -1;

    @Override
    public void setupChart() {
        chart.setDrawBarShadow(false);
        chart.getDescription().setEnabled(false);
        chart.setPinchZoom(false);
        chart.setDrawGridBackground(false);
        chart.setExtraBottomOffset(26);
        chart.setHighlightPerDragEnabled(false);
        // Bars are drawn first and lines after them, so lines appear on top.
        chart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE
        });
        //图例文字自动换行
        chart.getLegend().setWordWrapEnabled(true);
        setLegendColor(ResourceUtils.getResourceValue("Z17"));

        valueColor = ResourceUtils.getResourceValue("Z24");
        //设置x轴
        xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);//网格
        xAxis.setDrawAxisLine(true);
        setXGridColor(ResourceUtils.getResourceValue("L5"));
        setXAxisLineColor(ResourceUtils.getResourceValue("L5"));
        setXTextColor(ResourceUtils.getResourceValue("Z17"));
        xAxis.setTextSize(8);
        xAxis.setGranularity(1f);
        // Together with the maximum of xMax + 0.5 set in setCombinedData, this leaves half a unit
        // on both sides of the data.
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setVisibleLableLine(2);


        leftAxis = chart.getAxisLeft();
        leftAxis.setEnabled(true);
        leftAxis.setDrawLabels(true);
        leftAxis.setSpaceTop(30f);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawGridLines(false);//不要网格
        setLeftGridColor(ResourceUtils.getResourceValue("L5"));
        setLeftAxisLineColor(ResourceUtils.getResourceValue("L5"));
        setLeftTextColor(ResourceUtils.getResourceValue("Z17"));
        // Both value axes are fixed to start at 0; the right axis gets the same setting below.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setTextSize(8);

        rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(true);
        rightAxis.setDrawLabels(true);
        rightAxis.setSpaceTop(30f);
        // The right axis shows labels but no axis line.
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);//网格
        setRightGridColor(ResourceUtils.getResourceValue("L5"));
        setRightAxisLineColor(ResourceUtils.getResourceValue("L5"));
        setRightTextColor(ResourceUtils.getResourceValue("Z17"));
        rightAxis.setAxisMinimum(0f);
        rightAxis.setTextSize(8);
    }

    @Override
    public void setData(final List<T> list) {
        super.setData(list);
        if (isDataEmpty()) return;
        // One label per item. Unlike the bar adapter, the axis maximum comes from the data in
        // setCombinedData, not from the list size.
        xAxis.setLabelCount(list.size());
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return formatLabel(value, list);
            }
        });
        applyAxisFormatters();
    }



    @Override
    protected void ensureAxes() {
        // Also fetches the right axis, which both bar adapters leave null.
        super.ensureAxes();
        //第一步初始化
        if (xAxis == null) {
            xAxis = chart.getXAxis();
        }
        if (leftAxis == null) {
            leftAxis = chart.getAxisLeft();
        }
        if (rightAxis == null) {
            rightAxis = chart.getAxisRight();
        }
    }

    @Override
    public void setLabelProvider(AxisLabelProvider provider) {
        super.setLabelProvider(provider);
        // The stored EntryValueFormatter is given to the line data in setCombinedData.
        if (provider instanceof EntryValueFormatter) {
            entryFormatter = (EntryValueFormatter) provider;
        }
    }

    /**
     * Null unless such a provider was set; setCombinedData checks it once, at the time of the
     * call.
     */
    private EntryValueFormatter entryFormatter;




    public void setValueColor(int valueColor) {
        this.valueColor = valueColor;
    }

    public void setCombinedData(CombinedData combinedData) {



        combinedData.setValueTextColor(valueColor);
        combinedData.setValueTextSize(12);
        combinedData.setHighlightEnabled(true);
        // Installs the entry formatter on line values only, and only when both the formatter and
        // line data exist at this call; bar values keep their own formatter.
        if (entryFormatter != null && combinedData.getLineData() != null) {
            combinedData.getLineData().setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return entryFormatter.formatValue(value, entry);
                }
            });
        }

        // Set before the data is handed over; entries at x 0 to 4 give a maximum of 4.5.
        xAxis.setAxisMaximum(combinedData.getXMax() + 0.5f);//右侧留出半个条目的空间


        chart.setData(combinedData);
        // Forces a redraw with the new data.
        chart.invalidate();

    }

    /**
     * 应用默认样式
     */
    public void applyDefaultStyle() {
        // Every axis and the values take one color. The grid colors only show if grid lines are
        // turned back on, because setupChart disables them on all three axes.
        int titleColor = BaseApplication.getContext().getResources().getColor(R.color.color_99);
        setLegendColor(titleColor);
        setXGridColor(titleColor);
        setXAxisLineColor(titleColor);
        setXTextColor(titleColor);
        setLeftGridColor(titleColor);
        setLeftAxisLineColor(titleColor);
        setLeftTextColor(titleColor);
        setRightGridColor(titleColor);
        setRightAxisLineColor(titleColor);
        setRightTextColor(titleColor);
        setValueColor(titleColor);
        // Text x labels are cut to four characters, and later rotation calls are ignored.
        setMaxLabelLength(4);
        setRotateLabels(false);
    }

}
