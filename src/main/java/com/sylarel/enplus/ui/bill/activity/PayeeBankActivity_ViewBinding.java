/*
 * Binds PayeeBankActivity's list view from the source view on construction and clears it on
 * unbind, which throws if it is called again after the bindings were cleared.
 */
package com.sylarel.enplus.ui.bill.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class PayeeBankActivity_ViewBinding<T extends PayeeBankActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PayeeBankActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.payee_bank_lv, "field 'listview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listview = null;

    this.target = null;
  }
}
