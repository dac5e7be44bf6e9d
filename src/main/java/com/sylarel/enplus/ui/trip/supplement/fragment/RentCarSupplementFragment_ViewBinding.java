/*
 * Binds RentCarSupplementFragment's views for ButterKnife. The constructor finds each view by id
 * in source, casts it and stores it in the fragment's package-private fields, and hooks the date
 * and add-rider views to the fragment's onClick. unbind reverses this: it nulls the fields and
 * detaches those two listeners. It can run only once, because a second call throws.
 */
package com.sylarel.enplus.ui.trip.supplement.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.MutilEditText;
import com.sylarel.enplus.ui.common.customview.ScrollListView;
import com.sylarel.enplus.ui.common.customview.slide_listview.SlideScrollView;

public class RentCarSupplementFragment_ViewBinding<T extends RentCarSupplementFragment> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View departTimeView;

  private View addPassengerView;

  @UiThread
  public RentCarSupplementFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredView* throws when the id is missing from the layout; the quoted field name is
    // only for that error message.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.rent_cat_supplement_scroll, "field 'scrollView'", SlideScrollView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rent_car_supplement_departure_date_tv, "field 'departTimeTv' and method 'onClick'");
    target.departTimeTv = Utils.castView(view, R.id.rent_car_supplement_departure_date_tv, "field 'departTimeTv'", TextView.class);
    departTimeView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession before
    // calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.departurePlaceEt = Utils.findRequiredViewAsType(source, R.id.rent_car_supplement_departure_place_et, "field 'departurePlaceEt'", EditText.class);
    target.arrivalPlaceEt = Utils.findRequiredViewAsType(source, R.id.rent_car_supplement_arrival_place_et, "field 'arrivalPlaceEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rent_car_supplement_add_passenger_tv, "field 'addPassengerTv' and method 'onClick'");
    target.addPassengerTv = Utils.castView(view, R.id.rent_car_supplement_add_passenger_tv, "field 'addPassengerTv'", TextView.class);
    addPassengerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.passengerLv = Utils.findRequiredViewAsType(source, R.id.rent_car_supplement_passenger_lv, "field 'passengerLv'", ScrollListView.class);
    target.amountEt = Utils.findRequiredViewAsType(source, R.id.rent_car_supplement_amount_et, "field 'amountEt'", EditText.class);
    target.explainEt = Utils.findRequiredViewAsType(source, R.id.rent_car_supplement_explain_et, "field 'explainEt'", MutilEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is cleared at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.scrollView = null;
    target.departTimeTv = null;
    target.departurePlaceEt = null;
    target.arrivalPlaceEt = null;
    target.addPassengerTv = null;
    target.passengerLv = null;
    target.amountEt = null;
    target.explainEt = null;

    // Removing the listeners drops their reference to the fragment.
    departTimeView.setOnClickListener(null);
    departTimeView = null;
    addPassengerView.setOnClickListener(null);
    addPassengerView = null;

    this.target = null;
  }
}
