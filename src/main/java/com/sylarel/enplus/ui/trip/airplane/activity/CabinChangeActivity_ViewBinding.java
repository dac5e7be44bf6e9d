/*
 * Connects a CabinChangeActivity's flight-header, title-bar and cabin-list fields to views found
 * under a given root, and sends clicks on the back layout to the activity's OnClick. unbind nulls
 * those same fields, detaches the single listener and clears the target reference, which is also
 * the flag that makes a second unbind throw IllegalStateException.
 */
package com.sylarel.enplus.ui.trip.airplane.activity;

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
import com.sylarel.enplus.ui.common.customview.ScrollListView;

public class CabinChangeActivity_ViewBinding<T extends CabinChangeActivity> implements Unbinder {
    /**
     * A null value means unbind has already run.
     */
    protected T target;

    /**
     * Kept so unbind can remove the listener after target.backLayout has been nulled.
     */
    private View backLayoutView;

    @UiThread
    public CabinChangeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Required lookups throw at bind time if the layout lacks the id or the view has a
        // different class.
        target.logoIv = Utils.findRequiredViewAsType(source, R.id.airplane_price_airlines_logo_iv, "field 'logoIv'", ImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.airplane_price_flight_number_tv, "field 'nameTv'", TextView.class);
        target.dateTv = Utils.findRequiredViewAsType(source, R.id.airplane_price_flight_date_tv, "field 'dateTv'", TextView.class);
        target.weekTv = Utils.findRequiredViewAsType(source, R.id.airplane_price_flight_week_tv, "field 'weekTv'", TextView.class);
        target.goTimeTv = Utils.findRequiredViewAsType(source, R.id.airplane_price_depart_time_tv, "field 'goTimeTv'", TextView.class);
        target.goAirportTv = Utils.findRequiredViewAsType(source, R.id.airplane_price_depart_airport_tv, "field 'goAirportTv'", TextView.class);
        target.durationTv = Utils.findRequiredViewAsType(source, R.id.airplane_price_duration_tv, "field 'durationTv'", TextView.class);
        target.backTimeTv = Utils.findRequiredViewAsType(source, R.id.airplane_price_arrive_time_tv, "field 'backTimeTv'", TextView.class);
        target.backAirportTv = Utils.findRequiredViewAsType(source, R.id.airplane_price_arrive_airport_tv, "field 'backAirportTv'", TextView.class);
        target.otherTv = Utils.findRequiredViewAsType(source, R.id.airplane_price_actual_airline_tv, "field 'otherTv'", TextView.class);
        target.moreThanADayTxt = Utils.findRequiredViewAsType(source, R.id.more_than_a_day_txt, "field 'moreThanADayTxt'", TextView.class);
        target.stopCityTxt = Utils.findRequiredViewAsType(source, R.id.airplane_stopcity_tv, "field 'stopCityTxt'", TextView.class);

        target.airplanePriceLv = Utils.findRequiredViewAsType(source, R.id.airplane_price_lv, "field 'airplanePriceLv'", ScrollListView.class);

        // The title-bar views are looked up in the same source view, so the activity's layout must
        // include them.
        target.mainTitleTxt = Utils.findRequiredViewAsType(source, R.id.base_title_maintitle_txt, "field 'mainTitleTxt'", TextView.class);
        target.subTitleTxt = Utils.findRequiredViewAsType(source, R.id.base_title_maintitle_right_txt, "field 'subTitleTxt'", TextView.class);
        target.centerIv = Utils.findRequiredViewAsType(source, R.id.base_title_center_iv, "field 'centerIv'", ImageView.class);

        View view;
        // The description names both the field and the click method, for use in the lookup's error
        // message.
        view = Utils.findRequiredView(source, R.id.base_title_back_layout, "field 'backLayout' and method 'OnClick'");
        target.backLayout = Utils.castView(view, R.id.base_title_back_layout, "field 'backLayout'", LinearLayout.class);
        backLayoutView = view;
        // Repeat clicks arriving before the main thread re-enables clicks are dropped, and the
        // rest go to the activity's OnClick, which finishes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Stops a second unbind, because the target reference was cleared by the first.
        if(target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.logoIv = null;
        target.nameTv = null;
        target.dateTv = null;
        target.weekTv = null;
        target.goTimeTv = null;
        target.goAirportTv = null;
        target.durationTv = null;
        target.backTimeTv = null;
        target.backAirportTv = null;
        target.otherTv = null;
        target.moreThanADayTxt = null;
        target.stopCityTxt = null;
        target.airplanePriceLv = null;
        target.mainTitleTxt = null;
        target.subTitleTxt = null;
        target.centerIv = null;
        target.backLayout = null;

        // The listener captures the target, so removing it lets the view stop referencing the
        // activity.
        backLayoutView.setOnClickListener(null);
        backLayoutView = null;

        // Cleared last, so any later call hits the guard above.
        this.target = null;
    }
}
