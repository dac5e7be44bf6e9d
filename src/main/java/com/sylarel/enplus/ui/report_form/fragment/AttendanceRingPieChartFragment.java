/*
 * Draws attendance figures as a ring-shaped pie chart: each TotalChartInfo becomes one slice, and
 * the hole shows the ratio of two named items as a percentage. Data handed to setData is kept in
 * chartInfos and drawn by refreshChart. initView runs refreshChart once the view is bound, and
 * setData runs it again only when the chart already holds data. refreshChart builds the entries,
 * then either updates the existing data set or creates a styled one through PieChartHelper, and it
 * sets the legend from the first item and rebuilds the centre text. Slice value labels come from
 * PieValueFormatter, which reads the raw value string stored on each MyPieEntry.
 */
package com.sylarel.enplus.ui.report_form.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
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
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.ui.common.chart.PieChartHelper;
import com.sylarel.enplus.ui.common.customview.charting.charts.PieChart;
import com.sylarel.enplus.ui.common.customview.charting.components.Legend;
import com.sylarel.enplus.ui.common.customview.charting.components.LegendEntry;
import com.sylarel.enplus.ui.common.customview.charting.data.Entry;
import com.sylarel.enplus.ui.common.customview.charting.data.PieData;
import com.sylarel.enplus.ui.common.customview.charting.data.PieDataSet;
import com.sylarel.enplus.ui.common.customview.charting.data.PieEntry;
import com.sylarel.enplus.ui.common.customview.charting.formatter.IValueFormatter;
import com.sylarel.enplus.ui.common.customview.charting.listener.OnChartValueSelectedListener;
import com.sylarel.enplus.ui.common.customview.charting.utils.ChartGestureListenerImple;
import com.sylarel.enplus.ui.common.customview.charting.utils.ColorTemplate;
import com.sylarel.enplus.ui.common.customview.charting.utils.ViewPortHandler;
import com.sylarel.enplus.ui.report_form.been.TotalChartInfo;

import java.util.ArrayList;
import java.util.List;

public class AttendanceRingPieChartFragment extends BaseChartFragment {

    @BindView(R.id.pie_chart)
    PieChart mChart;

    /**
     * setOnChartValueSelectedListener only stores this value, and it reaches the chart in
     * initView, so it must be set before the view is initialised to take effect.
     */
    private OnChartValueSelectedListener chartSelectedListener;

    private List<TotalChartInfo> chartInfos = new ArrayList<>();

    private float total = 0;

    Unbinder unbinder;
    private PieChartHelper pieHelper;

    private boolean initialized = false;
    private boolean visible = false;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pie_chart, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {
        mChart.getLegend().setEnabled(false);
        pieHelper = new PieChartHelper<>(mChart);
        pieHelper.setHoleVisible(true);
        mChart.setOnChartValueSelectedListener(chartSelectedListener);
        refreshChart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets mChart to null, so later setData calls skip the redraw.
        unbinder.unbind();
    }

