package com.sylarel.enplus.ui.common.customview.charting.components;

/**
 * One item of the legend: a coloured form and its label.
 */
public class LegendEntry {

    public String label;
    public int formColor;

    public LegendEntry() {
    }

    public LegendEntry(String label, int formColor) {
        this.label = label;
        this.formColor = formColor;
    }
}
