package com.sylarel.enplus.ui.common.customview.charting.components;

import android.graphics.Color;

import com.sylarel.enplus.ui.common.customview.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

/**
 * An axis: its range (from the data unless a minimum/maximum is set), the values it puts labels
 * at, how they are formatted, and its line and grid lines.
 */
public abstract class AxisBase extends ComponentBase {

    private boolean drawLabels = true;
    private boolean drawAxisLine = true;
    private boolean drawGridLines = true;
    private int gridColor = Color.GRAY;
    private int axisLineColor = Color.GRAY;
    private IAxisValueFormatter valueFormatter;
    private float granularity = 1f;
    private boolean granularityEnabled;
    private int labelCount = 6;
    private boolean forceLabels;
    private boolean centerAxisLabels;

    protected boolean customMinimum;
    protected boolean customMaximum;
    protected float axisMinimum;
    protected float axisMaximum;

    /** The values that get a label, as computed by computeLabels. */
    private float[] labelValues = new float[0];
    /** Where each label (and its grid line) is drawn; shifted half an interval when centred. */
    private float[] labelPositions = new float[0];
    private int decimals;

    public void setDrawLabels(boolean enabled) {
        this.drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setDrawAxisLine(boolean enabled) {
        this.drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setGridColor(int color) {
        this.gridColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setAxisLineColor(int color) {
        this.axisLineColor = color;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    /**
     * The formatter set by the caller, else one that prints the value with as many decimals as
     * the label interval needs.
     */
    public IAxisValueFormatter getValueFormatter() {
        if (valueFormatter != null) {
            return valueFormatter;
        }
        StringBuilder pattern = new StringBuilder("###,###,###,##0");
        if (decimals > 0) {
            pattern.append('.');
            for (int i = 0; i < decimals; i++) {
                pattern.append('0');
            }
        }
        final DecimalFormat format = new DecimalFormat(pattern.toString());
        return new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return format.format(value);
            }
        };
    }

    /** Labels are never closer than this (e.g. 1 for category indexes). */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
        this.granularityEnabled = granularity > 0;
    }

    /** About how many labels to draw. */
    public void setLabelCount(int count) {
        setLabelCount(count, false);
    }

    /**
     * With force, exactly count labels spread evenly from minimum to maximum; without, about
     * count labels at round values.
     */
    public void setLabelCount(int count, boolean force) {
        this.labelCount = Math.max(2, Math.min(count, 50));
        this.forceLabels = force;
    }

    public int getLabelCount() {
        return labelCount;
    }

    /** Draws each label in the middle of its interval rather than on its value. */
    public void setCenterAxisLabels(boolean enabled) {
        this.centerAxisLabels = enabled;
    }

    public void setAxisMinimum(float min) {
        this.customMinimum = true;
        this.axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        this.customMaximum = true;
        this.axisMaximum = max;
    }

    public void resetAxisMinimum() {
        this.customMinimum = false;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public float getAxisRange() {
        return axisMaximum - axisMinimum;
    }

    /**
     * Sets the range from the data's extremes (the set minimum/maximum win) and computes the
     * labels.
     */
    public void calculate(float dataMin, float dataMax) {
        float min = customMinimum ? axisMinimum : dataMin;
        float max = customMaximum ? axisMaximum : dataMax;
        if (min > max) {
            if (customMinimum && !customMaximum) {
                max = min + 1f;
            } else if (customMaximum && !customMinimum) {
                min = max - 1f;
            } else {
                float t = min;
                min = max;
                max = t;
            }
        }
        if (max == min) {
            max += 1f;
            if (!customMinimum) {
                min -= 1f;
            }
        }
        axisMinimum = min;
        axisMaximum = max;
        computeLabels();
    }

    /** Works out labelValues and labelPositions for the current range. */
    protected void computeLabels() {
        float min = axisMinimum;
        float max = axisMaximum;
        float range = max - min;
        float interval;
        java.util.List<Float> values = new java.util.ArrayList<>();
        java.util.List<Float> positions = new java.util.ArrayList<>();
        float eps = range * 1e-4f;
        if (forceLabels) {
            interval = range / (labelCount - 1);
            for (int i = 0; i < labelCount; i++) {
                float v = min + i * interval;
                float p = centerAxisLabels ? v + interval / 2f : v;
                if (p <= max + eps) {
                    values.add(v);
                    positions.add(p);
                }
            }
        } else {
            float raw = range / labelCount;
            if (granularityEnabled) {
                interval = Math.max(granularity, Math.round(raw / granularity) * granularity);
            } else {
                interval = niceStep(raw);
            }
            double first = Math.ceil(min / interval) * interval;
            if (centerAxisLabels) {
                first -= interval;
            }
            for (int i = 0; i < 1000; i++) {
                float v = (float) (first + i * (double) interval);
                if (v > max + eps) {
                    break;
                }
                float p = centerAxisLabels ? v + interval / 2f : v;
                if (p >= min - eps && p <= max + eps) {
                    values.add(Math.abs(v) < eps ? 0f : v);
                    positions.add(p);
                }
            }
        }
        labelValues = toArray(values);
        labelPositions = toArray(positions);
        decimals = decimalsOf(interval);
    }

    /**
     * The decimals a label needs to show the interval exactly (2.5 needs one, 0.25 two), at most
     * one more than its first significant digit needs (a third of 10 gives 3.3, 6.7, ...).
     */
    static int decimalsOf(float interval) {
        if (interval <= 0f || Float.isNaN(interval) || Float.isInfinite(interval)) {
            return 0;
        }
        int limit = Math.max(0, (int) Math.ceil(-Math.log10(interval))) + 1;
        for (int d = 0; d < limit; d++) {
            double scaled = interval * Math.pow(10, d);
            if (Math.abs(scaled - Math.rint(scaled)) < 1e-3 * Math.max(1.0, scaled)) {
                return d;
            }
        }
        return limit;
    }

    /** The round step (1, 2, 2.5 or 5 times a power of ten) not smaller than raw. */
    static float niceStep(float raw) {
        if (raw <= 0 || Float.isNaN(raw) || Float.isInfinite(raw)) {
            return 1f;
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double r = raw / magnitude;
        double step = r <= 1 ? 1 : r <= 2 ? 2 : r <= 2.5 ? 2.5 : r <= 5 ? 5 : 10;
        return (float) (step * magnitude);
    }

    private static float[] toArray(java.util.List<Float> list) {
        float[] out = new float[list.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = list.get(i);
        }
        return out;
    }

    public float[] getLabelValues() {
        return labelValues;
    }

    public float[] getLabelPositions() {
        return labelPositions;
    }

    /** The text of label i. */
    public String getFormattedLabel(int index) {
        if (index < 0 || index >= labelValues.length) {
            return "";
        }
        String text = getValueFormatter().getFormattedValue(labelValues[index], this);
        return text != null ? text : "";
    }
}
