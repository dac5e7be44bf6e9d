/*
 * Looks up and clears the five views of an OpenLogViewHolder, four TextViews and the log icon
 * ImageView, under ButterKnife's Unbinder contract.
 */
package com.sylarel.enplus.ui.main.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class OpenLogViewHolder_ViewBinding<T extends OpenLogViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public OpenLogViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires the id in source with the matching type, and the quoted field name is
    // what the failure message reports.
    target.sealUseTv = Utils.findRequiredViewAsType(source, R.id.seal_use_tv, "field 'sealUseTv'", TextView.class);
    target.sealAddressTv = Utils.findRequiredViewAsType(source, R.id.seal_address_tv, "field 'sealAddressTv'", TextView.class);
    target.sealTimeTv = Utils.findRequiredViewAsType(source, R.id.seal_time_tv, "field 'sealTimeTv'", TextView.class);
    target.tvSealMonth = Utils.findRequiredViewAsType(source, R.id.tv_seal_month, "field 'tvSealMonth'", TextView.class);
    target.ivOpenLog = Utils.findRequiredViewAsType(source, R.id.open_log_iv, "field 'ivOpenLog'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once: it nulls every bound field and then target, so a second call
    // throws. Overrides must call super, as @CallSuper marks.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sealUseTv = null;
    target.sealAddressTv = null;
    target.sealTimeTv = null;
    target.tvSealMonth = null;
    target.ivOpenLog = null;

    this.target = null;
  }
}
