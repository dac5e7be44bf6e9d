/*
 * Maps an axis position index to the label text shown there.
 */
package com.sylarel.enplus.ui.common.chart;

public interface AxisLabelProvider {
    String getLabel(int index);
}
