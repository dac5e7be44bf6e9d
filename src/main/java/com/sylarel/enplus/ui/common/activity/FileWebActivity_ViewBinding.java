/*
 * Follows ButterKnife's Unbinder pattern: the constructor looks up rl_root in the source view and
 * assigns it to the target's rlRoot field, and unbind clears it.
 */
package com.sylarel.enplus.ui.common.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class FileWebActivity_ViewBinding<T extends FileWebActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FileWebActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if rl_root is missing or is not a RelativeLayout, rather than
    // leaving the field null.
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlRoot = null;

    this.target = null;
  }
}
