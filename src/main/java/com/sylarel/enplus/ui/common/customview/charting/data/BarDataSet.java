/*
 * Holds bar entries that may be stacked, along with the stack labels and the alpha for highlighted
 * bars; the lowest and highest hooks take each entry's extremes from the BarEntry itself rather
 * than from a single y value.
 */
package com.sylarel.enplus.ui.common.customview.charting.data;

import com.sylarel.enplus.ui.common.customview.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {

    private String[] stackLabels;
    private int highLightAlpha = 120;

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }

    @Override
    protected float lowest(BarEntry e) {
        return e.getLowest();
    }

    @Override
    protected float highest(BarEntry e) {
        return e.getHighest();
    }

    @Override
    public int getStackSize() {
        // Starting at 1 means an empty set, or one with no stacked entries, still counts one
        // segment. The longest yVals array wins, so entries with 2 and 3 values give 3.
        int size = 1;
        for (BarEntry e : values) {
            if (e.getYVals() != null) {
                size = Math.max(size, e.getYVals().length);
            }
        }
        return size;
    }

    public void setStackLabels(String[] labels) {
        this.stackLabels = labels;
    }

    @Override
    public String[] getStackLabels() {
        return stackLabels;
    }

    public void setHighLightAlpha(int alpha) {
        this.highLightAlpha = alpha;
    }

    @Override
    public int getHighLightAlpha() {
        return highLightAlpha;
    }
}
