/*
 * Draws a ring pie chart of the rows whose value is above zero, with value labels built from maps
 * that PieChartHolder fills. setData filters and sorts the rows and sums their total. drawChart
 * then asks the holder to build at most 10 slices, or 7 when isInHome is true, and falls back to
 * one placeholder slice when the total is zero. The first draw styles the data set and installs
 * RingValueFormatter, while later draws replace only the entry values. Selection and translate
 * listeners go to the inherited gestureListener, which initView attaches to the chart.
 */
package com.sylarel.enplus.ui.report_form.fragment;

import android.graphics.drawable.Drawable;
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

public class RingPieChartFragment extends BaseChartFragment {

    @BindView(R.id.pie_chart)
    PieChart mChart;
    Unbinder unbinder;
    private OnChartValueSelectedListener valueSelectedListener;
    /**
     * Created in initView; drawChart needs it, so setData draws only once it exists.
     */
    private PieChartHelper chartHelper;


    /**
     * Refilled from the holder on each draw with a positive total and read by RingValueFormatter,
     * keyed by the string form of an entry's hashCode; entryNames takes the holder's getRealValues
     * and entryLabels its getEntryNames.
     */
    private LinkedHashMap<String, String> entryNames = new LinkedHashMap<>();
    private HashMap<String, String> entryLabels = new HashMap<>();
    private List<TotalChartInfo> data = new ArrayList<>();
    /**
     * Taken from the first row's isShow on each draw; when true, the formatted value also includes
     * the entryNames text.
     */
    private boolean showName;
    private PieChartHolder pieChartHolder;

    /**
     * Sum of the kept positive values, passed to the holder; it is 0 exactly when no row was kept.
     */
    private float total = 0f;
    private boolean drawLabels = true;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pie_chart, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void initView() {

        // The holder and helper are created before the drawChart call below, which uses both.
        pieChartHolder = new PieChartHolder();

        mChart.getLegend().setEnabled(false);

        chartHelper = new PieChartHelper<>(mChart);

        chartHelper.setHoleVisible(true);
        // gestureListener also supplies the value-selected callback, so listeners given to
        // setOnChartValueSelectedListener reach the chart through it.
        mChart.setOnChartGestureListener(gestureListener);
        mChart.setOnChartValueSelectedListener(gestureListener.getOnChartValueSelectedImple());

        drawChart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {

        gestureListener.setOnChartValueSelectedListener(listener);
    }


    @Override
    public void setData(List<TotalChartInfo> data) {
        // The filter runs even before initView, and initView later draws the stored rows.
        filterPositiveData(data);
        if (mChart != null && chartHelper != null) {
            drawChart();
        }

    }

    @Override
    public List<TotalChartInfo> getData() {
        // Returns a copy, so callers can't change the stored rows.
        return new ArrayList<>(data);
    }

    @Override
    public void setChartTranslateListener(ChartGestureListenerImple.IChartIsTranslateListener listener) {
        gestureListener.setIsChartTranslateListener(listener);
    }

    /**
     * 过滤出大于0的数据
     */
    private void filterPositiveData(List<TotalChartInfo> data) {
        // Null input and empty input both return with the stored rows and total unchanged, so the
        // next draw shows the earlier data.
        if (data != null) {
            if (data.isEmpty()) {
                return;
            }
            this.data.clear();
            total = 0f;
            for (TotalChartInfo totalChartInfo : data) {
                // The first element of getValues is used when present, and getValue otherwise; the
                // sort below compares the same value.
                float curValue = DecimalUtils.parseFloatSafe(totalChartInfo.getValues() != null && totalChartInfo.getValues().size() > 0 ? totalChartInfo.getValues().get(0) : totalChartInfo.getValue());
                // Example: values 3, 0 and 5 keep two rows and give a total of 8, and after the
                // sort the order is 5 then 3.
                if (curValue > 0) {
                    total += curValue;
                    this.data.add(totalChartInfo);
                }
            }
            Collections.sort(this.data, new Comparator<TotalChartInfo>() {

                @Override
                public int compare(TotalChartInfo o1, TotalChartInfo o2) {
                    // Sorted by value in descending order; equal values keep their insertion order.
                    return Float.compare(DecimalUtils.parseFloatSafe(o2.getValues() != null && o2.getValues().size() > 0 ? o2.getValues().get(0) : o2.getValue()),
                            DecimalUtils.parseFloatSafe(o1.getValues() != null && o1.getValues().size() > 0 ? o1.getValues().get(0) : o1.getValue()));
                }
            });
        }
    }


    private void updateLegend() {
        List<String> legenDatas = data.get(0).getLegen();
        if (legenDatas == null || legenDatas.isEmpty()) return;

        mChart.getLegend().setEnabled(true);
        Legend l = mChart.getLegend();
        l.setTextColor(ResourceUtils.getColorByKey("Z24"));
        l.setWordWrapEnabled(true);
        pieChartHolder.setupLegend(legenDatas, l, isInHome() ? 4 : -1, isInHome());
    }


    private void drawChart() {
        List<PieEntry> values = new ArrayList<>();

        chartHelper.setData(data);

        if (data != null) {
            showName = !data.isEmpty() && data.get(0).isShow();

            if (total > 0) {
                int size = data.size();
                // Example: 12 rows outside home give a limit of 10; 4 rows in home give 4.
                // buildPieEntries decides what happens to rows past the limit.
                int maxSilices = !isInHome() ? 10 : 7;
                int realMaxSilices = Math.min(maxSilices, size);
                pieChartHolder.buildPieEntries(data, isInHome(), realMaxSilices, total);
                values = pieChartHolder.getEntries();
                entryNames = pieChartHolder.getRealValues();
                entryLabels = pieChartHolder.getEntryNames();
            } else {
                // total is 0 only when no row was kept, so showName is false here and this plain
                // entry's label reads 100.00 %.
                values.add(new PieEntry(100f, "无有效数据"));
            }

            if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
                PieDataSet set1 = (PieDataSet) mChart.getData().getDataSetByIndex(0);
                // Only the values change; the style from applyPieStyle and the formatter from the
                // first draw stay.
                set1.setValues(values);
                mChart.getData().notifyDataChanged();
                mChart.notifyDataSetChanged();
                mChart.invalidate();
            } else {
                PieDataSet dataSet = new PieDataSet(values, "");


                // Styling comes from the holder and depends on whether isInHome is true.
                pieChartHolder.applyPieStyle(dataSet, isInHome());

                PieData pieData = new PieData(dataSet);

                pieData.setValueFormatter(new RingValueFormatter());


                pieData.setValueTextSize(8f);
                pieData.setValueTextColor(ResourceUtils.getColorByKey(isInHome() ? "color_99" : "Z24"));

                // Handed to the helper rather than set on mChart here.
                chartHelper.setPieData(pieData);

                mChart.highlightValues(null);
                mChart.animateY(500);

            }
        }
    }


