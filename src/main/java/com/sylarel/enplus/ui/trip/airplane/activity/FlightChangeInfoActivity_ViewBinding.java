/*
 * Binds the views of a flight-change detail layout to fields of the target activity and connects
 * three clickable views to its onClick, then releases all of it in unbind. The constructor looks
 * up every view by id under source, assigns it to a field on target, and keeps the three clicked
 * views in its own fields so that unbind can later remove their listeners. The binding is used
 * once: construct it with the inflated layout, then call unbind at teardown. After unbind the
 * object is spent, and a second call fails instead of silently doing nothing.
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

/**
 * Generic over T so that the same binding can serve any subclass of FlightChangeInfoActivity,
 * since it only touches fields and onClick declared on that type.
 */
public class FlightChangeInfoActivity_ViewBinding<T extends FlightChangeInfoActivity> implements Unbinder {

    /**
     * Non-null from construction until unbind; unbind uses null here as the marker that the
     * bindings are already cleared.
     */
    protected T target;

    /**
     * The three clickable views are held only so unbind can detach their listeners, because two of
     * them have no field on target to reach them through.
     */
    private View submitView;
    private View priceBeforeView;
    private View priceNewView;

    /**
     * Runs on the UI thread because it reads and modifies views. Each lookup throws if the id is
     * absent under source or the view is of the wrong class. The quoted description names the
     * field and method involved, so the error message identifies the failing binding.
     */
    @UiThread
    public FlightChangeInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Reused as a scratch holder for each view that gets a click listener, before it is stored
        // in its own field.
        View view;
        target.ivLogoBefore = Utils.findRequiredViewAsType(source, R.id.iv_logo_before, "field 'ivLogoBefore'", ImageView.class);
        target.tvFlightNoBefore = Utils.findRequiredViewAsType(source, R.id.tv_flight_no_before, "field 'tvFlightNoBefore'", TextView.class);
        target.tvFlightDateBefore = Utils.findRequiredViewAsType(source, R.id.tv_flight_date_before, "field 'tvFlightDateBefore'", TextView.class);
        target.tvWeekBefore = Utils.findRequiredViewAsType(source, R.id.tv_week_before, "field 'tvWeekBefore'", TextView.class);
        target.tvGotimeBefore = Utils.findRequiredViewAsType(source, R.id.tv_gotime_before, "field 'tvGotimeBefore'", TextView.class);
        target.tvGoportBefore = Utils.findRequiredViewAsType(source, R.id.tv_goport_before, "field 'tvGoportBefore'", TextView.class);
        target.tvDurationBefore = Utils.findRequiredViewAsType(source, R.id.tv_duration_before, "field 'tvDurationBefore'", TextView.class);
        target.tvBacktimeBefore = Utils.findRequiredViewAsType(source, R.id.tv_backtime_before, "field 'tvBacktimeBefore'", TextView.class);
        target.tvBackportBefore = Utils.findRequiredViewAsType(source, R.id.tv_backport_before, "field 'tvBackportBefore'", TextView.class);
        target.tvPriceBefore = Utils.findRequiredViewAsType(source, R.id.tv_price_before, "field 'tvPriceBefore'", TextView.class);
        target.tvOpriceBeforeTitle = Utils.findRequiredViewAsType(source, R.id.tv_oprice_before_title, "field 'tvOpriceBeforeTitle'", TextView.class);
        target.ivPriceTagBefore = Utils.findRequiredViewAsType(source, R.id.iv_price_tag_before, "field 'ivPriceTagBefore'", ImageView.class);
        target.tvBerthBefore = Utils.findRequiredViewAsType(source, R.id.tv_berth_before, "field 'tvBerthBefore'", TextView.class);
        target.tvTpriceBefore = Utils.findRequiredViewAsType(source, R.id.tv_tprice_before, "field 'tvTpriceBefore'", TextView.class);
        target.tvTpriceNumBefore = Utils.findRequiredViewAsType(source, R.id.tv_tprice_num_before, "field 'tvTpriceNumBefore'", TextView.class);
        target.tvOpriceBefore = Utils.findRequiredViewAsType(source, R.id.tv_oprice_before, "field 'tvOpriceBefore'", TextView.class);
        target.tvOpriceNumBefore = Utils.findRequiredViewAsType(source, R.id.tv_oprice_num_before, "field 'tvOpriceNumBefore'", TextView.class);
        target.layoutPriceInfoBefore = Utils.findRequiredViewAsType(source, R.id.layout_price_info_before, "field 'layoutPriceInfoBefore'", LinearLayout.class);
        target.ivLogoNew = Utils.findRequiredViewAsType(source, R.id.iv_logo_new, "field 'ivLogoNew'", ImageView.class);
        target.tvFlightNoNew = Utils.findRequiredViewAsType(source, R.id.tv_flight_no_new, "field 'tvFlightNoNew'", TextView.class);
        target.tvFlightDateNew = Utils.findRequiredViewAsType(source, R.id.tv_flight_date_new, "field 'tvFlightDateNew'", TextView.class);
        target.tvWeekNew = Utils.findRequiredViewAsType(source, R.id.tv_week_new, "field 'tvWeekNew'", TextView.class);
        target.tvGotimeNew = Utils.findRequiredViewAsType(source, R.id.tv_gotime_new, "field 'tvGotimeNew'", TextView.class);
        target.tvGoportNew = Utils.findRequiredViewAsType(source, R.id.tv_goport_new, "field 'tvGoportNew'", TextView.class);
        target.tvDurationNew = Utils.findRequiredViewAsType(source, R.id.tv_duration_new, "field 'tvDurationNew'", TextView.class);
        target.tvBacktimeNew = Utils.findRequiredViewAsType(source, R.id.tv_backtime_new, "field 'tvBacktimeNew'", TextView.class);
        target.tvBackportNew = Utils.findRequiredViewAsType(source, R.id.tv_backport_new, "field 'tvBackportNew'", TextView.class);
        target.tvPriceNew = Utils.findRequiredViewAsType(source, R.id.tv_price_new, "field 'tvPriceNew'", TextView.class);
        target.ivPriceTagNew = Utils.findRequiredViewAsType(source, R.id.iv_price_tag_new, "field 'ivPriceTagNew'", ImageView.class);
        target.tvBerthNew = Utils.findRequiredViewAsType(source, R.id.tv_berth_new, "field 'tvBerthNew'", TextView.class);
        target.tvTpriceNew = Utils.findRequiredViewAsType(source, R.id.tv_tprice_new, "field 'tvTpriceNew'", TextView.class);
        target.tvTpriceNumNew = Utils.findRequiredViewAsType(source, R.id.tv_tprice_num_new, "field 'tvTpriceNumNew'", TextView.class);
        target.tvOpriceNew = Utils.findRequiredViewAsType(source, R.id.tv_oprice_new, "field 'tvOpriceNew'", TextView.class);
        target.tvOpriceNewTitle = Utils.findRequiredViewAsType(source, R.id.tv_oprice_new_title, "field 'tvOpriceNewTitle'", TextView.class);
        target.tvOpriceNumNew = Utils.findRequiredViewAsType(source, R.id.tv_oprice_num_new, "field 'tvOpriceNumNew'", TextView.class);
        target.layoutPriceInfoNew = Utils.findRequiredViewAsType(source, R.id.layout_price_info_new, "field 'layoutPriceInfoNew'", LinearLayout.class);
        // The submit button needs both a typed field and a listener, so it is first found as a
        // plain View and then cast separately. The message mentions both the field and the method.
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        submitView = view;
        // ButterKnife's debouncing listener ignores a further click that arrives before the
        // previous one has been processed. A quick double tap therefore reaches target.onClick
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The tapped view is passed through. The submit button and both price layouts
                // share this one onClick, so target must tell them apart from v.
                target.onClick(v);
            }
        });
        target.goStopCityTxt = Utils.findRequiredViewAsType(source, R.id.airplane_go_stopcity_tv, "field 'goStopCityTxt'", TextView.class);
        target.backStopCityTxt = Utils.findRequiredViewAsType(source, R.id.airplane_back_stopcity_tv, "field 'backStopCityTxt'", TextView.class);
        target.goMoreThanAdayTxt = Utils.findRequiredViewAsType(source, R.id.flight_info_go_more_than_a_day, "field 'goMoreThanAdayTxt'", TextView.class);
        target.backMoreThanAdayTxt = Utils.findRequiredViewAsType(source, R.id.flight_info_back_more_than_a_day, "field 'backMoreThanAdayTxt'", TextView.class);
        // The price layouts get only a listener and no field on target, which is why the message
        // names just the method.
        view = Utils.findRequiredView(source, R.id.layout_price_before, "method 'onClick'");
        priceBeforeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_price_new, "method 'onClick'");
        priceNewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the checks and clearing below work on one snapshot of the field.
        // Null means unbind already ran, so a second call throws rather than clearing nothing.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Every field set in the constructor is nulled here, so the activity stops holding view
        // references after teardown. A field added to the constructor also needs a line in this
        // block.
        target.ivLogoBefore = null;
        target.tvFlightNoBefore = null;
        target.tvFlightDateBefore = null;
        target.tvWeekBefore = null;
        target.tvGotimeBefore = null;
        target.tvGoportBefore = null;
        target.tvDurationBefore = null;
        target.tvBacktimeBefore = null;
        target.tvBackportBefore = null;
        target.tvPriceBefore = null;
        target.tvOpriceBeforeTitle = null;
        target.ivPriceTagBefore = null;
        target.tvBerthBefore = null;
        target.tvTpriceBefore = null;
        target.tvTpriceNumBefore = null;
        target.tvOpriceBefore = null;
        target.tvOpriceNumBefore = null;
        target.layoutPriceInfoBefore = null;
        target.ivLogoNew = null;
        target.tvFlightNoNew = null;
        target.tvFlightDateNew = null;
        target.tvWeekNew = null;
        target.tvGotimeNew = null;
        target.tvGoportNew = null;
        target.tvDurationNew = null;
        target.tvBacktimeNew = null;
        target.tvBackportNew = null;
        target.tvPriceNew = null;
        target.ivPriceTagNew = null;
        target.tvBerthNew = null;
        target.tvTpriceNew = null;
        target.tvTpriceNumNew = null;
        target.tvOpriceNew = null;
        target.tvOpriceNewTitle = null;
        target.tvOpriceNumNew = null;
        target.layoutPriceInfoNew = null;
        target.btnSubmit = null;
        target.goStopCityTxt = null;
        target.backStopCityTxt = null;
        target.goMoreThanAdayTxt = null;
        target.backMoreThanAdayTxt = null;

        // Each listener is removed before its reference is dropped. The anonymous listeners
        // capture target, so leaving them on the views would keep the activity reachable through
        // the view tree.
        submitView.setOnClickListener(null);
        submitView = null;
        priceBeforeView.setOnClickListener(null);
        priceBeforeView = null;
        priceNewView.setOnClickListener(null);
        priceNewView = null;

        // Cleared last, after all field and listener work, so that a repeated call hits the
        // exception above.
        this.target = null;
    }
}
