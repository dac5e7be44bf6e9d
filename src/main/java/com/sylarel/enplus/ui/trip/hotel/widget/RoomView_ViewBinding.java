/*
 * Binds RoomView's name text, add icon and passenger list from its inflated layout, and makes a
 * tap on the add icon call onViewClicked(). unbind() clears the three fields, detaches the click
 * listener and throws if called again.
 */
package com.sylarel.enplus.ui.trip.hotel.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ScrollListView;

public class RoomView_ViewBinding<T extends RoomView> implements Unbinder {
  protected T target;

  /**
   * Kept separately so unbind() can remove the click listener after addPassengerIv has been
   * nulled.
   */
  private View addPassengerView;

  @UiThread
  public RoomView_ViewBinding(final T target, View source) {
    this.target = target;

    target.roomNameTv = Utils.findRequiredViewAsType(source, R.id.room_passenger_room_name_tv, "field 'roomNameTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.room_passenger_add_passenger_iv, "field 'addPassengerIv' and method 'onViewClicked'");
    target.addPassengerIv = Utils.castView(view, R.id.room_passenger_add_passenger_iv, "field 'addPassengerIv'", ImageView.class);
    addPassengerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because RoomView.onViewClicked takes no arguments.
        target.onViewClicked();
      }
    });
    target.contentLv = Utils.findRequiredViewAsType(source, R.id.room_passenger_content_lv, "field 'contentLv'", ScrollListView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.roomNameTv = null;
    target.addPassengerIv = null;
    target.contentLv = null;

    addPassengerView.setOnClickListener(null);
    addPassengerView = null;

    this.target = null;
  }
}
