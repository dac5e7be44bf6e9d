/*
 * Attaches MagicSealItemViewHolder's six view fields to its row. The constructor resolves each id
 * in source and checks the expected widget type. unbind sets every field and the stored target
 * back to null.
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

public class MagicSealItemViewHolder_ViewBinding<T extends MagicSealItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MagicSealItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a wrong widget type throws here. The row layout has to contain iv_head,
    // iv_not_alow, name, company, code and status.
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
    // Rejects a second unbind, since target is null after the first one.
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
