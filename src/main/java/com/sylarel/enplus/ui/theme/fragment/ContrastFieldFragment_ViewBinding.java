/*
 * Binds the contrast-field fragment's list and default icon views into its fields through
 * ButterKnife's Utils, failing with the quoted field name if a view is missing, and clears them in
 * unbind. Each binding is unbound once; a second unbind throws.
 */
package com.sylarel.enplus.ui.theme.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class ContrastFieldFragment_ViewBinding<T extends ContrastFieldFragment> implements Unbinder {
  /**
   * Null after unbind; the check below relies on this.
   */
  protected T target;

  @UiThread
  public ContrastFieldFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'recyclerView'", RecyclerView.class);
    target.defaultIv = Utils.findRequiredViewAsType(source, R.id.iv_default, "field 'defaultIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Prevents a second unbind from running on cleared bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.defaultIv = null;

    this.target = null;
  }
}
