/*
 * Attaches the five view fields of MagicSealTobeItemViewHolder. The constructor resolves each id
 * in source, checks its type and stores the view. unbind clears the fields and the stored target.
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

public class MagicSealTobeItemViewHolder_ViewBinding<T extends MagicSealTobeItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MagicSealTobeItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view is not the declared type. The layout
    // therefore needs iv_head, name, company, code and status.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.company = Utils.findRequiredViewAsType(source, R.id.company, "field 'company'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind is rejected here because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHead = null;
    target.name = null;
    target.company = null;
    target.code = null;
    target.status = null;

    this.target = null;
  }
}
