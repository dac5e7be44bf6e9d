/*
 * Draws TotalChartInfo rows as a single line data set at x = row index, with one point per row or
 * one point per entry of the row's values list. updateChart builds the points and keys each
 * point's display string by its hash code in realValues for the value formatter. It then sets the
 * left axis minimum and either refills the existing data set or creates a styled one with its
 * label provider. drawValues and usePercent are read from the first row on every update, and
 * percent mode fixes the axis bounds through computeAxisRange. Drawing waits until initView has
 * created lineChartHelper.
 */
package com.sylarel.enplus.ui.report_form.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.ui.common.chart.EntryValueFormatter;
import com.sylarel.enplus.ui.common.chart.LineChartHelper;
import com.sylarel.enplus.ui.common.customview.charting.charts.LineChart;
import com.sylarel.enplus.ui.common.customview.charting.components.AxisBase;
import com.sylarel.enplus.ui.common.customview.charting.components.Legend;
import com.sylarel.enplus.ui.common.customview.charting.components.LegendEntry;
import com.sylarel.enplus.ui.common.customview.charting.data.Entry;
import com.sylarel.enplus.ui.common.customview.charting.data.LineData;
import com.sylarel.enplus.ui.common.customview.charting.data.LineDataSet;
import com.sylarel.enplus.ui.common.customview.charting.formatter.IAxisValueFormatter;
import com.sylarel.enplus.ui.common.customview.charting.listener.OnChartValueSelectedListener;
import com.sylarel.enplus.ui.common.customview.charting.utils.ChartGestureListenerImple;
import com.sylarel.enplus.ui.common.customview.charting.utils.ColorTemplate;
import com.sylarel.enplus.ui.report_form.been.TotalChartInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 折线图页面
 */
public class LineChartFragment extends BaseChartFragment {
    Unbinder unbinder;
    @BindView(R.id.line_chart)
    LineChart mChart;

    private LineChartHelper lineChartHelper;
    /**
     * 记录每个点对应的真实值，以条目的hashCode为键，用于显示数值标签
     */
    private LinkedHashMap<String, String> realValues = new LinkedHashMap<>();

    private boolean drawValues;

    /**
     * Overwritten from the first row in updateChart, so the value from setPercentAndColor only
     * holds until the first update.
     */
    private boolean usePercent = false;

    /**
     * A value of 0 selects CHART_LINE_COLOR.
     */
    private int lineColor;

    private boolean pendingRefresh = false;

    /**
     * 累计所有数据中的最小值，用于设置Y轴的最小值，目的是为了当出现负值时，能够正常显示
     */
    private float minValue = 0;

    /**
     * 百分比显示时计算出的Y轴最大值
     */
    private float maxValue = 0;


    private List<TotalChartInfo> data;


    /**
     * Call this before the chart first gets data, because later updates reuse the data set and
     * never reapply lineColor; usePercent is replaced from the data anyway.
     */
    public void setPercentAndColor(boolean usePercent,int lineColor) {
        this.usePercent = usePercent;
        this.lineColor = lineColor;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_line_chart, container, false);
        // mChart stays null until this binds it, which the check in setData relies on.
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    public void setPendingRefresh(boolean pendingRefresh) {
        this.pendingRefresh = pendingRefresh;
    }

    @Override
    public void initView() {
        // 初始化样式
        mChart.getLegend().setEnabled(false);
        // 初始化图表管理对象
        lineChartHelper = new LineChartHelper<>(mChart);
        // 应用默认样式
        if (isInHome()) {
            lineChartHelper.applyDefaultStyle();
        }
        mChart.setOnChartGestureListener(gestureListener);
        mChart.setOnChartValueSelectedListener(gestureListener.getOnChartValueSelectedImple());
        // 更新数据
        updateChart();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        gestureListener.setOnChartValueSelectedListener(l);
    }

    @Override
    public void setData(List<TotalChartInfo> list) {
        this.data = list;
        // Only minValue is reset here, and maxValue keeps its old value. Chart updates happen only
        // after initView has run.
        minValue = 0;
        if (mChart != null && lineChartHelper != null) {
            updateChart();
        }
    }

    @Override
    public void setListData(List<List<TotalChartInfo>> data) {

    }

