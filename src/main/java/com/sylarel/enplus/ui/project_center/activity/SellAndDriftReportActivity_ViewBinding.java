/*
 * ButterKnife view binding for the activity: the constructor looks up each bound id under source
 * and assigns the view to the matching field, with Utils.findRequiredViewAsType rejecting a
 * missing view or one of the wrong type. unbind clears those fields again.
 */
package com.sylarel.enplus.ui.project_center.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.DataErrorView;
import com.sylarel.enplus.ui.common.customview.viewpager.VerticalViewPager;

public class SellAndDriftReportActivity_ViewBinding<T extends SellAndDriftReportActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SellAndDriftReportActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message if the lookup fails.
    target.scallView = Utils.findRequiredViewAsType(source, R.id.sell_drift_report_sv, "field 'scallView'", VerticalViewPager.class);
    target.chartMainLayout = Utils.findRequiredViewAsType(source, R.id.sell_drift_report_chart_main_layout, "field 'chartMainLayout'", LinearLayout.class);
    target.chartLayout = Utils.findRequiredViewAsType(source, R.id.sell_drift_report_chart_layout, "field 'chartLayout'", FrameLayout.class);
    target.mainChartLayout = Utils.findRequiredViewAsType(source, R.id.sell_drift_report_main_chart_layout, "field 'mainChartLayout'", LinearLayout.class);
    target.mainTabLayout = Utils.findRequiredViewAsType(source, R.id.sell_drift_report_main_tab_layout, "field 'mainTabLayout'", LinearLayout.class);
    target.tableLayout = Utils.findRequiredViewAsType(source, R.id.sell_drift_report_tab_layout, "field 'tableLayout'", FrameLayout.class);
    target.chartErrorView = Utils.findRequiredViewAsType(source, R.id.chart_data_error_layout, "field 'chartErrorView'", DataErrorView.class);
    target.tableErrorView = Utils.findRequiredViewAsType(source, R.id.table_data_error_layout, "field 'tableErrorView'", DataErrorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scallView = null;
    target.chartMainLayout = null;
    target.chartLayout = null;
    target.mainChartLayout = null;
    target.mainTabLayout = null;
    target.tableLayout = null;
    target.chartErrorView = null;
    target.tableErrorView = null;

    // Dropping the reference stops the binding from keeping the activity alive.
    this.target = null;
  }
}
