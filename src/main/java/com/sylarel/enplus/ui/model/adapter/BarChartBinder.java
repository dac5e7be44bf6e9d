/*
 * Contract for bar chart holders that receive a value-selection listener and an indexed callback
 * from their adapter.
 */
package com.sylarel.enplus.ui.model.adapter;

import com.sylarel.enplus.ui.common.customview.charting.listener.OnChartValueSelectedListener;
import com.sylarel.enplus.ui.model.listener.IndexedValueHandler;

public interface BarChartBinder {

    void setValueSelectedListener(OnChartValueSelectedListener listener);

    void setCallback(IndexedValueHandler callback);
}
