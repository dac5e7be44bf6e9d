/*
 * Binds BudgetReportActivity's views and clicks. The constructor finds the five annotated views in
 * the source view, assigns them to the target's fields, and gives each of the cancel, back and
 * filter icons a debouncing listener that forwards to onViewClicked. unbind clears those fields
 * and listeners and then the target, so a second call throws.
 */
package com.sylarel.enplus.ui.report_form.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.slide_listview.SlideScrollView;

public class BudgetReportActivity_ViewBinding<T extends BudgetReportActivity> implements Unbinder {
  protected T target;

  private View cancelView;

  private View backView;

  private View filterView;

  @UiThread
  public BudgetReportActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, using the description string
    // in its message; the cancel icon serves as both a field and a click source.
    view = Utils.findRequiredView(source, R.id.title_cancel_iv, "field 'cancelIv' and method 'onViewClicked'");
    target.cancelIv = Utils.castView(view, R.id.title_cancel_iv, "field 'cancelIv'", ImageView.class);
    cancelView = view;
    // ButterKnife's debouncing listener ignores further clicks posted before the current one is
    // processed, so a fast double tap cannot finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleNameTv = Utils.findRequiredViewAsType(source, R.id.title_name_tv, "field 'titleNameTv'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.budget_report_sv, "field 'scrollView'", SlideScrollView.class);
    target.pathLayout = Utils.findRequiredViewAsType(source, R.id.budget_report_path_layout, "field 'pathLayout'", LinearLayout.class);
    target.chartLayout = Utils.findRequiredViewAsType(source, R.id.budget_report_chart_layout, "field 'chartLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_filter_iv, "method 'onViewClicked'");
    filterView = view;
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
    // The target reference is nulled at the end of the first unbind, and this check makes a
    // repeated call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cancelIv = null;
    target.titleNameTv = null;
    target.scrollView = null;
    target.pathLayout = null;
    target.chartLayout = null;

    // Removing the listeners drops the views' references to the target, so the view hierarchy no
    // longer holds the activity.
    cancelView.setOnClickListener(null);
    cancelView = null;
    backView.setOnClickListener(null);
    backView = null;
    filterView.setOnClickListener(null);
    filterView = null;

    this.target = null;
  }
}
