/*
 * Shows a pie chart of labelled totals and gives each known status label its own colour. Rows from
 * setData pass through updateData, which copies them, sorts them from largest value down and flags
 * the all-zero case. drawChart then keeps the leading rows as slices and folds the rest into one
 * extra slice. The first draw builds the data set, styling and value formatter, and later draws
 * swap only entries and colours. initView needs the chart bound in onCreateView, and the selection
 * listener must be set before initView for the chart to get it.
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
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.ui.common.customview.charting.charts.PieChart;
import com.sylarel.enplus.ui.common.customview.charting.components.Legend;
import com.sylarel.enplus.ui.common.customview.charting.data.Entry;
import com.sylarel.enplus.ui.common.customview.charting.data.PieData;
import com.sylarel.enplus.ui.common.customview.charting.data.PieDataSet;
import com.sylarel.enplus.ui.common.customview.charting.data.PieEntry;
import com.sylarel.enplus.ui.common.customview.charting.formatter.IValueFormatter;
import com.sylarel.enplus.ui.common.customview.charting.formatter.PercentFormatter;
import com.sylarel.enplus.ui.common.customview.charting.listener.OnChartValueSelectedListener;
import com.sylarel.enplus.ui.common.customview.charting.utils.ChartGestureListenerImple;
import com.sylarel.enplus.ui.common.customview.charting.utils.ViewPortHandler;
import com.sylarel.enplus.ui.report_form.been.TotalChartInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PieSignChartFragment extends BaseChartFragment {

    @BindView(R.id.pie_chart)
    PieChart mChart;
    Unbinder unbinder;
    /**
     * Only stored here; initView hands it to the chart, so a listener set after initView is not
     * attached.
     */
    private OnChartValueSelectedListener chartSelectListener;
    /**
     * Slice limit before the rest is merged; updateData lowers it to 4 when every value is zero,
     * and restores it to 6 otherwise.
     */
    private int maxSlices = 6;
    /**
     * Holds the sorted copy of the last non-empty input; getData returns this same list rather
     * than a copy.
     */
    private List<TotalChartInfo> data = new ArrayList<>();
    /**
     * Set by updateData to true when every value is zero, and back to false for a later non-zero
     * data set.
     */
    private boolean allZero = false;
    /**
     * Passed to PercentFormatter when the first draw builds the formatter; the all-zero formatter
     * also reads it on each call, so later changes reach only that path.
     */
    private boolean usePercent = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pie_chart, container, false);
        // Binds mChart through the generated view binding; the returned Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }


    public boolean isUsePercent() {
        return usePercent;
    }

    public void setUsePercent(boolean usePercent) {
        this.usePercent = usePercent;
    }

    @Override
    public void initView() {

        mChart.getDescription().setEnabled(false);
        mChart.setExtraOffsets(20.f, 0.f, 20.f, 0.f);

        mChart.setDragDecelerationFrictionCoef(0.95f);

        mChart.setUsePercentValues(false);
        mChart.setDrawCenterText(false);

        mChart.setHoleColor(Color.TRANSPARENT);

        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);

        // Hole and translucent ring share a radius of 58, so the ring adds no visible band around
        // the hole.
        mChart.setHoleRadius(58f);
        mChart.setTransparentCircleRadius(58f);


        mChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        mChart.setRotationEnabled(true);
        mChart.setHighlightPerTapEnabled(true);


        // Slice labels are off, so names show only in the legend below the chart, which wraps when
        // its entries don't fit on one line.
        mChart.setDrawEntryLabels(false);
        mChart.getLegend().setEnabled(true);
        Legend l = mChart.getLegend();

        l.setWordWrapEnabled(true);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setTextColor(ResourceUtils.getColorByKey("Z25"));

        mChart.setOnChartValueSelectedListener(chartSelectListener);

        // Draws whatever setData stored before the view existed; with nothing stored, drawChart
        // returns at once.
        drawChart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets mChart to null, so later setData calls store data without drawing.
        unbinder.unbind();
    }

    @Override
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.chartSelectListener = listener;
    }

    @Override
    public void setChartTranslateListener(ChartGestureListenerImple.IChartIsTranslateListener listener) {

    }


    @Override
    public void setData(List<TotalChartInfo> data) {
        // Data is always stored, but the chart is redrawn only after initView has run; before
        // that, initView draws whatever was stored.
        updateData(data);
        if (mChart != null) {
            drawChart();
        }

    }

    @Override
    public List<TotalChartInfo> getData() {
        // The live list, which each setData call clears and refills in place.
        return data;
    }

    private void updateData(List<TotalChartInfo> data) {
        this.data.clear();
        // Null or empty input leaves the list empty while allZero and maxSlices keep their earlier
        // values; drawChart then returns without touching the chart.
        if (data == null || data.isEmpty())
            return;

        this.data.addAll(data);
        Collections.sort(this.data, new Comparator<TotalChartInfo>() {

            @Override
            public int compare(TotalChartInfo o1, TotalChartInfo o2) {
                // Sorted by value in descending order; equal values keep their earlier order.
                return Float.compare(DecimalUtils.parseFloatSafe(o2.getValue()), DecimalUtils.parseFloatSafe(o1.getValue()));
            }
        });

        // After the sort the first element is the largest, so a zero here means no value is above
        // zero. Example: values 0, 0, 0 give allZero true and at most four slices; values 5, 0
        // give false and up to six.
        float firstData = DecimalUtils.parseFloatSafe(this.data.get(0).getValue());

        if (firstData == 0) {
            allZero = true;
            maxSlices = 4;
        } else {
            allZero = false;
            maxSlices = 6;
        }
    }

    private void drawChart() {


        if (data == null || data.isEmpty())
            return;


        ArrayList<PieEntry> entries = new ArrayList<>();
        int size = data.size();
        // -1 marks that no row has passed the slice limit yet; the first overflow row resets it to
        // 0 before adding, so an overflow total of 0 still adds the extra slice.
        float otherValues = -1f;
        // Example: 8 rows with maxSlices 6 give realMax 6, so rows 0 to 5 become slices and rows 6
        // and 7 are summed into one "其他" slice, 7 entries in all; 3 rows give realMax 3 and no
        // extra slice.
        int realMax = Math.min(maxSlices, size);
        for (int i = 0; i < size; i++) {
            TotalChartInfo totalChartInfo = data.get(i);

            if (i < realMax) {
                PieEntry entry;
                // With every value zero, each kept slice gets weight 1, so those slices split the
                // pie into equal parts.
                if (allZero) {
                    entry = new PieEntry(1f, totalChartInfo.getName());
                } else {
                    entry = new PieEntry(NumberUtils.toFloat(totalChartInfo.getValue()), totalChartInfo.getName());
                }

                // The source row rides on the entry, so a selection listener can read it back from
                // the selected entry.
                entry.setData(totalChartInfo);
                entries.add(entry);
            } else {
                if (otherValues == -1) {
                    otherValues = 0f;
                }
                otherValues += DecimalUtils.parseFloatSafe(totalChartInfo.getValue());
            }
        }

        if (otherValues != -1) {
            entries.add(new PieEntry(otherValues, "其他"));
        }

        // The chart already has a data set, so only the values and colours are swapped; the
        // formatter chosen on the first draw is kept.
        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
            PieDataSet set1 = (PieDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(entries);
            set1.setColors(getSliceColors(entries));
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
            mChart.invalidate();
        } else {
            PieDataSet dataSet = new PieDataSet(entries, "");


            // Value lines start at 80% of the slice radius and run out in two segments of 0.2 and
            // 0.4, with each value drawn outside its slice.
            dataSet.setValueLinePart1OffsetPercentage(80.f);
            dataSet.setValueLinePart1Length(0.2f);
            dataSet.setValueLinePart2Length(0.4f);
            dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

            dataSet.setValueLineColor(ResourceUtils.getColorByKey("Z24"));
            dataSet.setValueTextColor(ResourceUtils.getColorByKey("Z24"));

            // Colours are worked out here and again on each later value swap.
            dataSet.setColors(getSliceColors(entries));


            PieData pieData = new PieData(dataSet);

            // The allZero inside the formatter is the field, read at format time; because later
            // draws keep this formatter, every value shows 0.00% until a non-zero data set
            // arrives, and after that it falls back to PercentFormatter.
            if (allZero) {
                pieData.setValueFormatter(new IValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                        if (allZero) {
                            return "0.00%";
                        }
                        return new PercentFormatter(usePercent).getFormattedValue(value, entry, dataSetIndex, viewPortHandler);
                    }
                });
            } else {
                pieData.setValueFormatter(new PercentFormatter(usePercent));
            }

            pieData.setValueTextSize(10f);
            pieData.setValueTextColor(ResourceUtils.getColorByKey("Z24"));

            // Clears any highlight left from earlier data before the new data is set, then
            // animates the slices in over 500 ms along the y axis.
            mChart.highlightValues(null);
            mChart.setData(pieData);
            mChart.animateY(500);
        }
    }


    /**
     * Maps each status label to its colour. Labels not in the list, including "其他", get gray,
     * so this list lines up one to one with the entries.
     */
    public ArrayList<Integer> getSliceColors(ArrayList<PieEntry> entries) {
        ArrayList<Integer> colors = new ArrayList<>();
        // Null or empty entries give an empty list.
        if (entries != null && entries.size() > 0){
            for (PieEntry entry: entries){
                // Labels are matched with equals against each literal, so the text must match
                // exactly, and a null label falls through to gray.
                if("正常".equals(entry.getLabel())){
                    colors.add(ResourceUtils.getColorRes(getContext(), R.color.sign_person_normal));
                }else if("迟到".equals(entry.getLabel())){
                    colors.add(ResourceUtils.getColorRes(getContext(), R.color.sign_person_late));
                }else if("早退".equals(entry.getLabel())){
                    colors.add(ResourceUtils.getColorRes(getContext(), R.color.sign_person_early));
                }else if("未打卡".equals(entry.getLabel())){
                    colors.add(ResourceUtils.getColorRes(getContext(), R.color.sign_person_lack));
                }else if("脱岗".equals(entry.getLabel())){
                    colors.add(ResourceUtils.getColorRes(getContext(), R.color.sign_person_miner));
                }else if("异常".equals(entry.getLabel())){
                    colors.add(ResourceUtils.getColorRes(getContext(), R.color.sign_person_abnormal));
                }else if("旷工".equals(entry.getLabel())){
                    colors.add(ResourceUtils.getColorRes(getContext(), R.color.sign_person_absent));
                }else if("请假".equals(entry.getLabel())){
                    colors.add(ResourceUtils.getColorRes(getContext(), R.color.sign_person_leaveCount));
                }else if("外出".equals(entry.getLabel())){
                    colors.add(ResourceUtils.getColorRes(getContext(), R.color.sign_person_outsideCount));
                }else if("出差".equals(entry.getLabel())){
                    colors.add(ResourceUtils.getColorRes(getContext(), R.color.sign_person_tripCount));
                }else if("缺勤".equals(entry.getLabel())){
                    colors.add(ResourceUtils.getColorRes(getContext(), R.color.sign_person_lackCount));
                }else{
                    colors.add(Color.GRAY);
                }


            }

        }

        return colors;
    }

    @Override
    public boolean isCouldScroll() {
        return false;
    }

    @Override
    public void setListData(List<List<TotalChartInfo>> datas) {

    }
}
