/*
 * Connects DriveInFragment to its inflated layout. The constructor looks up four views by id and
 * stores them in the fragment's fields, then hooks the police and share areas to onViewClicked
 * through debounced listeners. unbind reverses this: it clears the view fields, detaches both
 * listeners and drops the target, so a second unbind throws.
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

public class DriveInFragment_ViewBinding<T extends DriveInFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove its click listener.
   */
  private View callPoliceView;

  private View shareView;

  @UiThread
  public DriveInFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has a different class; the
    // quoted text names the field in that error.
    target.driverHeadIv = Utils.findRequiredViewAsType(source, R.id.driver_head_iv, "field 'driverHeadIv'", ImageView.class);
    target.driverCarnoTv = Utils.findRequiredViewAsType(source, R.id.driver_carno_tv, "field 'driverCarnoTv'", TextView.class);
    target.driverNameTv = Utils.findRequiredViewAsType(source, R.id.driver_name_tv, "field 'driverNameTv'", TextView.class);
    target.carNameTv = Utils.findRequiredViewAsType(source, R.id.car_name_tv, "field 'carNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.call_police_ll, "method 'onViewClicked'");
    callPoliceView = view;
    // Butter Knife's debounced listener ignores further clicks until it re-enables itself after
    // the current click, so a quick double tap calls onViewClicked once.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.driverHeadIv = null;
    target.driverCarnoTv = null;
    target.driverNameTv = null;
    target.carNameTv = null;

    callPoliceView.setOnClickListener(null);
    callPoliceView = null;
    shareView.setOnClickListener(null);
    shareView = null;

    this.target = null;
  }
}
