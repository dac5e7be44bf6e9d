package com.sylarel.enplus.ui.common.customview.charting.interfaces.datasets;

import com.sylarel.enplus.ui.common.customview.charting.data.Entry;
import com.sylarel.enplus.ui.common.customview.charting.formatter.IValueFormatter;

/**
 * A labelled series of entries with the colours and value-text style it is drawn with.
 */
public interface IDataSet<T extends Entry> {

    String getLabel();

    /** The first colour (the one the legend shows). */
    int getColor();

    /** The colour of the entry (or stack segment) at index, cycling through the colours. */
    int getColor(int index);

    int getEntryCount();

    T getEntryForIndex(int index);

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();

    /** Recomputes the x/y extremes after the entries changed. */
    void calcMinMax();

    boolean isDrawValuesEnabled();

    void setDrawValues(boolean enabled);

    IValueFormatter getValueFormatter();

    void setValueFormatter(IValueFormatter formatter);

    int getValueTextColor();

    void setValueTextColor(int color);

    /** Value text size in dp. */
    float getValueTextSize();

    void setValueTextSize(float size);

    boolean isHighlightEnabled();

    void setHighlightEnabled(boolean enabled);
}
