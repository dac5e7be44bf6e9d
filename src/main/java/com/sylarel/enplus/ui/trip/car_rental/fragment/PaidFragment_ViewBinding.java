/*
 * Connects PaidFragment to its inflated layout. The constructor finds eight views, including the
 * TwoButtonBottonView at the bottom, and stores them in the fragment's fields. It then attaches
 * debounced listeners to the police, share and call-driver areas, and all three call
 * onViewClicked. unbind clears those fields, removes the three listeners and drops the target, so
 * a second call throws IllegalStateException. The two-button view's own clicks are not wired here;
 * the fragment wires them to itself in initView.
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
import com.sylarel.enplus.ui.common.customview.TwoButtonBottonView;

public class PaidFragment_ViewBinding<T extends PaidFragment> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is kept in a field only so that unbind can detach its listener.
   */
  private View callPoliceView;

  private View shareView;

  private View callDriverView;

  @UiThread
  public PaidFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field, when the id is absent or the view has another
    // class, so a layout missing any of these ids fails as soon as binding runs.
    target.startAddressTv = Utils.findRequiredViewAsType(source, R.id.car_start_address_tv, "field 'startAddressTv'", TextView.class);
    target.endAddressTv = Utils.findRequiredViewAsType(source, R.id.car_end_address_tv, "field 'endAddressTv'", TextView.class);
    target.driverHeadIv = Utils.findRequiredViewAsType(source, R.id.driver_head_iv, "field 'driverHeadIv'", ImageView.class);
    target.driverCarnoTv = Utils.findRequiredViewAsType(source, R.id.driver_carno_tv, "field 'driverCarnoTv'", TextView.class);
    target.driverNameTv = Utils.findRequiredViewAsType(source, R.id.driver_name_tv, "field 'driverNameTv'", TextView.class);
    target.carNameTv = Utils.findRequiredViewAsType(source, R.id.car_name_tv, "field 'carNameTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    // The bottom bar must be a TwoButtonBottonView, since the fragment later calls setButtonText
    // and setListener on it.
    target.bottonView = Utils.findRequiredViewAsType(source, R.id.layout_car_operation_btn, "field 'bottonView'", TwoButtonBottonView.class);
    view = Utils.findRequiredView(source, R.id.call_police_ll, "method 'onViewClicked'");
    callPoliceView = view;
    // The debounced listener drops further clicks until Butter Knife re-enables it after the
    // current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_ll, "method 'onViewClicked'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The call-driver area is the third click target sharing onViewClicked and is bound the same
    // way.
    view = Utils.findRequiredView(source, R.id.call_driver_ll, "method 'onViewClicked'");
    callDriverView = view;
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
    // Throws if the bindings have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.startAddressTv = null;
    target.endAddressTv = null;
    target.driverHeadIv = null;
    target.driverCarnoTv = null;
    target.driverNameTv = null;
    target.carNameTv = null;
    target.priceTv = null;
    target.bottonView = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // captures the target and would otherwise keep the fragment reachable from these views.
    callPoliceView.setOnClickListener(null);
    callPoliceView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    callDriverView.setOnClickListener(null);
    callDriverView = null;

    this.target = null;
  }
}
