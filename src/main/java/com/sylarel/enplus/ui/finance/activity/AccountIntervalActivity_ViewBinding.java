/*
 * Fills the two annotated views of AccountIntervalActivity from a root view, and clears them on
 * unbind.
 */
package com.sylarel.enplus.ui.finance.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class AccountIntervalActivity_ViewBinding<T extends AccountIntervalActivity> implements Unbinder {
  protected T target;


  @UiThread
  public AccountIntervalActivity_ViewBinding(T target, View source) {
    this.target = target;


    // These are required lookups: each fails at binding time if the layout lacks the id or the
    // view has another type.
    target.selectIntervalTv = Utils.findRequiredViewAsType(source, R.id.select_interval_tv, "field 'selectIntervalTv'", TextView.class);
    target.accountIntervalRv = Utils.findRequiredViewAsType(source, R.id.account_interval_rv, "field 'accountIntervalRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
 
    target.selectIntervalTv = null;
    target.accountIntervalRv = null;

    this.target = null;
  }
}
