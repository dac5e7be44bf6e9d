/*
 * Connects MagicUnLockActivity's unlockIv field to the unlock_iv view found under the given root
 * and releases it in unbind, which may run only once: a second call throws IllegalStateException
 * because target is already null.
 */
package com.sylarel.enplus.ui.magic_key.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class MagicUnLockActivity_ViewBinding<T extends MagicUnLockActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MagicUnLockActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.unlockIv = Utils.findRequiredViewAsType(source, R.id.unlock_iv, "field 'unlockIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.unlockIv = null;

    this.target = null;
  }
}
