/*
 * Fills the two bound fields of a FinanceFilterSelectView with the views found in source by id,
 * failing if either view is missing or has the wrong type. It keeps the target so that unbind can
 * null both fields. unbind may run only once; a second call throws IllegalStateException.
 */
package com.sylarel.enplus.ui.finance.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ClearableTextView;

public class FinanceFilterSelectView_ViewBinding<T extends FinanceFilterSelectView> implements Unbinder {
  protected T target;

  @UiThread
  public FinanceFilterSelectView_ViewBinding(T target, View source) {
    this.target = target;

    target.filterSelectTv = Utils.findRequiredViewAsType(source, R.id.filter_select_tv, "field 'filterSelectTv'", TextView.class);
    target.filterSelectEt = Utils.findRequiredViewAsType(source, R.id.filter_select_et, "field 'filterSelectEt'", ClearableTextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.filterSelectTv = null;
    target.filterSelectEt = null;

    // Dropping the target is what makes a repeated unbind fail the null check.
    this.target = null;
  }
}
