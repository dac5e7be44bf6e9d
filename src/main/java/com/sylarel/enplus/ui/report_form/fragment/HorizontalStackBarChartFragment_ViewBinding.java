/*
 * Binds mChart to the horizontal_bar_chart view of the inflated layout when the fragment's view is
 * created. unbind nulls that field and the target, so a second unbind throws
 * IllegalStateException.
 */
package com.sylarel.enplus.ui.report_form.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.charting.charts.HorizontalBarChart;

public class HorizontalStackBarChartFragment_ViewBinding <T extends HorizontalStackBarChartFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HorizontalStackBarChartFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Fails at bind time if the layout has no view with that id or the view is not a
    // HorizontalBarChart.
    target.mChart = Utils.findRequiredViewAsType(source, R.id.horizontal_bar_chart, "field 'mChart'", HorizontalBarChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mChart = null;

    this.target = null;
  }
}
