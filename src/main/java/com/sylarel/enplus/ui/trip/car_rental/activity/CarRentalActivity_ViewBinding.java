/*
 * Finds the car rental screen's views inside a root view, stores 24 of them in the activity's
 * fields, and sends clicks on 17 of them to the activity's single onViewClicked(View) method. The
 * constructor does every lookup and every listener hookup in one pass. unbind later reverses the
 * same work: it nulls the activity's fields, detaches each listener and drops the activity
 * reference. The private View fields exist only so unbind can reach the clicked views again,
 * including four layouts that have no activity field. Construct once and unbind once; a second
 * unbind throws.
 */
package com.sylarel.enplus.ui.trip.car_rental.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.sylarel.enplus.R;

/**
 * T can be CarRentalActivity or a subclass, so the same binding fills the fields that a subclass
 * inherits.
 */
public class CarRentalActivity_ViewBinding<T extends CarRentalActivity> implements Unbinder {
    /**
     * This is the activity whose fields are filled. It becomes null at the end of unbind, and that
     * null is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * Each of these 17 fields holds a view that the constructor gave a click listener. They are
     * read only by unbind, to clear that listener. The last four cover layouts that the activity
     * has no field for.
     */
    private View expandIconView;
    private View departureAddressView;
    private View arrivalAddressView;
    private View confirmView;
    private View switchDidiView;
    private View switchHuoliView;
    private View didiLayoutView;
    private View airportPickupView;
    private View airportDropOffView;
    private View huoliTimeView;
    private View huoliExpandView;
    private View relocationView;
    private View immCarSafetyView;
    private View carTypeLayoutView;
    private View passengerLayoutView;
    private View priceLayoutView;
    private View flightLayoutView;

