/*
 * Configures a LineChart for list data. setupChart sets touch handling, offsets, colours and both
 * axes, and setData gives each item index an x-axis label. applyData attaches a LineData with
 * styled value text and then either fits all points on screen or shows a scrollable window. A
 * label provider that is an EntryValueFormatter is kept to format the value drawn at each point.
 * applyDefaultStyle replaces the theme colours with the single color_99 resource.
 */
package com.sylarel.enplus.ui.common.chart;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.BaseApplication;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.ui.common.customview.charting.charts.LineChart;
import com.sylarel.enplus.ui.common.customview.charting.components.AxisBase;
import com.sylarel.enplus.ui.common.customview.charting.components.XAxis;
import com.sylarel.enplus.ui.common.customview.charting.data.Entry;
import com.sylarel.enplus.ui.common.customview.charting.data.LineData;
import com.sylarel.enplus.ui.common.customview.charting.formatter.IAxisValueFormatter;
import com.sylarel.enplus.ui.common.customview.charting.formatter.IValueFormatter;
import com.sylarel.enplus.ui.common.customview.charting.formatter.PercentFormatter;
import com.sylarel.enplus.ui.common.customview.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * 折线图
 */
public class LineChartHelper<T> extends ChartAdapter<T, LineChart> {

    /**
     * Colour of the value text drawn at points: set in setupChart, replaceable through
     * setTextColor2, and read by applyData.
     */
    private int textColor;

    /**
     * Stays 0 until setRangeOptions is called.
     */
    private int visibleRange;
    /**
     * setupChart resets this to true, so setRangeOptions must come after setupChart for a false
     * value to last.
     */
    private boolean autoFit = true;

    /**
     * Null until setLabelProvider receives an EntryValueFormatter; until then, the value formatter
     * in applyData returns empty strings.
     */
    private EntryValueFormatter formatter;

    public LineChartHelper(LineChart chart) {
        super(chart);
    }

    @Override
    public void setupChart() {

        chart.setDrawGridBackground(false);
        chart.getDescription().setEnabled(false);
        chart.setDrawBorders(false);



        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setPinchZoom(false);

        setLegendColor(ResourceUtils.getResourceValue("Z17"));
        chart.setExtraBottomOffset(26f);
        chart.setExtraLeftOffset(10f);
        chart.setHighlightPerDragEnabled(false); // 禁止滑动时高亮

        // Only the left axis is shown.
        chart.getAxisRight().setEnabled(false);

        textColor =  ResourceUtils.getColor("Z24");

        autoFit = true;

        // ---- x axis ----

        xAxis = chart.getXAxis();

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // A granularity of 1 keeps x labels on whole indexes, matching the one-label-per-item
        // scheme set up in setData.
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(false);

        setXGridColor(ResourceUtils.getColor("L5"));
        setXAxisLineColor(ResourceUtils.getColor("L5"));
        setXTextColor(ResourceUtils.getColor("Z17"));
        xAxis.setTextSize(8f);

        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);

        xAxis.setVisibleLableLine(3); // 最多变现3行


        // ---- left axis ----

        leftAxis = chart.getAxisLeft();
        // The y axis starts at zero whatever the data holds.
        leftAxis.setAxisMinimum(0f);

        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawGridLines(true);


        setLeftGridColor(ResourceUtils.getColor("L5"));
        setLeftAxisLineColor(ResourceUtils.getColor("L5"));
        setLeftTextColor(ResourceUtils.getColor("Z17"));
        leftAxis.setTextSize(8f);

    }

    @Override
    public void setData(final List<T> data) {
        super.setData(data);

        // An empty list, as isDataEmpty reports it, leaves the previous label count and formatter
        // in place.
        if (!isDataEmpty()) {
            // One label per item: with 12 items, the axis is asked for 12 labels.
            xAxis.setLabelCount(data.size());
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // The anonymous formatter keeps this list, so each later setData call installs
                    // a new formatter bound to the new list.
                    return formatLabel(value, data);
                }
            });
            applyAxisFormatters();
        }
    }

    @Override
    public void setLabelProvider(AxisLabelProvider provider) {
        super.setLabelProvider(provider);

        // Any other provider still reaches the superclass but leaves formatter unchanged.
        if (provider instanceof EntryValueFormatter) {
            this.formatter = (EntryValueFormatter) provider;
        }
    }

    @Override
    protected void ensureAxes() {
        super.ensureAxes();
        if (xAxis == null) {
            xAxis = chart.getXAxis();
        }

        if (leftAxis == null) {
            leftAxis = chart.getAxisLeft();
        }
    }

    public void setTextColor2(int color) {
        this.textColor = color;
    }

    public void applyData(LineData data, boolean hasYPercent) {

        data.setValueTextColor(textColor);
        data.setValueTextSize(12);
        data.setHighlightEnabled(true);
        // With hasYPercent, PercentFormatter is used and the stored formatter is ignored.
        data.setValueFormatter(hasYPercent ? new PercentFormatter(false) : new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                if (formatter == null) {
                    return "";
                }
                return formatter.formatValue(value, entry);
            }
        });

        chart.setData(data);

        // Windowing applies only when autoFit is off and the data holds more entries than
        // visibleRange. For example, 30 entries with visibleRange 7 and autoFit false limit the
        // view to an x range of 7, while 5 entries, or autoFit true, lead to fitScreen.
        if (data.getEntryCount() > visibleRange && !autoFit) {
            chart.setVisibleXRangeMaximum(visibleRange);
        } else {
            chart.fitScreen();
        }

    }

    public void setRangeOptions(int visibleRange, boolean autoFit) {
        this.visibleRange = visibleRange;
        this.autoFit = autoFit; // 是否自动适应屏幕，自动适应后就不能滚动查看了
    }

    public void applyDefaultStyle() {
        int color = BaseApplication.getContext().getResources().getColor(R.color.color_99);
        setLegendColor(color);

        setXGridColor(color);
        setXAxisLineColor(color);
        setXTextColor(color);

        setLeftGridColor(color);
        setLeftAxisLineColor(color);
        setLeftTextColor(color);

        setTextColor2(color);

        setMaxLabelLength(4);
        setRotateLabels(false);

        if (chart != null) {
            // Turns off zoom, on top of the setupChart defaults.
            chart.setScaleEnabled(false);
        }
    }
}
