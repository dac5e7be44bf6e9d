/*
 * Binds the ten TextViews of SignRecordDetailActivity to views found by id in the source layout,
 * and clears them again on unbind. The constructor fills every field at once; unbind nulls each
 * one and then drops the target, so a second unbind throws.
 */
package com.sylarel.enplus.ui.attendance.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class SignRecordDetailActivity_ViewBinding<T extends SignRecordDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SignRecordDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with a message naming the field if the id is missing or the
    // view has another type, so the layout and these fields must stay in step.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.activity_sign_record_name_content, "field 'nameTv'", TextView.class);
    target.noTv = Utils.findRequiredViewAsType(source, R.id.activity_sign_record_no_content, "field 'noTv'", TextView.class);
    target.edptTv = Utils.findRequiredViewAsType(source, R.id.activity_sign_record_edpt_content, "field 'edptTv'", TextView.class);
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.activity_sign_record_state_content, "field 'stateTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.activity_sign_record_time_content, "field 'timeTv'", TextView.class);
    target.echoTimeTv = Utils.findRequiredViewAsType(source, R.id.activity_sign_record_echo_time_content, "field 'echoTimeTv'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.activity_sign_record_type_content, "field 'typeTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.activity_sign_record_address_content, "field 'addressTv'", TextView.class);
    target.wifiTv = Utils.findRequiredViewAsType(source, R.id.activity_sign_record_wifi_content, "field 'wifiTv'", TextView.class);
    target.macTv = Utils.findRequiredViewAsType(source, R.id.activity_sign_record_mac_content, "field 'macTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end of unbind, a second call fails here with an exception
    // instead of quietly passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field is nulled so the activity no longer holds its views after unbind.
    target.nameTv = null;
    target.noTv = null;
    target.edptTv = null;
    target.stateTv = null;
    target.timeTv = null;
    target.echoTimeTv = null;
    target.typeTv = null;
    target.addressTv = null;
    target.wifiTv = null;
    target.macTv = null;

    // Clearing target is what makes any later unbind reach the guard above.
    this.target = null;
  }
}