    private void updateLegend() {
        // Only the first row's legend list is used; an absent or empty list leaves the legend as
        // it was.
        List<String> legends = data.get(0).getLegen();
        if(legends == null || legends.isEmpty()){
            return ;
        }
        mChart.getLegend().setEnabled(true);
        Legend l = mChart.getLegend();
        l.setWordWrapEnabled(true);
        List<LegendEntry> entries = new ArrayList<>();
        for (int i = 0; i < legends.size(); i++) {
            LegendEntry legend = new LegendEntry();
            String showMessage = legends.get(i);
            legend.label = getShowValue(showMessage, 4);
            // Colors cycle through CHART_PIE_COLORS by index, so with a palette of n colors,
            // legend n reuses color 0.
            legend.formColor = ColorTemplate.CHART_PIE_COLORS[i % ColorTemplate.CHART_PIE_COLORS.length];
            entries.add(legend);
        }
        l.setCustom(entries);
    }

    /**
     * Works on a copy, bubble-sorted ascending by parsed value, so the caller's order is kept; the
     * smallest and largest values then set the bounds.
     */
    private void computeAxisRange(List<TotalChartInfo> chartDataList){
        List<TotalChartInfo> tempList = new ArrayList<>();
        tempList.addAll(chartDataList);
        for (int i = 0; i < tempList.size(); i++) {
            for (int j = 1; j < tempList.size()-i; j++) {
                TotalChartInfo chartInfo = tempList.get(j-1);
                TotalChartInfo chartInfo2 = tempList.get(j);
                if (DecimalUtils.parseFloatSafe(chartInfo.getValue()) > DecimalUtils.parseFloatSafe(chartInfo2.getValue())) {
                    tempList.set(j-1,chartInfo2);
                    tempList.set(j,chartInfo);
                }
            }
        }
        // The minimum rounds down to a multiple of 10 and is 0 when not positive: a smallest value
        // of 23 gives 2.3 and then 20, while -5 gives 0.
        float minNum = DecimalUtils.parseFloatSafe(tempList.get(0).getValue())/10;
        if(minNum <= 0){
            minValue = 0;
        }else {
            minValue = (int) (minNum) * 10;
        }

        // The maximum rounds up to the next multiple of 10, or is 10 when the largest value is not
        // positive: 57 gives 60, 60 stays 60, and 0.5 gives 10.
        float maxNum = DecimalUtils.parseFloatSafe(tempList.get(tempList.size() - 1).getValue());
        float anInt = maxNum/10;
        if(anInt <= 0){
            maxValue = 10;
        }else {
            float num = maxNum % 10;
            maxValue = num>0 ? (int)anInt * 10 + 10 : (int)anInt * 10;
        }



    }




    @Override
    public List<TotalChartInfo> getData() {
        return data;
    }

    @Override
    public boolean isCouldScroll() {
        return mChart.getScaleX() > 1.2 || mChart.getScaleY() > 1.2 ;
    }

    @Override
    public void setChartTranslateListener(ChartGestureListenerImple.IChartIsTranslateListener hasTranslateListener) {
        gestureListener.setIsChartTranslateListener(hasTranslateListener);
    }

