/*
 * Finds police_time_et in the source view and assigns it, as an EditText, to the target's
 * policeTimeEt field. The lookup fails when the view is absent or is not an EditText. unbind nulls
 * that field and drops the target reference.
 */
package com.sylarel.enplus.ui.magic_key.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

/**
 * 魔法钥匙 - 设置报警时间
 */

public class PoliceTimeSetActivity_ViewBinding<T extends PoliceTimeSetActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PoliceTimeSetActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.policeTimeEt = Utils.findRequiredViewAsType(source, R.id.police_time_et, "field 'policeTimeEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.policeTimeEt = null;

    this.target = null;
  }
}
