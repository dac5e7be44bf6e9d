package com.sylarel.enplus.ui.common.customview.charting.data;

/**
 * A bar. A stacked bar holds one value per segment; its y is then the sum of the segments, and
 * segments are laid out from zero: positive ones upwards, negative ones downwards.
 */
public class BarEntry extends Entry {

    private float[] yVals;

    public BarEntry(float x, float y) {
        super(x, y);
    }

    public BarEntry(float x, float[] vals) {
        super(x, sum(vals));
        this.yVals = vals;
    }

    /**
     * The segment values of a stacked bar, or null for a plain bar.
     */
    public float[] getYVals() {
        return yVals;
    }

    public boolean isStacked() {
        return yVals != null;
    }

    /**
     * The [from, to] y ranges of each segment of a stacked bar, in stack order; for a plain bar a
     * single range from 0 to y.
     */
    public float[][] getRanges() {
        if (yVals == null) {
            return new float[][]{{0f, getY()}};
        }
        float[][] ranges = new float[yVals.length][];
        float pos = 0f;
        float neg = 0f;
        for (int i = 0; i < yVals.length; i++) {
            float v = yVals[i];
            if (v < 0) {
                ranges[i] = new float[]{neg, neg + v};
                neg += v;
            } else {
                ranges[i] = new float[]{pos, pos + v};
                pos += v;
            }
        }
        return ranges;
    }

    /** Lowest y the bar reaches (0 unless it has negative values). */
    public float getLowest() {
        float low = Math.min(0f, getY());
        for (float[] r : getRanges()) {
            low = Math.min(low, Math.min(r[0], r[1]));
        }
        return low;
    }

    /** Highest y the bar reaches (0 unless it has positive values). */
    public float getHighest() {
        float high = Math.max(0f, getY());
        for (float[] r : getRanges()) {
            high = Math.max(high, Math.max(r[0], r[1]));
        }
        return high;
    }

    private static float sum(float[] vals) {
        float s = 0f;
        if (vals != null) {
            for (float v : vals) {
                s += v;
            }
        }
        return s;
    }
}
