/*
 * Binds the nine views of the hotel info layout by id from the given source view into
 * HotelInfoActivity's package-visible fields, and clears them again in unbind(). Unlike the
 * confirmation-screen binding, it attaches no click listeners, and the activity sets up its own.
 * Each binding may be unbound only once.
 */
package com.sylarel.enplus.ui.trip.hotel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ExpandableTextView;

public class HotelInfoActivity_ViewBinding<T extends HotelInfoActivity> implements Unbinder {
  /**
   * Nulled by unbind(); a null value marks the bindings as already cleared.
   */
  protected T target;

  @UiThread
  public HotelInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field when the id is missing or the view
    // has the wrong type.
    target.hotelInfoRoomFacilityGv = Utils.findRequiredViewAsType(source, R.id.hotel_info_room_facility_gv, "field 'hotelInfoRoomFacilityGv'", GridView.class);
    target.hotelInfoIntroduceTv = Utils.findRequiredViewAsType(source, R.id.expandable_text, "field 'hotelInfoIntroduceTv'", TextView.class);
    target.expandTextView = Utils.findRequiredViewAsType(source, R.id.expand_text_view, "field 'expandTextView'", ExpandableTextView.class);
    target.tvHotelName = Utils.findRequiredViewAsType(source, R.id.tv_hotel_name, "field 'tvHotelName'", TextView.class);
    // descLine is declared as a plain View, so it needs no type check or cast.
    target.descLine = Utils.findRequiredView(source, R.id.desc_line, "field 'descLine'");
    target.loadMoreFacility = Utils.findRequiredViewAsType(source, R.id.load_more, "field 'loadMoreFacility'", LinearLayout.class);
    target.loadTipsTv = Utils.findRequiredViewAsType(source, R.id.tv_load_tips, "field 'loadTipsTv'", TextView.class);
    target.loadTipsIv = Utils.findRequiredViewAsType(source, R.id.load_tips_iv, "field 'loadTipsIv'", ImageView.class);
    target.hotelFacilityLayout = Utils.findRequiredViewAsType(source, R.id.hotel_facility_layout, "field 'hotelFacilityLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() call throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments the activity no longer holds references to the bound views.
    target.hotelInfoRoomFacilityGv = null;
    target.hotelInfoIntroduceTv = null;
    target.expandTextView = null;
    target.tvHotelName = null;
    target.descLine = null;
    target.loadMoreFacility = null;
    target.loadTipsTv = null;
    target.loadTipsIv = null;
    target.hotelFacilityLayout = null;

    this.target = null;
  }
}
