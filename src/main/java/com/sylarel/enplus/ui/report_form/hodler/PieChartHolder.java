/*
 * Builds pie slices from TotalChartInfo items and styles the pie data set. buildPieEntries gives
 * the first xCount items their own slice and sums the rest into one closing other slice. Each
 * slice's name and display text go into maps keyed by the slice's hashCode() string, because the
 * slices themselves carry an empty label. applyPieStyle is independent and only sets drawing
 * options on a PieDataSet.
 */
package com.sylarel.enplus.ui.report_form.hodler;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.ui.common.customview.charting.data.PieDataSet;
import com.sylarel.enplus.ui.common.customview.charting.data.PieEntry;
import com.sylarel.enplus.ui.common.customview.charting.utils.ColorTemplate;
import com.sylarel.enplus.ui.report_form.been.TotalChartInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class PieChartHolder extends ChartHelper {

    //组名称
    private HashMap<String, String> entryNames = new HashMap<>();

    //真实数据存储
    private LinkedHashMap<String, String> realValues = new LinkedHashMap<>();

    /**
     * Slices in build order. A second build appends to this list and to both maps.
     */
    private List<PieEntry> entries = new ArrayList<>();

    /**
     * total is the denominator for every percentage, so 25 of 200 gives 0.125. With values 10, 20,
     * 30, 5 and 15, xCount 3 and total 80, three slices are made and the last two items become an
     * other slice of 20 at 0.25.
     */
    public void buildPieEntries(List<TotalChartInfo> infos, boolean isMonth, int xCount, float total) {
        List<TotalChartInfo> otherInfos = new LinkedList<>();
        // -1 marks that no item fell beyond xCount. It becomes 0 at the first such item and then
        // accumulates.
        float surplusVal = -1;
        for (int i = 0, size = infos.size(); i < size; i++) {
            TotalChartInfo chartInfo = infos.get(i);
            // Month mode shortens names to 4 characters with no suffix; otherwise names are cut to
            // 8 characters plus "...".
            int len = isMonth ? 4 : 8;
            String name = truncateLabel(chartInfo.getName(), len);
            //因饼状图显示的是首项的数据
            float value = DecimalUtils.parseFloatSafe(chartInfo.getValues() != null && chartInfo.getValues().size() > 0 ? chartInfo.getValues().get(0) : chartInfo.getValue());
            if (i < xCount) {
                float rate = value / total;
                MyPieEntry entry = new MyPieEntry(value, "");
                // The fallback display text is getValue(), not the first list value used for the
                // slice size.
                if (!TextUtils.isEmpty(chartInfo.getRealValue())) {
                    realValues.put(entry.hashCode() + "", chartInfo.getRealValue());
                } else {
                    realValues.put(entry.hashCode() + "", chartInfo.getValue());
                }
                entryNames.put(entry.hashCode() + "", name);
                entry.setPercentage(rate);
                if (chartInfo.getBeanList() != null && chartInfo.getBeanList().size() > 0) {
                    entry.setData(chartInfo.getBeanList().get(0));
                } else {
                    entry.setData(chartInfo);
                }
                entries.add(entry);
            } else {
                if (surplusVal == -1) {
                    surplusVal = 0;
                }

                surplusVal = surplusVal + value;
                otherInfos.add(chartInfo);
            }
        }

        if (surplusVal != -1) {
            String other = "其他:";
            // The other slice's display text is the sum formatted by
            // DecimalUtils.formatOptionalScale with scale "2". Its data is the list of folded
            // items rather than a single bean.
            MyPieEntry entry = new MyPieEntry(surplusVal, "");
            realValues.put(entry.hashCode() + "", DecimalUtils.formatOptionalScale(surplusVal + "", "2"));
            entryNames.put(entry.hashCode() + "", other);
            entry.setPercentage(surplusVal / total);
            entry.setData(otherInfos);
            entries.add(entry);
        }

    }

    /**
     * Draws values outside the slices on connector lines, separates slices by 2, and colors slices
     * from CHART_PIE_COLORS in order. Line and text colors come from the color_99 resource in
     * month mode and from Z24 otherwise.
     */
    public void applyPieStyle(PieDataSet dataSet, boolean isMonth) {
        dataSet.setValueLinePart1OffsetPercentage(80f);
        dataSet.setValueLinePart1Length(0.3f);
        dataSet.setValueLinePart2Length(0.4f);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        ArrayList<Integer> colors = new ArrayList<>();
        for (int c : ColorTemplate.CHART_PIE_COLORS) {
            colors.add(c);
        }

        dataSet.setSliceSpace(2f);
        dataSet.setColors(colors);
        if(isMonth){
            dataSet.setValueLineColor(ResourceUtils.getColor("color_99"));
            dataSet.setValueTextColor(ResourceUtils.getColor("color_99"));
        }else{
            dataSet.setValueLineColor(ResourceUtils.getColor("Z24"));
            dataSet.setValueTextColor(ResourceUtils.getColor("Z24"));
        }
    }

    /**
     * Pie entry that also carries the share of total computed in buildPieEntries. As a non-static
     * inner class, each instance holds a reference to its PieChartHolder.
     */
    public class MyPieEntry extends PieEntry {

        float percentage;

        public float getPercentage() {
            return percentage;
        }

        public void setPercentage(float percentage) {
            this.percentage = percentage;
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

    public HashMap<String, String> getEntryNames() {
        return entryNames;
    }

    public void setEntryNames(HashMap<String, String> entryNames) {
        this.entryNames = entryNames;
    }

    public LinkedHashMap<String, String> getRealValues() {
        return realValues;
    }

    public void setRealValues(LinkedHashMap<String, String> realValues) {
        this.realValues = realValues;
    }

    /**
     * Returns the live list that buildPieEntries appends to.
     */
    public List<PieEntry> getEntries() {
        return entries;
    }

    public void setEntries(List<PieEntry> entries) {
        this.entries = entries;
    }
}
