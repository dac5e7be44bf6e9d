/*
 * ButterKnife binding that looks up the required RecyclerView by id in the content view and stores
 * it in the dialog's intervalRv; unbind clears that field and the target.
 */
package com.sylarel.enplus.ui.finance.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class AccountIntervalDialog_ViewBinding<T extends AccountIntervalDialog> implements Unbinder {
  protected T target;

  @UiThread
  public AccountIntervalDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.intervalRv = Utils.findRequiredViewAsType(source, R.id.dialog_interval_rv, "field 'intervalRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.intervalRv = null;

    this.target = null;
  }
}
