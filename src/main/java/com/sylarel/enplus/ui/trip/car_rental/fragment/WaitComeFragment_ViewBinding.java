/*
 * Binds WaitComeFragment's four display views and points the debounced clicks of four buttons at
 * onViewClicked. Each button is kept so that unbind can detach it.
 */
package com.sylarel.enplus.ui.trip.car_rental.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class WaitComeFragment_ViewBinding<T extends WaitComeFragment> implements Unbinder {
  /**
   * The fragment being bound; it is null after unbind, which marks the bindings as cleared.
   */
  protected T target;

  /**
   * Button references are kept only so that unbind can remove their listeners.
   */
  private View callPoliceView;

  private View callDriverView;

  private View cancelOrderView;

  private View shareView;

  @UiThread
  public WaitComeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field or method when the layout lacks
    // the id, so all eight ids must exist.
    target.driverHeadIv = Utils.findRequiredViewAsType(source, R.id.driver_head_iv, "field 'driverHeadIv'", ImageView.class);
    target.driverCarnoTv = Utils.findRequiredViewAsType(source, R.id.driver_carno_tv, "field 'driverCarnoTv'", TextView.class);
    target.driverNameTv = Utils.findRequiredViewAsType(source, R.id.driver_name_tv, "field 'driverNameTv'", TextView.class);
    target.carNameTv = Utils.findRequiredViewAsType(source, R.id.car_name_tv, "field 'carNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.call_police_ll, "method 'onViewClicked'");
    callPoliceView = view;
    // All four buttons share one handler, and onViewClicked tells them apart by view id.
    // ButterKnife's debouncing listener filters rapid repeat clicks before they reach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_ll, "method 'onViewClicked'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.call_driver_ll, "method 'onViewClicked'");
    callDriverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_order_btn, "method 'onViewClicked'");
    cancelOrderView = view;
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
    // Unbinding twice throws, because target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.driverHeadIv = null;
    target.driverCarnoTv = null;
    target.driverNameTv = null;
    target.carNameTv = null;

    // Listeners are removed before the references are dropped, so stale buttons stop calling into
    // the fragment.
    callPoliceView.setOnClickListener(null);
    callPoliceView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    callDriverView.setOnClickListener(null);
    callDriverView = null;
    cancelOrderView.setOnClickListener(null);
    cancelOrderView = null;

    this.target = null;
  }
}
