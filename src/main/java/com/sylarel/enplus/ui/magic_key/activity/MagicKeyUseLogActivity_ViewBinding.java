/*
 * Binds the eight views of MagicKeyUseLogActivity, six text views and two layouts, into its fields
 * by resource id, and nulls them in unbind. Each lookup is required, so a layout that lacks any of
 * these ids fails as soon as the binding is constructed.
 */
package com.sylarel.enplus.ui.magic_key.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class MagicKeyUseLogActivity_ViewBinding<T extends MagicKeyUseLogActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MagicKeyUseLogActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The lookups follow their own order rather than field declaration order; each is independent,
    // so the order has no effect.
    target.applyUseTv = Utils.findRequiredViewAsType(source, R.id.apply_use_tv, "field 'applyUseTv'", TextView.class);
    target.applyTimeTv = Utils.findRequiredViewAsType(source, R.id.apply_time_tv, "field 'applyTimeTv'", TextView.class);
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.start_time_tv, "field 'startTimeTv'", TextView.class);
    target.startUseTv = Utils.findRequiredViewAsType(source, R.id.start_use_tv, "field 'startUseTv'", TextView.class);
    target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.end_time_tv, "field 'endTimeTv'", TextView.class);
    target.endUseTv = Utils.findRequiredViewAsType(source, R.id.end_use_tv, "field 'endUseTv'", TextView.class);
    target.sealTimeLayout = Utils.findRequiredViewAsType(source, R.id.seal_time_layout, "field 'sealTimeLayout'", LinearLayout.class);
    target.sealTimeContent = Utils.findRequiredViewAsType(source, R.id.seal_time_content, "field 'sealTimeContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.applyUseTv = null;
    target.applyTimeTv = null;
    target.startTimeTv = null;
    target.startUseTv = null;
    target.endTimeTv = null;
    target.endUseTv = null;
    target.sealTimeLayout = null;
    target.sealTimeContent = null;

    // Dropping the reference lets the activity be collected and marks this binding as already
    // cleared.
    this.target = null;
  }
}