    @Override
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener chartValueSelectedListener) {
        chartSelectedListener = chartValueSelectedListener;
    }

    /**
     * Before initView this only stores the list, and initView's refreshChart then draws it. Once
     * the chart holds data, the chart redraws at once. A null or empty list leaves the previous
     * data in place.
     */
    @Override
    public void setData(List<TotalChartInfo> infos) {
        addChartInfos(infos);
        if (mChart != null && mChart.getData() != null) {
            refreshChart();
        }
    }

    @Override
    public List<TotalChartInfo> getData() {
        // Returns a copy, so callers cannot change the list the chart draws from.
        return new ArrayList<>(chartInfos);
    }

    @Override
    public boolean isCouldScroll() {
        return false;
    }

    @Override
    public void setChartTranslateListener(ChartGestureListenerImple.IChartIsTranslateListener iChartIsTranslateListener) {
    }

    @Override
    public void setListData(List<List<TotalChartInfo>> totalChartInfos) {
       // do nothing
    }

    /**
     * Null and empty lists are ignored, so the last non-empty data stays on screen; otherwise the
     * old contents are replaced, not appended to.
     */
    private void addChartInfos(List<TotalChartInfo> list) {
        if (list != null) {
            if (list.isEmpty()) {
                return;
            }
            chartInfos.clear();
            chartInfos.addAll(list);
        }
    }

    /**
     * Called only when chartInfos is non-empty, and only the first item's legend list is used. A
     * single label gets the bar colour, while several labels cycle through the pie palette by
     * index modulo its length: with a five-colour palette, the sixth label would reuse the first
     * colour.
     */
    private void updateLegend() {
        List<String> legend = chartInfos.get(0).getLegen();
        if (legend != null && !legend.isEmpty()) {
            mChart.getLegend().setEnabled(true);
            Legend l = mChart.getLegend();
            l.setTextColor(ResourceUtils.getColor("Z24"));
            l.setWordWrapEnabled(true);
            List<LegendEntry> entries = new ArrayList<>();
            int colorIndex = 0;
            if (legend.size() <= 1) {
                LegendEntry legendEntry = new LegendEntry();
                legendEntry.label = legend.get(0);
                legendEntry.formColor = ColorTemplate.CHART_BAR_COLOR;
                entries.add(legendEntry);
            } else {
                for (String s : legend) {
                    LegendEntry legendEntry = new LegendEntry();
                    legendEntry.label = s;
                    legendEntry.formColor = ColorTemplate.CHART_PIE_COLORS[colorIndex % ColorTemplate.CHART_PIE_COLORS.length];
                    entries.add(legendEntry);
                    colorIndex++;
                }
            }
            l.setCustom(entries);
        }
    }

    /**
     * Gives every slice the same colour except the one whose label matches the expected-count name
     * also used in buildCenterText. The channels are passed in b, g, r order, so the default slice
     * is Color.rgb(105, 211, 219) and the matching slice is Color.rgb(80, 130, 228). Null or empty
     * input returns an empty list.
     */
    public ArrayList<Integer> buildSliceColors(ArrayList<PieEntry> yVals) {
        ArrayList<Integer> colors = new ArrayList<>();
        if (yVals != null && yVals.size() > 0) {
            for (PieEntry entry : yVals) {
                int r = 219;
                int g = 211;
                int b = 105;
                if ("应出勤人数".equals(entry.getLabel())) {
                    r = 228;
                    b = 80;
                    g = 130;
                }
                colors.add(Color.rgb(b, g, r));
            }
        }
        return colors;
    }

    private void refreshChart() {
        ArrayList<PieEntry> yVals = new ArrayList<>();
        pieHelper.setData(chartInfos);
        if (chartInfos.size() > 0) {
            visible = chartInfos.get(0).isShow();
            updateLegend();
        }

        // This local sum shadows the field of the same name and only decides whether every slice
        // falls back to the weight 1.
        double total = 0;
        for (int i = 0; i < chartInfos.size(); i++) {
            total = DecimalUtils.add2(total, DecimalUtils.parseFloatSafe(chartInfos.get(i).getValue()));
        }
        for (int i = 0; i < chartInfos.size(); i++) {
            TotalChartInfo k = chartInfos.get(i);
            // When all values sum to zero, each slice gets weight 1 so the ring still draws: two
            // items with "0" give two equal halves. The label is the item's name, while setName
            // stores the raw value string that PieValueFormatter prints.
            MyPieEntry entry = new MyPieEntry(total == 0 ? 1 : DecimalUtils.parseFloatSafe(k.getValue()), k.getName());
            entry.setName(k.getValue());
            entry.setData(k);
            yVals.add(entry);
        }
        // An existing data set is updated in place, and the animation and centre text below are
        // refreshed as well.
        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
            PieDataSet dataSet = (PieDataSet) mChart.getData().getDataSetByIndex(0);
            dataSet.setValues(yVals);
            dataSet.setColors(buildSliceColors(yVals));
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
            mChart.invalidate();
        } else {
            // First build only: the value lines and text styling are set here, so later in-place
            // updates keep them.
            PieDataSet pieDataSet = new PieDataSet(yVals, "");
            pieDataSet.setValueLinePart1OffsetPercentage(90.f);
            pieDataSet.setValueLinePart1Length(0.3f);
            pieDataSet.setValueLinePart2Length(0.4f);
            pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
            pieDataSet.setSliceSpace(2f);
            pieDataSet.setColors(buildSliceColors(yVals));
            pieDataSet.setValueLineColor(ResourceUtils.getColor("Z24"));
            pieDataSet.setValueTextColor(ResourceUtils.getColor("Z24"));
            PieData pieValueData = new PieData(pieDataSet);
            pieValueData.setValueFormatter(new PieValueFormatter());
            pieValueData.setValueTextSize(18);
            pieValueData.setValueTextColor(ResourceUtils.getColor("Z24"));
            pieHelper.setPieData(pieValueData);
        }
        // From here down, the steps run on every build or update of the chart data.
        mChart.highlightValues(null);
        mChart.animateY(500);
        // The percentage line is drawn at size 36 and the suffix below it at size 24; the second
        // span ends at prefix.length() + 3, which matches the three-character suffix exactly.
        String prefix = buildCenterText()+"\n";
        String suffix = "出勤率";
        SpannableString s = new SpannableString(prefix + suffix);
        s.setSpan(new AbsoluteSizeSpan(36), 0, prefix.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        s.setSpan(new AbsoluteSizeSpan(24), prefix.length(), prefix.length() + 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mChart.setCenterText(s);
        mChart.setCenterTextColor(ResourceUtils.getColor("Z18"));
        //饼图上标签字体大小
        mChart.setEntryLabelTextSize(18);
        mChart.setRotationAngle(30);
    }


    /**
     * Reads the values of the two items whose names match the expected and actual counts; if a
     * name appears more than once, the last one wins. With expected 40 and actual 38, the ratio is
     * 38/40*100 = 95.0 before it is formatted through DecimalUtils with "2". A zero or missing
     * expected count returns "0%" instead of dividing by zero.
     */
    private String buildCenterText() {
        float expectAttendNum = 0;
        float realNum = 0;
        for (TotalChartInfo info: chartInfos){
            if ("应出勤人数".equals(info.getName())) {
                expectAttendNum = NumberUtils.parseFloat(info.getValue());
            } else if ("实出勤人数".equals(info.getName())) {
                realNum = NumberUtils.parseFloat(info.getValue());
            }
        }
        if (expectAttendNum == 0) {
            return "0%";
        } else {
            return DecimalUtils.formatOptionalScale(String.valueOf(realNum/expectAttendNum*100), "2")+"%";
        }
    }

    /**
     * Ignores the numeric slice value and prints the raw value string kept on MyPieEntry, so
     * slices forced to weight 1 still show their real figure; other entry types print nothing.
     */
    class PieValueFormatter implements IValueFormatter {

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            if (entry instanceof MyPieEntry) {
                return ((MyPieEntry) entry).getName();
            }
            return "";
        }
    }

    /**
     * Adds a free text field beside PieEntry's label; refreshChart fills it with the item's value
     * string for display.
     */
    class MyPieEntry extends PieEntry {

        String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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
