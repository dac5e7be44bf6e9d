/*
 * ButterKnife binding that looks up the title label and the grid in the row view and assigns them
 * to the holder. unbind nulls both fields and the target, so a second unbind throws
 * IllegalStateException.
 */
package com.sylarel.enplus.ui.finance.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class AccountIntervalViewHolder_ViewBinding<T extends AccountIntervalViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AccountIntervalViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type. The quoted
    // field name is used in that error.
    target.intervalYearTv = Utils.findRequiredViewAsType(source, R.id.interval_year_tv, "field 'intervalYearTv'", TextView.class);
    target.intervalGridview = Utils.findRequiredViewAsType(source, R.id.interval_gridview, "field 'intervalGridview'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.intervalYearTv = null;
    target.intervalGridview = null;

    this.target = null;
  }
}
