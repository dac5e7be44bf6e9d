/*
 * Stores a data set's entries with its label, colours, value-text style and axis, and caches the x
 * and y extremes of the entries. calcMinMax computes the extremes from the constructor and from
 * setValues. It uses the lowest and highest hooks, so a subclass can widen the y range an entry
 * covers. Colours are looked up by index and repeat when there are fewer colours than entries.
 */
package com.sylarel.enplus.ui.common.customview.charting.data;

import android.graphics.Color;

import com.sylarel.enplus.ui.common.customview.charting.components.YAxis;
import com.sylarel.enplus.ui.common.customview.charting.formatter.IValueFormatter;
import com.sylarel.enplus.ui.common.customview.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of all data sets: the entries, their label, colours and value-text style, and the x/y
 * extremes of the entries.
 */
public abstract class DataSet<T extends Entry> implements IDataSet<T> {

    protected List<T> values;
    private final String label;
    /**
     * Starts with one default colour. getColor falls back to gray only when a setter has left this
     * list empty.
     */
    private final List<Integer> colors = new ArrayList<>();
    private boolean drawValues = true;
    private IValueFormatter valueFormatter;
    private int valueTextColor = Color.BLACK;
    private float valueTextSize = 10f;
    private boolean highlightEnabled = true;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;

    protected float xMin;
    protected float xMax;
    protected float yMin;
    protected float yMax;

    public DataSet(List<T> values, String label) {
        this.values = values != null ? values : new ArrayList<T>();
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
        // This runs before a subclass's own fields are initialised, so overrides of lowest and
        // highest should depend only on the entry.
        calcMinMax();
    }

    /** Replaces the entries (the caller then calls notifyDataChanged on the data). */
    public void setValues(List<T> values) {
        this.values = values != null ? values : new ArrayList<T>();
        // Only this set's extremes are refreshed here. A ChartData holding the set keeps its old
        // ranges until its notifyDataChanged runs.
        calcMinMax();
    }

    @Override
    public String getLabel() {
        return label;
    }

    public void setColor(int color) {
        colors.clear();
        colors.add(color);
    }

    public void setColors(int... colors) {
        this.colors.clear();
        for (int c : colors) {
            this.colors.add(c);
        }
    }

    public void setColors(List<Integer> colors) {
        this.colors.clear();
        this.colors.addAll(colors);
    }

    @Override
    public int getColor() {
        return getColor(0);
    }

    @Override
    public int getColor(int index) {
        if (colors.isEmpty()) {
            return Color.GRAY;
        }
        // Example: with three colours, index 4 gives the second colour and index -2 gives the
        // third.
        return colors.get(Math.abs(index) % colors.size());
    }

    @Override
    public int getEntryCount() {
        return values.size();
    }

    @Override
    public T getEntryForIndex(int index) {
        // There is no bounds check, so an index outside 0 to getEntryCount minus one throws.
        return values.get(index);
    }

    @Override
    public void calcMinMax() {
        // An empty set keeps these sentinels, but ChartData skips empty sets, so the sentinels
        // never reach the chart's ranges.
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        yMin = Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        for (T e : values) {
            xMin = Math.min(xMin, e.getX());
            xMax = Math.max(xMax, e.getX());
            yMin = Math.min(yMin, lowest(e));
            yMax = Math.max(yMax, highest(e));
        }
    }

    /** The lowest y an entry takes on the chart (bars override this for their stacks). */
    protected float lowest(T e) {
        return e.getY();
    }

    protected float highest(T e) {
        return e.getY();
    }

    @Override
    public float getXMin() {
        return xMin;
    }

    @Override
    public float getXMax() {
        return xMax;
    }

    @Override
    public float getYMin() {
        return yMin;
    }

    @Override
    public float getYMax() {
        return yMax;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    @Override
    public void setDrawValues(boolean enabled) {
        this.drawValues = enabled;
    }

    @Override
    public IValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    @Override
    public void setValueFormatter(IValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    @Override
    public int getValueTextColor() {
        return valueTextColor;
    }

    @Override
    public void setValueTextColor(int color) {
        this.valueTextColor = color;
    }

    @Override
    public float getValueTextSize() {
        return valueTextSize;
    }

    @Override
    public void setValueTextSize(float size) {
        this.valueTextSize = size;
    }

    @Override
    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    @Override
    public void setHighlightEnabled(boolean enabled) {
        this.highlightEnabled = enabled;
    }

    public YAxis.AxisDependency getAxisDependency() {
        return axisDependency;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        // DataSet does not implement the bar and line set interface itself. ChartData reads this
        // value only from subclasses that do, and counts every other set as left.
        this.axisDependency = dependency;
    }
}
