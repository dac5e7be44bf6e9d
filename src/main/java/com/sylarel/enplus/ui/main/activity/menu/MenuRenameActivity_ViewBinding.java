/*
 * Binds the rename screen's text field. The constructor finds the required rename_et view in
 * source and stores it in editText, and unbind clears it along with the target.
 */
package com.sylarel.enplus.ui.main.activity.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;

public class MenuRenameActivity_ViewBinding<T extends MenuRenameActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MenuRenameActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.rename_et, "field 'editText'", ClearableEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editText = null;

    this.target = null;
  }
}
