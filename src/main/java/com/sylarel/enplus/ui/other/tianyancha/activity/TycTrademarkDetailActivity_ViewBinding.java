/*
 * Connects the eight view fields of TycTrademarkDetailActivity to views found by id inside a given
 * source view. unbind later sets every one of them to null, so the activity no longer holds the
 * views.
 */
package com.sylarel.enplus.ui.other.tianyancha.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class TycTrademarkDetailActivity_ViewBinding<T extends TycTrademarkDetailActivity> implements Unbinder {
  /**
   * Holds the target until unbind runs. The null check in unbind depends on this field.
   */
  protected T target;

  @UiThread
  public TycTrademarkDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is missing from source
    // or the view is not of the requested class. A layout change that drops or retypes a view
    // therefore fails here, at bind time.
    target.logoIv = Utils.findRequiredViewAsType(source, R.id.trademark_detail_logo_iv, "field 'logoIv'", ImageView.class);
    target.infoTv1 = Utils.findRequiredViewAsType(source, R.id.trademark_detail_info_tv1, "field 'infoTv1'", TextView.class);
    target.infoTv2 = Utils.findRequiredViewAsType(source, R.id.trademark_detail_info_tv2, "field 'infoTv2'", TextView.class);
    target.infoTv3 = Utils.findRequiredViewAsType(source, R.id.trademark_detail_info_tv3, "field 'infoTv3'", TextView.class);
    target.infoTv4 = Utils.findRequiredViewAsType(source, R.id.trademark_detail_info_tv4, "field 'infoTv4'", TextView.class);
    target.infoTv5 = Utils.findRequiredViewAsType(source, R.id.trademark_detail_info_tv5, "field 'infoTv5'", TextView.class);
    target.infoTv6 = Utils.findRequiredViewAsType(source, R.id.trademark_detail_info_tv6, "field 'infoTv6'", TextView.class);
    target.infoTv7 = Utils.findRequiredViewAsType(source, R.id.trademark_detail_info_tv7, "field 'infoTv7'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.logoIv = null;
    target.infoTv1 = null;
    target.infoTv2 = null;
    target.infoTv3 = null;
    target.infoTv4 = null;
    target.infoTv5 = null;
    target.infoTv6 = null;
    target.infoTv7 = null;

    // Setting target to null last is what lets the check above reject repeated calls.
    this.target = null;
  }
}
