package com.sylarel.enplus.ui.common.customview.charting.formatter;

import com.sylarel.enplus.ui.common.customview.charting.components.AxisBase;
import com.sylarel.enplus.ui.common.customview.charting.data.Entry;
import com.sylarel.enplus.ui.common.customview.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * Prints a value that is already a percentage (0-100, as a pie gives with percent values on) with
 * two decimals and a percent sign: 12.5 gives "12.50 %". With valueOnly the sign is left out, for
 * charts whose values are plain amounts.
 */
public class PercentFormatter implements IValueFormatter, IAxisValueFormatter {

    private final DecimalFormat format = new DecimalFormat("###,###,##0.00");
    private final boolean valueOnly;

    public PercentFormatter(boolean valueOnly) {
        this.valueOnly = valueOnly;
    }

    private String format(float value) {
        return valueOnly ? format.format(value) : format.format(value) + " %";
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return format(value);
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return format(value);
    }
}
