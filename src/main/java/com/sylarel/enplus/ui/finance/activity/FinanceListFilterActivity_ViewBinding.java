/*
 * Binds the ll_content LinearLayout into the activity's contentLayout field, and clears that field
 * again on unbind.
 */
package com.sylarel.enplus.ui.finance.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class FinanceListFilterActivity_ViewBinding<T extends FinanceListFilterActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FinanceListFilterActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Butter Knife throws at bind time if the layout has no ll_content LinearLayout.
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'contentLayout'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentLayout = null;

    this.target = null;
  }
}
