/*
 * Connects MagicResouceItemViewHolder's six view fields to its row. The constructor looks each one
 * up by id in source and checks its widget type. unbind drops the fields so the holder stops
 * referencing the views.
 */
package com.sylarel.enplus.ui.magic_key.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class MagicResouceItemViewHolder_ViewBinding<T extends MagicResouceItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MagicResouceItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another type throws. The bound layout
    // must therefore contain all six ids, including iv_not_alow and code.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.iv_not_alow = Utils.findRequiredViewAsType(source, R.id.iv_not_alow, "field 'iv_not_alow'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.company = Utils.findRequiredViewAsType(source, R.id.company, "field 'company'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHead = null;
    target.iv_not_alow = null;
    target.name = null;
    target.company = null;
    target.code = null;
    target.status = null;

    this.target = null;
  }
}
