/*
 * Connects a StackBarPercentChartFragment to its chart view: the constructor looks up the required
 * bar_chart view and assigns it to the fragment's mChart, and unbind clears both that field and
 * the stored target so the fragment drops its view reference.
 */
package com.sylarel.enplus.ui.report_form.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.charting.charts.BarChart;

public class StackBarPercentChartFragment_ViewBinding<T extends StackBarPercentChartFragment> implements Unbinder {
  protected T target;

  @UiThread
  public StackBarPercentChartFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'mChart'", BarChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice is rejected, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChart = null;
  }
}