    /**
     * 更新折线图表
     */
    private void updateChart() {
        // Cleared on each pass, so formatValue finds strings only for entries built in the latest
        // update.
        realValues.clear();
        lineChartHelper.setData(data);
        if (lineChartHelper.isDataEmpty()) {
            return;
        }
        drawValues = data.get(0).isShow();
        usePercent = data.get(0).isUsePercentShow();
        updateLegend();
        // In percent mode the axis bounds come from computeAxisRange, and the per-value minimum
        // tracking below is skipped.
        if(usePercent){
            computeAxisRange(data);
        }
        final List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            TotalChartInfo chartInfo = data.get(i);
            // A row with a values list yields several points sharing x = i. For each value, the
            // display string is the matching getRealVales entry, else the row's realValue, else
            // the value itself. The entry's data is the matching beanList item, or the row itself.
            if(chartInfo.getValues() != null && !chartInfo.getValues().isEmpty()){
                int index=0;
                for (String val:chartInfo.getValues()) {
                    Entry entry = new Entry(i, DecimalUtils.parseFloatSafe(val));
                    if (!usePercent && DecimalUtils.parseFloatSafe(val) < minValue) {
                        minValue = DecimalUtils.parseFloatSafe(val);
                    }
                    if(chartInfo.getRealVales()!=null&&chartInfo.getRealVales().size()>0){
                        realValues.put(entry.hashCode()+"", chartInfo.getRealVales().get(index));
                    }else {
                        if(TextUtils.isEmpty(chartInfo.getRealValue())){
                            realValues.put(entry.hashCode()+"", val);
                        }else {
                            realValues.put(entry.hashCode()+"", chartInfo.getRealValue());
                        }
                    }
                    if(chartInfo.getBeanList() != null && chartInfo.getBeanList().size() > 0){
                        entry.setData(chartInfo.getBeanList().get(index));
                    }else {
                        entry.setData(chartInfo);
                    }
                    entries.add(entry);
                    index++;
                }

            }else {
                // A row without values gives one point from getValue. Its realValue is preferred
                // as the display string, and the first beanList item, if any, becomes its data.
                Entry entry = new Entry(i, DecimalUtils.parseFloatSafe(chartInfo.getValue()));

                if(TextUtils.isEmpty(chartInfo.getRealValue())){
                    realValues.put(entry.hashCode()+"", chartInfo.getValue());
                }else {
                    realValues.put(entry.hashCode()+"", chartInfo.getRealValue());
                }
                if(chartInfo.getBeanList() != null && chartInfo.getBeanList().size() > 0){
                    entry.setData(chartInfo.getBeanList().get(0));
                }else {
                    entry.setData(chartInfo);
                }
                entries.add(entry);
            }
            // Outside percent mode, getValue also lowers minValue, even for rows whose points came
            // from the values list.
            if (!usePercent) {
                float val = DecimalUtils.parseFloatSafe(chartInfo.getValue());
                if (val < minValue) {
                    minValue = val;
                }
            }
        }
        if (lineChartHelper.getLeftAxis() != null) {
            // In percent mode this is the rounded minimum from computeAxisRange. Otherwise it is
            // the smallest value seen since the last setData, starting at 0, so positive data
            // keeps a floor of 0.
            lineChartHelper.getLeftAxis().setAxisMinimum(minValue);
            //自定义 Y轴 刻度显示
            lineChartHelper.getLeftAxis().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // Only values from 1000 up to but excluding 10000 are abbreviated, truncated
                    // to whole thousands: 2500 shows "2k", 9999 shows "9k", and 10000 goes to
                    // formatAmount.
                    if (value >= 1000 && value < 10000) {
                        float newValue = value / 1000;
                        int tag = (int) (newValue);
                        return tag + "k";
                    } else {
                        return lineChartHelper.formatAmount(value + "");
                    }
                }
            });
        }
        // 已有数据集时直接替换其中的数据
        if (mChart.getData() != null && ((LineData) mChart.getData()).getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) ((LineData) mChart.getData()).getDataSetByIndex(0);
            set1.setValues(entries);
            set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            set1.setCubicIntensity(0.1f);
            ((LineData) mChart.getData()).notifyDataChanged();
            mChart.notifyDataSetChanged();
            mChart.invalidate();
        } else {
            // 创建Y轴数据集
            LineDataSet dataSet = new LineDataSet(entries, "");
            // 设置数据集样式
            dataSet.setLineWidth(2.5f);
            dataSet.setCircleRadius(4.5f);
            dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            dataSet.setCubicIntensity(0.1f);
            int color = ColorTemplate.CHART_LINE_COLOR;
            // A lineColor of 0 keeps the default; any other value colors both the circles and the
            // line.
            if(lineColor == 0){
                dataSet.setCircleColor(ColorTemplate.CHART_LINE_COLOR);
            }else {
                dataSet.setCircleColor(lineColor);
                color = lineColor;
            }
            dataSet.setColor(color);
            // 创建图表数据对象，传入y轴数据集
            LineData barData = new LineData(dataSet);
            // 设置图表数据样式
            barData.setDrawValues(drawValues);
            // 应用数据样式
            if(usePercent){
                lineChartHelper.getLeftAxis().setAxisMinimum(minValue);
            }
            lineChartHelper.applyData(barData,usePercent);
            // 应用文字提供器
            lineChartHelper.setLabelProvider(new EntryValueFormatter() {
                @Override
                public String getLabel(int index) {
                    // Labels read the data field at call time, so they follow later setData lists.
                    return getShowValue(data.get(index).getName(), 4);
                }

                @Override
                public String formatValue(float Value, Entry entry) {
                    // Looks up the string recorded for this exact entry; an entry without one
                    // shows an empty label instead of its number.
                    String value = LineChartFragment.this.realValues.get(entry.hashCode()+"");
                    if(value!=null){
                        return value;
                    }
                    return "";
                }
            });
        }

    }
}
