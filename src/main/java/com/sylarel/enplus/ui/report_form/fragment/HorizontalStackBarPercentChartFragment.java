/*
 * Renders a list of TotalChartInfo rows as a horizontal bar chart, with one bar per row at x = row
 * index. A row that carries a values list becomes a bar stacked from its percent values; any other
 * row becomes a single bar scaled from its value. onCreateView binds mChart, then initView builds
 * the color helper and chart adapter and draws. setData stores the list but redraws only once both
 * the chart and the adapter exist, so a list set earlier is drawn by initView. updateChart may
 * reorder the stored list in place, fills realValues and tracks minValue for the left axis, then
 * either refills the chart's first data set or creates a new one with its label provider.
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
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.ui.common.chart.EntryValueFormatter;
import com.sylarel.enplus.ui.common.chart.HorizontalBarChartAdapter;
import com.sylarel.enplus.ui.common.customview.charting.charts.HorizontalBarChart;
import com.sylarel.enplus.ui.common.customview.charting.components.Legend;
import com.sylarel.enplus.ui.common.customview.charting.components.YAxis;
import com.sylarel.enplus.ui.common.customview.charting.data.BarData;
import com.sylarel.enplus.ui.common.customview.charting.data.BarDataSet;
import com.sylarel.enplus.ui.common.customview.charting.data.BarEntry;
import com.sylarel.enplus.ui.common.customview.charting.data.Entry;
import com.sylarel.enplus.ui.common.customview.charting.interfaces.datasets.IBarDataSet;
import com.sylarel.enplus.ui.common.customview.charting.listener.OnChartValueSelectedListener;
import com.sylarel.enplus.ui.common.customview.charting.utils.ChartGestureListenerImple;
import com.sylarel.enplus.ui.common.customview.charting.utils.ColorTemplate;
import com.sylarel.enplus.ui.report_form.been.TotalChartInfo;
import com.sylarel.enplus.ui.report_form.hodler.ChartHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 横向堆叠百分比柱状图页面
 */
public class HorizontalStackBarPercentChartFragment extends BaseChartFragment {

    /**
     * Holds the binding made in onCreateView; onDestroyView releases it, which sets mChart back to
     * null.
     */
    Unbinder unbinder;
    @BindView(R.id.horizontal_bar_chart)
    HorizontalBarChart mChart;

    /**
     * Created in initView; while it is null, setData only stores the list.
     */
    private HorizontalBarChartAdapter barChartHelper;
    /**
     * 记录每个条目对应的真实值，以条目的hashCode为键
     */
    private Map<String, String> realValues = new HashMap<>();
    
    /**
     * 是否绘制数值
     */
    private boolean showValues;
    /**
     * 累计所有柱状图中的最小值，目前是用于映射柱状图Y轴的最小值，目的是为了当出现负值时，能够正常显示出负值柱状图
     */
    private float minValue = 0;
    /**
     * 配色助手
     */
    private ChartHelper colorHolder;

