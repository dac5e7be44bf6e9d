/*
 * Connects a RouteSupplyAirplaneFragment to its inflated layout. The constructor looks up each
 * required view by id, casts it to the field's type and stores it on the target. It then attaches
 * a debounced click listener to the trip_layout view that forwards clicks to target.onClick.
 * unbind reverses this: it nulls every field the constructor set, detaches that listener and drops
 * the target, so a second unbind call throws. Construction must run on the UI thread before the
 * fragment uses any bound field, and unbind must come after the fragment stops using them.
 */
package com.sylarel.enplus.ui.trip.route.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;

public class RouteSupplyAirplaneFragment_ViewBinding<T extends RouteSupplyAirplaneFragment> implements Unbinder {
  /**
   * Held only between construction and unbind. It is null afterwards, and that null is the marker
   * that the bindings were already cleared.
   */
  protected T target;

  /**
   * Kept apart from the target's fields because only the binding needs it, so it can remove the
   * click listener in unbind.
   */
  private View viewTripLayout;

  @UiThread
  public RouteSupplyAirplaneFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field if the id is missing from
    // source or the view is of another class. A layout change therefore fails here rather than as
    // a later null dereference.
    target.flightTxt = Utils.findRequiredViewAsType(source, R.id.supply_airplane_flight_txt, "field 'flightTxt'", TextView.class);
    target.dateTxt = Utils.findRequiredViewAsType(source, R.id.supply_airplane_date_txt, "field 'dateTxt'", TextView.class);
    target.weekTxt = Utils.findRequiredViewAsType(source, R.id.supply_airplane_week_txt, "field 'weekTxt'", TextView.class);
    target.statusTxt = Utils.findRequiredViewAsType(source, R.id.supply_airplane_status_txt, "field 'statusTxt'", TextView.class);
    target.goCityTxt = Utils.findRequiredViewAsType(source, R.id.supply_airplane_go_city_txt, "field 'goCityTxt'", TextView.class);
    target.destinationCityTxt = Utils.findRequiredViewAsType(source, R.id.supply_airplane_destination_city_txt, "field 'destinationCityTxt'", TextView.class);
    target.priceTxt = Utils.findRequiredViewAsType(source, R.id.supply_airplane_price_txt, "field 'priceTxt'", TextView.class);
    target.personTxt = Utils.findRequiredViewAsType(source, R.id.supply_airplane_person_txt, "field 'personTxt'", TextView.class);
    target.cabinTxt = Utils.findRequiredViewAsType(source, R.id.supply_airplane_cabin_txt, "field 'cabinTxt'", TextView.class);
    target.memoTxt = Utils.findRequiredViewAsType(source, R.id.supply_airplane_memo_txt, "field 'memoTxt'", TextView.class);
    target.outMemoTxt = Utils.findRequiredViewAsType(source, R.id.supply_airplane_out_memo_txt, "field 'outMemoTxt'", TextView.class);
    target.memoLayout = Utils.findRequiredViewAsType(source, R.id.supply_airplane_out_memo_layout, "field 'memoLayout'", RelativeLayout.class);
    target.flightIcon = Utils.findRequiredViewAsType(source, R.id.arrow_right_flight_icon, "field 'flightIcon'", ImageView.class);
    target.priceTitleTv = Utils.findRequiredViewAsType(source, R.id.layout_price_title_tv, "field 'priceTitleTv'", TextView.class);
    target.priceFlagTv = Utils.findRequiredViewAsType(source, R.id.layout_price_title_flag, "field 'priceFlagTv'", TextView.class);
    // spaceView and the view_line entries go through findRequiredView, which skips the class check
    // and yields a plain View.
    target.spaceView = Utils.findRequiredView(source, R.id.space_view, "field 'spaceView'");
    target.personIcon = Utils.findRequiredViewAsType(source, R.id.supply_airplane_person_icon, "field 'personIcon'", ImageView.class);
    target.cabinIcon = Utils.findRequiredViewAsType(source, R.id.supply_airplane_cabin_icon, "field 'cabinIcon'", ImageView.class);
    target.memoIcon = Utils.findRequiredViewAsType(source, R.id.supply_airplane_memo_icon, "field 'memoIcon'", ImageView.class);
    target.memoIv = Utils.findRequiredViewAsType(source, R.id.airplane_memo_iv, "field 'memoIv'", ImageView.class);
    target.line1 = Utils.findRequiredView(source, R.id.view_line1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.view_line2, "field 'line2'");
    target.line3 = Utils.findRequiredView(source, R.id.view_line3, "field 'line3'");
    target.line4 = Utils.findRequiredView(source, R.id.view_line4, "field 'line4'");
    target.line5 = Utils.findRequiredView(source, R.id.view_line5, "field 'line5'");
    target.tripTv = Utils.findRequiredViewAsType(source, R.id.trip_id, "field 'tripTv'", TextView.class);
    target.operaBtnView = Utils.findRequiredViewAsType(source, R.id.operation_view, "field 'operaBtnView'", OperaBtnView.class);
    // The description names the method rather than a field, so a missing trip_layout id is
    // reported against onClick.
    viewTripLayout = Utils.findRequiredView(source, R.id.trip_layout, "method 'onClick'");
    // DebouncingOnClickListener ignores further clicks until its re-enable has been posted to the
    // main thread, so a quick double tap reaches onClick once.
    viewTripLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View sender) {
        // This calls through the final constructor parameter, not this.target, so the listener
        // would keep reaching the same fragment after this.target is cleared. unbind removes the
        // listener to stop that.
        target.onClick(sender);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Catches a repeated unbind instead of letting it pass silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flightTxt = null;
    target.dateTxt = null;
    target.weekTxt = null;
    target.statusTxt = null;
    target.goCityTxt = null;
    target.destinationCityTxt = null;
    target.priceTxt = null;
    target.personTxt = null;
    target.cabinTxt = null;
    target.memoTxt = null;
    target.outMemoTxt = null;
    target.memoLayout = null;
    target.flightIcon = null;
    target.priceTitleTv = null;
    target.priceFlagTv = null;
    target.spaceView = null;
    target.personIcon = null;
    target.cabinIcon = null;
    target.memoIcon = null;
    target.memoIv = null;
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;
    target.line4 = null;
    target.line5 = null;
    target.tripTv = null;
    target.operaBtnView = null;

    // Removing the listener before dropping the reference stops the view from keeping the fragment
    // reachable through the anonymous listener.
    viewTripLayout.setOnClickListener(null);
    viewTripLayout = null;

    // Cleared last, so the null check at the top catches any later call.
    this.target = null;
  }
}
