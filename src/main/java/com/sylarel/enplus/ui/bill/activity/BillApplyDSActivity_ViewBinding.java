/*
 * Assigns BillApplyDSActivity's list view from the root by id, failing with an error naming the
 * field if it is missing or not a ListView. unbind clears it and can run only once.
 */
package com.sylarel.enplus.ui.bill.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class BillApplyDSActivity_ViewBinding<T extends BillApplyDSActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BillApplyDSActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.bill_apply_ds_listview, "field 'listview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here because target is set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listview = null;

    this.target = null;
  }
}
