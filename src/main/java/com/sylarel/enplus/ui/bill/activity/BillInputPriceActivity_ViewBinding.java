/*
 * Looks up the required ClearableEditText and assigns it to priceEdit. unbind clears the field and
 * the target, and throws if it is called twice.
 */
package com.sylarel.enplus.ui.bill.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;

public class BillInputPriceActivity_ViewBinding<T extends BillInputPriceActivity> implements Unbinder {
  protected T target;



  @UiThread
  public BillInputPriceActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Fails at bind time if the layout lacks this view or it is not a ClearableEditText.
    target.priceEdit = Utils.findRequiredViewAsType(source, R.id.bill_input_price_edit, "field 'priceEdit'", ClearableEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.priceEdit = null;



    this.target = null;
  }
}
