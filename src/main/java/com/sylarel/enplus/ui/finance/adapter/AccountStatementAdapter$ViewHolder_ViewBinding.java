/*
 * Connects the two fields of AccountStatementAdapter.ViewHolder to views found by id in a row, and
 * clears them on unbind.
 */
package com.sylarel.enplus.ui.finance.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class AccountStatementAdapter$ViewHolder_ViewBinding<T extends AccountStatementAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AccountStatementAdapter$ViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // quoted field name appears in that error message.
    target.tvNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_name_title, "field 'tvNameTitle'", TextView.class);
    target.accountItemRv = Utils.findRequiredViewAsType(source, R.id.account_item_Rv, "field 'accountItemRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A binding can be unbound only once. target is nulled last, so a second call reaches this
    // check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvNameTitle = null;
    target.accountItemRv = null;

    this.target = null;
  }
}
