/*
 * Assigns each of PriceRuleActivity's bound fields the view with the matching id found in a source
 * view, and clears them all again on unbind. The constructor must run on the UI thread and needs
 * every id to be present in the layout. unbind may be called only once, since a second call
 * throws.
 */
package com.sylarel.enplus.ui.trip.car_rental.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.trip.car_rental.widget.indicator.PointIndicator;

public class PriceRuleActivity_ViewBinding<T extends PriceRuleActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; unbind clears it and uses that to detect a repeated
   * call.
   */
  protected T target;

  @UiThread
  public PriceRuleActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is not of the given class, and the
    // message string names the field so the failure points to it.
    target.carPictureVp = Utils.findRequiredViewAsType(
        source, R.id.price_rule_car_picture_vp, "field 'carPictureVp'", ViewPager.class);
    target.pointIndicator = Utils.findRequiredViewAsType(
        source, R.id.point_indicator, "field 'pointIndicator'", PointIndicator.class);
    target.carTypeTv = Utils.findRequiredViewAsType(
        source, R.id.price_rule_car_type_tv, "field 'carTypeTv'", TextView.class);
    // Lookups run in field order, so a failure part way through leaves the earlier fields assigned
    // and the later ones untouched.
    target.startPriceLabelTv = Utils.findRequiredViewAsType(
        source, R.id.price_rule_start_price_label_tv, "field 'startPriceLabelTv'",
        TextView.class);
    target.startPriceValueTv = Utils.findRequiredViewAsType(
        source, R.id.price_rule_start_price_value_tv, "field 'startPriceValueTv'",
        TextView.class);
    target.distancePriceLabelTv = Utils.findRequiredViewAsType(
        source, R.id.price_rule_distance_price_label_tv, "field 'distancePriceLabelTv'",
        TextView.class);
    target.distancePriceValueTv = Utils.findRequiredViewAsType(
        source, R.id.price_rule_distance_price_value_tv, "field 'distancePriceValueTv'",
        TextView.class);
    target.lowSpeedPriceLabelTv = Utils.findRequiredViewAsType(
        source, R.id.price_rule_low_speed_price_label_tv, "field 'lowSpeedPriceLabelTv'",
        TextView.class);
    target.lowSpeedPriceValueTv = Utils.findRequiredViewAsType(
        source, R.id.price_rule_low_speed_price_value_tv, "field 'lowSpeedPriceValueTv'",
        TextView.class);
    target.lowSpeedPriceExplainTv = Utils.findRequiredViewAsType(
        source, R.id.price_rule_low_speed_price_explain_tv, "field 'lowSpeedPriceExplainTv'",
        TextView.class);
    target.emptyDrivingPriceLabelTv = Utils.findRequiredViewAsType(
        source, R.id.price_rule_empty_driving_price_label_tv, "field 'emptyDrivingPriceLabelTv'",
        TextView.class);
    target.emptyDrivingPriceValueTv = Utils.findRequiredViewAsType(
        source, R.id.price_rule_empty_driving_price_value_tv, "field 'emptyDrivingPriceValueTv'",
        TextView.class);
    target.emptyDrivingPriceExplainTv = Utils.findRequiredViewAsType(
        source, R.id.price_rule_empty_driving_price_explain_tv,
        "field 'emptyDrivingPriceExplainTv'", TextView.class);
    target.nightDrivingLabelTv = Utils.findRequiredViewAsType(
        source, R.id.price_rule_night_driving_label_tv, "field 'nightDrivingLabelTv'",
        TextView.class);
    target.nightDrivingValueTv = Utils.findRequiredViewAsType(
        source, R.id.price_rule_night_driving_value_tv, "field 'nightDrivingValueTv'",
        TextView.class);
    target.nightDrivingExplainTv = Utils.findRequiredViewAsType(
        source, R.id.price_rule_night_driving_explain_tv, "field 'nightDrivingExplainTv'",
        TextView.class);
    // defaultIv is looked up like the rest; PriceRuleActivity makes it visible only when there is
    // at most one picture.
    target.defaultIv = Utils.findRequiredViewAsType(
        source, R.id.car_price_dialog_default_iv, "field 'defaultIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind; this.target is nulled at the end of this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments every view field of the activity is null, so no code in the activity
    // that touches them may run after unbind.
    target.carPictureVp = null;
    target.pointIndicator = null;
    target.carTypeTv = null;
    target.startPriceLabelTv = null;
    target.startPriceValueTv = null;
    target.distancePriceLabelTv = null;
    target.distancePriceValueTv = null;
    target.lowSpeedPriceLabelTv = null;
    target.lowSpeedPriceValueTv = null;
    target.lowSpeedPriceExplainTv = null;
    target.emptyDrivingPriceLabelTv = null;
    target.emptyDrivingPriceValueTv = null;
    target.emptyDrivingPriceExplainTv = null;
    target.nightDrivingLabelTv = null;
    target.nightDrivingValueTv = null;
    target.nightDrivingExplainTv = null;
    target.defaultIv = null;

    // Marks this binding as cleared for the check at the top of unbind.
    this.target = null;
  }
}
