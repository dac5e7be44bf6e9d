/*
 * Gathers the data sets of one chart and keeps the x range, plus a separate y range for each of
 * the two y axes, across all of them. The constructor and each successful addDataSet or
 * removeDataSet recompute these ranges through notifyDataChanged, which first makes every set
 * recompute its own extremes. Callers who change the entries inside a set must call
 * notifyDataChanged themselves. Index and highlight lookups return null rather than throwing, and
 * the value-text setters reach each set present at the time of the call.
 */
package com.sylarel.enplus.ui.common.customview.charting.data;

import com.sylarel.enplus.ui.common.customview.charting.components.YAxis;
import com.sylarel.enplus.ui.common.customview.charting.formatter.IValueFormatter;
import com.sylarel.enplus.ui.common.customview.charting.highlight.Highlight;
import com.sylarel.enplus.ui.common.customview.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.sylarel.enplus.ui.common.customview.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * All data sets of one chart, with their common x/y extremes (per y axis). Setters for the value
 * text apply to every set.
 */
public abstract class ChartData<T extends IDataSet<? extends Entry>> {

    /**
     * Never null, because a null list given to the constructor is replaced by an empty one.
     */
    protected List<T> dataSets;

    protected float xMin;
    protected float xMax;
    protected float leftYMin;
    protected float leftYMax;
    protected float rightYMin;
    protected float rightYMax;

    public ChartData(List<T> dataSets) {
        this.dataSets = dataSets != null ? dataSets : new ArrayList<T>();
        notifyDataChanged();
    }

    /** Recomputes the extremes after entries or sets changed. */
    public void notifyDataChanged() {
        // These start at the opposite extremes so the first non-empty set sets both bounds. With
        // no entries at all the sentinels stay, and xMin ends above xMax.
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        leftYMin = Float.MAX_VALUE;
        leftYMax = -Float.MAX_VALUE;
        rightYMin = Float.MAX_VALUE;
        rightYMax = -Float.MAX_VALUE;
        for (T set : dataSets) {
            // Each set refreshes its own extremes even when it is empty, so the getters read below
            // return current values.
            set.calcMinMax();
            if (set.getEntryCount() == 0) {
                continue;
            }
            xMin = Math.min(xMin, set.getXMin());
            xMax = Math.max(xMax, set.getXMax());
            // Sets on the right axis widen only the right range. Every other set widens the left
            // range.
            if (dependency(set) == YAxis.AxisDependency.RIGHT) {
                rightYMin = Math.min(rightYMin, set.getYMin());
                rightYMax = Math.max(rightYMax, set.getYMax());
            } else {
                leftYMin = Math.min(leftYMin, set.getYMin());
                leftYMax = Math.max(leftYMax, set.getYMax());
            }
        }
        // An axis without sets of its own follows the other one, so both show the same scale.
        if (leftYMin == Float.MAX_VALUE) {
            // Example: with no left sets and right sets spanning 2 to 8, both axes get 2 to 8.
            // When neither axis has sets, both keep the sentinels.
            leftYMin = rightYMin;
            leftYMax = rightYMax;
        } else if (rightYMin == Float.MAX_VALUE) {
            rightYMin = leftYMin;
            rightYMax = leftYMax;
        }
    }

    private static YAxis.AxisDependency dependency(IDataSet<?> set) {
        // Only bar and line style sets carry an axis. Any other set, such as a pie set, is counted
        // on the left.
        if (set instanceof IBarLineScatterCandleBubbleDataSet) {
            return ((IBarLineScatterCandleBubbleDataSet<?>) set).getAxisDependency();
        }
        return YAxis.AxisDependency.LEFT;
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public T getDataSetByIndex(int index) {
        // An index out of range gives null instead of an exception, and getEntryForHighlight
        // relies on this.
        if (index < 0 || index >= dataSets.size()) {
            return null;
        }
        return dataSets.get(index);
    }

    public void addDataSet(T set) {
        if (set == null) {
            return;
        }
        dataSets.add(set);
        notifyDataChanged();
    }

    public boolean removeDataSet(T set) {
        // Removal uses the list's equality test.
        boolean removed = dataSets.remove(set);
        if (removed) {
            notifyDataChanged();
        }
        return removed;
    }

    public boolean contains(T set) {
        return dataSets.contains(set);
    }

    /** Total number of entries over all sets. */
    public int getEntryCount() {
        int count = 0;
        for (T set : dataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    /** The entry a highlight points at, or null when it no longer exists. */
    public Entry getEntryForHighlight(Highlight h) {
        T set = getDataSetByIndex(h.getDataSetIndex());
        // The entry index is checked here because DataSet.getEntryForIndex does no bounds check. A
        // highlight kept from before the data shrank yields null.
        if (set == null || h.getEntryIndex() < 0 || h.getEntryIndex() >= set.getEntryCount()) {
            return null;
        }
        return set.getEntryForIndex(h.getEntryIndex());
    }

    public float getXMin() {
        return xMin;
    }

    public float getXMax() {
        return xMax;
    }

    public float getYMin(YAxis.AxisDependency axis) {
        // Any value other than RIGHT, null included, selects the left axis.
        return axis == YAxis.AxisDependency.RIGHT ? rightYMin : leftYMin;
    }

    public float getYMax(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.RIGHT ? rightYMax : leftYMax;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        // Only the sets present now are changed, so a set added later keeps its own style.
        for (T set : dataSets) {
            set.setValueFormatter(formatter);
        }
    }

    public void setValueTextColor(int color) {
        for (T set : dataSets) {
            set.setValueTextColor(color);
        }
    }

    /** Value text size in dp. */
    public void setValueTextSize(float size) {
        for (T set : dataSets) {
            set.setValueTextSize(size);
        }
    }

    public void setDrawValues(boolean enabled) {
        for (T set : dataSets) {
            set.setDrawValues(enabled);
        }
    }

    public void setHighlightEnabled(boolean enabled) {
        for (T set : dataSets) {
            set.setHighlightEnabled(enabled);
        }
    }
}
