/*
 * Wires ModelZjSynDateView's annotated fields, star_tv included, to views found by id in its
 * layout and nulls them again on unbind.
 */
package com.sylarel.enplus.ui.model.customview.zjpay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ClearableTextView;

public class ModelZjSynDateView_ViewBinding<T extends ModelZjSynDateView> implements Unbinder {
  protected T target;

  @UiThread
  public ModelZjSynDateView_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws at bind time, with the field name in the
    // message, so the layout must contain all five views.
    target.select_layout = Utils.findRequiredViewAsType(source, R.id.select_layout, "field 'select_layout'", RelativeLayout.class);
    target.select_tv = Utils.findRequiredViewAsType(source, R.id.select_tv, "field 'select_tv'", TextView.class);
    target.star_tv = Utils.findRequiredViewAsType(source, R.id.star_tv, "field 'star_tv'", TextView.class);
    target.select_et = Utils.findRequiredViewAsType(source, R.id.select_et, "field 'select_et'", ClearableTextView.class);
    target.top_line = Utils.findRequiredView(source, R.id.top_line, "field 'top_line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields lets the view's child views be released.
    target.select_layout = null;
    target.select_tv = null;
    target.star_tv = null;
    target.select_et = null;
    target.top_line = null;

    this.target = null;
  }
}
