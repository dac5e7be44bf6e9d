/*
 * Shows a list of TotalChartInfo as a donut-style pie chart inside this LinearLayout. setData
 * copies the list and sorts it by value, largest first, then generateData turns it into slices.
 * The six largest items get a slice each, and the rest are summed into one "其他" slice. The first
 * render builds the data set, the label formatter and the animation; later renders only swap
 * values and colors into that data set. The formatter reads total every time it draws, so setTotal
 * changes the percentages shown on the next redraw.
 */
package com.sylarel.enplus.ui.magic_key.customview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.NumberUtils;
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
import com.sylarel.enplus.ui.report_form.fragment.ChartDataSource;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PieChartView extends LinearLayout implements ChartDataSource {

    private PieChart mChart;
    /**
     * How many items get their own slice; any item past this count is folded into the "其他" slice.
     * For example, 9 items give 6 slices plus one "其他" slice.
     */
    private int mMaxValueNum = 6; //最大值的数量

    /**
     * Kept so it can be forwarded to mChart, which is created in initView.
     */
    private OnChartValueSelectedListener mOnChartValueSelectedListener;

    public PieChartView(Context context) {
        super(context);
        initView(context);
    }

    public void setTotal(double total) {
        this.total = total;
    }

    /**
     * Denominator for the percentage part of slice labels. At its default of 0 the labels show
     * only the rounded value.
     */
    private double total;

    private void initView(Context context) {

        // Inflating with this as root attaches the layout to this view, so pie_chart is found
        // inside it.
        View inflate = LayoutInflater.from(context).inflate(R.layout.fragment_pie_chart,this);
        mChart = (PieChart) inflate.findViewById(R.id.pie_chart);

        mChart.getDescription().setEnabled(false);

        mChart.setExtraOffsets(20f, 0f, 20f, 0f);

        // 摩擦系数[0,1]
        mChart.setDragDecelerationFrictionCoef(0.95f);

        mChart.setUsePercentValues(false);// 显示百分比

        mChart.setDrawCenterText(false);// 绘制内部文字

        mChart.setHoleColor(Color.TRANSPARENT);// 内部圆背景

        mChart.setTransparentCircleColor(Color.WHITE);// 透明圆背景
        // Alpha is on a 0–255 scale, so 110 is a little under half opaque.
        mChart.setTransparentCircleAlpha(110);

        // 内部的空心半径
        mChart.setHoleRadius(61f);
        // 透明圆半径
        mChart.setTransparentCircleRadius(61f);

        // This later call overrides the setDrawCenterText(false) above, so center text drawing
        // ends up enabled.
        mChart.setDrawCenterText(true);

        // 绘制偏移
        mChart.setRotationAngle(30f);

        // 是否可旋转
        mChart.setRotationEnabled(true);
        // 是否高亮显示
        mChart.setHighlightPerTapEnabled(true);

        mChart.getLegend().setEnabled(true);

        Legend legend = mChart.getLegend();// 图例显示
        legend.setTextColor(ResourceUtils.getColor("Z24"));
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);//图例水平居中，垂直居下
    }

    private boolean isShowInt;

    public boolean isShowInt() {
        return isShowInt;
    }

    public void setShowInt(boolean showInt) {
        isShowInt = showInt;
    }

    @Override
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener onChartValueSelectedListener) {
        this.mOnChartValueSelectedListener = onChartValueSelectedListener;
        // A null listener is stored, but it is not pushed to the chart, so the chart keeps any
        // listener it had before.
        if (mOnChartValueSelectedListener != null && this.mChart != null) {
            this.mChart.setOnChartValueSelectedListener(mOnChartValueSelectedListener);
        }
    }

    @Override
    public void setChartTranslateListener(ChartGestureListenerImple.IChartIsTranslateListener chartTranslateListener) {

    }

    @Override
    public void setListData(List<List<TotalChartInfo>> totalChartInfos) {

    }

    /**
     * Sorted copy owned by this view. getData returns this same list, not a copy.
     */
    private List<TotalChartInfo> mTotalChartInfos = new ArrayList<>();

    private boolean mIsFakeData = false;

    /**
     * processData always clears the stored list. For a null or empty input, generateData then
     * returns early, so the chart keeps whatever it last drew.
     */
    @Override
    public void setData(List<TotalChartInfo> totalChartInfos){
        processData(totalChartInfos);
        if(this.mChart != null){
            generateData();
        }
    }

    @Override
    public boolean isCouldScroll() {
        return false;
    }

    private void processData(List<TotalChartInfo> totalChartInfos){
        // The list is cleared before the null and empty checks, so either input leaves the stored
        // list empty.
        this.mTotalChartInfos.clear();
        if(totalChartInfos == null){
            return;
        }
        if(totalChartInfos.isEmpty()){
            return;
        }

        this.mTotalChartInfos.addAll(totalChartInfos);

        Collections.sort(mTotalChartInfos, new Comparator<TotalChartInfo>() {
            @Override
            public int compare(TotalChartInfo lhs, TotalChartInfo rhs) {
                return compareByValueDescending(lhs, rhs);
            }

            public int compareByValueDescending(TotalChartInfo lhs, TotalChartInfo rhs) {
                // Equal values keep their relative input order; the result is positive when rhs is
                // larger, giving a descending sort.
                return Float.compare(DecimalUtils.parseFloatSafe(rhs.getValue()), DecimalUtils.parseFloatSafe(lhs.getValue()));
            }
        });
    }

    /**
     * 绘制数据
     */
    private void generateData() {
        if (mTotalChartInfos == null) {
            return;
        }

        if(mTotalChartInfos.isEmpty()){
            return;
        }

        ArrayList<PieEntry> entries = new ArrayList<>();

        int dataNum = mTotalChartInfos.size();
        // Caps the number of slices at the data size, so 4 items give 4 slices and no "其他" slice.
        int maxNum = Math.min(mMaxValueNum, dataNum);
        // -1 means no item has overflowed yet. The first overflow item resets it to 0 before
        // adding. Sorted input 10,8,7,5,4,3,2,1 gives slices 10 to 3 and other = 2 + 1 = 3.
        float other = -1;

        for(int index = 0;index < dataNum;index++){
            TotalChartInfo totalChartInfo = mTotalChartInfos.get(index);
            if(index < maxNum){
                PieEntry pieEntry = new PieEntry(NumberUtils.toFloat(totalChartInfo.getValue()), totalChartInfo.getName());
                // Attaches the source TotalChartInfo to the slice so a value-selected listener can
                // read it back. The "其他" slice carries no data.
                pieEntry.setData(totalChartInfo);
                entries.add(pieEntry);
            }else {
                if(other == -1){
                    other = 0;
                }
                other += DecimalUtils.parseFloatSafe(totalChartInfo.getValue());
            }
        }

        // Reached only when there are more than mMaxValueNum items.
        if(other != -1){
            PieEntry pieEntry = new PieEntry(other,"其他");
            entries.add(pieEntry);
        }

        PieDataSet dataSet;

        // Update path: values and colors are replaced in the existing data set and the chart is
        // refreshed. The formatter, text style and line geometry from the first build stay in
        // place, and there is no animation.
        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0){
            dataSet = (PieDataSet) mChart.getData().getDataSetByIndex(0);
            dataSet.setValues(entries);
            dataSet.setColors(getColorsByState(entries));
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
            mChart.invalidate();
        }else {

            // First build, used when the chart has no data set yet.
            dataSet = new PieDataSet(entries, "");
            dataSet.setValueLinePart1OffsetPercentage(80f);
            dataSet.setValueLinePart1Length(0.2f);
            dataSet.setValueLinePart2Length(0.4f);

            // Labels are drawn outside each slice, joined to it by the two-part value line sized
            // above.
            dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

            dataSet.setColors(getColorsByState(entries));

            PieData data = new PieData(dataSet);
            data.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    if (total == 0) {
                        // DecimalFormat("#") rounds to a whole number using half-even rounding, so
                        // 12.5 prints as "12" and 13.5 as "14".
                        return new DecimalFormat("#").format(value);
                    }
                    String result = "";
                    try {
                        // Computes value / total * 100 and formats it with scale "2". Any
                        // exception leaves result empty, and the label then falls back to the
                        // plain value. For value 30 and total 120 the ratio is 25, giving a label
                        // of 30 followed by the formatted 25% in parentheses.
                        result = DecimalUtils.formatOptionalScale(String.valueOf(DecimalUtils.multiply2(DecimalUtils.divideDefault(value, total), 100d)), "2");
                    } catch (Exception e) {

                    }
                    if (TextUtils.isEmpty(result)) {
                        return new DecimalFormat("#").format(value);
                    }
                    return new DecimalFormat("#").format(value) + "(" + result + "%)";
                }
            });
            data.setValueTextSize(10f);
            data.setValueTextColor(ResourceUtils.getColor("Z24"));

            // undo all highlights
            mChart.highlightValues(null);

            mChart.setData(data);

            // Animates the slices in over 500 ms, on the first build only.
            mChart.animateY(500);
        }

    }

    /**
     * Returns one color per entry, in entry order, and an empty list for null or empty input. The
     * channel values are passed to Color.rgb in b, g, r order, so a "在柜" slice becomes
     * rgb(81,179,241) and every other slice rgb(140,199,236).
     */
    public ArrayList<Integer> getColorsByState(ArrayList<PieEntry> list){
        ArrayList<Integer> color = new ArrayList<>();
        int r = 0;
        int g = 0;
        int b = 0;


        if ((list != null) && (list.size()>0)){
            for (PieEntry entry : list){
                if ("在柜".equals(entry.getLabel())){
                    r = 241;
                    g = 179;
                    b = 81;
                }else {
                    r = 236;
                    g = 199;
                    b = 140;
                }
                color.add(Color.rgb(b,g,r));
            }
        }

        return color;
    }

    @Override
    public List<TotalChartInfo> getData(){
        return mTotalChartInfos;
    }
}
