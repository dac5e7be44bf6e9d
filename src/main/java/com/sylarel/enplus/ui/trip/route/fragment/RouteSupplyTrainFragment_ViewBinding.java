/*
 * ButterKnife binding for RouteSupplyTrainFragment. The constructor looks up every annotated view
 * in source by id and assigns it to the target's field. It also routes clicks on trip_layout to
 * target.onClick through a debouncing listener. unbind reverses this: it nulls each field,
 * detaches that listener and clears target. After unbind, a second call throws.
 */
package com.sylarel.enplus.ui.trip.route.fragment;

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
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;

public class RouteSupplyTrainFragment_ViewBinding<T extends RouteSupplyTrainFragment> implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null and uses that to detect a second call.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from the same view.
   */
  private View tripLayoutView;

  @UiThread
  public RouteSupplyTrainFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has a different type. The
    // inflated layout must therefore contain all of these ids with matching view classes.
    target.dateTxt = Utils.findRequiredViewAsType(source, R.id.supply_train_date_txt, "field 'dateTxt'", TextView.class);
    target.weekTxt = Utils.findRequiredViewAsType(source, R.id.supply_train_week_txt, "field 'weekTxt'", TextView.class);
    target.statusTxt = Utils.findRequiredViewAsType(source, R.id.supply_train_status_txt, "field 'statusTxt'", TextView.class);
    target.goCityTxt = Utils.findRequiredViewAsType(source, R.id.supply_train_go_city_txt, "field 'goCityTxt'", TextView.class);
    target.destinationCityTxt = Utils.findRequiredViewAsType(source, R.id.supply_train_destination_city_txt, "field 'destinationCityTxt'", TextView.class);
    target.priceTxt = Utils.findRequiredViewAsType(source, R.id.supply_train_price_txt, "field 'priceTxt'", TextView.class);
    target.personTxt = Utils.findRequiredViewAsType(source, R.id.supply_train_person_txt, "field 'personTxt'", TextView.class);
    target.cabinTxt = Utils.findRequiredViewAsType(source, R.id.supply_train_cabin_txt, "field 'cabinTxt'", TextView.class);
    target.memoTxt = Utils.findRequiredViewAsType(source, R.id.supply_train_memo_txt, "field 'memoTxt'", TextView.class);
    target.outMemoTxt = Utils.findRequiredViewAsType(source, R.id.supply_train_out_memo_txt, "field 'outMemoTxt'", TextView.class);
    target.memoLayout = Utils.findRequiredViewAsType(source, R.id.supply_train_out_memo_layout, "field 'memoLayout'", LinearLayout.class);
    target.trainTv = Utils.findRequiredViewAsType(source, R.id.supply_train_txt, "field 'trainTv'", TextView.class);
    target.arrowIcon = Utils.findRequiredViewAsType(source, R.id.supply_train_arrow_icon, "field 'arrowIcon'", ImageView.class);
    target.priceTitleTxt = Utils.findRequiredViewAsType(source, R.id.layout_price_title_tv, "field 'priceTitleTxt'", TextView.class);
    target.priceFlagTxt = Utils.findRequiredViewAsType(source, R.id.layout_price_title_flag, "field 'priceFlagTxt'", TextView.class);
    // spaceView and the four divider lines are bound as plain View, so no type check is made for
    // them.
    target.spaceView = Utils.findRequiredView(source, R.id.space_view, "field 'spaceView'");
    target.personIcon = Utils.findRequiredViewAsType(source, R.id.supply_train_person_icon, "field 'personIcon'", ImageView.class);
    target.cabinIcon = Utils.findRequiredViewAsType(source, R.id.supply_train_cabin_icon, "field 'cabinIcon'", ImageView.class);
    target.memoIcon = Utils.findRequiredViewAsType(source, R.id.supply_train_memo_icon, "field 'memoIcon'", ImageView.class);
    target.outMemoIcon = Utils.findRequiredViewAsType(source, R.id.airplane_memo_iv, "field 'outMemoIcon'", ImageView.class);
    target.line1 = Utils.findRequiredView(source, R.id.view_line1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.view_line2, "field 'line2'");
    target.line3 = Utils.findRequiredView(source, R.id.view_line3, "field 'line3'");
    target.line4 = Utils.findRequiredView(source, R.id.view_line4, "field 'line4'");
    target.tripTv = Utils.findRequiredViewAsType(source, R.id.trip_id, "field 'tripTv'", TextView.class);
    target.operaBtnView = Utils.findRequiredViewAsType(source, R.id.operation_view, "field 'operaBtnView'", OperaBtnView.class);
    // The description names the onClick method so a lookup failure says which binding needed
    // trip_layout.
    tripLayoutView = Utils.findRequiredView(source, R.id.trip_layout, "method 'onClick'");
    // The debouncing listener drops rapid repeat taps before they reach onClick. Its doClick
    // forwards the tapped view, which onClick switches on by id.
    tripLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or an unbind after the target was cleared, fails here before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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
    target.trainTv = null;
    target.arrowIcon = null;
    target.priceTitleTxt = null;
    target.priceFlagTxt = null;
    target.spaceView = null;
    target.personIcon = null;
    target.cabinIcon = null;
    target.memoIcon = null;
    target.outMemoIcon = null;
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;
    target.line4 = null;
    target.tripTv = null;
    target.operaBtnView = null;

    // The listener is detached before the reference is dropped, because the anonymous listener
    // holds target.
    tripLayoutView.setOnClickListener(null);
    tripLayoutView = null;

    // Clearing target marks the binding as released, which the check at the top of unbind relies
    // on.
    this.target = null;
  }
}