    @UiThread
    public CarRentalActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType finds and casts in one call. If the view found is not a MapView,
        // the cast error names the field 'mMapView'.
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.car_rental_map_view, "field 'mMapView'", MapView.class);
        target.departTimeTv = Utils.findRequiredViewAsType(source, R.id.car_rental_depart_time_tv, "field 'departTimeTv'", TextView.class);
        // A view that is both a field and a click source is found once and then cast, so the
        // activity field, the private View field and the listener all refer to the same instance.
        // The description names both uses so a lookup error points at either one.
        View view = Utils.findRequiredView(source, R.id.car_rental_expand_iv, "field 'expandIv' and method 'onViewClicked'");
        target.expandIv = Utils.castView(view, R.id.car_rental_expand_iv, "field 'expandIv'", ImageView.class);
        expandIconView = view;
        // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its
        // instances. A second tap on any of these views before the main thread re-enables that
        // flag is dropped. All 17 listeners call the same onViewClicked, so the activity can tell
        // them apart only from the View passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.addressLayout = Utils.findRequiredViewAsType(source, R.id.car_rental_address_layout, "field 'addressLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.car_rental_depart_address_tv, "field 'departurePlaceTv' and method 'onViewClicked'");
        target.departurePlaceTv = Utils.castView(view, R.id.car_rental_depart_address_tv, "field 'departurePlaceTv'", TextView.class);
        departureAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.car_rental_destination_address_tv, "field 'arrivalPlaceTv' and method 'onViewClicked'");
        target.arrivalPlaceTv = Utils.castView(view, R.id.car_rental_destination_address_tv, "field 'arrivalPlaceTv'", TextView.class);
        arrivalAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.car_rental_confirm_btn, "field 'confirmBtn' and method 'onViewClicked'");
        target.confirmBtn = Utils.castView(view, R.id.car_rental_confirm_btn, "field 'confirmBtn'", Button.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These five views are only read or updated by the activity and get no listener.
        target.expandableLayout = Utils.findRequiredViewAsType(source, R.id.car_rental_expandable_layout, "field 'expandableLayout'", LinearLayout.class);
        target.carTypeTv = Utils.findRequiredViewAsType(source, R.id.car_rental_car_type_tv, "field 'carTypeTv'", TextView.class);
        target.passengerTv = Utils.findRequiredViewAsType(source, R.id.car_rental_passenger_tv, "field 'passengerTv'", TextView.class);
        target.priceTv = Utils.findRequiredViewAsType(source, R.id.car_rental_price_tv, "field 'priceTv'", TextView.class);
        target.receivingOrderTv = Utils.findRequiredViewAsType(source, R.id.car_rental_driver_receiving_order_tv, "field 'receivingOrderTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.car_rental_switch_didi_btn, "field 'switchDidiBtn' and method 'onViewClicked'");
        target.switchDidiBtn = Utils.castView(view, R.id.car_rental_switch_didi_btn, "field 'switchDidiBtn'", TextView.class);
        switchDidiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.car_rental_switch_huoli_btn, "field 'switchHuoliBtn' and method 'onViewClicked'");
        target.switchHuoliBtn = Utils.castView(view, R.id.car_rental_switch_huoli_btn, "field 'switchHuoliBtn'", TextView.class);
        switchHuoliView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The whole RelativeLayout container receives the click here, not just a child inside it.
        view = Utils.findRequiredView(source, R.id.car_rental_didi_layout, "field 'didiLayout' and method 'onViewClicked'");
        target.didiLayout = Utils.castView(view, R.id.car_rental_didi_layout, "field 'didiLayout'", RelativeLayout.class);
        didiLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // huoliLayout is bound as a plain field with no listener, while several views inside the
        // same naming group below are clickable.
        target.huoliLayout = Utils.findRequiredViewAsType(source, R.id.car_rental_huoli_layout, "field 'huoliLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.car_rental_airport_pickup_tv, "field 'airportPickupTv' and method 'onViewClicked'");
        target.airportPickupTv = Utils.castView(view, R.id.car_rental_airport_pickup_tv, "field 'airportPickupTv'", TextView.class);
        airportPickupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.car_rental_airport_drop_off_tv, "field 'airportDropOffTv' and method 'onViewClicked'");
        target.airportDropOffTv = Utils.castView(view, R.id.car_rental_airport_drop_off_tv, "field 'airportDropOffTv'", TextView.class);
        airportDropOffView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.car_rental_huoli_depart_time_tv, "field 'huoliTimeTv' and method 'onViewClicked'");
        target.huoliTimeTv = Utils.castView(view, R.id.car_rental_huoli_depart_time_tv, "field 'huoliTimeTv'", TextView.class);
        huoliTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.car_rental_huoli_expand_iv, "field 'huoliExpandIv' and method 'onViewClicked'");
        target.huoliExpandIv = Utils.castView(view, R.id.car_rental_huoli_expand_iv, "field 'huoliExpandIv'", ImageView.class);
        huoliExpandView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The field names here are matched against the activity's declarations exactly as written,
        // independent of the spelling of the flight ids.
        target.filghtNumberTv = Utils.findRequiredViewAsType(source, R.id.car_rental_flight_number_tv, "field 'filghtNumberTv'", TextView.class);
        target.filghtInfoTv = Utils.findRequiredViewAsType(source, R.id.car_rental_flight_info_tv, "field 'filghtInfoTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.car_rental_relocation_iv, "field 'relocationIv' and method 'onViewClicked'");
        target.relocationIv = Utils.castView(view, R.id.car_rental_relocation_iv, "field 'relocationIv'", ImageView.class);
        relocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This id has a different prefix from the rest. It still has to exist somewhere under
        // source, or the lookup throws.
        view = Utils.findRequiredView(source, R.id.imm_car_safety_iv, "field 'immCarSafetyIv' and method 'onViewClicked'");
        target.immCarSafetyIv = Utils.castView(view, R.id.imm_car_safety_iv, "field 'immCarSafetyIv'", ImageView.class);
        immCarSafetyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The last four views are bound for clicks only. Their descriptions mention just the
        // method, because the activity has no field for them, so the private View fields are the
        // only references kept.
        view = Utils.findRequiredView(source, R.id.car_rental_car_type_layout, "method 'onViewClicked'");
        carTypeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.car_rental_passenger_layout, "method 'onViewClicked'");
        passengerLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.car_rental_price_layout, "method 'onViewClicked'");
        priceLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.car_rental_flight_layout, "method 'onViewClicked'");
        flightLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws instead of passing silently, because target is nulled as the
        // last step below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After these assignments the activity no longer references the view tree. Any activity
        // code that touches these fields after unbind sees null.
        target.mMapView = null;
        target.departTimeTv = null;
        target.expandIv = null;
        target.addressLayout = null;
        target.departurePlaceTv = null;
        target.arrivalPlaceTv = null;
        target.confirmBtn = null;
        target.expandableLayout = null;
        target.carTypeTv = null;
        target.passengerTv = null;
        target.priceTv = null;
        target.receivingOrderTv = null;
        target.switchDidiBtn = null;
        target.switchHuoliBtn = null;
        target.didiLayout = null;
        target.huoliLayout = null;
        target.airportPickupTv = null;
        target.airportDropOffTv = null;
        target.huoliTimeTv = null;
        target.huoliExpandIv = null;
        target.filghtNumberTv = null;
        target.filghtInfoTv = null;
        target.relocationIv = null;
        target.immCarSafetyIv = null;

        // Clearing each listener breaks the chain from view to listener to activity, since every
        // anonymous listener captured target. Nulling the View field then stops this binding from
        // holding the view. The steps come in pairs because the listener has to be cleared while
        // the field is still set.
        expandIconView.setOnClickListener(null);
        expandIconView = null;
        departureAddressView.setOnClickListener(null);
        departureAddressView = null;
        arrivalAddressView.setOnClickListener(null);
        arrivalAddressView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
        switchDidiView.setOnClickListener(null);
        switchDidiView = null;
        switchHuoliView.setOnClickListener(null);
        switchHuoliView = null;
        didiLayoutView.setOnClickListener(null);
        didiLayoutView = null;
        airportPickupView.setOnClickListener(null);
        airportPickupView = null;
        airportDropOffView.setOnClickListener(null);
        airportDropOffView = null;
        huoliTimeView.setOnClickListener(null);
        huoliTimeView = null;
        huoliExpandView.setOnClickListener(null);
        huoliExpandView = null;
        relocationView.setOnClickListener(null);
        relocationView = null;
        immCarSafetyView.setOnClickListener(null);
        immCarSafetyView = null;
        // These four layouts are released the same way even though the activity never had a field
        // for them.
        carTypeLayoutView.setOnClickListener(null);
        carTypeLayoutView = null;
        passengerLayoutView.setOnClickListener(null);
        passengerLayoutView = null;
        priceLayoutView.setOnClickListener(null);
        priceLayoutView = null;
        flightLayoutView.setOnClickListener(null);
        flightLayoutView = null;

        // Cleared last, so a later unbind hits the check above. If an earlier line threw, target
        // would still be set.
        this.target = null;
    }
}
