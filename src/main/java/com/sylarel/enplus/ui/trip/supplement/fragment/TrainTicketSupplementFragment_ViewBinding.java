/*
 * Binds TrainTicketSupplementFragment's views and clicks. The constructor looks up each view by id
 * in source, casts it and stores it in the target's package-private field; five views also get a
 * DebouncingOnClickListener that forwards to target.onClick. Those five views are kept here so
 * unbind can detach their listeners. unbind nulls every field, removes the listeners and clears
 * target, so it may run only once.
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

public class TrainTicketSupplementFragment_ViewBinding<T extends TrainTicketSupplementFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null as its already-cleared marker.
     */
    protected T target;

    /**
     * Held only so unbind can remove the listeners set in the constructor.
     */
    private View departureDateView;
    private View departureCityView;
    private View arrivalCityView;
    private View seatView;
    private View addPassengerView;

    /**
     * findRequiredView throws IllegalStateException naming the field when an id is absent from
     * source, and castView throws when the view has the wrong type. The layout must therefore
     * contain every id, each with a matching class.
     */
    @UiThread
    public TrainTicketSupplementFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.scrollView = Utils.findRequiredViewAsType(source, R.id.train_ticket_supplement_scroll, "field 'scrollView'", SlideScrollView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.train_ticket_supplement_departure_date_tv, "field 'departureDateTv' and method 'onClick'");
        target.departureDateTv = Utils.castView(view, R.id.train_ticket_supplement_departure_date_tv, "field 'departureDateTv'", TextView.class);
        departureDateView = view;
        // ButterKnife's debouncing listener shares one enabled flag across all its instances:
        // after a click it ignores further clicks until the main thread re-enables them, then
        // calls doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.trainNoEt = Utils.findRequiredViewAsType(source, R.id.train_ticket_supplement_train_no_et, "field 'trainNoEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.train_ticket_supplement_departure_city_tv, "field 'departureCityTv' and method 'onClick'");
        target.departureCityTv = Utils.castView(view, R.id.train_ticket_supplement_departure_city_tv, "field 'departureCityTv'", EditText.class);
        departureCityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.train_ticket_supplement_arrival_city_tv, "field 'arrivalCityTv' and method 'onClick'");
        target.arrivalCityTv = Utils.castView(view, R.id.train_ticket_supplement_arrival_city_tv, "field 'arrivalCityTv'", EditText.class);
        arrivalCityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.train_ticket_supplement_seat_tv, "field 'seatTv' and method 'onClick'");
        target.seatTv = Utils.castView(view, R.id.train_ticket_supplement_seat_tv, "field 'seatTv'", TextView.class);
        seatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.train_ticket_supplement_add_passenger_tv, "field 'addPassengerTv' and method 'onClick'");
        target.addPassengerTv = Utils.castView(view, R.id.train_ticket_supplement_add_passenger_tv, "field 'addPassengerTv'", TextView.class);
        addPassengerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views with no click binding need only lookup and cast.
        target.passengerLv = Utils.findRequiredViewAsType(source, R.id.train_ticket_supplement_passenger_lv, "field 'passengerLv'", ScrollListView.class);
        target.amountEt = Utils.findRequiredViewAsType(source, R.id.train_ticket_supplement_amount_et, "field 'amountEt'", EditText.class);
        target.explainEt = Utils.findRequiredViewAsType(source, R.id.train_ticket_supplement_explain_et, "field 'explainEt'", MutilEditText.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails here instead of dereferencing null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.scrollView = null;
        target.departureDateTv = null;
        target.trainNoEt = null;
        target.departureCityTv = null;
        target.arrivalCityTv = null;
        target.seatTv = null;
        target.addPassengerTv = null;
        target.passengerLv = null;
        target.amountEt = null;
        target.explainEt = null;

        // Removing the listeners drops the views' references to this binder and, through it, to
        // the fragment.
        departureDateView.setOnClickListener(null);
        departureDateView = null;
        departureCityView.setOnClickListener(null);
        departureCityView = null;
        arrivalCityView.setOnClickListener(null);
        arrivalCityView = null;
        seatView.setOnClickListener(null);
        seatView = null;
        addPassengerView.setOnClickListener(null);
        addPassengerView = null;

        // Cleared last, which makes any later unbind throw.
        this.target = null;
    }
}
