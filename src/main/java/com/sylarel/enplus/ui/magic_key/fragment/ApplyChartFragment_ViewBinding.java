/*
 * Connects a fragment to its layout. It finds the date label, the list and the pull-to-refresh
 * layout by id and stores them in the fragment's fields, then sends clicks on the date row to
 * onViewClicked. unbind undoes both steps and drops the fragment, so it must be the last call made
 * on a binding.
 */
package com.sylarel.enplus.ui.magic_key.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.pullrefresh.PullToRefreshLayout;

public class ApplyChartFragment_ViewBinding<T extends ApplyChartFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can take the click listener off the date row again.
   */
  private View dateLayoutView;

  @UiThread
  public ApplyChartFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.chart_date_tv, "field 'dateTv'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.chart_rv, "field 'listview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.chart_refresh, "field 'refreshLayout'", PullToRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.chart_date_layout, "method 'onViewClicked'");
    dateLayoutView = view;
    // Clicks arrive through ButterKnife's debouncing listener, which drops rapid repeat taps
    // before they reach the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dateTv = null;
    target.listview = null;
    target.refreshLayout = null;

    dateLayoutView.setOnClickListener(null);
    dateLayoutView = null;

    this.target = null;
  }
}
