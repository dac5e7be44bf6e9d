package com.sylarel.enplus.ui.common.customview.charting.interfaces.datasets;

import com.sylarel.enplus.ui.common.customview.charting.data.BarEntry;

public interface IBarDataSet extends IBarLineScatterCandleBubbleDataSet<BarEntry> {

    /** Number of segments of its stacked bars (1 for plain bars). */
    int getStackSize();

    /** Legend labels of the stack segments, or null. */
    String[] getStackLabels();

    /** Alpha (0-255) of the dark overlay drawn on a highlighted bar. */
    int getHighLightAlpha();
}
