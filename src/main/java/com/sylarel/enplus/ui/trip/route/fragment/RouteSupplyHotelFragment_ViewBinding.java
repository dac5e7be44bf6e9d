/*
 * Connects RouteSupplyHotelFragment's view fields and its trip_layout tap to an inflated layout,
 * as ButterKnife's binding for that fragment. The constructor looks up each id in the source view
 * and assigns the result to the target's field, then installs a debouncing click listener that
 * forwards to target.onClick. unbind reverses this by nulling every field, detaching the listener
 * and dropping the target, after which a second unbind throws.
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

public class RouteSupplyHotelFragment_ViewBinding<T extends RouteSupplyHotelFragment> implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from the same view.
   */
  private View tripLayoutView;

  @UiThread
  public RouteSupplyHotelFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing from the layout or, for the typed form, if the
    // view is of a different class; the quoted field name appears in that error message.
    target.hotelNameTxt = Utils.findRequiredViewAsType(source, R.id.supply_hotel_name_txt, "field 'hotelNameTxt'", TextView.class);
    target.statusTxt = Utils.findRequiredViewAsType(source, R.id.supply_hotel_status_txt, "field 'statusTxt'", TextView.class);
    target.arrivalDateTxt = Utils.findRequiredViewAsType(source, R.id.supply_hotel_arrival_date_txt, "field 'arrivalDateTxt'", TextView.class);
    target.durationTxt = Utils.findRequiredViewAsType(source, R.id.supply_hotel_duration_txt, "field 'durationTxt'", TextView.class);
    target.departureDateTxt = Utils.findRequiredViewAsType(source, R.id.supply_hotel_departure_date_txt, "field 'departureDateTxt'", TextView.class);
    target.priceTxt = Utils.findRequiredViewAsType(source, R.id.supply_hotel_price_txt, "field 'priceTxt'", TextView.class);
    target.personTxt = Utils.findRequiredViewAsType(source, R.id.supply_hotel_person_txt, "field 'personTxt'", TextView.class);
    target.cityTxt = Utils.findRequiredViewAsType(source, R.id.supply_hotel_city_txt, "field 'cityTxt'", TextView.class);
    target.memoTxt = Utils.findRequiredViewAsType(source, R.id.supply_hotel_memo_txt, "field 'memoTxt'", TextView.class);
    target.outMemoTxt = Utils.findRequiredViewAsType(source, R.id.supply_hotel_out_memo_txt, "field 'outMemoTxt'", TextView.class);
    target.memoLayout = Utils.findRequiredViewAsType(source, R.id.supply_hotel_out_memo_layout, "field 'memoLayout'", RelativeLayout.class);
    target.arrivalNameTv = Utils.findRequiredViewAsType(source, R.id.supply_hotel_arrival_name_txt, "field 'arrivalNameTv'", TextView.class);
    target.departureNameTv = Utils.findRequiredViewAsType(source, R.id.supply_hotel_departure_name_txt, "field 'departureNameTv'", TextView.class);
    target.priceTitleTv = Utils.findRequiredViewAsType(source, R.id.layout_price_title_tv, "field 'priceTitleTv'", TextView.class);
    target.priceFlagTv = Utils.findRequiredViewAsType(source, R.id.layout_price_title_flag, "field 'priceFlagTv'", TextView.class);
    // spaceView and the line fields are declared as plain View, so the untyped lookup is used
    // without a class check.
    target.spaceView = Utils.findRequiredView(source,R.id.space_view,"field 'spaceView'");
    target.personIv = Utils.findRequiredViewAsType(source, R.id.supply_hotel_person_icon, "field 'personIv'", ImageView.class);
    target.cityIcon = Utils.findRequiredViewAsType(source, R.id.supply_hotel_city_icon, "field 'cityIcon'", ImageView.class);
    target.memoIcon = Utils.findRequiredViewAsType(source, R.id.supply_hotel_memo_icon, "field 'memoIcon'", ImageView.class);
    target.outMemoIv = Utils.findRequiredViewAsType(source, R.id.airplane_memo_iv, "field 'outMemoIv'", ImageView.class);
    target.line1 = Utils.findRequiredView(source,R.id.view_line1,"field 'line1'");
    target.line2 = Utils.findRequiredView(source,R.id.view_line2,"field 'line2'");
    target.line3 = Utils.findRequiredView(source,R.id.view_line3,"field 'line3'");
    target.line4 = Utils.findRequiredView(source,R.id.view_line4,"field 'line4'");
    target.line5 = Utils.findRequiredView(source,R.id.view_line5,"field 'line5'");
    target.tripTv = Utils.findRequiredViewAsType(source, R.id.trip_id, "field 'tripTv'", TextView.class);
    target.operaBtnView = Utils.findRequiredViewAsType(source, R.id.operation_view, "field 'operaBtnView'", OperaBtnView.class);

    View view;
    // The trip_layout view is required too; its error message names the handler method rather than
    // a field.
    view = Utils.findRequiredView(source, R.id.trip_layout, "method 'onClick'");
    tripLayoutView = view;
    // ButterKnife's debouncing listener drops repeated clicks that arrive before it re-enables
    // itself, and doClick then hands the view to the fragment, where the SingleClick annotation
    // applies as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since the target reference is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields releases the views, so the fragment holds none of them after its view is
    // torn down.
    target.hotelNameTxt = null;
    target.statusTxt = null;
    target.arrivalDateTxt = null;
    target.durationTxt = null;
    target.departureDateTxt = null;
    target.priceTxt = null;
    target.personTxt = null;
    target.cityTxt = null;
    target.memoTxt = null;
    target.outMemoTxt = null;
    target.memoLayout = null;
    target.arrivalNameTv = null;
    target.departureNameTv = null;
    target.priceTitleTv = null;
    target.priceFlagTv = null;
    target.spaceView = null;
    target.personIv = null;
    target.cityIcon = null;
    target.memoIcon = null;
    target.outMemoIv = null;
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;
    target.line4 = null;
    target.line5 = null;
    target.tripTv = null;
    target.operaBtnView = null;

    // The listener is detached before the reference is dropped, so the view no longer calls back
    // into the fragment.
    tripLayoutView.setOnClickListener(null);
    tripLayoutView = null;

    this.target = null;
  }
}
