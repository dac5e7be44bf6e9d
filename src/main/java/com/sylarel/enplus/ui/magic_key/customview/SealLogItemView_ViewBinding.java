/*
 * Wires SealLogItemView's three annotated TextView fields. The constructor looks each one up by id
 * in source and assigns it to the target's package-visible field. unbind nulls those fields and
 * the target reference.
 */
package com.sylarel.enplus.ui.magic_key.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class SealLogItemView_ViewBinding<T extends SealLogItemView> implements Unbinder {
  protected T target;

  @UiThread
  public SealLogItemView_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing or the
    // view has another type.
    target.sealUseTv = Utils.findRequiredViewAsType(source, R.id.seal_use_tv, "field 'sealUseTv'", TextView.class);
    target.sealAddressTv = Utils.findRequiredViewAsType(source, R.id.seal_address_tv, "field 'sealAddressTv'", TextView.class);
    target.sealTimeTv = Utils.findRequiredViewAsType(source, R.id.seal_time_tv, "field 'sealTimeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sealUseTv = null;
    target.sealAddressTv = null;
    target.sealTimeTv = null;

    this.target = null;
  }
}
