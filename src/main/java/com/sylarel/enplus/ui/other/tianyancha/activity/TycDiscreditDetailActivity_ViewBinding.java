/*
 * Binds the discredit detail screen's name view and eleven info text views from an inflated layout
 * into the activity's fields, and unbind clears them again. The constructor and unbind must stay
 * in step: every field assigned in one is nulled in the other. The target reference also serves as
 * the flag that tells whether the bindings are live.
 */
package com.sylarel.enplus.ui.other.tianyancha.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class TycDiscreditDetailActivity_ViewBinding<T extends TycDiscreditDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Runs on the UI thread. Each findRequiredViewAsType call fails with the quoted field
   * description when its id is missing from source, so the layout must define all twelve ids.
   */
  @UiThread
  public TycDiscreditDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.nameTv = Utils.findRequiredViewAsType(source, R.id.discredit_detail_name_tv, "field 'nameTv'", TextView.class);
    target.infoTv1 = Utils.findRequiredViewAsType(source, R.id.discredit_detail_info_tv1, "field 'infoTv1'", TextView.class);
    target.infoTv2 = Utils.findRequiredViewAsType(source, R.id.discredit_detail_info_tv2, "field 'infoTv2'", TextView.class);
    target.infoTv3 = Utils.findRequiredViewAsType(source, R.id.discredit_detail_info_tv3, "field 'infoTv3'", TextView.class);
    target.infoTv4 = Utils.findRequiredViewAsType(source, R.id.discredit_detail_info_tv4, "field 'infoTv4'", TextView.class);
    target.infoTv5 = Utils.findRequiredViewAsType(source, R.id.discredit_detail_info_tv5, "field 'infoTv5'", TextView.class);
    target.infoTv6 = Utils.findRequiredViewAsType(source, R.id.discredit_detail_info_tv6, "field 'infoTv6'", TextView.class);
    target.infoTv7 = Utils.findRequiredViewAsType(source, R.id.discredit_detail_info_tv7, "field 'infoTv7'", TextView.class);
    target.infoTv8 = Utils.findRequiredViewAsType(source, R.id.discredit_detail_info_tv8, "field 'infoTv8'", TextView.class);
    target.infoTv9 = Utils.findRequiredViewAsType(source, R.id.discredit_detail_info_tv9, "field 'infoTv9'", TextView.class);
    target.infoTv10 = Utils.findRequiredViewAsType(source, R.id.discredit_detail_info_tv10, "field 'infoTv10'", TextView.class);
    target.infoTv11 = Utils.findRequiredViewAsType(source, R.id.discredit_detail_info_tv11, "field 'infoTv11'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local so the null check and the clearing below act on one reference. A call
    // made after this.target has been nulled throws instead of passing silently.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameTv = null;
    target.infoTv1 = null;
    target.infoTv2 = null;
    target.infoTv3 = null;
    target.infoTv4 = null;
    target.infoTv5 = null;
    target.infoTv6 = null;
    target.infoTv7 = null;
    target.infoTv8 = null;
    target.infoTv9 = null;
    target.infoTv10 = null;
    target.infoTv11 = null;

    this.target = null;
  }
}
