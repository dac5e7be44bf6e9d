/*
 * Binds SummaryReportActivity's views from a source view into the activity's fields and routes six
 * clickable views to its single onViewClicked. Each lookup throws if the id is absent or the view
 * has the wrong class, so the layout must contain them all. The clickable views are also kept in
 * this binding, so unbind can detach their listeners, including back and change-chart, which have
 * no field on the activity. unbind clears everything and may be called only once.
 */
package com.sylarel.enplus.ui.report_form.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.SmartScrollView;
import com.sylarel.enplus.ui.common.customview.viewpager.VerticalViewPager;
import com.sylarel.enplus.ui.report_form.customview.tableview.TableView;

public class SummaryReportActivity_ViewBinding<T extends SummaryReportActivity> implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees null and throws.
   */
  protected T target;

  /**
   * These view fields exist only so unbind can remove the listeners set in the constructor.
   */
  private View cancelView;

  private View filterView;

  private View sumFieldView;

  private View tableSumView;

  private View backView;

  private View changeChartTypeView;

  @UiThread
  public SummaryReportActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string appears only in the exception thrown when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.title_cancel_iv, "field 'cancelIv' and method 'onViewClicked'");
    // castView checks the view against the given class, so filterIv must be a TextView in the
    // layout even though its name suggests an image.
    target.cancelIv = Utils.castView(view, R.id.title_cancel_iv, "field 'cancelIv'", ImageView.class);
    cancelView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap triggers onViewClicked only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All six listeners call the same method, so the activity must tell the views apart by the
        // clicked view's id.
        target.onViewClicked(clicked);
      }
    });
    // Views that are only displayed are bound by type without a listener, so unbind only has to
    // null their fields.
    target.titleNameTv = Utils.findRequiredViewAsType(source, R.id.title_name_tv, "field 'titleNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_filter_iv, "field 'filterIv' and method 'onViewClicked'");
    target.filterIv = Utils.castView(view, R.id.title_filter_iv, "field 'filterIv'", TextView.class);
    filterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.pathLayout = Utils.findRequiredViewAsType(source, R.id.summary_report_path_layout, "field 'pathLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.summary_report_sum_field_tv, "field 'sumFieldTv' and method 'onViewClicked'");
    target.sumFieldTv = Utils.castView(view, R.id.summary_report_sum_field_tv, "field 'sumFieldTv'", TextView.class);
    sumFieldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.chartLayout = Utils.findRequiredViewAsType(source, R.id.summary_report_chart_layout, "field 'chartLayout'", FrameLayout.class);
    target.tableView = Utils.findRequiredViewAsType(source, R.id.summary_detail_tableview, "field 'tableView'", TableView.class);
    target.pathSv = Utils.findRequiredViewAsType(source, R.id.summary_report_path_sv, "field 'pathSv'", HorizontalScrollView.class);
    target.changeLayout = Utils.findRequiredViewAsType(source, R.id.summary_report_change_layout, "field 'changeLayout'", LinearLayout.class);
    target.verticalViewPager = Utils.findRequiredViewAsType(source, R.id.summary_report_sv, "field 'verticalViewPager'", VerticalViewPager.class);
    target.chartMainLayout = Utils.findRequiredViewAsType(source, R.id.summary_report_chart_mainlayout, "field 'chartMainLayout'", LinearLayout.class);
    target.tableSumLayout = Utils.findRequiredViewAsType(source, R.id.summary_report_table_sum_field_layout, "field 'tableSumLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.summary_report_table_sum_field_tv, "field 'tableSumTv' and method 'onViewClicked'");
    target.tableSumTv = Utils.castView(view, R.id.summary_report_table_sum_field_tv, "field 'tableSumTv'", TextView.class);
    tableSumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.smartScrollView = Utils.findRequiredViewAsType(source, R.id.smartScrollView, "field 'smartScrollView'", SmartScrollView.class);
    target.tableNoDataLayout = Utils.findRequiredViewAsType(source, R.id.table_nodata_layout, "field 'tableNoDataLayout'", LinearLayout.class);
    // Back and change-chart get no activity field; the binding alone holds them, for clicks and
    // for unbind.
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.summary_report_change_chart_type_iv, "method 'onViewClicked'");
    changeChartTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Detects a repeated unbind and fails with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to the views after unbinding.
    target.cancelIv = null;
    target.titleNameTv = null;
    target.filterIv = null;
    target.pathLayout = null;
    target.sumFieldTv = null;
    target.chartLayout = null;
    target.tableView = null;
    target.pathSv = null;
    target.changeLayout = null;
    target.verticalViewPager = null;
    target.chartMainLayout = null;
    target.tableSumLayout = null;
    target.tableSumTv = null;
    target.smartScrollView = null;
    target.tableNoDataLayout = null;

    // Each listener is removed before its view reference is dropped, so no view keeps the activity
    // reachable through the anonymous listener.
    cancelView.setOnClickListener(null);
    cancelView = null;
    filterView.setOnClickListener(null);
    filterView = null;
    sumFieldView.setOnClickListener(null);
    sumFieldView = null;
    tableSumView.setOnClickListener(null);
    tableSumView = null;
    backView.setOnClickListener(null);
    backView = null;
    changeChartTypeView.setOnClickListener(null);
    changeChartTypeView = null;

    // Clearing target last marks this binding as used, which the check at the start of unbind
    // relies on.
    this.target = null;
  }
}
