/*
 * Connects an AirplaneRebookActivity's view fields to views found under a given root view, and
 * routes clicks on three views to the activity's onClick. The constructor does every lookup and
 * listener setup at once; unbind reverses it by nulling each field on the target, detaching the
 * three listeners and dropping the target reference. The target reference doubles as the
 * bound/cleared flag, so unbind works once and a second call throws IllegalStateException. Lookups
 * use Butter Knife's required finders, so a layout without one of these ids fails at bind time
 * rather than leaving a null field.
 */
package com.sylarel.enplus.ui.trip.airplane.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ScrollListView;
import com.sylarel.enplus.ui.common.customview.slide_listview.SlideScrollView;

public class AirplaneRebookActivity_ViewBinding<T extends AirplaneRebookActivity> implements Unbinder {
    /**
     * Held from construction until unbind; a null value means the bindings were already cleared.
     */
    protected T target;

    /**
     * Kept apart from target.reSelectBtn so unbind can still detach the listener after the
     * target's field is nulled.
     */
    private View reSelectView;

    private View reBookView;

    /**
     * The price layout has no field on the target, so this reference is the only handle unbind has
     * for removing its listener.
     */
    private View priceLayoutView;

    @UiThread
    public AirplaneRebookActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or the view is not of the given class;
        // the quoted text only names the field in that error message.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.flight_info_scroll, "field 'scrollView'", SlideScrollView.class);
        target.logoImg = Utils.findRequiredViewAsType(source, R.id.flight_info_logo_img, "field 'logoImg'", ImageView.class);
        target.tagImg = Utils.findRequiredViewAsType(source, R.id.flight_info_tag_img, "field 'tagImg'", ImageView.class);
        target.nameTxt = Utils.findRequiredViewAsType(source, R.id.flight_info_name_txt, "field 'nameTxt'", TextView.class);
        target.dateTxt = Utils.findRequiredViewAsType(source, R.id.flight_info_date_txt, "field 'dateTxt'", TextView.class);
        target.weekTxt = Utils.findRequiredViewAsType(source, R.id.flight_info_week_txt, "field 'weekTxt'", TextView.class);
        target.gocityTxt = Utils.findRequiredViewAsType(source, R.id.flight_info_gocity_txt, "field 'gocityTxt'", TextView.class);
        target.gotimeTxt = Utils.findRequiredViewAsType(source, R.id.flight_info_gotime_txt, "field 'gotimeTxt'", TextView.class);
        target.goportTxt = Utils.findRequiredViewAsType(source, R.id.flight_info_goport_txt, "field 'goportTxt'", TextView.class);
        target.durationTxt = Utils.findRequiredViewAsType(source, R.id.flight_info_duration_txt, "field 'durationTxt'", TextView.class);

        target.backInfoLayout = Utils.findRequiredViewAsType(source, R.id.airplane_confirm_backinfo_layout, "field 'backInfoLayout'", LinearLayout.class);
        target.backcityTxt = Utils.findRequiredViewAsType(source, R.id.flight_info_backcity_txt, "field 'backcityTxt'", TextView.class);
        target.backtimeTxt = Utils.findRequiredViewAsType(source, R.id.flight_info_backtime_txt, "field 'backtimeTxt'", TextView.class);
        target.backportTxt = Utils.findRequiredViewAsType(source, R.id.flight_info_backport_txt, "field 'backportTxt'", TextView.class);
        target.goMoreThanAdayTxt = Utils.findRequiredViewAsType(source, R.id.flight_info_go_more_than_a_day, "field 'goMoreThanAdayTxt'", TextView.class);

        target.goStopCityTxt = Utils.findRequiredViewAsType(source, R.id.airplane_go_stopcity_tv, "field 'goStopCityTxt'", TextView.class);
        target.listview = Utils.findRequiredViewAsType(source, R.id.airplane_confirm_listview, "field 'listview'", ScrollListView.class);
        target.priceTxt = Utils.findRequiredViewAsType(source, R.id.airplane_confirm_price_txt, "field 'priceTxt'", TextView.class);
        target.addImg = Utils.findRequiredViewAsType(source, R.id.airplane_confirm_add_img, "field 'addImg'", ImageView.class);
        target.ticketPriceLv = Utils.findRequiredViewAsType(source, R.id.airplane_confirm_ticket_price_lv, "field 'ticketPriceLv'", ScrollListView.class);

        View view;
        // Looked up as a plain View first because the same view is needed both for the typed field
        // and for attaching the listener.
        view = Utils.findRequiredView(source, R.id.btn_reselect, "field 'reSelectBtn' and method 'onClick'");
        target.reSelectBtn = Utils.castView(view, R.id.btn_reselect, "field 'reSelectBtn'", Button.class);
        reSelectView = view;
        // The debouncing listener drops a repeat click that arrives before the main thread
        // re-enables clicks, so a double tap fires only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on, so the single onClick method can serve all three
                // click targets.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_rebook, "field 'reBookBtn' and method 'onClick'");
        target.reBookBtn = Utils.castView(view, R.id.btn_rebook, "field 'reBookBtn'", Button.class);
        reBookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.morePriceImg = Utils.findRequiredViewAsType(source, R.id.airplane_confirm_price_tag_img, "field 'morePriceImg'", ImageView.class);
        target.ticketPriceLayout = Utils.findRequiredViewAsType(source, R.id.airplane_confirm_ticket_price_layout, "field 'ticketPriceLayout'", LinearLayout.class);

        // Bound only for its click, with no field set on the target.
        view = Utils.findRequiredView(source, R.id.airplane_confirm_price_layout, "method 'onClick'");
        priceLayoutView = view;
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
        // Guards against a second unbind, since the target was nulled at the end of the first one.
        if(target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.scrollView = null;
        target.logoImg = null;
        target.tagImg = null;
        target.nameTxt = null;
        target.dateTxt = null;
        target.weekTxt = null;
        target.gocityTxt = null;
        target.gotimeTxt = null;
        target.goportTxt = null;
        target.durationTxt = null;
        target.backInfoLayout = null;
        target.backcityTxt = null;
        target.backtimeTxt = null;
        target.backportTxt = null;
        target.goMoreThanAdayTxt = null;
        target.goStopCityTxt = null;
        target.listview = null;
        target.priceTxt = null;
        target.addImg = null;
        target.ticketPriceLv = null;
        target.reSelectBtn = null;
        target.reBookBtn = null;
        target.morePriceImg = null;
        target.ticketPriceLayout = null;

        // The anonymous listeners capture the target, so removing them stops the views from
        // keeping the activity reachable.
        reSelectView.setOnClickListener(null);
        reSelectView = null;
        reBookView.setOnClickListener(null);
        reBookView = null;
        priceLayoutView.setOnClickListener(null);
        priceLayoutView = null;

        // Cleared last, so the guard above trips on any later call.
        this.target = null;
    }
}
