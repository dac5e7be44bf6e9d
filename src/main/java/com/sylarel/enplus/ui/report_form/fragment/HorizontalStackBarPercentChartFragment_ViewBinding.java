/*
 * Binds the fragment's mChart to the horizontal_bar_chart view at construction, failing when that
 * view is absent or of another type; unbind sets mChart and the kept target to null.
 */
package com.sylarel.enplus.ui.report_form.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.charting.charts.HorizontalBarChart;

public class HorizontalStackBarPercentChartFragment_ViewBinding<T extends HorizontalStackBarPercentChartFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HorizontalStackBarPercentChartFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mChart = Utils.findRequiredViewAsType(source, R.id.horizontal_bar_chart, "field 'mChart'", HorizontalBarChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mChart = null;

    this.target = null;
  }
}
