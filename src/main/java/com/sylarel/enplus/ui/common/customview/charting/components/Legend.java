package com.sylarel.enplus.ui.common.customview.charting.components;

import java.util.ArrayList;
import java.util.List;

/**
 * The legend below the chart: one coloured form and label per data set (per slice for a pie,
 * per stack segment for stacked bars), or the custom entries the caller sets.
 */
public class Legend extends ComponentBase {

    /** Where the legend is drawn; it is always below the chart, left-aligned unless centred. */
    public enum LegendPosition { BELOW_CHART_LEFT, BELOW_CHART_CENTER }

    /** Shape drawn before each label. */
    public enum LegendForm { NONE, SQUARE, CIRCLE, LINE }

    private List<LegendEntry> custom;
    private LegendPosition position = LegendPosition.BELOW_CHART_LEFT;
    private LegendForm form = LegendForm.SQUARE;
    private float formSize = 8f;
    private float formToTextSpace = 3f;
    private float xEntrySpace = 6f;
    private boolean wordWrapEnabled;
    private float maxSizePercent = 0.95f;

    /** Uses these entries instead of ones made from the data. */
    public void setCustom(List<LegendEntry> entries) {
        this.custom = entries != null ? new ArrayList<>(entries) : null;
    }

    public List<LegendEntry> getCustom() {
        return custom;
    }

    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    public LegendPosition getPosition() {
        return position;
    }

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public LegendForm getForm() {
        return form;
    }

    /** Form size in dp. */
    public void setFormSize(float size) {
        this.formSize = size;
    }

    public float getFormSize() {
        return formSize;
    }

    /** Space between form and label in dp. */
    public void setFormToTextSpace(float space) {
        this.formToTextSpace = space;
    }

    public float getFormToTextSpace() {
        return formToTextSpace;
    }

    /** Space between two entries in dp. */
    public void setXEntrySpace(float space) {
        this.xEntrySpace = space;
    }

    public float getXEntrySpace() {
        return xEntrySpace;
    }

    /** When on, entries that do not fit on a line go on to the next line; else they are cut. */
    public void setWordWrapEnabled(boolean enabled) {
        this.wordWrapEnabled = enabled;
    }

    public boolean isWordWrapEnabled() {
        return wordWrapEnabled;
    }

    /** The legend takes at most this share (0-1) of the chart's width. */
    public void setMaxSizePercent(float percent) {
        this.maxSizePercent = Math.max(0.1f, Math.min(1f, percent));
    }

    public float getMaxSizePercent() {
        return maxSizePercent;
    }
}
