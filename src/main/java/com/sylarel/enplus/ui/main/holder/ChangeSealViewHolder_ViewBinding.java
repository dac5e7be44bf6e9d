/*
 * Fills and clears the four text-view fields of a ChangeSealViewHolder from a source view under
 * ButterKnife's Unbinder contract: the constructor binds them and unbind releases the references.
 */
package com.sylarel.enplus.ui.main.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class ChangeSealViewHolder_ViewBinding<T extends ChangeSealViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ChangeSealViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires the id to exist in source as a TextView, and the quoted field name is
    // what the error message reports when it does not.
    target.sealUseTv = Utils.findRequiredViewAsType(source, R.id.seal_use_tv, "field 'sealUseTv'", TextView.class);
    target.sealAddressTv = Utils.findRequiredViewAsType(source, R.id.seal_address_tv, "field 'sealAddressTv'", TextView.class);
    target.sealTimeTv = Utils.findRequiredViewAsType(source, R.id.seal_time_tv, "field 'sealTimeTv'", TextView.class);
    target.tvSealMonth = Utils.findRequiredViewAsType(source, R.id.tv_seal_month, "field 'tvSealMonth'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sealUseTv = null;
    target.sealAddressTv = null;
    target.sealTimeTv = null;
    target.tvSealMonth = null;

    this.target = null;
  }
}
