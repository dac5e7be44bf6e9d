/*
 * Binds RoomNumDialog's list view and wires its cancel and confirm buttons to onViewClicked(View)
 * through debouncing click listeners. unbind() nulls the list field, detaches both listeners and
 * may run only once.
 */
package com.sylarel.enplus.ui.trip.hotel.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class RoomNumDialog_ViewBinding<T extends RoomNumDialog> implements Unbinder {
  protected T target;

  /**
   * The two buttons have no field in the dialog, so these references exist only so that unbind()
   * can detach their listeners.
   */
  private View cancelView;

  private View confirmView;

  @UiThread
  public RoomNumDialog_ViewBinding(final T target, View source) {
    this.target = target;

    target.contentRv = Utils.findRequiredViewAsType(source, R.id.room_num_dialog_content_rv, "field 'contentRv'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.room_num_dialog_cancel_tv, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.room_num_dialog_confirm_tv, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Fails on a repeated call because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.contentRv = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;

    this.target = null;
  }
}
