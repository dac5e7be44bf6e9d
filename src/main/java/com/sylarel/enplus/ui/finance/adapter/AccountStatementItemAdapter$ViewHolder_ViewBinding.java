/*
 * Connects the logo image and the name text of AccountStatementItemAdapter.ViewHolder to views
 * found by id in a grid cell, and clears both on unbind.
 */
package com.sylarel.enplus.ui.finance.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class AccountStatementItemAdapter$ViewHolder_ViewBinding<T extends AccountStatementItemAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AccountStatementItemAdapter$ViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    // A missing id or a view of another type makes findRequiredViewAsType throw, with the field
    // named in the message.
    target.menuLogoIv = Utils.findRequiredViewAsType(source, R.id.menu_logo_iv, "field 'menuLogoIv'", ImageView.class);
    target.menuNameTv = Utils.findRequiredViewAsType(source, R.id.menu_name_tv, "field 'menuNameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.menuLogoIv = null;
    target.menuNameTv = null;

    this.target = null;
  }
}
