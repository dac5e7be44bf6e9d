package com.sylarel.enplus.ui.common.customview.charting.formatter;

import com.sylarel.enplus.ui.common.customview.charting.data.Entry;
import com.sylarel.enplus.ui.common.customview.charting.utils.ViewPortHandler;

/**
 * Turns the value drawn on a bar, point or slice into its text.
 */
public interface IValueFormatter {

    /**
     * @param value         the value to print (for a pie with percent values, the percentage)
     * @param entry         the entry it belongs to
     * @param dataSetIndex  index of the entry's data set
     * @param viewPortHandler the chart's view port
     */
    String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}
