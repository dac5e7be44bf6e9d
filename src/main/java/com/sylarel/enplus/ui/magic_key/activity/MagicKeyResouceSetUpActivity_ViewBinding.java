/*
 * Binds the two text views of MagicKeyResouceSetUpActivity by id when constructed, and clears them
 * again in unbind. Both lookups are required, so a missing view fails at construction rather than
 * later.
 */
package com.sylarel.enplus.ui.magic_key.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class MagicKeyResouceSetUpActivity_ViewBinding<T extends MagicKeyResouceSetUpActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MagicKeyResouceSetUpActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvWifi = Utils.findRequiredViewAsType(source, R.id.tv_wifi, "field 'tvWifi'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws because the target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvWifi = null;
    target.tvCode = null;

    this.target = null;
  }
}
