/*
 * Abstract base for chart fragments implementing ChartDataSource; each instance owns one gesture
 * listener that subclasses attach to their chart.
 */
package com.sylarel.enplus.ui.report_form.fragment;

import com.sylarel.enplus.ui.common.customview.charting.utils.ChartGestureListenerImple;
import com.sylarel.enplus.ui.common.fragment.BaseFragment;

public abstract class BaseChartFragment  extends BaseFragment implements ChartDataSource {

    protected ChartGestureListenerImple gestureListener = new ChartGestureListenerImple();

}
