/*
 * Shows a list of budget reports as one combined chart: three bar series on the left axis and one
 * smoothed line series on a right axis whose labels end in "%". The host must call setReports, and
 * set any listeners, before initView runs, because initView reads the report count for the x range
 * and hands the listeners to the chart. initView then configures the axes and builds the line and
 * bar data from the same list. Each report takes three x slots: its bars fill all three and its
 * line point sits in the middle one. Every entry carries an EntryTag, so a selected value can be
 * traced back to its report and series.
 */
package com.sylarel.enplus.ui.report_form.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.charting.charts.CombinedChart;
import com.sylarel.enplus.ui.common.customview.charting.components.AxisBase;
import com.sylarel.enplus.ui.common.customview.charting.components.XAxis;
import com.sylarel.enplus.ui.common.customview.charting.components.YAxis;
import com.sylarel.enplus.ui.common.customview.charting.data.BarData;
import com.sylarel.enplus.ui.common.customview.charting.data.BarDataSet;
import com.sylarel.enplus.ui.common.customview.charting.data.BarEntry;
import com.sylarel.enplus.ui.common.customview.charting.data.CombinedData;
import com.sylarel.enplus.ui.common.customview.charting.data.Entry;
import com.sylarel.enplus.ui.common.customview.charting.data.LineData;
import com.sylarel.enplus.ui.common.customview.charting.data.LineDataSet;
import com.sylarel.enplus.ui.common.customview.charting.formatter.IAxisValueFormatter;
import com.sylarel.enplus.ui.common.customview.charting.listener.OnChartGestureListener;
import com.sylarel.enplus.ui.common.customview.charting.listener.OnChartValueSelectedListener;
import com.sylarel.enplus.ui.common.fragment.BaseFragment;
import com.sylarel.enplus.ui.report_form.been.BudgetReportBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 柱状图折线图组合图表的fragment
 */
public class CombinedChartFragment extends BaseFragment {


    /**
     * Bound in onCreateView and set to null by unbind in onDestroyView, so it is only usable
     * between those two calls.
     */
    @BindView(R.id.combined_chart) CombinedChart mChart;
    Unbinder unbinder;
    private List<BudgetReportBean> reports; // 报表数据
    private OnChartGestureListener gestureListener;
    private OnChartValueSelectedListener valueSelectedListener;

    /**
     * Running minimums written by the track helpers while data is built; they start at zero, so an
     * axis minimum never rises above zero.
     */
    private float minBarValue = 0.0f; // 柱状图最小值
    private float minLineValue = 0.0f; // 折线图最小值

