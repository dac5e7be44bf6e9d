/*
 * Binds RoomListActivity's fifteen view fields from a source view and wires four views to the
 * target's single onViewClicked handler, which dispatches on the view id: the address text, back
 * layout, detail text and date layout. unbind clears those fields, removes the four listeners and
 * drops the target, so calling it a second time throws.
 */
package com.sylarel.enplus.ui.trip.hotel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.GestureViewPager;
import com.sylarel.enplus.ui.common.customview.bigimg.ImageWatcher;

public class RoomListActivity_ViewBinding<T extends RoomListActivity> implements Unbinder {
  protected T target;

  /**
   * These four views are held here only so that unbind can detach their listeners; the back,
   * detail and date views have no field on the target.
   */
  private View hotelAddressView;

  private View backLayoutView;

  private View hotelDetailView;

  private View dateLayoutView;

  @UiThread
  public RoomListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.room_list_content_layout, "field 'contentLayout'", LinearLayout.class);
    target.noPictureIv = Utils.findRequiredViewAsType(source, R.id.room_list_no_picture_iv, "field 'noPictureIv'", ImageView.class);
    target.hotelPictureVp = Utils.findRequiredViewAsType(source, R.id.room_list_hotel_picture_vp, "field 'hotelPictureVp'", GestureViewPager.class);
    target.hotelNameTv = Utils.findRequiredViewAsType(source, R.id.room_list_hotel_name_tv, "field 'hotelNameTv'", TextView.class);
    target.hotelTypeTv = Utils.findRequiredViewAsType(source, R.id.room_list_hotel_type_tv, "field 'hotelTypeTv'", TextView.class);
    target.pictureNumTv = Utils.findRequiredViewAsType(source, R.id.room_list_picture_num_tv, "field 'pictureNumTv'", TextView.class);
    // The address view is both a field and a click source, so it is looked up once, cast, stored
    // and given a listener, and the description names both uses for the lookup's error message.
    view = Utils.findRequiredView(source, R.id.room_list_hotel_address_tv, "field 'hotelAddressTv' and method 'onViewClicked'");
    target.hotelAddressTv = Utils.castView(view, R.id.room_list_hotel_address_tv, "field 'hotelAddressTv'", TextView.class);
    hotelAddressView = view;
    // Debounced so that rapid repeated taps do not each reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.arrivalDateTv = Utils.findRequiredViewAsType(source, R.id.room_list_arrival_date_tv, "field 'arrivalDateTv'", TextView.class);
    target.arrivalWeekTv = Utils.findRequiredViewAsType(source, R.id.room_list_arrival_week_tv, "field 'arrivalWeekTv'", TextView.class);
    target.numberOfDaysTv = Utils.findRequiredViewAsType(source, R.id.room_list_number_of_days_tv, "field 'numberOfDaysTv'", TextView.class);
    target.departureDateTv = Utils.findRequiredViewAsType(source, R.id.room_list_departure_date_tv, "field 'departureDateTv'", TextView.class);
    target.departureWeekTv = Utils.findRequiredViewAsType(source, R.id.room_list_departure_week_tv, "field 'departureWeekTv'", TextView.class);
    target.roomListRv = Utils.findRequiredViewAsType(source, R.id.room_list_rv, "field 'roomListRv'", RecyclerView.class);
    target.noRoomTv = Utils.findRequiredViewAsType(source, R.id.room_list_no_room_tv, "field 'noRoomTv'", TextView.class);
    target.vImageWatcher = Utils.findRequiredViewAsType(source, R.id.v_image_watcher, "field 'vImageWatcher'", ImageWatcher.class);
    // Views bound only for their click have no target field, yet losing one of these ids from the
    // layout still makes the required lookup throw.
    view = Utils.findRequiredView(source, R.id.room_list_back_layout, "method 'onViewClicked'");
    backLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.room_list_hotel_detail_tv, "method 'onViewClicked'");
    hotelDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.room_list_date_layout, "method 'onViewClicked'");
    dateLayoutView = view;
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
    // Guards against a second unbind, after which target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentLayout = null;
    target.noPictureIv = null;
    target.hotelPictureVp = null;
    target.hotelNameTv = null;
    target.hotelTypeTv = null;
    target.pictureNumTv = null;
    target.hotelAddressTv = null;
    target.arrivalDateTv = null;
    target.arrivalWeekTv = null;
    target.numberOfDaysTv = null;
    target.departureDateTv = null;
    target.departureWeekTv = null;
    target.roomListRv = null;
    target.noRoomTv = null;
    target.vImageWatcher = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the cleared target.
    hotelAddressView.setOnClickListener(null);
    hotelAddressView = null;
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    hotelDetailView.setOnClickListener(null);
    hotelDetailView = null;
    dateLayoutView.setOnClickListener(null);
    dateLayoutView = null;

    this.target = null;
  }
}
