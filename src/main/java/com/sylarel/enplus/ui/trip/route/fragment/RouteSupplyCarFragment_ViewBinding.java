/*
 * Binds a RouteSupplyCarFragment's @BindView fields to views in its layout and routes clicks on
 * trip_layout to the fragment's onClick. The constructor resolves every id against source and
 * fails fast, naming the field, if a view is missing or of the wrong class. unbind nulls the same
 * fields, detaches the listener and clears target, so a repeated unbind throws. The ids here must
 * match the annotations on the fragment's fields.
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

public class RouteSupplyCarFragment_ViewBinding<T extends RouteSupplyCarFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind. Its null state marks the bindings as cleared.
   */
  protected T target;

  /**
   * The only view reference the binding keeps for itself, needed later to detach the click
   * listener.
   */
  private View viewTripLayout;

  @UiThread
  public RouteSupplyCarFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Ids are looked up in source, the root view that onCreateView passes to ButterKnife.bind.
    target.dateTxt = Utils.findRequiredViewAsType(source, R.id.supply_car_date_txt, "field 'dateTxt'", TextView.class);
    target.weekTxt = Utils.findRequiredViewAsType(source, R.id.supply_car_week_txt, "field 'weekTxt'", TextView.class);
    target.statusTxt = Utils.findRequiredViewAsType(source, R.id.supply_car_status_txt, "field 'statusTxt'", TextView.class);
    target.startDateTv = Utils.findRequiredViewAsType(source, R.id.supply_car_start_date_tv, "field 'startDateTv'", TextView.class);
    target.goPlaceTxt = Utils.findRequiredViewAsType(source, R.id.supply_car_go_place_txt, "field 'goPlaceTxt'", TextView.class);
    target.destinationTxt = Utils.findRequiredViewAsType(source, R.id.supply_car_destination_txt, "field 'destinationTxt'", TextView.class);
    target.priceTxt = Utils.findRequiredViewAsType(source, R.id.supply_car_price_txt, "field 'priceTxt'", TextView.class);
    target.personTxt = Utils.findRequiredViewAsType(source, R.id.supply_car_person_txt, "field 'personTxt'", TextView.class);
    target.memoTxt = Utils.findRequiredViewAsType(source, R.id.supply_car_memo_txt, "field 'memoTxt'", TextView.class);
    target.outMemoTxt = Utils.findRequiredViewAsType(source, R.id.supply_car_out_memo_txt, "field 'outMemoTxt'", TextView.class);
    target.memoLayout = Utils.findRequiredViewAsType(source, R.id.supply_car_out_memo_layout, "field 'memoLayout'", RelativeLayout.class);
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.supply_car_name_txt, "field 'nameTxt'", TextView.class);
    target.goCityTxt = Utils.findRequiredViewAsType(source, R.id.supply_car_go_city_txt, "field 'goCityTxt'", TextView.class);
    // arrowIcon reads arrow_right_flight_icon, the same id the airplane binding uses, so each
    // layout must define a view with it.
    target.arrowIcon = Utils.findRequiredViewAsType(source, R.id.arrow_right_flight_icon, "field 'arrowIcon'", ImageView.class);
    target.backTxt = Utils.findRequiredViewAsType(source, R.id.supply_car_back_text, "field 'backTxt'", TextView.class);
    target.priceTitleTv = Utils.findRequiredViewAsType(source, R.id.layout_price_title_tv, "field 'priceTitleTv'", TextView.class);
    target.priceFlagTv = Utils.findRequiredViewAsType(source, R.id.layout_price_title_flag, "field 'priceFlagTv'", TextView.class);
    target.spaceView = Utils.findRequiredView(source, R.id.space_view, "field 'spaceView'");
    target.personIcon = Utils.findRequiredViewAsType(source, R.id.supply_car_person_icon, "field 'personIcon'", ImageView.class);
    target.memoIcon = Utils.findRequiredViewAsType(source, R.id.supply_car_memo_icon, "field 'memoIcon'", ImageView.class);
    // outMemoIv binds airplane_memo_iv, so the car layout must also contain a view with that id.
    target.outMemoIv = Utils.findRequiredViewAsType(source, R.id.airplane_memo_iv, "field 'outMemoIv'", ImageView.class);
    target.line1 = Utils.findRequiredView(source, R.id.view_line1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.view_line2, "field 'line2'");
    target.line3 = Utils.findRequiredView(source, R.id.view_line3, "field 'line3'");
    target.tripTv = Utils.findRequiredViewAsType(source, R.id.trip_id, "field 'tripTv'", TextView.class);
    target.operaBtnView = Utils.findRequiredViewAsType(source, R.id.operation_view, "field 'operaBtnView'", OperaBtnView.class);
    // The description names onClick, so a missing trip_layout id is reported against that method.
    viewTripLayout = Utils.findRequiredView(source, R.id.trip_layout, "method 'onClick'");
    // Debounced, so rapid repeat taps reach onClick only once until clicks are re-enabled on the
    // main thread.
    viewTripLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View sender) {
        // Calls through the final constructor argument rather than this.target, which is why
        // unbind must detach the listener.
        target.onClick(sender);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dateTxt = null;
    target.weekTxt = null;
    target.statusTxt = null;
    target.startDateTv = null;
    target.goPlaceTxt = null;
    target.destinationTxt = null;
    target.priceTxt = null;
    target.personTxt = null;
    target.memoTxt = null;
    target.outMemoTxt = null;
    target.memoLayout = null;
    target.nameTxt = null;
    target.goCityTxt = null;
    target.arrowIcon = null;
    target.backTxt = null;
    target.priceTitleTv = null;
    target.priceFlagTv = null;
    target.spaceView = null;
    target.personIcon = null;
    target.memoIcon = null;
    target.outMemoIv = null;
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;
    target.tripTv = null;
    target.operaBtnView = null;

    // Detached before the reference is dropped, so the view no longer keeps the fragment reachable
    // through the listener.
    viewTripLayout.setOnClickListener(null);
    viewTripLayout = null;

    this.target = null;
  }
}
