/*
 * Turns a list of TotalChartInfo items into bar chart entries and then groups them into colored
 * data sets. buildBarEntries must run first. It fills singleEntries for items with one value and
 * seriesEntries for items with a value list, records each bar's display text in realValues, and
 * tracks the lowest value in minValue. fillDataSets then reads seriesEntries and builds one
 * BarDataSet per x position or per series, depending on chartType. These fields persist across
 * calls, so a second build appends to what the first one left.
 */
package com.sylarel.enplus.ui.report_form.hodler;

import android.text.TextUtils;

import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.ui.common.customview.charting.components.YAxis;
import com.sylarel.enplus.ui.common.customview.charting.data.BarDataSet;
import com.sylarel.enplus.ui.common.customview.charting.data.BarEntry;
import com.sylarel.enplus.ui.common.customview.charting.interfaces.datasets.IBarDataSet;
import com.sylarel.enplus.ui.common.customview.charting.utils.ColorTemplate;
import com.sylarel.enplus.ui.report_form.been.TotalChartInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BarChartHolder extends ChartHelper {

    /**
     * -1 means no multi-value item has been seen yet. The first such item's value count fixes it,
     * and buildBarEntries never resets it.
     */
    private int valueCount = -1;
    /**
     * Running minimum of all parsed values. It starts at 0, so it stays 0 when every value is
     * positive.
     */
    private float minValue = 0f;

    private List<BarEntry> singleEntries = new ArrayList<>();
    /**
     * Keyed by item name in insertion order. It stays null until the first multi-value item
     * arrives, so fillDataSets needs at least one such item to have been built.
     */
    private LinkedHashMap<String, List<BarEntry>> seriesEntries;

    /**
     * Display text per bar, keyed by the string form of the BarEntry's hashCode(). A lookup must
     * use the hash of that same entry.
     */
    private LinkedHashMap<String, String> realValues = new LinkedHashMap<>();

    public void buildBarEntries(List<TotalChartInfo> infos) {
        for (int i = 0; i < infos.size(); i++) {
            TotalChartInfo barChartInfo = infos.get(i);
            //多项
            if (barChartInfo.getValues() != null && barChartInfo.getValues().size() > 0) {
                List<String> instValues = barChartInfo.getValues();
                for (int j = 0; j < instValues.size(); j++) {
                    // The first multi-value item sets the stride, and later items keep using it
                    // whatever their own list length.
                    if (valueCount == -1) {
                        valueCount = instValues.size();
                        seriesEntries = new LinkedHashMap<>(valueCount);
                    }

                    //系列处理
                    List<BarEntry> seriesEntry = seriesEntries.get(barChartInfo.getName());
                    if (seriesEntry == null) {
                        seriesEntry = new ArrayList<>();
                        seriesEntries.put(barChartInfo.getName(), seriesEntry);
                    }

                    //数据填充点
                    String value = instValues.get(j);
                    // x is valueCount * i + j, so each item gets its own block of positions. With
                    // valueCount 3, item 2's second value lands at 7.
                    BarEntry barEntry = new BarEntry(valueCount * i + j, DecimalUtils.parseFloatSafe(value));
                    // Display text prefers the matching element of getRealVales(). Failing that,
                    // it uses the raw value when getRealValue() is empty, and otherwise the single
                    // getRealValue().
                    if (barChartInfo.getRealVales() != null && barChartInfo.getRealVales().size() > 0) {
                        realValues.put(barEntry.hashCode() + "", barChartInfo.getRealVales().get(j));
                    } else if (TextUtils.isEmpty(barChartInfo.getRealValue())) {
                        realValues.put(barEntry.hashCode() + "", value);
                    } else {
                        realValues.put(barEntry.hashCode() + "", barChartInfo.getRealValue());
                    }
                    if (barChartInfo.getBeanList() != null && barChartInfo.getBeanList().size() > 0) {
                        // Uses the j-th bean when it exists and falls back to the first bean. j is
                        // never negative here, so only the upper bound matters.
                        Object obj = (j>=0 && j<barChartInfo.getBeanList().size()) ? barChartInfo.getBeanList().get(j) : barChartInfo.getBeanList().get(0);
                        barEntry.setData(obj);
                    } else {
                        barEntry.setData(barChartInfo);
                    }
                    seriesEntry.add(barEntry);

                    float val = DecimalUtils.parseFloatSafe(value);
                    if (val < minValue) {
                        minValue = val;
                    }
                }
            } else {
                //单项
                BarEntry barEntry = new BarEntry(i, DecimalUtils.parseFloatSafe(barChartInfo.getValue()));
                if (TextUtils.isEmpty(barChartInfo.getRealValue())) {
                    realValues.put(barEntry.hashCode() + "", barChartInfo.getValue());
                } else {
                    realValues.put(barEntry.hashCode() + "", barChartInfo.getRealValue());
                }
                if (barChartInfo.getBeanList() != null && barChartInfo.getBeanList().size() > 0) {
                    Object obj =  barChartInfo.getBeanList().get(0);
                    barEntry.setData(obj);
                } else {
                    barEntry.setData(barChartInfo);
                }
                singleEntries.add(barEntry);

                float val = DecimalUtils.parseFloatSafe(barChartInfo.getValue());
                if (val < minValue) {
                    minValue = val;
                }
            }
        }
    }

    /**
     * Returns the last group index reached: xCount - 1 for chartType "0", one less than the series
     * count otherwise, and -1 when nothing was iterated. Values are drawn only when isUseDataYear
     * is set and the chart is not in month mode with more than one x position.
     */
    public int fillDataSets(ArrayList<IBarDataSet> dataSets, String chartType, int xCount, boolean isUseDataYear, boolean isMonth, boolean isUseRightData) {
        int j = -1;
        // Groups by position, so the i-th data set holds the i-th bar of every series. With series
        // A [a0, a1], B [b0, b1, b2] and xCount 3 this gives [a0, b0], [a1, b1] and [b2]. A
        // position that no series reaches yields no data set.
        if("0".equals(chartType)){
            for(int i = 0; i < xCount; i ++){
                j ++;
                List<BarEntry> barEntries = new ArrayList<>();
                //一类 为一个图形数据列表集合
                for (Map.Entry<String, List<BarEntry>> entry : seriesEntries.entrySet()) {
                    if(i < entry.getValue().size()){
                        barEntries.add(entry.getValue().get(i));
                    }
                }
                if(!barEntries.isEmpty()){
                    BarDataSet dataSet = new BarDataSet(barEntries, "");
                    // Color cycles through CHART_PIE_COLORS by position i.
                    dataSet.setColor(ColorTemplate.CHART_PIE_COLORS[i % ColorTemplate.CHART_PIE_COLORS.length]);
                    if(isMonth && xCount > 1){
                        dataSet.setDrawValues(false);
                    }else{
                        dataSet.setDrawValues(isUseDataYear);//是否显示数值
                    }
                    if (isUseRightData) {
                        dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
                    }
                    dataSets.add(dataSet);
                }
            }
        }else{
            //多项
            for (Map.Entry<String, List<BarEntry>> entry : seriesEntries.entrySet()) {
                List<BarEntry> barEntries = new ArrayList<>();
                j++;
                boolean isBreak = false;
                for (Map.Entry<String, List<BarEntry>> currentItem : seriesEntries.entrySet()) {
                    if (j < currentItem.getValue().size()) {
                        barEntries.add(currentItem.getValue().get(j));
                    } else {
                        isBreak = true;
                        break;
                    }
                }
                if (!isBreak && !barEntries.isEmpty()) {
                    // The label is the outer series' key, while the bars come from index j of all
                    // series.
                    BarDataSet dataSet = new BarDataSet(barEntries, entry.getKey());
                    dataSet.setColor(ColorTemplate.CHART_PIE_COLORS[j % ColorTemplate.CHART_PIE_COLORS.length]);
                    if(isMonth && xCount > 1){
                        dataSet.setDrawValues(false);
                    }else{
                        dataSet.setDrawValues(isUseDataYear);//是否显示数值
                    }
                    if (isUseRightData) {
                        dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
                    }
                    dataSets.add(dataSet);
                }
            }
        }
        return j;
    }

    public int getValueCount() {
        return valueCount;
    }

    public void setValueCount(int valueCount) {
        this.valueCount = valueCount;
    }

    public float getMinValue() {
        return minValue;
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
    }

    /**
     * Live list, so bars added by a later build appear in it.
     */
    public List<BarEntry> getSingleEntries() {
        return singleEntries;
    }

    public void setSingleEntries(List<BarEntry> singleEntries) {
        this.singleEntries = singleEntries;
    }

    /**
     * Returns the live map, or null before any multi-value item was built.
     */
    public LinkedHashMap<String, List<BarEntry>> getSeriesEntries() {
        return seriesEntries;
    }

    public void setSeriesEntries(LinkedHashMap<String, List<BarEntry>> seriesEntries) {
        this.seriesEntries = seriesEntries;
    }

    public LinkedHashMap<String, String> getRealValues() {
        return realValues;
    }

    public void setRealValues(LinkedHashMap<String, String> realValues) {
        this.realValues = realValues;
    }
}
