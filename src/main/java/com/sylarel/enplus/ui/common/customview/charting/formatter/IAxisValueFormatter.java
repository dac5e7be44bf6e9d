package com.sylarel.enplus.ui.common.customview.charting.formatter;

import com.sylarel.enplus.ui.common.customview.charting.components.AxisBase;

/**
 * Turns an axis label's value (for the x axis usually a category index) into its text.
 */
public interface IAxisValueFormatter {

    String getFormattedValue(float value, AxisBase axis);
}
