/*
 * Connects BillProcessActivity's processLv to the required ListView with id bill_process_listview
 * in the source view, and sets it back to null on unbind; a second unbind throws
 * IllegalStateException.
 */
package com.sylarel.enplus.ui.bill.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class BillProcessActivity_ViewBinding<T extends BillProcessActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BillProcessActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.processLv = Utils.findRequiredViewAsType(source, R.id.bill_process_listview, "field 'processLv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.processLv = null;
  }
}
