/*
 * Connects an inflated hotel list screen to its HotelListActivity. The constructor looks up each
 * required view in source and stores it in the matching target field. It also attaches a debounced
 * click listener to the area, price and sort filter layouts, each forwarding to target.onClick.
 * Those three clickable views are kept in this object's own fields, because unbind needs them to
 * detach the listeners after it clears the target's fields. The binding is single-use: unbind
 * clears target, and a second call throws.
 */
package com.sylarel.enplus.ui.trip.hotel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ScrollViewPager;

public class HotelListActivity_ViewBinding<T extends HotelListActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener from this layout; the price and sort fields
   * below serve the same purpose.
   */
  private View areaFilterLayoutView;

  private View priceFilterLayoutView;

  private View sortFilterLayoutView;

  @UiThread
  public HotelListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the quoted field when the id is absent from
    // source or the view has another type, so a layout mismatch surfaces here rather than as a
    // later null field.
    target.hotelListVp = Utils.findRequiredViewAsType(source, R.id.hotel_list_vp, "field 'hotelListVp'", ScrollViewPager.class);
    target.areaFilterTv = Utils.findRequiredViewAsType(source, R.id.hotel_list_filter_area_tv, "field 'areaFilterTv'", TextView.class);
    target.areaFilterIv = Utils.findRequiredViewAsType(source, R.id.hotel_list_filter_area_iv, "field 'areaFilterIv'", ImageView.class);
    target.priceFilterTv = Utils.findRequiredViewAsType(source, R.id.hotel_list_filter_price_tv, "field 'priceFilterTv'", TextView.class);
    target.priceFilterIv = Utils.findRequiredViewAsType(source, R.id.hotel_list_filter_price_iv, "field 'priceFilterIv'", ImageView.class);
    target.sortFilterTv = Utils.findRequiredViewAsType(source, R.id.hotel_list_filter_sort_tv, "field 'sortFilterTv'", TextView.class);
    target.sortFilterIv = Utils.findRequiredViewAsType(source, R.id.hotel_list_filter_sort_iv, "field 'sortFilterIv'", ImageView.class);
    // The untyped view is fetched first so the same reference can be cast into the LinearLayout
    // field and also given the listener.
    view = Utils.findRequiredView(source, R.id.hotel_list_filter_area_layout, "field 'areaFilterLayout' and method 'onClick'");
    target.areaFilterLayout = Utils.castView(view, R.id.hotel_list_filter_area_layout, "field 'areaFilterLayout'", LinearLayout.class);
    areaFilterLayoutView = view;
    // All three filter layouts route to the same target.onClick, which must tell them apart by the
    // clicked view's id; the debouncing listener drops a further click that arrives before the
    // first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hotel_list_filter_price_layout, "field 'priceFilterLayout' and method 'onClick'");
    target.priceFilterLayout = Utils.castView(view, R.id.hotel_list_filter_price_layout, "field 'priceFilterLayout'", LinearLayout.class);
    priceFilterLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hotel_list_filter_sort_layout, "field 'sortFilterLayout' and method 'onClick'");
    target.sortFilterLayout = Utils.castView(view, R.id.hotel_list_filter_sort_layout, "field 'sortFilterLayout'", LinearLayout.class);
    sortFilterLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.flight_list_bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    target.bottonLine = Utils.findRequiredView(source, R.id.flight_list_botton_line, "field 'bottonLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, when target and the stored views are already null and the
    // listener removal below would fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.hotelListVp = null;
    target.areaFilterTv = null;
    target.areaFilterIv = null;
    target.priceFilterTv = null;
    target.priceFilterIv = null;
    target.sortFilterTv = null;
    target.sortFilterIv = null;
    target.areaFilterLayout = null;
    target.priceFilterLayout = null;
    target.sortFilterLayout = null;
    target.bottomLayout = null;
    target.bottonLine = null;

    // Listeners are detached before the references are dropped, so the views no longer call back
    // into the activity.
    areaFilterLayoutView.setOnClickListener(null);
    areaFilterLayoutView = null;
    priceFilterLayoutView.setOnClickListener(null);
    priceFilterLayoutView = null;
    sortFilterLayoutView.setOnClickListener(null);
    sortFilterLayoutView = null;

    this.target = null;
  }
}
