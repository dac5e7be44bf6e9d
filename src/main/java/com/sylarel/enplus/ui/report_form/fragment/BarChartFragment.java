/*
 * Draws TotalChartInfo items as a bar chart, either as one bar per item or as grouped bars when
 * BarChartHolder finds several series. setData stores the list and redraws only once initView has
 * created the holder and BarChartAdapter; otherwise initView draws it. refreshChart reads display
 * flags from the first item and lets the holder build entries, colours, the legend and per-entry
 * label texts. It then adjusts the left axis for negative values and either updates a single
 * existing data set in place or builds new BarData. Gesture and selection callbacks go through the
 * inherited gestureListener.
 */
package com.sylarel.enplus.ui.report_form.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.chart.BarChartAdapter;
import com.sylarel.enplus.ui.common.chart.EntryValueFormatter;
import com.sylarel.enplus.ui.common.customview.charting.charts.BarChart;
import com.sylarel.enplus.ui.common.customview.charting.components.Legend;
import com.sylarel.enplus.ui.common.customview.charting.data.BarData;
import com.sylarel.enplus.ui.common.customview.charting.data.BarDataSet;
import com.sylarel.enplus.ui.common.customview.charting.data.BarEntry;
import com.sylarel.enplus.ui.common.customview.charting.data.Entry;
import com.sylarel.enplus.ui.common.customview.charting.interfaces.datasets.IBarDataSet;
import com.sylarel.enplus.ui.common.customview.charting.listener.OnChartValueSelectedListener;
import com.sylarel.enplus.ui.common.customview.charting.utils.ChartGestureListenerImple;
import com.sylarel.enplus.ui.common.customview.charting.utils.ColorTemplate;
import com.sylarel.enplus.ui.report_form.been.TotalChartInfo;
import com.sylarel.enplus.ui.report_form.hodler.BarChartHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BarChartFragment extends BaseChartFragment {

    @BindView(R.id.bar_chart)
    BarChart mChart;

    BarChartHolder chartDataHolder;

    /**
     * Null until setData is first called; refreshChart reads its first item only after the adapter
     * reports that there is data.
     */
    private List<TotalChartInfo> chartInfos;

    Unbinder unbinder;

    BarChartAdapter chartHelper;

    /**
     * Maps an entry's hashCode string to the text shown for that bar; each refresh clears it and
     * then replaces it with the holder's map.
     */
    private LinkedHashMap<String, String> entryLabels = new LinkedHashMap<>();

    private boolean showValues;

    private String reverse;

    private int barCount;

    private boolean percentShow = false;

    private boolean usePieColors;

    private boolean scaleToFit = true;

    private float minValue = 0f;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bar_chart, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    public void setScaleToFit(boolean scaleToFit) {
        this.scaleToFit = scaleToFit;
    }

    /**
     * Creates a new holder on each call. In the home screen, the default style and a visible range
     * of 6 are applied before the first draw.
     */
    @Override
    public void initView() {
        chartDataHolder = new BarChartHolder();
        mChart.getLegend().setEnabled(false);
        chartHelper = new BarChartAdapter(mChart);
        if(isInHome()) {
            chartHelper.applyDefaultStyle();
            chartHelper.setVisibleRange(6, scaleToFit);
        }
        mChart.setOnChartGestureListener(gestureListener);
        mChart.setOnChartValueSelectedListener(gestureListener.getOnChartValueSelectedImple());
        refreshChart();
    }

    @Override
    public void onResume() {
        super.onResume();
      }

    public void setUsePieColors(boolean usePieColors) {
        this.usePieColors = usePieColors;
    }

    public boolean isPercentShow() {
        return percentShow;
    }

    public void setPercentShow(boolean percentShow) {
        this.percentShow = percentShow;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener chartValueSelectedListener) {
        this.gestureListener.setOnChartValueSelectedListener(chartValueSelectedListener);
    }

    /**
     * minValue is reset so a previous negative minimum cannot carry over. If the view is not ready
     * yet, drawing waits for initView.
     */
    @Override
    public void setData(List<TotalChartInfo> infos) {
        this.chartInfos = infos;
        this.minValue = 0f;
        if (mChart != null && chartHelper != null) {
            refreshChart();
        }
    }

    @Override
    public void setListData(List<List<TotalChartInfo>> infos) {
        //do nothing
    }

    /**
     * Returns the stored list itself rather than a copy, so callers share it with the next
     * refresh.
     */
    @Override
    public List<TotalChartInfo> getData() {
        return this.chartInfos;
    }

    /**
     * Reports the chart as scrollable only when it is scaled beyond 1.2 on either axis: a scale of
     * 1.5 on X returns true, and 1.0 on both axes returns false.
     */
    @Override
    public boolean isCouldScroll() {
        double sx = mChart.getScaleX();
        double sy = mChart.getScaleY();
       return sx>1.2 || sy>1.2;
    }

    @Override
    public void setChartTranslateListener(ChartGestureListenerImple.IChartIsTranslateListener iChartIsTranslateListener) {
        this.gestureListener.setIsChartTranslateListener(iChartIsTranslateListener);
    }

    /**
     * Asks the holder for as many colours as the first item has values, or for 0 when there are no
     * items or no values.
     */
    private int[]  buildColors() {
        int[] ret;
        if (chartInfos != null && !chartInfos.isEmpty()) {
            List<String> values = chartInfos.get(0).getValues();
            if (values != null && !values.isEmpty()) {
                ret = chartDataHolder.buildColors(values.size());
            } else {
                ret = chartDataHolder.buildColors(0);
            }
        } else {
            ret = chartDataHolder.buildColors(0);
        }
        return ret;
    }

    /**
     * Requires a non-empty chartInfos, and only the first item's legend list is used; in the home
     * screen the holder gets 4 and true, otherwise -1 and false.
     */
    private void buildLegend() {
        List<String> legend = chartInfos.get(0).getLegen();
        if(legend != null && !legend.isEmpty() ) {
            mChart.getLegend().setEnabled(true);
            Legend l = mChart.getLegend();
            l.setWordWrapEnabled(true);
            chartDataHolder.setupLegend(legend, l, isInHome() ? 4:-1, isInHome());
        }
    }

    private void refreshChart() {
        // Because of this clear, the label map stays empty when the adapter reports no data and
        // nothing else is built.
        entryLabels.clear();
        chartHelper.setData(chartInfos);
        if(!this.chartHelper.isDataEmpty()) {
            // Display flags come from the first item only; they keep their old values when there
            // is no data.
            this.percentShow = this.chartInfos.get(0).isUsePercentShow();
            this.showValues = chartInfos.get(0).isShow();
            this.reverse = chartInfos.get(0).getIsReverse();
            this.barCount = chartInfos.get(0).getBarCount();
            buildLegend();
            chartDataHolder.buildBarEntries(chartInfos);
            int maxReval = chartDataHolder.getValueCount();
            List<BarEntry> entries = chartDataHolder.getSingleEntries();
            entryLabels = chartDataHolder.getRealValues();
            LinkedHashMap<String, List<BarEntry>> values = chartDataHolder.getSeriesEntries();
            minValue = chartDataHolder.getMinValue();
            if ( chartHelper.getLeftAxis() != null) {
                // With a negative minimum such as -12.5, values are drawn inside the bars and the
                // left axis starts at that minimum; otherwise the axis starts at 0. This is
                // skipped when the adapter has no left axis.
                if (minValue < 0) {
                    mChart.setDrawValueAboveBar(false);
                } else {
                    mChart.setDrawValueAboveBar(true);
                }
                if (minValue < 0) {
                    chartHelper.getLeftAxis().setAxisMinimum(minValue);
                }  else {
                    chartHelper.getLeftAxis().setAxisMinimum(0f);
                }
            }
            // Fast path: a chart that holds exactly one data set and has no series data just swaps
            // its entries and colours; every other case rebuilds BarData from scratch.
            if (mChart.getData() != null && mChart.getData().getDataSetCount() == 1
                    && (values == null || values.isEmpty())) {
                BarDataSet dataSet = (BarDataSet) mChart.getData().getDataSetByIndex(0);
                dataSet.setValues(entries);
                dataSet.setColors(buildColors());
                // In the home screen with more than one bar per group, value texts are hidden
                // whatever the first item's flag says.
                if (isInHome() && barCount > 1) {
                    dataSet.setDrawValues(false);
                } else {
                    dataSet.setDrawValues(showValues);
                }
                dataSet.setHighLightAlpha(0);
                mChart.getData().notifyDataChanged();
                mChart.notifyDataSetChanged();
                mChart.invalidate();
            } else {
                ArrayList<IBarDataSet> dataSets = new ArrayList<>();
                if(values != null && !values.isEmpty()) {
                    int strategy = chartDataHolder.fillDataSets(dataSets, this.reverse, barCount, this.showValues, isInHome(), false);
                    float groupSpace = 0.15f;
                    // Splits the group width among maxReval bars with 0.02 gaps between them: for
                    // 2 bars, 0.85 - 0.02 = 0.83, so each bar is about 0.415 wide after truncation
                    // to four decimals.
                    float availableWidth = 0.85f - (maxReval-1)*0.02f;
                    BigDecimal b = new BigDecimal(availableWidth / maxReval);
                    float barWidth = b.setScale(4, BigDecimal.ROUND_DOWN).floatValue();
                    BarData barData = new BarData(dataSets);
                    chartHelper.setBarData(barData, isPercentShow());
                    // A positive strategy groups the bars from x = 0 with 0.15 between groups; 0
                    // only sets the width; a negative strategy keeps BarData's defaults. Both
                    // non-negative cases centre the axis labels.
                    if (strategy > 0) {
                        barData.setBarWidth(barWidth);
                        barData.groupBars(0f,  groupSpace, 0.02f);
                        chartHelper.getXAxis().setCenterAxisLabels(true);
                    } else if (strategy == 0) {
                        barData.setBarWidth(barWidth);
                        chartHelper.getXAxis().setCenterAxisLabels(true);
                    }
                } else {
                    BarDataSet barDataSet = new BarDataSet(entries, "");
                    if (usePieColors) {
                        barDataSet.setColors(ColorTemplate.CHART_PIE_COLORS);
                    } else {
                        barDataSet.setColor(ColorTemplate.CHART_BAR_COLOR);
                    }
                    if (isInHome() && barCount > 1) {
                        barDataSet.setDrawValues(false);
                    } else {
                        barDataSet.setDrawValues(showValues);
                    }
                    barDataSet.setHighLightAlpha(0);
                    dataSets.add(barDataSet);
                    BarData barData = new BarData(dataSets);
                    chartHelper.setBarData(barData, isPercentShow());
                }
                // With fewer than 6 labels, the minimum visible range is set. 6 / barCount is
                // integer division, so barCount 4 gives 1 and barCount 7 gives 0.
                if (entryLabels.size() < 6) {
                    if (barCount > 1) {
                        mChart.setVisibleXRangeMinimum(6 / barCount);
                    } else {
                        mChart.setVisibleXRangeMinimum(6f);
                    }
                }
                if (isInHome()) {
                    chartHelper.getXAxis().setAxisMinimum(0.0f);
                } else {
                    chartHelper.getXAxis().setAxisMinimum(-0.5f);
                }
                // The provider is set only on a rebuild, and the fast path keeps the earlier one.
                // That provider still sees the new labels, because it reads the entryLabels field
                // at call time.
                chartHelper.setLabelProvider(new EntryValueFormatter() {
                    @Override
                    public String getLabel(int index) {
                        // The index is used directly on chartInfos, so it must lie within that
                        // list.
                        String label = chartInfos.get(index).getName();
                        return getShowValue(label, 4);
                    }

                    @Override
                    public String formatValue(float value, Entry entry) {
                        // The holder's map must be keyed by this string form of hashCode for a
                        // lookup to match; an entry without a key prints nothing.
                        String result = entryLabels.get("" + entry.hashCode());
                        if (result != null) {
                            return result;
                        }
                        return "";
                    }
                });
            }
        }
    }

    private List<BarEntry> collectEntries(int index, Map<String, List<BarEntry>> seriesEntry) {
        List<BarEntry> entries = new ArrayList<>();
        for (Map.Entry<String, List<BarEntry>> entry:seriesEntry.entrySet()) {
            List<BarEntry> e = entry.getValue();
            if(e != null && e.size()>index) {
                entries.add(e.get(index));
            }
        }
        return entries;
    }
}
