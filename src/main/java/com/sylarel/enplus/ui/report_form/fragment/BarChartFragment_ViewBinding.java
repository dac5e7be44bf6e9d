/*
 * Binds and releases the chart view of BarChartFragment. The constructor finds R.id.bar_chart in
 * the inflated layout and stores it in mChart as a BarChart, and unbind clears that field.
 */
package com.sylarel.enplus.ui.report_form.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.charting.charts.BarChart;

public class BarChartFragment_ViewBinding<T extends BarChartFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BarChartFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'mChart'", BarChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mChart = null;

    this.target = null;
  }
}
