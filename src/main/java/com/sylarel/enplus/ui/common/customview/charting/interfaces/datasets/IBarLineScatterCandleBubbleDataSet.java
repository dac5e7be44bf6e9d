package com.sylarel.enplus.ui.common.customview.charting.interfaces.datasets;

import com.sylarel.enplus.ui.common.customview.charting.components.YAxis;
import com.sylarel.enplus.ui.common.customview.charting.data.Entry;

/**
 * A data set drawn against the x axis and one of the two y axes (bars and lines).
 */
public interface IBarLineScatterCandleBubbleDataSet<T extends Entry> extends IDataSet<T> {

    YAxis.AxisDependency getAxisDependency();
}
