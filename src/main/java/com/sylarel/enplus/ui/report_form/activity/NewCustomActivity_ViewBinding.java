/*
 * Connects a NewCustomActivity to its inflated layout and later releases it. The constructor finds
 * each view by resource id under source, casts it to the field's declared type and stores it on
 * the target. It also wires four clickable views to the target's OnClick. unbind undoes this once:
 * it nulls the target's view fields, detaches the listeners and drops the target, and a second
 * call throws.
 */
package com.sylarel.enplus.ui.report_form.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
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

/**
 * The target's bound fields and OnClick must stay non-private, because this class assigns and
 * calls them directly; T lets any NewCustomActivity subclass use the same bindings.
 */
public class NewCustomActivity_ViewBinding<T extends NewCustomActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind; null means the bindings were already
   * released.
   */
  protected T target;

  /**
   * Each of these four View fields holds a view that received a click listener, kept only so
   * unbind can remove that listener again.
   */
  private View titleCancelView;

  private View titleFilterView;

  private View changeChartTypeView;

  private View titleBackView;

  @UiThread
  public NewCustomActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If the id is absent under source, findRequiredView throws an IllegalStateException that
    // quotes this description string, so a layout missing a view fails here instead of later on a
    // null field.
    view = Utils.findRequiredView(source, R.id.title_cancel_iv, "field 'cancelIv' and method 'OnClick'");
    // castView checks the found view against ImageView and throws if the layout uses another
    // class; the uncast view is kept separately for listener removal.
    target.cancelIv = Utils.castView(view, R.id.title_cancel_iv, "field 'cancelIv'", ImageView.class);
    titleCancelView = view;
    // The debouncing listener ignores further clicks until its re-enable step runs on the main
    // thread, so a burst of taps reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view here forwards to the same OnClick and passes the clicked view,
        // which is what lets the handler tell the four sources apart.
        target.OnClick(p0);
      }
    });
    target.titleNameTv = Utils.findRequiredViewAsType(source, R.id.title_name_tv, "field 'titleNameTv'", TextView.class);
    // filterIv comes from title_filter_iv and gets no listener; only the separate title_filter_tv
    // view below is clickable.
    target.filterIv = Utils.findRequiredViewAsType(source, R.id.title_filter_iv, "field 'filterIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.title_filter_tv, "field 'filterTv' and method 'OnClick'");
    target.filterTv = Utils.castView(view, R.id.title_filter_tv, "field 'filterTv'", TextView.class);
    titleFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.pathScrollLayout = Utils.findRequiredViewAsType(source, R.id.finance_report_path_sv, "field 'pathScrollLayout'", HorizontalScrollView.class);
    target.pathLayout = Utils.findRequiredViewAsType(source, R.id.finance_report_path_layout, "field 'pathLayout'", LinearLayout.class);
    target.verticalViewPager = Utils.findRequiredViewAsType(source, R.id.finance_report_sv, "field 'verticalViewPager'", VerticalViewPager.class);
    target.tableLayout = Utils.findRequiredViewAsType(source, R.id.finance_report_tab_layout, "field 'tableLayout'", FrameLayout.class);
    target.chartLayout = Utils.findRequiredViewAsType(source, R.id.finance_report_chart_main_layout, "field 'chartLayout'", LinearLayout.class);
    target.changeLayout = Utils.findRequiredViewAsType(source, R.id.report_change_chart_type_layout, "field 'changeLayout'", LinearLayout.class);
    target.changeIcon = Utils.findRequiredViewAsType(source, R.id.report_change_chart_type_iv, "field 'changeIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.report_change_chart_type_tv, "field 'changeTv' and method 'OnClick'");
    target.changeTv = Utils.castView(view, R.id.report_change_chart_type_tv, "field 'changeTv'", TextView.class);
    changeChartTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.report_sum_field_tv, "field 'nameTv'", TextView.class);
    target.vpLayout = Utils.findRequiredViewAsType(source, R.id.table_vp_layout, "field 'vpLayout'", RelativeLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp_guide, "field 'vp'", ViewPager.class);
    target.dotLayout = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'dotLayout'", LinearLayout.class);
    target.chartContentLayout = Utils.findRequiredViewAsType(source, R.id.finance_report_chart_layout, "field 'chartContentLayout'", FrameLayout.class);
    // spaceView is fetched as a plain View, so no type check is made for it.
    target.spaceView = Utils.findRequiredView(source, R.id.table_down_space, "field 'spaceView'");
    target.smartScrollView = Utils.findRequiredViewAsType(source, R.id.smartScrollView, "field 'smartScrollView'", SmartScrollView.class);
    target.tableNoDataLayout = Utils.findRequiredViewAsType(source, R.id.table_nodata_layout, "field 'tableNoDataLayout'", LinearLayout.class);
    target.chartDataErrorView = Utils.findRequiredViewAsType(source, R.id.chart_data_error_layout, "field 'chartDataErrorView'", DataErrorView.class);
    // title_back_iv is bound only for its click; the target gets no field for it, so only
    // titleBackView references it here.
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'OnClick'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a repeated call fails here with an exception
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments the activity holds no references into the view hierarchy, and any
    // code that reads these fields after unbind sees null.
    target.cancelIv = null;
    target.titleNameTv = null;
    target.filterIv = null;
    target.filterTv = null;
    target.pathScrollLayout = null;
    target.pathLayout = null;
    target.verticalViewPager = null;
    target.tableLayout = null;
    target.chartLayout = null;
    target.changeLayout = null;
    target.changeIcon = null;
    target.changeTv = null;
    target.nameTv = null;
    target.vpLayout = null;
    target.vp = null;
    target.dotLayout = null;
    target.chartContentLayout = null;
    target.spaceView = null;
    target.smartScrollView = null;
    target.tableNoDataLayout = null;
    target.chartDataErrorView = null;

    // Each listener is removed before its stored view is dropped, so the views stop holding the
    // anonymous listeners that capture target.
    titleCancelView.setOnClickListener(null);
    titleCancelView = null;
    titleFilterView.setOnClickListener(null);
    titleFilterView = null;
    changeChartTypeView.setOnClickListener(null);
    changeChartTypeView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;

    // This runs last, after every step that reads target or the view fields, and it marks the
    // instance as already unbound.
    this.target = null;
  }
}
