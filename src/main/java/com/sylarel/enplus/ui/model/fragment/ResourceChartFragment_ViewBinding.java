/*
 * Binds ResourceChartFragment's views: the constructor looks up the date text, list and refresh
 * layout by id into the fragment's fields and routes date-row clicks to onViewClicked through a
 * DebouncingOnClickListener. unbind clears those fields and the listener, and a second unbind
 * throws IllegalStateException because target is already null.
 */
package com.sylarel.enplus.ui.model.fragment;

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

public class ResourceChartFragment_ViewBinding<T extends ResourceChartFragment> implements Unbinder {
  protected T target;

  private View dateLayoutView;

  @UiThread
  public ResourceChartFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.dateTv = Utils.findRequiredViewAsType(source, R.id.resource_chart_date_tv, "field 'dateTv'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.resource_chart_rv, "field 'listview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.resource_chart_refresh, "field 'refreshLayout'", PullToRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.resource_chart_date_layout, "method 'onViewClicked'");
    // Kept so unbind can detach the click listener.
    dateLayoutView  = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dateTv = null;
    target.listview = null;
    target.refreshLayout = null;

    // Removing the listener stops a late click from calling onViewClicked on a fragment whose view
    // fields are now null.
    dateLayoutView.setOnClickListener(null);
    dateLayoutView = null;
    this.target = null;
  }
}
