/*
 * Binds the hotel map layout into HotelMapActivity. The constructor stores the map view, name,
 * address, location icon and bottom bar in the target's fields. It also gives the location icon a
 * debounced click listener that calls target.onClick. The icon is kept in locatIconView so unbind
 * can remove that listener after clearing the target's fields. A second unbind throws, because
 * target is then null.
 */
package com.sylarel.enplus.ui.trip.hotel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.sylarel.enplus.R;

public class HotelMapActivity_ViewBinding<T extends HotelMapActivity> implements Unbinder {
  protected T target;

  private View locatIconView;

  @UiThread
  public HotelMapActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.search_hotel_map_view, "field 'mMapView'", MapView.class);
    target.hotelName = Utils.findRequiredViewAsType(source, R.id.hotel_map_name, "field 'hotelName'", TextView.class);
    target.hotelAddress = Utils.findRequiredViewAsType(source, R.id.hotel_map_address_detail, "field 'hotelAddress'", TextView.class);
    // The same untyped view is cast into locatIcon and given the listener, so a tap reaches
    // onClick, which chooses between the map app dialog and the toast.
    view = Utils.findRequiredView(source, R.id.hotel_map_location, "field 'locatIcon' and method 'onClick'");
    target.locatIcon = Utils.castView(view, R.id.hotel_map_location, "field 'locatIcon'", ImageView.class);
    locatIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.map_bottom = Utils.findRequiredViewAsType(source, R.id.map_bottom, "field 'map_bottom'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMapView = null;
    target.hotelName = null;
    target.hotelAddress = null;
    target.locatIcon = null;
    target.map_bottom = null;

    // The listener is removed before the reference is dropped, so the icon no longer calls back
    // into the activity.
    locatIconView.setOnClickListener(null);
    locatIconView = null;

    this.target = null;
  }
}
