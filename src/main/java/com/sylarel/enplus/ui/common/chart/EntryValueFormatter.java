/*
 * Label provider that also turns a plotted value and its entry into the text LineChartHelper
 * draws.
 */
package com.sylarel.enplus.ui.common.chart;

import com.sylarel.enplus.ui.common.customview.charting.data.Entry;

public abstract class EntryValueFormatter implements AxisLabelProvider {

    public abstract String formatValue(float value, Entry entry);
}
