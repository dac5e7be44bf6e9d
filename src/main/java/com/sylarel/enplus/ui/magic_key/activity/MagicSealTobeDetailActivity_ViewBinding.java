/*
 * Fills MagicSealTobeDetailActivity's @BindView fields from its layout and clears them again,
 * following ButterKnife's Unbinder contract. The constructor looks up each id in the source view,
 * and unbind nulls the same fields, so both lists must change together with the activity's fields.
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
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;

public class MagicSealTobeDetailActivity_ViewBinding<T extends MagicSealTobeDetailActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  protected T target;

  @UiThread
  public MagicSealTobeDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // message names the field.
    target.r1 = Utils.findRequiredViewAsType(source, R.id.r1, "field 'r1'", RelativeLayout.class);
    target.r2 = Utils.findRequiredViewAsType(source, R.id.r2, "field 'r2'", RelativeLayout.class);
    target.r3 = Utils.findRequiredViewAsType(source, R.id.r3, "field 'r3'", RelativeLayout.class);
    target.lay7 = Utils.findRequiredViewAsType(source, R.id.lay7, "field 'lay7'", LinearLayout.class);
    target.lay5 = Utils.findRequiredViewAsType(source, R.id.lay5, "field 'lay5'", LinearLayout.class);
    // The divider fields are plain View, so findRequiredView only checks that the view is present,
    // with no type check.
    target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
    target.line5 = Utils.findRequiredView(source, R.id.line5, "field 'line5'");
    target.line6 = Utils.findRequiredView(source, R.id.line6, "field 'line6'");
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_time_use = Utils.findRequiredViewAsType(source, R.id.tv_time_use, "field 'tv_time_use'", TextView.class);
    target.tv_seal_goods = Utils.findRequiredViewAsType(source, R.id.tv_seal_goods, "field 'tv_seal_goods'", TextView.class);
    target.tv_kind = Utils.findRequiredViewAsType(source, R.id.tv_kind, "field 'tv_kind'", TextView.class);
    target.tv_time_sub = Utils.findRequiredViewAsType(source, R.id.tv_time_sub, "field 'tv_time_sub'", TextView.class);
    target.tv_seal = Utils.findRequiredViewAsType(source, R.id.tv_seal, "field 'tv_seal'", TextView.class);
    target.iv_person_select = Utils.findRequiredViewAsType(source, R.id.iv_person_select, "field 'iv_person_select'", ImageView.class);
    // The id and field names differ here: magic_operation_view is bound to operaBtnView.
    target.operaBtnView = Utils.findRequiredViewAsType(source, R.id.magic_operation_view, "field 'operaBtnView'", OperaBtnView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.r1 = null;
    target.r2 = null;
    target.r3 = null;
    target.lay7 = null;
    target.lay5 = null;
    target.line3 = null;
    target.line5 = null;
    target.line6 = null;
    target.tv_code = null;
    target.tv_name = null;
    target.tv_time_use = null;
    target.tv_seal_goods = null;
    target.tv_kind = null;
    target.tv_time_sub = null;
    target.tv_seal = null;
    target.iv_person_select = null;
    target.operaBtnView = null;

    // Clearing target last makes any later unbind call hit the check above.
    this.target = null;
  }
}
