/*
 * Attaches MagicVideoLogsViewHolder's two text views by id from source, with type checks. unbind
 * nulls them and the target, and a second unbind throws IllegalStateException.
 */
package com.sylarel.enplus.ui.magic_key.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class MagicVideoLogsViewHolder_ViewBinding<T extends MagicVideoLogsViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MagicVideoLogsViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Both ids are required: if name_tv or time_tv is absent or is not a TextView, binding throws.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameTv = null;
    target.timeTv = null;

    this.target = null;
  }
}
