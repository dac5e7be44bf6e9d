/*
 * Connects a NewSummaryReportActivity to its inflated layout and later releases it. The
 * constructor finds each view by resource id under source, casts it to the field's declared type
 * and assigns it to the target. Six clickable views are wired so that their clicks reach the
 * target's onViewClicked. unbind reverses this exactly once: it nulls the target's view fields,
 * removes the six listeners and drops the target. A second unbind throws.
 */
package com.sylarel.enplus.ui.report_form.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.DataErrorView;
import com.sylarel.enplus.ui.common.customview.SmartScrollView;
import com.sylarel.enplus.ui.common.customview.viewpager.VerticalViewPager;
import com.sylarel.enplus.ui.report_form.customview.tableview.TableView;

/**
 * Every field assigned here and onViewClicked must be reachable from this package on the target,
 * because they are written and called directly; T admits subclasses of NewSummaryReportActivity.
 */
public class NewSummaryReportActivity_ViewBinding<T extends NewSummaryReportActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled at the end of unbind; a null value means the bindings were
   * already cleared.
   */
  protected T target;

  /**
   * These six View fields remember each view that got a click listener, only so unbind can detach
   * the listener afterwards.
   */
  private View titleCancelView;

  private View titleFilterView;

  private View sumFieldView;

  private View tableSumView;

  private View chartTypeView;

  private View titleBackView;

  @UiThread
  public NewSummaryReportActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException quoting the description string when the id
    // is missing under source, so layout mismatches surface during binding.
    view = Utils.findRequiredView(source, R.id.title_cancel_iv, "field 'cancelIv' and method 'onViewClicked'");
    // castView throws if the found view is not an ImageView; the uncast view is still stored for
    // removing its listener later.
    target.cancelIv = Utils.castView(view, R.id.title_cancel_iv, "field 'cancelIv'", ImageView.class);
    titleCancelView = view;
    // The debouncing listener drops clicks that arrive before its re-enable step runs on the main
    // thread, so one burst of taps produces one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six clickable views share onViewClicked, which receives the clicked view so it can
        // branch on which one fired.
        target.onViewClicked(p0);
      }
    });
    target.titleNameTv = Utils.findRequiredViewAsType(source, R.id.title_name_tv, "field 'titleNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_filter_tv, "field 'filterIv' and method 'onViewClicked'");
    // filterIv is bound to title_filter_tv and must be a TextView in the layout, otherwise
    // castView throws here.
    target.filterIv = Utils.castView(view, R.id.title_filter_tv, "field 'filterIv'", TextView.class);
    titleFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.summary_report_sum_field_tv, "field 'sumFieldTv' and method 'onViewClicked'");
    target.sumFieldTv = Utils.castView(view, R.id.summary_report_sum_field_tv, "field 'sumFieldTv'", TextView.class);
    sumFieldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // chartLayout is fetched as a plain View with no type check, so any view class in the layout
    // is accepted for it.
    target.chartLayout = Utils.findRequiredView(source, R.id.summary_report_chart_layout, "field 'chartLayout'");
    target.tableView = Utils.findRequiredViewAsType(source, R.id.summary_detail_tableview, "field 'tableView'", TableView.class);
    target.changeLayout = Utils.findRequiredViewAsType(source, R.id.summary_report_change_layout, "field 'changeLayout'", LinearLayout.class);
    target.verticalViewPager = Utils.findRequiredViewAsType(source, R.id.summary_report_sv, "field 'verticalViewPager'", VerticalViewPager.class);
    target.chartMainLayout = Utils.findRequiredViewAsType(source, R.id.summary_report_chart_mainlayout, "field 'chartMainLayout'", LinearLayout.class);
    target.tableSumLayout = Utils.findRequiredViewAsType(source, R.id.summary_report_table_sum_field_layout, "field 'tableSumLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.summary_report_table_sum_field_tv, "field 'tableSumTv' and method 'onViewClicked'");
    target.tableSumTv = Utils.castView(view, R.id.summary_report_table_sum_field_tv, "field 'tableSumTv'", TextView.class);
    tableSumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp_guide, "field 'vp'", ViewPager.class);
    target.dotLayout = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'dotLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.summary_report_change_chart_type_iv, "field 'chartTypeIv' and method 'onViewClicked'");
    // chartTypeIv must be a TextView in the layout; castView rejects any other class with an
    // exception.
    target.chartTypeIv = Utils.castView(view, R.id.summary_report_change_chart_type_iv, "field 'chartTypeIv'", TextView.class);
    chartTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // spaceView is also taken as a plain View with no cast check.
    target.spaceView = Utils.findRequiredView(source, R.id.table_down_space, "field 'spaceView'");
    target.vpLayout = Utils.findRequiredViewAsType(source, R.id.table_vp_layout, "field 'vpLayout'", RelativeLayout.class);
    target.smartScrollView = Utils.findRequiredViewAsType(source, R.id.smartScrollView, "field 'smartScrollView'", SmartScrollView.class);
    target.tableNoDataLayout = Utils.findRequiredViewAsType(source, R.id.table_nodata_layout, "field 'tableNoDataLayout'", LinearLayout.class);
    target.chartDataErrorView = Utils.findRequiredViewAsType(source, R.id.chart_data_error_layout, "field 'chartDataErrorView'", DataErrorView.class);
    // title_back_iv is bound only for its click handler; the target gets no field for it, and
    // titleBackView is the only reference kept.
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onViewClicked'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end of unbind, a second call lands here and throws instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields drops the activity's references into the view hierarchy, so any code
    // that reads them after unbind gets null.
    target.cancelIv = null;
    target.titleNameTv = null;
    target.filterIv = null;
    target.sumFieldTv = null;
    target.chartLayout = null;
    target.tableView = null;
    target.changeLayout = null;
    target.verticalViewPager = null;
    target.chartMainLayout = null;
    target.tableSumLayout = null;
    target.tableSumTv = null;
    target.vp = null;
    target.dotLayout = null;
    target.chartTypeIv = null;
    target.spaceView = null;
    target.vpLayout = null;
    target.smartScrollView = null;
    target.tableNoDataLayout = null;
    target.chartDataErrorView = null;

    // Listeners are detached before each stored view is released, so the views no longer keep the
    // anonymous listeners that capture target.
    titleCancelView.setOnClickListener(null);
    titleCancelView = null;
    titleFilterView.setOnClickListener(null);
    titleFilterView = null;
    sumFieldView.setOnClickListener(null);
    sumFieldView = null;
    tableSumView.setOnClickListener(null);
    tableSumView = null;
    chartTypeView.setOnClickListener(null);
    chartTypeView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;

    // Done last, after every line that reads target, so that this instance counts as unbound.
    this.target = null;
  }
}