    @Override
    public boolean isCouldScroll() {
        return false;
    }

    @Override
    public void setListData(List<List<TotalChartInfo>> datas) {

    }

    class RingValueFormatter implements IValueFormatter {
        /**
         * Two decimals with thousands grouping; for example, 1234.5 formats as 1,234.50.
         */
        DecimalFormat decimalFormat = new DecimalFormat("###,###,##0.00");

        public RingValueFormatter() {
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            // Entries of this type carry a ratio that is multiplied by 100 for the percentage,
            // while other entries print their value directly with a % sign. Example: ratio 0.256
            // with showName true gives label:value(25.60 %).
            if (entry instanceof MyPieEntry) {
                MyPieEntry pieEntry = (MyPieEntry) entry;
                if (showName) {
                    return entryLabels.get("" + pieEntry.hashCode()) + ":" + entryNames.get("" + entry.hashCode()) + "(" + decimalFormat.format(pieEntry.getRatio() * 100) + " %)";
                } else {
                    return entryLabels.get("" + pieEntry.hashCode()) + ":" + decimalFormat.format(pieEntry.getRatio() * 100) + " %";
                }
            } else {
                if (showName) {
                    return entryNames.get("" + entry.hashCode()) + "(" + decimalFormat.format(value) + " %)";
                } else {
                    return decimalFormat.format(value) + " %";
                }
            }
        }
    }

    /**
     * A PieEntry that also carries a ratio, a fraction that RingValueFormatter multiplies by 100;
     * the constructors mirror PieEntry's and leave ratio at 0 until setRatio is called.
     */
    class MyPieEntry extends PieEntry {


        float ratio;

        public float getRatio() {
            return ratio;
        }

        public void setRatio(float ratio) {
            this.ratio = ratio;
        }

        public MyPieEntry(float value) {
            super(value);
        }

        public MyPieEntry(float value, Object data) {
            super(value, data);
        }

        public MyPieEntry(float value, Drawable icon) {
            super(value, icon);
        }

        public MyPieEntry(float value, Drawable icon, Object data) {
            super(value, icon, data);
        }

        public MyPieEntry(float value, String label) {
            super(value, label);
        }

        public MyPieEntry(float value, String label, Object data) {
            super(value, label, data);
        }

        public MyPieEntry(float value, String label, Drawable icon) {
            super(value, label, icon);
        }

        public MyPieEntry(float value, String label, Drawable icon, Object data) {
            super(value, label, icon, data);
        }
    }
}
