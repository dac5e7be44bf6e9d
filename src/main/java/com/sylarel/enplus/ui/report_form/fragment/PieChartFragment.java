/*
 * Shows report rows as a pie chart. loadItems keeps the rows with a positive value, sums them into
 * total and sorts them largest first. renderChart hands that list to PieChartHolder, which builds
 * the slices and the maps of names and real values keyed by entry hash code. PieValueFormatter
 * turns each slice into label text from those maps and its percentage. After the first render,
 * later renders only swap the slice values in the existing data set.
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
import com.sylarel.enplus.ui.common.chart.PieChartHelper;
import com.sylarel.enplus.ui.common.customview.charting.charts.PieChart;
import com.sylarel.enplus.ui.common.customview.charting.components.Legend;
import com.sylarel.enplus.ui.common.customview.charting.data.Entry;
import com.sylarel.enplus.ui.common.customview.charting.data.PieData;
import com.sylarel.enplus.ui.common.customview.charting.data.PieDataSet;
import com.sylarel.enplus.ui.common.customview.charting.data.PieEntry;
import com.sylarel.enplus.ui.common.customview.charting.formatter.IValueFormatter;
import com.sylarel.enplus.ui.common.customview.charting.listener.OnChartValueSelectedListener;
import com.sylarel.enplus.ui.common.customview.charting.utils.ChartGestureListenerImple;
import com.sylarel.enplus.ui.common.customview.charting.utils.ViewPortHandler;
import com.sylarel.enplus.ui.report_form.been.TotalChartInfo;
import com.sylarel.enplus.ui.report_form.hodler.PieChartHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 饼图展示界面
 */
public class PieChartFragment extends BaseChartFragment {