    public void setGestureListener(OnChartGestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_combined_chart, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {
        // Bars are drawn first and the line afterwards, so the line is painted over the bars.
        mChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE
        });
        mChart.getDescription().setEnabled(false);
        mChart.getLegend().setEnabled(false);
        mChart.setExtraBottomOffset(26);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setTextColor(ResourceUtils.getColor("Z17"));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        // Each report owns three integer slots, and the half-unit margins centre them; with 2
        // reports the range is -0.5 to 5.5, with one label per slot.
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setAxisMaximum(reports.size() * 3 - 0.5f);
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(reports.size() * 3);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(8);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Only the middle slot of each triple (x % 3 == 1) gets the report name; for
                // example, x = 4 gives index 1, the second report, and the other slots get an
                // empty label.
                int index = StrUtils.toInt(value);
                if(index % 3 == 1) {
                    int n = index / 3;
                    if(n >= 0 && n < reports.size()) {
                        return reports.get(n).getName();
                    }
                }
                return "";
            }
        });

        YAxis axisRight = mChart.getAxisRight();
        axisRight.setTextColor(Color.WHITE);
        axisRight.setDrawAxisLine(true);
        axisRight.setDrawGridLines(false);
        axisRight.setTextSize(8);
        axisRight.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // A right-axis value of 12.5 is labelled "12.5%".
                return value +"%";
            }
        });

        YAxis axisLeft = mChart.getAxisLeft();
        axisLeft.setTextColor(ResourceUtils.getColor("Z17"));
        axisLeft.setDrawAxisLine(true);
        axisLeft.setTextSize(8);
        axisLeft.setDrawGridLines(true);

        // The listeners are read here only, so setting them after initView does not reach the
        // chart.
        mChart.setOnChartGestureListener(gestureListener);
        mChart.setOnChartValueSelectedListener(valueSelectedListener);
        // With a null or empty list no data is set, and the chart keeps only the axis setup above.
        if(reports != null && !reports.isEmpty()) {
            CombinedData data = new CombinedData();
            data.setData(createLineData());
            data.setData(createBarData());
            mChart.setData(data);
            mChart.invalidate();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void setValueSelectedListener(OnChartValueSelectedListener valueSelectedListener) {
        this.valueSelectedListener = valueSelectedListener;
    }

    public void setReports(List<BudgetReportBean> reports) {
        this.reports = reports;
    }

    /** 构造折线图数据 */
    private LineData createLineData() {
        LineData d = new LineData();
        // Reset so that values from an earlier call cannot lower the axis.
        minLineValue = 0.0f;
        ArrayList<Entry> vals = new ArrayList<>();
        for (int index = 0; index < reports.size(); index++) {
            String m4 = reports.get(index).getM4();
            // M4 may carry a trailing percent sign, as in "12.5%", which is removed before parsing
            // so the value becomes 12.5.
            if(m4.endsWith("%")) m4 = m4.substring(0, m4.length() - 1);
            float value = DecimalUtils.parseFloatSafe(m4);
            // The line point sits in the middle slot of its report's triple; report 2 lands at x =
            // 7.
            Entry entry = new Entry(index * 3 + 1, value);
            // Key "4" marks the line series, so a selection handler can tell it from the bars.
            entry.setData(new EntryTag(index, "4"));
            vals.add(entry);
            // minLineValue is reset at the start of each call, so only the current data counts.
            trackMinLineValue(value);
        }

        // The right axis starts at zero unless some line value is negative; with values 5 and -3
        // it starts at -3.
        if(minLineValue < 0) {
            mChart.getAxisRight().setAxisMinimum(minLineValue); // 折线图存在负值时，右轴最小值随之下移
        } else {
            mChart.getAxisRight().setAxisMinimum(0f);
        }

        LineDataSet set = new LineDataSet(vals, "Line DataSet");
        set.setColor(Color.rgb(172, 232, 79));
        set.setLineWidth(2.5f);
        set.setCircleColor(Color.rgb(172, 232, 79));
        set.setCircleRadius(5f);
        set.setFillColor(Color.rgb(172, 232, 79));
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.setHighlightEnabled(false);
        // Tied to the right axis, whose labels end in "%".
        set.setAxisDependency(YAxis.AxisDependency.RIGHT);

        d.addDataSet(set);
        d.setValueTextColor(ResourceUtils.getColor("Z24"));
        d.setDrawValues(true);
        d.setValueTextSize(10);
        return d;
    }

    /** 构造柱状图数据 */
    private BarData createBarData() {
        ArrayList<BarEntry> valFirst = new ArrayList<>();
        ArrayList<BarEntry> valSecord = new ArrayList<>();
        ArrayList<BarEntry> valThird = new ArrayList<>();
        // Reset so that a rebuild measures only the current reports.
        minBarValue = 0.0f;

        for (int index = 0; index < reports.size(); index++) {
            BudgetReportBean report = reports.get(index);

            float valFirst_ = DecimalUtils.parseFloatSafe(report.getM1());
            // The three bars of report i go at x = 3i, 3i+1 and 3i+2, so report 1 occupies x = 3,
            // 4 and 5.
            BarEntry bar = new BarEntry(3 * index, valFirst_);
            bar.setData(new EntryTag(index, "1"));
            valFirst.add(bar);
            trackMinBarValue(valFirst_);

            float valSecond_ = DecimalUtils.parseFloatSafe(report.getM2());
            BarEntry bar2 = new BarEntry(3 * index + 1, valSecond_);
            bar2.setData(new EntryTag(index,"2"));
            valSecord.add(bar2);
            trackMinBarValue(valSecond_);

            float valThird_ = DecimalUtils.parseFloatSafe(report.getM3());
            BarEntry bar3 = new BarEntry(3 * index + 2, valThird_);
            bar3.setData(new EntryTag(index,"3"));
            valThird.add(bar3);
            trackMinBarValue(valThird_);
        }

        // Same rule as the right axis: start at zero unless some bar is negative. minBarValue is
        // also reset at the start of each call.
        if(minBarValue < 0) {
            // With bar values 40, -12 and 7, the left axis starts at -12.
            mChart.getAxisLeft().setAxisMinimum(minBarValue); // 柱状图存在负值时，左轴最小值随之下移
        } else {
            mChart.getAxisLeft().setAxisMinimum(0f);
        }

        BarDataSet setFirst = new BarDataSet(valFirst, "");
        setFirst.setColor(Color.rgb(104, 212, 218));
        setFirst.setAxisDependency(YAxis.AxisDependency.LEFT);

        BarDataSet setSecond = new BarDataSet(valSecord, "");
        setSecond.setColor(Color.rgb(81, 180, 242));
        setSecond.setAxisDependency(YAxis.AxisDependency.LEFT);

        BarDataSet setThird = new BarDataSet(valThird, "");
        setThird.setColor(Color.rgb(79, 131, 228));
        setThird.setAxisDependency(YAxis.AxisDependency.LEFT);

        // The datasets keep the order M1, M2, M3, matching series keys "1", "2" and "3".
        BarData barData = new BarData(setFirst, setSecond, setThird);
        barData.setValueTextColor(ResourceUtils.getColor("Z24"));
        barData.setDrawValues(true);
        barData.setValueTextSize(10);
        return barData;
    }

    /**
     * Counts as zoomed in once either axis scale goes above 1.2, which leaves a small margin above
     * the unzoomed scale of 1.
     */
    public boolean isZoomedIn() {
        double previousScaleX = mChart.getScaleX();
        return previousScaleX > 1.2 || mChart.getScaleY() > 1.2;
    }

    /**
     * Keeps the smallest bar value seen so far, never above the starting zero.
     */
    private void trackMinBarValue(float barValue) {
        if(barValue < minBarValue) minBarValue = barValue;
    }

    private void trackMinLineValue(float barValue) {
        if(barValue < minLineValue) minLineValue = barValue;
    }

    /**
     * Attached to every chart entry as its data; index is the position in reports, and seriesKey
     * is "1" to "3" for the bars or "4" for the line.
     */
    public class EntryTag {
        int index; // reports的下标
        String seriesKey; // 标识dataset，折线系列用4表示，柱状图各列依次用1、2、3表示

        public EntryTag(int index, String seriesKey) {
            this.index = index;
            this.seriesKey = seriesKey;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getSeriesKey() {
            return seriesKey;
        }

        public void setSeriesKey(String seriesKey) {
            this.seriesKey = seriesKey;
        }
    }
}
