/*
 * Wires a FlightTimeDialog to its layout: the constructor finds the recycler view and main layout
 * by id and stores them in the dialog's fields. It then gives the cancel and confirm views
 * debounced click listeners that call the dialog's onViewClicked with the clicked view. unbind
 * reverses all of this and may run only once per binding.
 */
package com.sylarel.enplus.ui.trip.car_rental.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class FlightTimeDialog_ViewBinding<T extends FlightTimeDialog> implements Unbinder {
  /**
   * Null after unbind; the check at the top of unbind sees that null and throws on a second call.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the listener installed on this view.
   */
  private View cancelView;

  private View confirmView;

  @UiThread
  public FlightTimeDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.contentRv = Utils.findRequiredViewAsType(source, R.id.flight_dialog_content_rv, "field 'contentRv'", RecyclerView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.flight_time_dialog_layout, "field 'mainLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.flight_time_dialog_cancel_tv, "method 'onViewClicked'");
    cancelView = view;
    // Both listeners call the same method, so onViewClicked has to tell cancel from confirm by the
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flight_time_dialog_confirm_tv, "method 'onViewClicked'");
    confirmView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentRv = null;
    target.mainLayout = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    this.target = null;
  }
}
