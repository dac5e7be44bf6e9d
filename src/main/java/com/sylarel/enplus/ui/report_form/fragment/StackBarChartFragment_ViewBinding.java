/*
 * Connects a StackBarChartFragment to its chart view: the constructor finds the required bar_chart
 * view in the inflated layout and stores it in the fragment's mChart, and unbind nulls that field
 * along with its own target reference.
 */
package com.sylarel.enplus.ui.report_form.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.charting.charts.BarChart;

public class StackBarChartFragment_ViewBinding<T extends StackBarChartFragment> implements Unbinder {
  protected T target;

  @UiThread
  public StackBarChartFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'mChart'", BarChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChart = null;
  }
}
