/*
 * Contract a chart fragment offers its host: it accepts flat or nested chart rows, returns the
 * current rows, reports whether the chart is zoomed enough to scroll, and passes on selection and
 * translate listeners.
 */
package com.sylarel.enplus.ui.report_form.fragment;

import com.sylarel.enplus.ui.common.customview.charting.listener.OnChartValueSelectedListener;
import com.sylarel.enplus.ui.common.customview.charting.utils.ChartGestureListenerImple;
import com.sylarel.enplus.ui.report_form.been.TotalChartInfo;

import java.util.List;

public interface ChartDataSource {

    void setOnChartValueSelectedListener(OnChartValueSelectedListener onChartValueSelectedListener);

    void setData(List<TotalChartInfo> data);
    void setListData(List<List<TotalChartInfo>> data);

    List<TotalChartInfo> getData();

    boolean isCouldScroll();

    void setChartTranslateListener(ChartGestureListenerImple.IChartIsTranslateListener chartTranslateListener);
}
