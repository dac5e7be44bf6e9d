/*
 * Binds PayeeTypeActivity's ListView field typelv from the layout and throws an
 * IllegalStateException if the view is missing. unbind clears the field and throws if it is called
 * a second time.
 */
package com.sylarel.enplus.ui.bill.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class PayeeTypeActivity_ViewBinding<T extends PayeeTypeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PayeeTypeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.typelv = Utils.findRequiredViewAsType(source, R.id.payee_type_lv, "field 'typelv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.typelv = null;

    this.target = null;
  }
}
