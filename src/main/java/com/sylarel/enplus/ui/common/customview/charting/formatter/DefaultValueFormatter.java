package com.sylarel.enplus.ui.common.customview.charting.formatter;

import com.sylarel.enplus.ui.common.customview.charting.data.Entry;
import com.sylarel.enplus.ui.common.customview.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * Used for value texts when the data has no formatter: grouped thousands, up to two decimals.
 */
public class DefaultValueFormatter implements IValueFormatter {

    private final DecimalFormat format = new DecimalFormat("###,###,###,##0.##");

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return format.format(value);
    }
}