    /**
     * Unbound in onDestroyView, which also clears mChart.
     */
    Unbinder binder;
    @BindView(R.id.pie_chart)
    PieChart mChart;
    private PieChartHelper chartHelper;
    /**
     * Display value text per slice, keyed by the string of the entry's hashCode; replaced with the
     * holder's map on each render that has positive data.
     */
    private LinkedHashMap<String,String> entryValues = new LinkedHashMap<>();
    /**
     * Slice names, keyed the same way as entryValues.
     */
    private HashMap<String,String> entryNames = new HashMap<>();
    private OnChartValueSelectedListener valueListener;
    /**
     * Only rows whose value parses above zero, ordered largest first; getData returns a copy of
     * it.
     */
    private List<TotalChartInfo> sortedItems = new ArrayList<>();
    /**
     * Sum of the kept values; zero switches renderChart to a single placeholder slice.
     */
    private float total = 0;
    private PieChartHolder pieHolder;
    /**
     * When false, styleLegend is skipped and the legend stays disabled as initView left it.
     */
    private boolean showLegend = true;
    private boolean showValue = false;//是否显示明细

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pie_chart, container, false);
        binder = ButterKnife.bind(this, view);
        return view;
    }

    public void setShowLegend(boolean showLegend) {
        this.showLegend = showLegend;
    }

    /**
     * Creates the holder and helper that renderChart needs, so a setData call before this only
     * loads items, and the render here draws them.
     */
    @Override
    public void initView() {
        pieHolder = new PieChartHolder();
        // 大小图形默认不显示图例
        mChart.getLegend().setEnabled(false);
        chartHelper = new PieChartHelper<>(mChart);
        chartHelper.setHoleVisible(false);
        mChart.setOnChartGestureListener(gestureListener);
        mChart.setOnChartValueSelectedListener(gestureListener.getOnChartValueSelectedImple());
        mChart.setRotationEnabled(false);
        renderChart();
    }

    /**
     * Grouped input is ignored; this chart takes data only through setData.
     */
    @Override
    public void setListData(List<List<TotalChartInfo>> totalChartInfoLongMap) {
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
     * Redraws only when the chart already holds data, so the first draw happens in initView.
     */
    @Override
    public void setData(List<TotalChartInfo> resultList) {
        loadItems(resultList);
        if (mChart != null && mChart.getData() != null) {
            renderChart();
        }
    }

    @Override
    public List<TotalChartInfo> getData() {
        return new ArrayList<>(sortedItems);
    }

    @Override
    public boolean isCouldScroll() {
        return false;
    }

    @Override
    public void setChartTranslateListener(ChartGestureListenerImple.IChartIsTranslateListener listener) {
        gestureListener.setIsChartTranslateListener(listener);
    }

    /**
     * Null or empty input returns early, keeping the previous items and total. Values 30, 0, -5
     * and 20 keep 30 and 20, give a total of 50 and sort to [30, 20].
     */
    private void loadItems(List<TotalChartInfo> resultList) {
        if (resultList == null || resultList.isEmpty()) {
            return;
        }
        sortedItems.clear();
        total = 0;
        showValue = resultList.get(0).isShow();;
        for (TotalChartInfo entity : resultList) {
            float val = DecimalUtils.parseFloatSafe(entity.getValues() != null && entity.getValues().size() > 0 ? entity.getValues().get(0) : entity.getValue());
            if (val > 0) {
                total += val;
                sortedItems.add(entity);
            }
        }
        Collections.sort(sortedItems, new Comparator<TotalChartInfo>() {
            @Override
            public int compare(TotalChartInfo o1, TotalChartInfo o2) {
                return compareByValueDesc(o1, o2);
            }

            public int compareByValueDesc(TotalChartInfo a, TotalChartInfo b) {
                // Sorting reads values[0] when present, otherwise getValue, matching the filter.
                float first = DecimalUtils.parseFloatSafe(a.getValues() != null && a.getValues().size() > 0 ? a.getValues().get(0) : a.getValue());
                float second = DecimalUtils.parseFloatSafe(b.getValues() != null && b.getValues().size() > 0 ? b.getValues().get(0) : b.getValue());
                return Float.compare(second, first);
            }
        });
    }

    /**
     * Called only when total is above zero, which means at least one item was kept, so
     * sortedItems.get(0) exists. The limit passed to setupLegend is 4 on the home screen and 8
     * elsewhere.
     */
    private void styleLegend() {
        List<String> legend = sortedItems.get(0).getLegen();
        if (legend == null || legend.isEmpty()) {
            return;
        }
        mChart.getLegend().setEnabled(true);
        Legend legend1 = mChart.getLegend();
        legend1.setTextColor(ResourceUtils.getColor("Z24"));
        legend1.setWordWrapEnabled(true);
        pieHolder.setupLegend(legend,legend1, isInHome() ? 4 : 8,isInHome());
    }

    private void renderChart() {
        List<PieEntry> pieEntries = new ArrayList<>();
        chartHelper.setData(sortedItems);
        if (total > 0) {
            // The slice limit is 7 on the home screen and 10 elsewhere, capped by the item count;
            // 4 items on the home screen give 4.
            int maxSlices = isInHome() ? 7 : 10;
            maxSlices = Math.min(maxSlices, sortedItems.size());
            pieHolder.buildPieEntries(sortedItems, isInHome(), maxSlices, total);
            if (showLegend) {
                styleLegend();
            }
            pieEntries = pieHolder.getEntries();
            entryValues = pieHolder.getRealValues();
            entryNames = pieHolder.getEntryNames();
        } else {
            // Without positive values one full slice is drawn, so the chart is never empty.
            pieEntries.add(new PieEntry(100, "无有效数据"));
        }
        // Once a data set exists, only its values are swapped and the method returns, so the
        // style, formatter, text settings and animation from the first render are not reapplied.
        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
            PieDataSet dataSet = (PieDataSet) mChart.getData().getDataSetByIndex(0);
            dataSet.setValues(pieEntries);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
            mChart.invalidate();
            return;
        }
        PieDataSet dataSet = new PieDataSet(pieEntries, "");
        pieHolder.applyPieStyle(dataSet, isInHome());
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PieValueFormatter());
        data.setValueTextSize(8f);
        data.setValueTextColor(ResourceUtils.getColor(isInHome() ? "color_99" : "Z24"));
        chartHelper.setPieData(data);
        // Clears any highlight left from earlier data before the entry animation.
        mChart.highlightValues(null);
        mChart.animateY(500);
    }
    /**
     * Returns an empty string for a null map, a missing key or an empty value, so formatter output
     * never contains null.
     */
    private String lookupValue(Map<String, String> map, String key) {
        if (map == null || !map.containsKey(key)) {
            return "";
        }
        String result = map.get(key);
        return TextUtils.isEmpty(result) ? "" : result;
    }

    /**
     * Percent text uses two decimals with grouping, so a percentage of 0.1234 prints 12.34. Slices
     * built by PieChartHolder start with the name and a colon, and with showValue the real value
     * is added, as in name:1,000(12.34 %). Other entries, such as the placeholder slice, print the
     * value itself, so 100 becomes 100.00 %.
     */
    class PieValueFormatter implements IValueFormatter {
        DecimalFormat decimalFormat = new DecimalFormat("###,###,##0.00");

        public PieValueFormatter() {
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            if (entry instanceof PieChartHolder.MyPieEntry) {
                PieChartHolder.MyPieEntry pieEntry = (PieChartHolder.MyPieEntry) entry;
                if (showValue){
                    return new StringBuilder()
                            .append(lookupValue(entryNames,"" + pieEntry.hashCode()))
                            .append(":")
                            .append(lookupValue(entryValues,"" + entry.hashCode()))
                            .append("(")
                            .append(decimalFormat.format(pieEntry.getPercentage() * 100))
                            .append(" %)")
                            .toString();
                } else {
                    return new StringBuilder()
                            .append(lookupValue(entryNames,"" + pieEntry.hashCode()))
                            .append(":")
                            .append(decimalFormat.format(pieEntry.getPercentage() * 100))
                            .append(" %")
                            .toString();
                }
            } else {
                if (showValue){
                    return new StringBuilder()
                            .append(lookupValue(entryValues,"" + entry.hashCode()))
                            .append("(")
                            .append(decimalFormat.format(value))
                            .append(" %)")
                            .toString();
                } else {
                    return new StringBuilder()
                            .append(decimalFormat.format(value))
                            .append(" %")
                            .toString();
                }
            }
        }
    }
}