    /**
     * The same list reference that was passed to setData, so the sort in updateChart reorders the
     * caller's list too.
     */
    private List<TotalChartInfo> data;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_horizontal_bar_chart, container, false);
        // mChart stays null until this binds it, which the null check in setData relies on.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void initView() {
        // Must exist before updateChart runs, because its legend and color steps call it.
        colorHolder = new ChartHelper();
        // The legend starts hidden, and only updateLegend turns it on, when the first row has
        // legend labels.
        mChart.getLegend().setEnabled(false);
        // 初始化helper
        barChartHelper = new HorizontalBarChartAdapter<>(mChart);
        // 应用默认样式
        if (isInHome()) {
            barChartHelper.applyDefaultStyle();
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
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener t) {
        gestureListener.setOnChartValueSelectedListener(t);
    }

    @Override
    public void setData(List<TotalChartInfo> data) {
        this.data = data;
        // Reset so that a smaller value from a previous list cannot keep lowering the axis;
        // updateChart then lowers it again from the new rows.
        minValue = 0;
        if (mChart != null && barChartHelper != null) {
            updateChart();
        }
    }

    @Override
    public void setListData(List<List<TotalChartInfo>> data) {

    }

    @Override
    public List<TotalChartInfo> getData() {
        return data;
    }

    @Override
    public boolean isCouldScroll() {
        // A scale of 1.3 on either axis makes this true; 1.2 or less on both axes gives false.
        return mChart.getScaleX() > 1.2 || mChart.getScaleY() > 1.2 ;
    }

    @Override
    public void setChartTranslateListener(ChartGestureListenerImple.IChartIsTranslateListener hasTranslateListener) {
        gestureListener.setIsChartTranslateListener(hasTranslateListener);
    }


    /**
     * 更新图表标签
     */
    private void updateLegend() {
        // Legend labels come only from the first row. An absent or empty list returns without
        // touching the legend, so a legend enabled by an earlier update stays shown.
        List<String> legends = data.get(0).getLegen();
        if(legends == null || legends.isEmpty()){
            return ;
        }
        mChart.getLegend().setEnabled(true);
        Legend l = mChart.getLegend();
        l.setWordWrapEnabled(true);
        // Home mode passes 4 to setupLegend, otherwise -1.
        colorHolder.setupLegend(legends,l,isInHome() ? 4 : -1, isInHome());
    }
    private void updateChart() {
        // Cleared first so the map holds only this pass's entries; its size later decides the
        // minimum visible range.
        realValues.clear();
        barChartHelper.setData(data);
        // 更新Y轴数据集
        final ArrayList<BarEntry> yVals = new ArrayList<>();
        // 没有数据时直接返回
        if (barChartHelper.isDataEmpty()) {
            // Returning here means this method leaves the chart's existing data set untouched.
            return;
        }
        showValues = data.get(0).isShow();
        updateLegend();

        final int sortIndex = data.get(0).getSortIndex();
        String type = data.get(0).getSortType();
        // Sorting happens only for type "000" or "001" with sortIndex below the first row's
        // percent array length. The swap below makes "000" sort descending and "001" ascending by
        // that column.
        if (("000".equals(type) || "001".equals(type)) && sortIndex < data.get(0).getPercentFloatValues().length) {
            if ("000".equals(type)) {
                type = "001";
            } else if ("001".equals(type)) {
                type = "000";
            }

            final String finalType = type;
            // Trace: with finalType "001" and percents 30 and 50 at sortIndex, percent2 - percent1
            // = 20 > 0 returns 1, so the row with 50 ends up first.
            Collections.sort(data, new Comparator() {

                @Override
                public int compare(Object o1, Object o2) {
                    return comparePercent((TotalChartInfo) o1, (TotalChartInfo) o2);
                }

                public int comparePercent(TotalChartInfo chartInfo1, TotalChartInfo chartInfo2) {
                    float percent1 = chartInfo1.getPercentFloatValues()[sortIndex];
                    float percent2 = chartInfo2.getPercentFloatValues()[sortIndex];
                    if ("000".equals(finalType)) {
                        if (percent1 - percent2 > 0) {
                            return 1;
                        } else if (percent1 - percent2 < 0) {
                            return -1;
                        } else {
                            return 0;
                        }
                    } else {
                        if (percent2 - percent1 > 0) {
                            return 1;
                        } else if (percent2 - percent1 < 0) {
                            return -1;
                        } else {
                            return 0;
                        }
                    }

                }

            });
        }
        for (int i = 0; i < data.size(); i++) {
            TotalChartInfo chartInfo = data.get(i);
            BarEntry entry;
            // A row with a values list becomes a stacked entry built from all its percent floats,
            // and only the first values string is recorded for it.
            if(chartInfo.getValues()!=null&&chartInfo.getValues().size()>0){
                //带有真实值的时候，优先读取这个
                entry = new BarEntry(i, chartInfo.getPercentFloatValues());
                realValues.put(entry.hashCode()+"", chartInfo.getValues().get(0));
            }else {
                // Single values are treated as fractions and capped: "0.25" gives 25, "1.5" gives
                // 100, "-2" gives -100, and "1" also gives 100 through the last branch.
                float yVal = DecimalUtils.parseFloatSafe(chartInfo.getValue());
                if(yVal>1) {
                    entry = new BarEntry(i, 100);
                }else if(yVal<=-1){
                    entry = new BarEntry(i, -100);
                }else {
                    entry = new BarEntry(i, yVal*100);
                }
                realValues.put(entry.hashCode()+"", chartInfo.getValue());
            }
            entry.setData(chartInfo);
            yVals.add(entry);
            // minValue follows the raw parsed value, not the scaled bar height, and only ever
            // decreases between setData calls.
            float val = DecimalUtils.parseFloatSafe(chartInfo.getValue());
            if (val < minValue) {
                minValue = val;
            }

            mChart.invalidate();
        }
        // The axis minimum stays at 0 unless some raw value was negative; for example, -0.4 sets
        // it to -0.4.
        barChartHelper.getLeftAxis().setAxisMinimum(minValue < 0 ? minValue : 0);
        // 已有数据集时直接替换其中的数据
        if (mChart.getData() != null && ((BarData) mChart.getData()).getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) ((BarData) mChart.getData()).getDataSetByIndex(0);
            set1.setValues(yVals);
            set1.setColors(getBarColors());
            float[] tempList = yVals.get(0).getYVals();
            // In home mode, stacked bars (a first entry with more than one y value) never draw
            // values; otherwise the first row's isShow flag decides.
            if (isInHome() && tempList != null && tempList.length > 1) {
                set1.setDrawValues(false);
            } else {
                set1.setDrawValues(showValues);
            }

            barChartHelper.getXAxis().setLabelCount(data.size(), false);
            ((BarData) mChart.getData()).notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            BarDataSet set1 = new BarDataSet(yVals, "");
            float[] tempList = yVals.get(0).getYVals();
            if (isInHome() && tempList != null && tempList.length > 1) {
                set1.setDrawValues(false);
            } else {
                set1.setDrawValues(showValues);
            }
            // Stacked bars get per-segment colors from getBarColors, while single bars use one
            // fixed bar color.
            if (tempList != null && tempList.length > 1) {
                set1.setColors(getBarColors());
            } else {
                set1.setColor(ColorTemplate.CHART_BAR_COLOR);
            }
            // Starting the x axis at -0.5 leaves half a slot before the bar at x = 0.
            barChartHelper.getXAxis().setAxisMinimum(-0.5f);
            set1.setAxisDependency(YAxis.AxisDependency.RIGHT);
            barChartHelper.getXAxis().setLabelCount(data.size(), false);

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            BarData barData = new BarData(dataSets);
            barChartHelper.setBarData(barData);
            // With fewer than 6 recorded entries, the visible x range is held to at least 6; for
            // example, 3 rows are laid out within a 6-unit visible range.
            if (realValues.size() < 6) {
                mChart.setVisibleXRangeMinimum(6);
            }
            // The provider reads the data field when it is called. After a later setData, labels
            // therefore follow the new, possibly re-sorted list, even though the provider is only
            // set here.
            barChartHelper.setLabelProvider(new EntryValueFormatter() {
                @Override
                public String getLabel(int index) {
                    return getShowValue(data.get(index).getName(),6);
                }

                @Override
                public String formatValue(float Value, Entry entry) {
                    // Formats the bar value itself, not the realValues string, with scale "2", and
                    // appends "%".
                    return DecimalUtils.formatOptionalScale(String.valueOf(Value),"2") + "%";
                }
            });
        }

    }

    /**
     * 根据显示数据条数，选择颜色
     */
    private int[] getBarColors() {
        // The color count is the size of the first row's values list, so 3 values pass 3 to
        // buildColors; a row with no values passes 0.
        if (data != null && !data.isEmpty()
                && data.get(0).getValues() != null && !data.get(0).getValues().isEmpty()) {
            int count = data.get(0).getValues().size();
            return colorHolder.buildColors(count);
        } else {
            return colorHolder.buildColors(0);
        }

    }

}
