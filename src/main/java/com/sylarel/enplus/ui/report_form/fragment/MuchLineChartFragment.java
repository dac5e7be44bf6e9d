/*
 * Turns a list of report rows into a multi-line chart. setData regroups the rows so that each
 * value column becomes one line, either barCount columns or one per row as chosen by the first
 * row's reverse flag, and passes the groups to setListData. setListData stores them in groupedData
 * and redraws once initView has created the helper. renderChart builds one colored data set per
 * group, records the display text of every point in valueLabels, and installs formatters that read
 * axis labels from the first group and point text from that map. Legend, value visibility, percent
 * mode and barCount all come from the first row of the latest setData call.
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
import com.sylarel.enplus.tools.ResourceUtils;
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
import com.sylarel.enplus.ui.common.customview.charting.interfaces.datasets.ILineDataSet;
import com.sylarel.enplus.ui.common.customview.charting.listener.OnChartValueSelectedListener;
import com.sylarel.enplus.ui.common.customview.charting.utils.ChartGestureListenerImple;
import com.sylarel.enplus.ui.common.customview.charting.utils.ColorTemplate;
import com.sylarel.enplus.ui.report_form.been.TotalChartInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MuchLineChartFragment extends BaseChartFragment {
    /**
     * Released in onDestroyView; unbinding clears mChart, after which setListData stores data
     * without drawing.
     */
    Unbinder binder;
    @BindView(R.id.line_chart)
    LineChart mChart;
    /**
     * One inner list per line. X positions are list indexes, so point k of every group shows the
     * axis label of point k of the first group.
     */
    private List<List<TotalChartInfo>> groupedData;
    private LineChartHelper chartHelper;
    /**
     * Number of value columns per row; in series mode it sets how many lines are built, and on the
     * home screen a value above 1 hides point values.
     */
    private int barCount;
    private boolean showValues;
    /**
     * "0" makes setData build exactly barCount lines, one per value column; any other value,
     * including null, takes the per-row path.
     */
    private String reverseFlag;
    // 以 Entry 的 hashCode 为键保存要显示的数值文本
    private Map<String,String> valueLabels = new HashMap<>();
    /**
     * Read only in initView, so it must be set through setCustomLegend before initView runs to get
     * one legend entry per group.
     */
    private boolean customLegend = false;
    /**
     * Forwarded to chartHelper.applyData on every render.
     */
    private boolean usePercent = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_line_chart, container, false);
        binder = ButterKnife.bind(this, view);
        return view;
    }
    @Override
    public void initView() {
        if (customLegend) {
            buildGroupLegend();
        } else {
            mChart.getLegend().setEnabled(false);
        }
        chartHelper = new LineChartHelper<>(mChart);
        if (isInHome()) {
            chartHelper.applyDefaultStyle();
        }
        mChart.setOnChartGestureListener(gestureListener);
        mChart.setOnChartValueSelectedListener(gestureListener.getOnChartValueSelectedImple());
        renderChart();
    }

    public void setCustomLegend(boolean isCustom) {
        this.customLegend = isCustom;
    }
    /**
     * Colors use the same group index modulo CHART_PIE_COLORS as renderChart, so entry n matches
     * line n; with a palette of two colors, three groups get colors 0, 1 and 0. With no groups the
     * legend is enabled but its entries are left as they were.
     */
    private void buildGroupLegend() {
        mChart.getLegend().setEnabled(true);
        Legend legend = mChart.getLegend();
        legend.setWordWrapEnabled(true);
        if (groupedData != null && groupedData.size()>0) {
            List<LegendEntry> legendEntries = new ArrayList<>();
            int colorIndex = 0;
            for (List<TotalChartInfo> group : groupedData) {
                LegendEntry legendEntry = new LegendEntry();
                legendEntry.label = getShowValue(group.get(0).getGroupName(),4);
                legendEntry.formColor = ColorTemplate.CHART_PIE_COLORS[colorIndex % ColorTemplate.CHART_PIE_COLORS.length];
                legendEntries.add(legendEntry);
                colorIndex++;
            }
            legend.setCustom(legendEntries);
        }
    }
    /**
     * Uses the row's own legend strings rather than group names. Several strings cycle through
     * CHART_PIE_COLORS, while a single string gets CHART_BAR_COLOR.
     */
    private void buildLegend(TotalChartInfo totalChartInfo) {
        List<String> legend = totalChartInfo.getLegen();
        if(legend == null || legend.isEmpty()){
            return;
        }
        mChart.getLegend().setEnabled(true);
        Legend legend1 = mChart.getLegend();
        legend1.setWordWrapEnabled(true);
        List<LegendEntry> entries = new ArrayList<>();
        if (legend.size()>1) {
            int index = 0;
            for (String ret : legend) {
                LegendEntry entry = new LegendEntry();
                entry.label = getShowValue(ret,4);
                entry.formColor = ColorTemplate.CHART_PIE_COLORS[index % ColorTemplate.CHART_PIE_COLORS.length];
                entries.add(entry);
                index++;
            }
        } else {
            LegendEntry entry = new LegendEntry();
            entry.label = getShowValue(legend.get(0),4);
            entry.formColor = ColorTemplate.CHART_BAR_COLOR;
            entries.add(entry);
        }
        legend1.setCustom(entries);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binder.unbind();
    }

    @Override
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener onChartValueSelectedListener) {
        gestureListener.setOnChartValueSelectedListener(onChartValueSelectedListener);
    }

    /**
     * Example: three rows whose values lists are [a0,a1], [b0,b1] and [c0,c1]. With reverse flag
     * "0" and barCount 2, two lines result: [a0,b0,c0] and [a1,b1,c1]. Otherwise the outer loop
     * runs once per row with index 0, 1 and 2; rows 0 and 1 yield the same two lines, and row 2 is
     * skipped because index 2 is past its values list.
     */
    @Override
    public void setData(List<TotalChartInfo> resultList) {
        List<List<TotalChartInfo>> seriesList = new ArrayList<>();
        if (resultList!=null&&resultList.size()>0){
            showValues = resultList.get(0).isShow();
            usePercent = resultList.get(0).isUsePercentShow();
            reverseFlag = resultList.get(0).getIsReverse();
            barCount = resultList.get(0).getBarCount();
        }
        // A null or empty resultList leaves no series, so the groups are replaced by an empty list.
        if (resultList == null || resultList.isEmpty()) {
            setListData(seriesList);
            return;
        }
        resultList.get(0).getSortType();
        boolean isSeries = "0".equals(reverseFlag);
        int index = -1;
        if (isSeries){
            // 转置
            for (int i = 0; i < barCount; i++) {
                index++;
                List<TotalChartInfo> active = new ArrayList<>();
                for (TotalChartInfo totalChartInfo : resultList) {
                    // Each copy keeps the row's name, ids and bean list but holds only one
                    // column's value, so the points of every line line up by row position.
                    TotalChartInfo newInfo = new TotalChartInfo();
                    newInfo.setValue(totalChartInfo.getValues().get(index));
                    newInfo.setNameVariable(totalChartInfo.getNameVariable());
                    newInfo.setId(totalChartInfo.getId());
                    newInfo.setGroupId(totalChartInfo.getGroupId());
                    newInfo.setDataType(totalChartInfo.getDataType());
                    newInfo.setType(totalChartInfo.getType());
                    newInfo.setTimeFormat(totalChartInfo.getTimeFormat());
                    newInfo.setObject(totalChartInfo.getObject());
                    newInfo.setName(totalChartInfo.getName());
                    newInfo.setSortType(totalChartInfo.getSortType());
                    newInfo.setSortIndex(totalChartInfo.getSortIndex());
                    newInfo.setLegen(totalChartInfo.getLegen());
                    newInfo.setShow(totalChartInfo.isShow());
                    newInfo.setBeanList(totalChartInfo.getBeanList());
                    active.add(newInfo);
                }
                if (!active.isEmpty()) {
                    seriesList.add(active);
                }
            }
        } else {
            for (TotalChartInfo totalChartInfo : resultList) {
                index++;
                List<TotalChartInfo> active = new ArrayList<>();
                // The outer row only picks the column; a row whose own list is too short produces
                // no line, even if other rows have that column.
                if (totalChartInfo.getValues()==null || index >= totalChartInfo.getValues().size()){
                    continue;
                }
                // Rows without a value at index are left out of this series.
                for (TotalChartInfo temp:resultList){
                    if (temp.getValues()==null || index >= temp.getValues().size()){
                        continue;
                    }
                    TotalChartInfo newInfo = new TotalChartInfo();
                    newInfo.setValue(temp.getValues().get(index));
                    newInfo.setNameVariable(temp.getNameVariable());
                    newInfo.setId(temp.getId());
                    newInfo.setGroupId(temp.getGroupId());
                    newInfo.setDataType(temp.getDataType());
                    newInfo.setType(temp.getType());
                    newInfo.setTimeFormat(temp.getTimeFormat());
                    newInfo.setObject(temp.getObject());
                    newInfo.setName(temp.getName());
                    newInfo.setSortType(temp.getSortType());
                    newInfo.setSortIndex(temp.getSortIndex());
                    newInfo.setLegen(temp.getLegen());
                    newInfo.setShow(temp.isShow());
                    newInfo.setBeanList(temp.getBeanList());
                    active.add(newInfo);
                }
                // Empty groups are dropped, so every group built here has a first element, which
                // renderChart and the axis formatter read.
                if (!active.isEmpty()) {
                    seriesList.add(active);
                }
            }
        }

        setListData(seriesList);
    }

    @Override
    public void setListData(List<List<TotalChartInfo>> totalChartInfoLongMap) {
        this.groupedData = totalChartInfoLongMap;
        // Redraws once initView has run; before that initView draws from groupedData instead.
        if (mChart != null && chartHelper != null) {
            renderChart();
        }
    }

    @Override
    public List<TotalChartInfo> getData() {
        return null;
    }

    /**
     * Scrollable only when zoomed past 1.2 on either axis; scales of 1.0 and 1.1 return false, 1.3
     * on X returns true.
     */
    @Override
    public boolean isCouldScroll() {
        float scalex = mChart.getScaleX();
        float scaley = mChart.getScaleY();
        return scalex>1.2 || scaley>1.2;
    }

    @Override
    public void setChartTranslateListener(ChartGestureListenerImple.IChartIsTranslateListener listener) {
        gestureListener.setIsChartTranslateListener(listener);
    }

    /**
     * Matches the item whose name equals the one-based position, so index 0 finds name "1";
     * returns null for a null or empty group or when no name matches.
     */
    private TotalChartInfo findInfoByIndex(int index, List<TotalChartInfo> group) {
        if (group == null || group.isEmpty()) {
            return null;
        }
        for (TotalChartInfo info : group) {
            String name = info.getName();
            if (name.equals(String.valueOf(index+1))) {
                return info;
            }
        }
        return null;
    }
    /**
     * Builds a new LineData on every call instead of updating existing data sets; with null or
     * empty groupedData nothing is set on the chart.
     */
    private void renderChart() {
        List<ILineDataSet> dataSets = new ArrayList<>();
        if (groupedData != null && !groupedData.isEmpty() && groupedData.get(0).get(0).getLegen()!=null && !groupedData.get(0).get(0).getLegen().isEmpty()) {
            buildLegend(groupedData.get(0).get(0));
        }
        if (groupedData != null && !groupedData.isEmpty()) {
            int groupIndex = 0;
            for (List<TotalChartInfo> group : groupedData) {
                List<Entry> entries = new ArrayList<>();
                for (int key = 0; key < group.size(); key++) {
                    TotalChartInfo info = group.get(key);
                    Entry entry;
                    // The plotted y always comes from the raw value through parseFloatSafe, while
                    // the point text prefers realValue; value "1200" with realValue "1,200.00"
                    // plots 1200 and shows 1,200.00.
                    if (info != null) {
                        entry = new Entry(key, DecimalUtils.parseFloatSafe(info.getValue()));
                        if (TextUtils.isEmpty(info.getRealValue())) {
                            valueLabels.put(""+entry.hashCode(),info.getValue());
                        } else {
                            valueLabels.put(""+entry.hashCode(),info.getRealValue());
                        }
                    }
                    else {

                        entry = new Entry(key,0);
                        valueLabels.put(""+entry.hashCode(),"0");
                    }
                    // The selection payload is the first bean when a bean list exists, otherwise
                    // the row itself, so listeners may receive either type.
                    entry.setData(info.getBeanList()!=null?info.getBeanList().get(0):info);
                    entries.add(entry);
                }
                LineDataSet dataSet = new LineDataSet(entries, "");
                dataSet.setLineWidth(2.5f);
                dataSet.setCircleRadius(4.5f);
                // Circle and line share the group's palette color, matching the legend entry
                // buildGroupLegend makes for that group.
                dataSet.setCircleColor(ColorTemplate.CHART_PIE_COLORS[groupIndex % ColorTemplate.CHART_PIE_COLORS.length]);
                dataSet.setColor(ColorTemplate.CHART_PIE_COLORS[groupIndex % ColorTemplate.CHART_PIE_COLORS.length]);
                dataSets.add(dataSet);
                groupIndex++;
            }
            LineData lineData = new LineData(dataSets);
            // On the home screen with more than one value column, point values stay hidden
            // whatever the show flag says.
            if (isInHome() && barCount >1) {
                lineData.setDrawValues(false);
            } else {
                lineData.setDrawValues(showValues);
            }
            lineData.setValueTextColor(ResourceUtils.getColor("Z24"));
            lineData.setValueTextSize(12f);
            lineData.setHighlightEnabled(true);
            mChart.setData(lineData);
            mChart.animateY(500);
            // Label count and axis maximum come from the first group's size; 5 points at x 0 to 4
            // give a maximum of 5, leaving room after the last point.
            mChart.getXAxis().setLabelCount(groupedData.get(0).size(),false);
            mChart.getXAxis().setAxisMaximum(groupedData.get(0).size());
            mChart.fitScreen();
            chartHelper.applyData(lineData,usePercent);
            // Both callbacks read groupedData and valueLabels when they format, so a later
            // setListData changes what they return.
            chartHelper.setLabelProvider(new EntryValueFormatter() {
                @Override
                public String getLabel(int index) {
                    return getShowValue(groupedData.get(0).get(index).getName(),4);
                }
                @Override
                public String formatValue(float value, Entry entry) {
                    String ret = valueLabels.get(""+entry.hashCode());
                    return ret != null ? ret:"";
                }
            });
            mChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // X values are truncated to an index, and positions outside the first group,
                    // such as the trailing maximum, get an empty label. Numeric names are
                    // formatted as amounts; other names go through getShowValue.
                    int index = (int) value;
                    if(index>=0 && index < groupedData.get(0).size()) {
                        String name = groupedData.get(0).get(index).getName();
                        if (DecimalUtils.isNumeric(name)) {
                            return chartHelper.formatAmount(name);
                        }
                        return getShowValue(groupedData.get(0).get(index).getName(),4);
                    }
                    return "";
                }
            });
        }
    }
}
