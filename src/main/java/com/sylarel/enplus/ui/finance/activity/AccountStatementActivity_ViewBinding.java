/*
 * Binds the RecyclerView field of AccountStatementActivity from the layout when constructed, and
 * clears it again on unbind.
 */
package com.sylarel.enplus.ui.finance.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class AccountStatementActivity_ViewBinding<T extends AccountStatementActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AccountStatementActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Fails at bind time if the layout has no account_statement_Rv view or it is not a
    // RecyclerView.
    target.accountStatementRv = Utils.findRequiredViewAsType(source, R.id.account_statement_Rv, "field 'accountStatementRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.accountStatementRv = null;

    this.target = null;
  }
}
