/*
 * Binds the five text views of CarComplainDetailActivity by looking each id up in the source view
 * and assigning it to the matching field. unbind clears those fields and the target, so the
 * binding can be used once.
 */
package com.sylarel.enplus.ui.trip.route.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

/**
 * Binds only fields, with no click handlers, so unbind just nulls them and the target.
 */
public class CarComplainDetailActivity_ViewBinding<T extends CarComplainDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CarComplainDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, naming the
    // field in the message.
    target.reasonTv = Utils.findRequiredViewAsType(source, R.id.car_complain_detail_reason_tv, "field 'reasonTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.car_complain_detail_content_tv, "field 'contentTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.car_complain_detail_time_tv, "field 'timeTv'", TextView.class);
    target.resultTv = Utils.findRequiredViewAsType(source, R.id.car_complain_detail_result_tv, "field 'resultTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.car_complain_detail_phone_tv, "field 'phoneTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.reasonTv = null;
    target.contentTv = null;
    target.timeTv = null;
    target.resultTv = null;
    target.phoneTv = null;

    this.target = null;
  }
}
