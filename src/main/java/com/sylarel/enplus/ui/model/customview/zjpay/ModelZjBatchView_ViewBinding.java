/*
 * Wires ModelZjBatchView's annotated fields to views found by id in the inflated layout and clears
 * them again on unbind.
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

public class ModelZjBatchView_ViewBinding<T extends ModelZjBatchView> implements Unbinder {
  protected T target;

  @UiThread
  public ModelZjBatchView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type throws, naming the field
    // in the message.
    target.select_layout = Utils.findRequiredViewAsType(source, R.id.select_layout, "field 'select_layout'", RelativeLayout.class);
    target.select_tv = Utils.findRequiredViewAsType(source, R.id.select_tv, "field 'select_tv'", TextView.class);
    target.select_et = Utils.findRequiredViewAsType(source, R.id.select_et, "field 'select_et'", ClearableTextView.class);
    target.top_line = Utils.findRequiredView(source, R.id.top_line, "field 'top_line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.select_layout = null;
    target.select_tv = null;
    target.select_et = null;
    target.top_line = null;

    // Dropping target lets the view be collected and marks the binding as cleared.
    this.target = null;
  }
}
