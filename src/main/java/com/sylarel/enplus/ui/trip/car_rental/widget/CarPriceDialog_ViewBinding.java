/*
 * Connects a price dialog to its inflated layout. The constructor looks up each of the dialog's
 * bound views by id, checks its type and assigns it to the matching field. It then hooks the rules
 * link and close icon to the dialog's onViewClicked through debounced click listeners. unbind
 * clears every field and both listeners and can run only once. The views must already exist in the
 * source hierarchy when the constructor runs, so binding belongs after the layout is set.
 */
package com.sylarel.enplus.ui.trip.car_rental.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class CarPriceDialog_ViewBinding<T extends CarPriceDialog> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a repeated call.
   */
  protected T target;

  /**
   * The same view object as target.priceRulesTv, kept separately so unbind can detach its listener
   * after clearing that field.
   */
  private View rulesView;

  /**
   * The close icon is bound for clicks only, so this reference is the only handle unbind has on
   * it.
   */
  private View closeView;

  @UiThread
  public CarPriceDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so a layout change shows up here rather than as a later null.
    target.futurePriceTv = Utils.findRequiredViewAsType(source, R.id.car_price_future_price_tv, "field 'futurePriceTv'", TextView.class);
    target.price1LabelTv = Utils.findRequiredViewAsType(source, R.id.car_price1_label_tv, "field 'price1LabelTv'", TextView.class);
    target.price1ValueTv = Utils.findRequiredViewAsType(source, R.id.car_price1_value_tv, "field 'price1ValueTv'", TextView.class);
    target.price1Layout = Utils.findRequiredViewAsType(source, R.id.car_price1_layout, "field 'price1Layout'", LinearLayout.class);
    target.price2LabelTv = Utils.findRequiredViewAsType(source, R.id.car_price2_label_tv, "field 'price2LabelTv'", TextView.class);
    target.price2ValueTv = Utils.findRequiredViewAsType(source, R.id.car_price2_value_tv, "field 'price2ValueTv'", TextView.class);
    target.price2Layout = Utils.findRequiredViewAsType(source, R.id.car_price2_layout, "field 'price2Layout'", LinearLayout.class);
    target.price3LabelTv = Utils.findRequiredViewAsType(source, R.id.car_price3_label_tv, "field 'price3LabelTv'", TextView.class);
    target.price3ValueTv = Utils.findRequiredViewAsType(source, R.id.car_price3_value_tv, "field 'price3ValueTv'", TextView.class);
    target.price3Layout = Utils.findRequiredViewAsType(source, R.id.car_price3_layout, "field 'price3Layout'", LinearLayout.class);
    target.price4LabelTv = Utils.findRequiredViewAsType(source, R.id.car_price4_label_tv, "field 'price4LabelTv'", TextView.class);
    target.price4ValueTv = Utils.findRequiredViewAsType(source, R.id.car_price4_value_tv, "field 'price4ValueTv'", TextView.class);
    target.price4Layout = Utils.findRequiredViewAsType(source, R.id.car_price4_layout, "field 'price4Layout'", LinearLayout.class);
    target.price5LabelTv = Utils.findRequiredViewAsType(source, R.id.car_price5_label_tv, "field 'price5LabelTv'", TextView.class);
    target.price5ValueTv = Utils.findRequiredViewAsType(source, R.id.car_price5_value_tv, "field 'price5ValueTv'", TextView.class);
    target.price5Layout = Utils.findRequiredViewAsType(source, R.id.car_price5_layout, "field 'price5Layout'", LinearLayout.class);
    // The rules view is both a field and a click target, so it is found once as a plain View and
    // then cast, and that same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.car_price_rules_tv, "field 'priceRulesTv' and method 'onViewClicked'");
    target.priceRulesTv = Utils.castView(view, R.id.car_price_rules_tv, "field 'priceRulesTv'", TextView.class);
    rulesView = view;
    // The debouncing listener drops a tap that follows another too closely, so a quick double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.priceMinChargeTv = Utils.findRequiredViewAsType(source, R.id.car_price_min_charge_tv, "field 'priceMinChargeTv'", TextView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.car_price_future_price_layout, "field 'mainLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.car_price_close_iv, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing v lets onViewClicked tell the two sources apart by id.
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.futurePriceTv = null;
    target.price1LabelTv = null;
    target.price1ValueTv = null;
    target.price1Layout = null;
    target.price2LabelTv = null;
    target.price2ValueTv = null;
    target.price2Layout = null;
    target.price3LabelTv = null;
    target.price3ValueTv = null;
    target.price3Layout = null;
    target.price4LabelTv = null;
    target.price4ValueTv = null;
    target.price4Layout = null;
    target.price5LabelTv = null;
    target.price5ValueTv = null;
    target.price5Layout = null;
    target.priceRulesTv = null;
    target.priceMinChargeTv = null;
    target.mainLayout = null;

    // Listeners are removed before the references are dropped, so later taps on these views no
    // longer reach the dialog.
    rulesView.setOnClickListener(null);
    rulesView = null;
    closeView.setOnClickListener(null);
    closeView = null;

    this.target = null;
  }
}
