/*
 * ButterKnife binding that assigns the year label and the selection icon from the row view to the
 * holder. unbind clears them and the target.
 */
package com.sylarel.enplus.ui.finance.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class IntervalDialogViewHolder_ViewBinding<T extends IntervalDialogViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public IntervalDialogViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.yearTv = Utils.findRequiredViewAsType(source, R.id.interval_year_tv, "field 'yearTv'", TextView.class);
    target.selectIv = Utils.findRequiredViewAsType(source, R.id.interval_select_iv, "field 'selectIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.yearTv = null;
    target.selectIv = null;

    this.target = null;
  }
}
