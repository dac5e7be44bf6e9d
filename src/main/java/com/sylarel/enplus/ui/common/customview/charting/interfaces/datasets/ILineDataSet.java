package com.sylarel.enplus.ui.common.customview.charting.interfaces.datasets;

import com.sylarel.enplus.ui.common.customview.charting.data.Entry;
import com.sylarel.enplus.ui.common.customview.charting.data.LineDataSet;

public interface ILineDataSet extends IBarLineScatterCandleBubbleDataSet<Entry> {

    LineDataSet.Mode getMode();

    float getCubicIntensity();

    /** Line width in dp. */
    float getLineWidth();

    /** Circle radius in dp; 0 draws no circles. */
    float getCircleRadius();

    int getCircleColor(int index);
}
