/*
 * Binds the two text views of a SharePermissionsAdapter row to the holder's fields, and clears
 * them on unbind. A missing or mistyped id fails at bind time with the quoted field name.
 */
package com.sylarel.enplus.ui.theme.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class SharePermissionsAdapter$ItemHolder_ViewBinding<T extends SharePermissionsAdapter.ItemHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SharePermissionsAdapter$ItemHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mDataContent = Utils.findRequiredViewAsType(source, R.id.data_content, "field 'mDataContent'", TextView.class);
    target.mStateContent = Utils.findRequiredViewAsType(source, R.id.state_content, "field 'mStateContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDataContent = null;
    target.mStateContent = null;

    // Clearing target releases the holder and arms the guard above for any later call.
    this.target = null;
  }
}
