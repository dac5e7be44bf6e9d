/*
 * Draws a list of TotalChartInfo items as one combined chart, with bars on the left axis, a single
 * line on the right axis, and item names as x labels. Callers pass data with setData, and initView
 * rebuilds everything from it. initView resets shared state, builds the bars, then builds the
 * line, and hands both to CombinedChartAdapter. Each entry's display text is stored in maps keyed
 * by the entry's hashCode string, and value formatters show that text instead of the plotted
 * float. splitIntoGroups separately regroups items by value position and records isReverse and
 * barCount, which the bar builder reads.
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
import com.sylarel.enplus.ui.common.chart.AxisLabelProvider;
import com.sylarel.enplus.ui.common.chart.CombinedChartAdapter;
import com.sylarel.enplus.ui.common.customview.charting.charts.CombinedChart;
import com.sylarel.enplus.ui.common.customview.charting.components.Legend;
import com.sylarel.enplus.ui.common.customview.charting.components.YAxis;
import com.sylarel.enplus.ui.common.customview.charting.data.BarData;
import com.sylarel.enplus.ui.common.customview.charting.data.BarDataSet;
import com.sylarel.enplus.ui.common.customview.charting.data.BarEntry;
import com.sylarel.enplus.ui.common.customview.charting.data.CombinedData;
import com.sylarel.enplus.ui.common.customview.charting.data.Entry;
import com.sylarel.enplus.ui.common.customview.charting.data.LineData;
import com.sylarel.enplus.ui.common.customview.charting.data.LineDataSet;
import com.sylarel.enplus.ui.common.customview.charting.formatter.IValueFormatter;
import com.sylarel.enplus.ui.common.customview.charting.interfaces.datasets.IBarDataSet;
import com.sylarel.enplus.ui.common.customview.charting.interfaces.datasets.ILineDataSet;
import com.sylarel.enplus.ui.common.customview.charting.listener.OnChartGestureListener;
import com.sylarel.enplus.ui.common.customview.charting.listener.OnChartValueSelectedListener;
import com.sylarel.enplus.ui.common.customview.charting.utils.ChartGestureListenerImple;
import com.sylarel.enplus.ui.common.customview.charting.utils.ColorTemplate;
import com.sylarel.enplus.ui.common.customview.charting.utils.ViewPortHandler;
import com.sylarel.enplus.ui.report_form.been.TotalChartInfo;
import com.sylarel.enplus.ui.report_form.hodler.ChartHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CombinedCustomChartFragment extends BaseChartFragment {

    Unbinder unbinder;
    @BindView(R.id.combined_chart)
    CombinedChart mChart;
    private List<TotalChartInfo> chartData;
    private OnChartValueSelectedListener valueSelectedListener;
    /**
     * Optional gesture listener. When it is set, initView attaches it to the chart in place of the
     * inherited gestureListener.
     */
    private OnChartGestureListener gestureListener2;
    /**
     * Whether value labels are drawn away from the home screen. It is taken from the first item's
     * isShow in initView or splitIntoGroups.
     */
    private boolean showValues;
    /**
     * Only splitIntoGroups assigns this, from the first item. The string "0" makes buildBarData
     * form bar sets by value position, limited to barCount. Any other value, including null, takes
     * the per-name path.
     */
    private String isReverse;
    /**
     * Number of value positions used on the "0" path. Like isReverse, it is only set by
     * splitIntoGroups.
     */
    private int barCount;
    /**
     * Values per item for grouped bars, written by buildBarData. It is -1 when no item has a
     * values list. initView reads it after the build to choose the visible x range.
     */
    private int labelGroupSize;
    private ChartHelper legendHelper;
    private CombinedChartAdapter chartHelper;

    /**
     * Text drawn above each bar, keyed by the string form of the BarEntry's hashCode. The bar
     * formatter looks it up so the real value appears instead of the parsed float.
     */
    private Map<String,String> realValueMap=new HashMap<>();
    /**
     * Both minimums start at 0, so an axis never begins above zero. They only go down, and initView
     * resets them before each build.
     */
    private float minLeftValue=0f;
    private float minRightValue=0f;
    /**
     * Palette position shared by the builders. buildBarData advances it per bar set on its grouped
     * paths, and buildZLineData colours the line with whatever position is left.
     */
    private int colorIndex;
    /**
     * Label text for points made by buildLineData, keyed the same way as realValueMap.
     */
    private Map<String,String> lineValueMap =new HashMap<>();
    /**
     * Label text for the right-axis line points, keyed the same way as realValueMap.
     */
    private LinkedHashMap<String,String> zLabelMap =new LinkedHashMap<>();

    /**
     * Takes effect only if called before initView, because the listener is handed to the chart
     * there.
     */
    public void setGestureListener(OnChartGestureListener gestureListener) {
        this.gestureListener2 = gestureListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_combined_chart,container,false);
        // Injects mChart from the inflated layout. The returned Unbinder is released in
        // onDestroyView, which clears mChart.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Clears the label maps, the minima and the colour counter before building. Without this, a
     * repeated call would keep old entries or an axis lowered by the previous data.
     */
    @Override
    public void initView() {
        legendHelper = new ChartHelper();
        chartHelper = new CombinedChartAdapter<>(mChart);
        colorIndex = 0;
        realValueMap.clear();
        lineValueMap.clear();
        zLabelMap.clear();
        minLeftValue = 0f;
        minRightValue = 0f;
        mChart.getXAxis().setAxisMinimum(0f);
        if(isInHome()){
            chartHelper.applyDefaultStyle();
        }
        // Prefers the listener from setGestureListener and otherwise falls back to the inherited
        // gestureListener.
        mChart.setOnChartGestureListener(gestureListener2 != null ? gestureListener2 : gestureListener);
        // Value selection always goes through the inherited gestureListener, which
        // setOnChartValueSelectedListener feeds.
        mChart.setOnChartValueSelectedListener(gestureListener.getOnChartValueSelectedImple());

        // With null or empty data the chart keeps its listeners but gets no data and is not
        // invalidated.
        if(!(this.chartData==null||this.chartData.isEmpty())){
            this.showValues=chartData.get(0).isShow();
            CombinedData data = new CombinedData();
            // The bars must be built before the line. buildBarData fixes labelGroupSize, which is
            // used below, and moves colorIndex, so the line takes the next palette colour.
            BarData barData= buildBarData();
            data.setData(barData);
            data.setData(buildZLineData());
            chartHelper.setData(chartData);
            chartHelper.setLabelProvider(new AxisLabelProvider() {
                @Override
                public String getLabel(int index) {
                    // Each x index maps back to the item at the same position in chartData, whose
                    // name is formatted by the inherited getShowValue.
                    return getShowValue(chartData.get(index).getName(),4);
                }
            });
            chartHelper.setCombinedData(data);

            // Grouped bars show at most 3 labels at once when there are more than 3. Otherwise at
            // most 6 are shown when there are more than 6.
            if(chartHelper.getXAxis().getLabelCount()>3&&labelGroupSize>1){
                mChart.setVisibleXRangeMaximum(3);
            }
            else if(chartHelper.getXAxis().getLabelCount()>6){
                mChart.setVisibleXRangeMaximum(6);
            }
            mChart.invalidate();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        // The listener is not attached to the chart directly. It is stored on the inherited
        // gestureListener, whose selection handler initView installs.
        gestureListener.setOnChartValueSelectedListener(listener);
    }

    @Override
    public void setListData(List<List<TotalChartInfo>> data) {

    }

    @Override
    public void setData(List<TotalChartInfo> data) {
        // Only stores the list; nothing is drawn until initView runs.
        this.chartData =data;
    }

    @Override
    public List<TotalChartInfo> getData() {
        return chartData;
    }

    /**
     * Regroups items by value position. Each group entry is a new TotalChartInfo that copies the
     * item's metadata but carries just one of its values. It also sets showValues, isReverse and
     * barCount from the first item, which later builds read.
     */
    public List<List<TotalChartInfo>> splitIntoGroups(List<TotalChartInfo> data) {

        List<List<TotalChartInfo>> chartData=new ArrayList<>();
        if(!(data==null||data.size()<=0)){
            showValues=data.get(0).isShow();
            isReverse=data.get(0).getIsReverse();
            barCount=data.get(0).getBarCount();
        }
        int valueIndex=-1;
        // On the "0" path, group k holds every item's k-th value for k from 0 to barCount-1, so
        // each item needs at least barCount values.
        if("0".equals(isReverse)){
            for(int i=0;i<barCount;i++){
                valueIndex++;
                List<TotalChartInfo> currentChartdata=new ArrayList<>();
                for(TotalChartInfo dataGropu: data){
                    TotalChartInfo info=new TotalChartInfo();
                    info.setValue(dataGropu.getValues().get(valueIndex));
                    info.setNameVariable(dataGropu.getNameVariable());
                    info.setId(dataGropu.getId());
                    info.setName(dataGropu.getName());
                    info.setSortType(dataGropu.getSortType());
                    info.setSortIndex(dataGropu.getSortIndex());
                    info.setLegen(dataGropu.getLegen());
                    info.setShow(dataGropu.isShow());
                    currentChartdata.add(info);
                }
                if(!currentChartdata.isEmpty())
                    chartData.add(currentChartdata);
            }
        }
        else{
            // Otherwise k runs over item positions, and group k is made only when the k-th item
            // has a k-th value. For example, 3 items with 2 values each give groups 0 and 1;
            // position 2 is dropped because the third item has only indices 0 and 1.
            for(TotalChartInfo dataGropu: data){
                valueIndex++;
                List<TotalChartInfo> currentChartdata=new ArrayList<>();
                if(dataGropu.getValues()==null||valueIndex>=dataGropu.getValues().size())
                {
                    //do nothing
                }
                else{
                    for(TotalChartInfo dataGropu2: data){
                        TotalChartInfo info=new TotalChartInfo();
                        // Every item must have a value at index k, not only the k-th item tested
                        // above.
                        info.setValue(dataGropu2.getValues().get(valueIndex));
                        info.setNameVariable(dataGropu2.getNameVariable());
                        info.setId(dataGropu2.getId());
                        info.setName(dataGropu2.getName());
                        info.setSortType(dataGropu2.getSortType());
                        info.setSortIndex(dataGropu2.getSortIndex());
                        info.setLegen(dataGropu2.getLegen());
                        info.setShow(dataGropu2.isShow());
                        currentChartdata.add(info);
                    }
                }
                if(!currentChartdata.isEmpty())
                    chartData.add(currentChartdata);
            }
        }

        return chartData;
    }

    /**
     * Builds one line set per group, placing the group's items at x = 0, 1, 2 and so on in list
     * order. A null item becomes a zero point labelled "0". Set colours follow the group's
     * position in the palette, not colorIndex.
     */
    private LineData buildLineData(List<List<TotalChartInfo>> chartData) {
        int index;
        List<ILineDataSet> sets=new ArrayList<>();
        index=0;
        for(List<TotalChartInfo>  autChartInfos:chartData){
            List<Entry> entries=new ArrayList<>();
            for(int i=0;i<autChartInfos.size();i++){
                TotalChartInfo info=  autChartInfos.get(i);
                Entry entry;
                if(info!=null) {
                    entry=new Entry(i, DecimalUtils.parseFloatSafe(info.getValue()));
                    if(TextUtils.isEmpty(info.getRealValue())){
                        // Label text prefers the item's realValue over its raw value.
                        lineValueMap.put(entry.hashCode()+"",info.getValue());
                    }
                    else
                        lineValueMap.put(entry.hashCode()+"",info.getRealValue());
                }else{
                    entry=new Entry(i,0f);
                    lineValueMap.put(entry.hashCode()+"","0");
                }
                entry.setData(info);
                entries.add(entry);
            }
            LineDataSet defaultLineDataSet =new  LineDataSet(entries,"");
            defaultLineDataSet.setLineWidth(2.5f);
            defaultLineDataSet.setCircleRadius(4.5f);
            defaultLineDataSet.setCircleColor(ColorTemplate.CHART_PIE_COLORS[index%ColorTemplate.CHART_PIE_COLORS.length]);
            defaultLineDataSet.setColor(ColorTemplate.CHART_PIE_COLORS[index%ColorTemplate.CHART_PIE_COLORS.length]);
            index++;
            sets.add(defaultLineDataSet);
        }

        LineData lineData=new LineData(sets);
        // Values are never drawn on the home screen; elsewhere showValues decides. The same rule
        // is applied to every data set built here.
        if(isInHome())
            lineData.setDrawValues(false);
        else
            lineData.setDrawValues(showValues);
        lineData.setValueTextColor(ResourceUtils.getColor("Z24"));
        lineData.setValueTextSize(10f);

        lineData.setHighlightEnabled(true);
        lineData.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler  viewPortHandler) {
                String value2= lineValueMap.get(entry.hashCode()+"");
                return value2!=null?value2:"";
            }
        });
        return lineData;
    }


    // 创建第二折线条目
    private LineData buildZLineData() {

        // Builds the single right-axis line, putting each item's points at x equal to the item's
        // index in chartData.
        LineData lineData = new LineData();
        // With no data it returns an empty LineData and skips the legend and axis setup.
        if(this.chartData==null||chartData.isEmpty()) return lineData;
        setupLegend();
        // 创建第二折线条目
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < chartData.size(); i++) {
            TotalChartInfo item = chartData.get(i);
            List<String> zValues = item.getzValues();
            // Each z value becomes its own point at the same x = i. Its label comes from
            // zRealValues and its data from beanList at the same z index, so either list, when
            // non-empty, must be at least as long as zValues.
            if (zValues != null && !zValues.isEmpty()) {
                int zIndex=0;
                for(String zValue:zValues) {
                    Entry entry = new Entry(i, DecimalUtils.parseFloatSafe(zValue));
                    if(item.getzRealValues()!=null&&item.getzRealValues().size()>0){
                        zLabelMap.put(entry.hashCode()+"", item.getzRealValues().get(zIndex));
                    }else
                        zLabelMap.put(entry.hashCode()+"", zValue);
                    if(item.getBeanList()!=null&&item.getBeanList().size()>0){
                        entry.setData(item.getBeanList().get(zIndex));
                    }else
                        entry.setData(item);
                    entries.add(entry);
                    zIndex++;
                    updateMinRight(DecimalUtils.parseFloatSafe(zValue));
                }
            } else {
                // Without z values the item's own value is plotted, labelled with realValue when
                // present.
                Entry entry = new Entry(i, DecimalUtils.parseFloatSafe(item.getValue()));
                if(TextUtils.isEmpty(item.getRealValue())){
                    zLabelMap.put(entry.hashCode()+"", item.getValue());
                }
                else
                    zLabelMap.put(entry.hashCode()+"", item.getRealValue());

                if(item.getBeanList()!=null&&item.getBeanList().size()>0){
                    entry.setData(item.getBeanList().get(0));
                }else
                    entry.setData(item);
                entries.add(entry);
                updateMinRight(DecimalUtils.parseFloatSafe(item.getValue()));
            }
        }

        // The right axis starts at the lowest line value if that is negative, and at 0 otherwise.
        // For example, values 5, -2 and 3 start it at -2.
        if(minRightValue<0){
            mChart.getAxisRight().setAxisMinimum(minRightValue);
        }else
            mChart.getAxisRight().setAxisMinimum(0);

        // Uses colorIndex as buildBarData left it, then advances it at the end.
        int color = ColorTemplate.CHART_PIE_COLORS[colorIndex % ColorTemplate.CHART_PIE_COLORS.length];
        LineDataSet dataSet = new LineDataSet(entries, "");
        if(isInHome()) {
            dataSet.setLineWidth(2.5f);
            dataSet.setCircleRadius(3f);
            dataSet.setCircleColor(color);
            dataSet.setColor(color);
            dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            dataSet.setHighlightEnabled(false);
            dataSet.setDrawValues(false);
        }else {
            dataSet.setLineWidth(2.5f);
            dataSet.setCircleRadius(4.5f);
            dataSet.setCircleColor(color);
            dataSet.setColor(color);
            dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            dataSet.setHighlightEnabled(false);
            dataSet.setDrawValues(showValues);
        }
        // Plotted against the right axis, so its scale is independent of the bars on the left
        // axis.
        dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        lineData.addDataSet(dataSet);

        lineData.setValueTextColor(ResourceUtils.getColor("Z24"));
        lineData.setValueTextSize(10f);
        if(isInHome())
            lineData.setDrawValues(false);
        else
            lineData.setDrawValues(showValues);

        // Shows the stored label for the point, or an empty string when none was stored.
        lineData.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler  viewPortHandler) {
                String tag= zLabelMap.get(entry.hashCode()+"");
                if(tag!=null)
                    return tag;
                else return  "";
            }
        });

        colorIndex++;
        return lineData;
    }



    private void setupLegend(){
        // 设置第二折线标签
        List<String> legen=chartData.get(0).getLegen();
        // Legend entries come only from the first item's legend list. With none, the legend is
        // left as it was.
        if(legen!=null&&!legen.isEmpty()){
            mChart.getLegend().setEnabled(true);
            Legend legend =mChart.getLegend();
            legend.setWordWrapEnabled(true);
            legendHelper.setupLegend(legen,legend,isInHome()?4: -1,isInHome());
        }
    }
    /**
     * Turns chartData into left-axis bar sets and, as side effects, sets the x-axis label count
     * and the left-axis minimum. Items with a values list become grouped bars, collected per item
     * name. Items without one become a single bar at x = index.
     */
    private BarData buildBarData() {
        Map<String,List<BarEntry>> barEntryList = null;
        List<BarEntry> defaultBarEntryList=new ArrayList<>();

        int labelGroupSize=-1;
        for(int index=0;index<chartData.size();index++){
            TotalChartInfo item = chartData.get(index);
            if(item.getValues()!=null&&item.getValues().size()>0){
                List<String> values=item.getValues();
                for(int i=0;i<values.size();i++){

                    // The first item with values fixes the group size and creates the name map.
                    // Later items are placed using that size even if their own lists are longer or
                    // shorter.
                    if(labelGroupSize==-1){
                        labelGroupSize=values.size();
                        barEntryList =new LinkedHashMap<>(labelGroupSize);
                    }

                    // Items sharing a name append to the same list, in order.
                    List<BarEntry> barEntries = barEntryList.get(item.getName());
                    if(barEntries==null){
                        barEntries=new ArrayList<>();
                        barEntryList.put(item.getName(),barEntries);
                    }

                    String valueItem = values.get(i);
                    // Each value gets its own x slot. With 3 values per item, item 2's value 1
                    // lands at x = 2 * 3 + 1 = 7.
                    BarEntry entry = new BarEntry(index * labelGroupSize + i, DecimalUtils.parseFloatSafe(valueItem));
                    // Label text comes from the per-value realVales list first, then the item's
                    // single realValue, then the raw value string.
                    if(item.getRealVales()!=null&&item.getRealVales().size()>0){
                        realValueMap.put(entry.hashCode()+"", item.getRealVales().get(i));
                    }
                    else {
                        if(TextUtils.isEmpty(item.getRealValue())){
                            realValueMap.put(entry.hashCode()+"", valueItem);
                        }
                        else
                            realValueMap.put(entry.hashCode()+"", item.getRealValue());
                    }
                    // The attached data is the bean at the same value index when a beanList
                    // exists, and the item otherwise.
                    if(item.getBeanList()!=null&&item.getBeanList().size()>0){
                        entry.setData(item.getBeanList().get(i));
                    }else
                        entry.setData(item);
                    barEntries.add(entry);
                    updateMinLeft(DecimalUtils.parseFloatSafe(valueItem));
                }
            }else{
                BarEntry entry = new BarEntry(index,DecimalUtils.parseFloatSafe(item.getValue()));
                if(TextUtils.isEmpty(item.getRealValue())){
                    realValueMap.put(entry.hashCode()+"", item.getValue());
                }
                else
                    realValueMap.put(entry.hashCode()+"", item.getRealValue());

                if(item.getBeanList()!=null&&item.getBeanList().size()>0){
                    entry.setData(item.getBeanList().get(0));
                }else
                    entry.setData(item);

                defaultBarEntryList.add(entry);
                updateMinLeft(DecimalUtils.parseFloatSafe(item.getValue()));
            }
        }

        this.labelGroupSize=labelGroupSize;

        // The label count is the number of stored labels divided by the group size. For example, 4
        // items with 3 values each store 12 labels, giving 4 labels and an x maximum of 4.
        if(labelGroupSize>1){
            mChart.getXAxis().setCenterAxisLabels(true);
            mChart.getXAxis().setLabelCount(realValueMap.size()/labelGroupSize,false);
            mChart.getXAxis().setAxisMaximum(realValueMap.size()/labelGroupSize);
        }
        else{
            mChart.getXAxis().setLabelCount(realValueMap.size(),false);
        }

        if(minLeftValue<0){
            mChart.getAxisLeft().setAxisMinimum(minLeftValue);
        }else
            mChart.getAxisLeft().setAxisMinimum(0);

        List<IBarDataSet> barDataSet=new ArrayList<>();
        int valueIndex=-1;
        BarData barData;
        // With no grouped entries, all bars go into one set in the current colour, and colorIndex
        // is not advanced.
        if(barEntryList==null||barEntryList.isEmpty()) {
            BarDataSet bm = new BarDataSet(defaultBarEntryList, "");
            bm.setColor(ColorTemplate.CHART_PIE_COLORS[colorIndex % ColorTemplate.CHART_PIE_COLORS.length]);
            if(isInHome())
                bm.setDrawValues(false);
            else
                bm.setDrawValues(showValues);
            barDataSet.add(bm);
            barData = new BarData(barDataSet);
        }
        else {

            // Set k collects the k-th bar of every name, for k below barCount, skipping names with
            // fewer bars. colorIndex advances even when a set ends up empty and is not added.
            if("0".equals(isReverse)){
                for(int itemIndex=0;itemIndex<barCount;itemIndex++){
                    valueIndex++;
                    List<BarEntry> currentBarEntry=new ArrayList<>();
                    for(Map.Entry<String,List<BarEntry>> item:barEntryList.entrySet() ){
                        if(itemIndex<item.getValue().size()){
                            currentBarEntry.add(item.getValue().get(itemIndex));
                        }
                    }
                    if(!currentBarEntry.isEmpty()){
                        BarDataSet bm = new BarDataSet(currentBarEntry, "");
                        bm.setColor(ColorTemplate.CHART_PIE_COLORS[colorIndex % ColorTemplate.CHART_PIE_COLORS.length]);
                        if(isInHome())
                            bm.setDrawValues(false);
                        else
                            bm.setDrawValues(showValues);
                        barDataSet.add(bm);
                    }
                    colorIndex++;

                }

            }
            else{
                // Otherwise set k takes the k-th bar of every name and is labelled with the k-th
                // name. If any name lacks a k-th bar, the set is dropped without using a colour.
                // For example, 4 names with 2 bars each yield 2 sets, while valueIndex still
                // reaches 3.
                for(Map.Entry<String,List<BarEntry>> item:barEntryList.entrySet() ){
                    List<BarEntry> currentBarEntry=new ArrayList<>();
                    valueIndex++;
                    boolean outerRange=false;
                    for(Map.Entry<String,List<BarEntry>> item2:barEntryList.entrySet()){
                        if(valueIndex<item2.getValue().size()){
                            currentBarEntry.add(item2.getValue().get(valueIndex));

                        }else {
                            outerRange=true;
                            break;
                        }
                    }

                    if(!outerRange){
                        if(!currentBarEntry.isEmpty()) {
                            BarDataSet bm = new BarDataSet(currentBarEntry,item.getKey());
                            bm.setColor(ColorTemplate.CHART_PIE_COLORS[colorIndex % ColorTemplate.CHART_PIE_COLORS.length]);
                            if(isInHome())
                                bm.setDrawValues(false);
                            else
                                bm.setDrawValues(showValues);
                            barDataSet.add(bm);
                        }
                        colorIndex++;
                    }

                }
            }
            // Bar width per set: for 3 values per item, (0.85 - 0.02 * 2) / 3 gives about 0.27,
            // truncated to 4 decimals.
            float valueWidth=new BigDecimal((0.85f-0.02f*(labelGroupSize-1))/labelGroupSize).setScale(4, BigDecimal.ROUND_DOWN).floatValue();

            barData= new BarData(barDataSet);
            // valueIndex above 0 means more than one position or name was visited, so the bars are
            // grouped starting at x = 0. At exactly 0 only the width and centred labels are set.
            if(valueIndex>0) {
                barData.setBarWidth(valueWidth);
                barData.groupBars(0f, 0.15f, 0.02f);
                mChart.getXAxis().setCenterAxisLabels(true);
            }
            else if(valueIndex==0) {
                barData.setBarWidth(valueWidth);
                mChart.getXAxis().setCenterAxisLabels(true);
            }


        }

        barData.setValueTextColor(ResourceUtils.getColor("Z24"));
        barData.setValueTextSize(10f);
        // Bar labels come only from realValueMap, so a bar with no stored text shows an empty
        // string.
        barData.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler  viewPortHandler) {
                String value2= realValueMap.get(entry.hashCode()+"");
                return value2!=null?value2:"";
            }
        });
        return barData;
    }

    @Override
    public boolean isCouldScroll() {
        // Reports the chart as scrollable once it is scaled past 1.2 on either axis. For example,
        // a horizontal scale of 1.5 returns true, while 1.0 on both axes returns false.
        float scaleX = (float) mChart.getScaleX();

        if(scaleX>1.2)
            return  true;


        float scaleY=(float) mChart.getScaleY();

        if(scaleY>1.2)
            return  true;


        return  false;

    }

    @Override
    public void setChartTranslateListener(ChartGestureListenerImple.IChartIsTranslateListener isChartTranslateListener) {
        gestureListener.setIsChartTranslateListener(isChartTranslateListener);
    }


    private void updateMinLeft(float value){
        if(value<minLeftValue){
            minLeftValue=value;
        }
    }


    private void updateMinRight(float value){
        if(value<minRightValue){
            minRightValue=value;
        }
    }
}
