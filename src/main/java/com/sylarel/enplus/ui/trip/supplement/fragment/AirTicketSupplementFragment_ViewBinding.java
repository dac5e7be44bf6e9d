/*
 * Wires the views of the air-ticket supplement layout into an AirTicketSupplementFragment and
 * later releases them. The constructor looks up each view by id in the source view and assigns it
 * to the matching field of the target. For the five tappable text views it also installs a
 * debouncing click listener that forwards to target.onClick. unbind reverses this: it nulls the
 * target fields, detaches those listeners and drops the target, so it can run only once per
 * binding.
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

public class AirTicketSupplementFragment_ViewBinding<T extends AirTicketSupplementFragment> implements Unbinder {
  protected T target;

  /**
   * Each of these five holds a view that got a click listener, so unbind can still remove the
   * listener after the target's own field has been nulled.
   */
  private View departureDateView;

  private View goCityView;

  private View backCityView;

  private View cabinClassView;

  private View addPassengerView;

  @UiThread
  public AirTicketSupplementFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent from source or the view is not of the given
    // class; the quoted string names the field in that error.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.air_ticket_supplement_scroll, "field 'scrollView'", SlideScrollView.class);
    // The view is looked up once and used both as the typed field and as the click source, which
    // is why the raw View is also kept in departureDateView.
    view = Utils.findRequiredView(source, R.id.air_ticket_supplement_departure_date_tv, "field 'departureDateTv' and method 'onClick'");
    target.departureDateTv = Utils.castView(view, R.id.air_ticket_supplement_departure_date_tv, "field 'departureDateTv'", TextView.class);
    departureDateView = view;
    // DebouncingOnClickListener drops taps that come too close together and passes the rest to
    // doClick; every listener here calls the same target.onClick, which tells the views apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.flightNoEv = Utils.findRequiredViewAsType(source, R.id.air_ticket_supplement_flight_no_et, "field 'flightNoEv'", EditText.class);
    view = Utils.findRequiredView(source, R.id.air_ticket_supplement_departure_city_tv, "field 'goCityTxt' and method 'onClick'");
    target.goCityTxt = Utils.castView(view, R.id.air_ticket_supplement_departure_city_tv, "field 'goCityTxt'", TextView.class);
    goCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.air_ticket_supplement_arrival_city_tv, "field 'backCityTxt' and method 'onClick'");
    target.backCityTxt = Utils.castView(view, R.id.air_ticket_supplement_arrival_city_tv, "field 'backCityTxt'", TextView.class);
    backCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.air_ticket_supplement_cabin_class_tv, "field 'cabinClassTv' and method 'onClick'");
    target.cabinClassTv = Utils.castView(view, R.id.air_ticket_supplement_cabin_class_tv, "field 'cabinClassTv'", TextView.class);
    cabinClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.air_ticket_supplement_add_passenger_tv, "field 'addPassengerTv' and method 'onClick'");
    target.addPassengerTv = Utils.castView(view, R.id.air_ticket_supplement_add_passenger_tv, "field 'addPassengerTv'", TextView.class);
    addPassengerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining views get no click handler, so only their fields are set and nothing is kept
    // for unbind.
    target.passengerLv = Utils.findRequiredViewAsType(source, R.id.air_ticket_supplement_passenger_lv, "field 'passengerLv'", ScrollListView.class);
    target.amountEt = Utils.findRequiredViewAsType(source, R.id.air_ticket_supplement_amount_et, "field 'amountEt'", EditText.class);
    target.explainEt = Utils.findRequiredViewAsType(source, R.id.air_ticket_supplement_explain_et, "field 'explainEt'", MutilEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because this.target is cleared at the end, a second unbind fails here before it can reach
    // the already nulled listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scrollView = null;
    target.departureDateTv = null;
    target.flightNoEv = null;
    target.goCityTxt = null;
    target.backCityTxt = null;
    target.cabinClassTv = null;
    target.addPassengerTv = null;
    target.passengerLv = null;
    target.amountEt = null;
    target.explainEt = null;

    // The anonymous listeners capture target, so they are detached before the view references are
    // dropped; left attached, they would keep the fragment reachable from its views.
    departureDateView.setOnClickListener(null);
    departureDateView = null;
    goCityView.setOnClickListener(null);
    goCityView = null;
    backCityView.setOnClickListener(null);
    backCityView = null;
    cabinClassView.setOnClickListener(null);
    cabinClassView = null;
    addPassengerView.setOnClickListener(null);
    addPassengerView = null;

    this.target = null;
  }
}
