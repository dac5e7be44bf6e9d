/*
 * Wires a cancel dialog to its layout. The constructor finds the reason field and fee text by id
 * and assigns them to the dialog, and routes taps on the confirm view to onViewClicked. unbind
 * reverses this once, clearing the fields and the click listener.
 */
package com.sylarel.enplus.ui.trip.car_rental.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class CarCancelDialog_ViewBinding<T extends CarCancelDialog> implements Unbinder {
  protected T target;

  private View confirmView;

  @UiThread
  public CarCancelDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.reasonEt = Utils.findRequiredViewAsType(source, R.id.car_cancel_reason_et, "field 'reasonEt'", EditText.class);
    target.feeTv = Utils.findRequiredViewAsType(source, R.id.car_cancel_fee_tv, "field 'feeTv'", TextView.class);
    // The confirm view is kept here only so unbind can detach its listener; the dialog holds no
    // field for it.
    view = Utils.findRequiredView(source, R.id.car_cancel_confirm_tv, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.reasonEt = null;
    target.feeTv = null;

    confirmView.setOnClickListener(null);
    confirmView = null;

    this.target = null;
  }
}
