package com.sylarel.enplus.ui.common.customview.charting.interfaces.datasets;

import com.sylarel.enplus.ui.common.customview.charting.data.PieDataSet;
import com.sylarel.enplus.ui.common.customview.charting.data.PieEntry;

public interface IPieDataSet extends IDataSet<PieEntry> {

    /** Gap between slices in dp. */
    float getSliceSpace();

    /** How far (dp) a highlighted slice moves out. */
    float getSelectionShift();

    PieDataSet.ValuePosition getYValuePosition();

    int getValueLineColor();

    /** Where the value line starts, in percent of the radius. */
    float getValueLinePart1OffsetPercentage();

    /** Length of the outward part of the value line, as a fraction of the radius. */
    float getValueLinePart1Length();

    /** Length of the horizontal part of the value line, as a fraction of the radius. */
    float getValueLinePart2Length();
}
