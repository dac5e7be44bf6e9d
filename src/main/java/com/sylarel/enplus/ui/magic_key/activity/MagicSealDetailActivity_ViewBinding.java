/*
 * Connects the activity's annotated view fields to the inflated layout and clears them again. The
 * constructor looks up each id under source and casts it to the field's type, and the quoted field
 * name is used in the error if a view is missing or of another type. It must run before the
 * activity touches any bound field. unbind sets every field to null so the activity no longer
 * holds the views, then clears its own target so a second call throws IllegalStateException.
 */
package com.sylarel.enplus.ui.magic_key.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.MutilEditText;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;

/**
 * Bound to the activity type or a subclass through T, so the same binding fills fields that a
 * subclass inherits.
 */
public class MagicSealDetailActivity_ViewBinding<T extends MagicSealDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MagicSealDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.r1 = Utils.findRequiredViewAsType(source, R.id.r1, "field 'r1'", RelativeLayout.class);
    target.r2 = Utils.findRequiredViewAsType(source, R.id.r2, "field 'r2'", RelativeLayout.class);
    // r3 is looked up as a LinearLayout to match the field's declared type; a layout change that
    // makes it another view type fails here at bind time.
    target.r3 = Utils.findRequiredViewAsType(source, R.id.r3, "field 'r3'", LinearLayout.class);
    target.lay4 = Utils.findRequiredViewAsType(source, R.id.lay4, "field 'lay4'", LinearLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", MutilEditText.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
    target.tv_com = Utils.findRequiredViewAsType(source, R.id.tv_com, "field 'tv_com'", TextView.class);
    target.tv_seal_man = Utils.findRequiredViewAsType(source, R.id.tv_seal_man, "field 'tv_seal_man'", TextView.class);
    target.tv_net = Utils.findRequiredViewAsType(source, R.id.tv_net, "field 'tv_net'", TextView.class);
    target.tv_ccid = Utils.findRequiredViewAsType(source, R.id.tv_ccid, "field 'tv_ccid'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_scope = Utils.findRequiredViewAsType(source, R.id.tv_scope, "field 'tv_scope'", TextView.class);
    target.iv_com_select = Utils.findRequiredViewAsType(source, R.id.iv_com_select, "field 'iv_com_select'", ImageView.class);
    target.iv_man_select = Utils.findRequiredViewAsType(source, R.id.iv_man_select, "field 'iv_man_select'", ImageView.class);
    target.operaBtnView = Utils.findRequiredViewAsType(source, R.id.magic_operation_view, "field 'operaBtnView'", OperaBtnView.class);
    target.onlineFlagTv = Utils.findRequiredViewAsType(source, R.id.onlineFlag_value, "field 'onlineFlagTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local first, so the null check and the clearing act on one snapshot;
    // the check makes a repeated unbind fail loudly.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.r1 = null;
    target.r2 = null;
    target.r3 = null;
    target.lay4 = null;
    target.tv_name = null;
    target.tv_code = null;
    target.tv_com = null;
    target.tv_seal_man = null;
    target.tv_net = null;
    target.tv_ccid = null;
    target.tv_status = null;
    target.tv_scope = null;
    target.iv_com_select = null;
    target.iv_man_select = null;
    target.operaBtnView = null;
    target.onlineFlagTv = null;

    this.target = null;
  }
}
