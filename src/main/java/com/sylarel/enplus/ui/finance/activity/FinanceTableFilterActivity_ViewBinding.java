/*
 * On construction, binds the target activity's containLayout to the view with id
 * report_filter_contant_layout, and fails if that view is missing or of another type. unbind
 * clears the field and the target, and a second unbind throws IllegalStateException.
 */
package com.sylarel.enplus.ui.finance.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class FinanceTableFilterActivity_ViewBinding<T extends FinanceTableFilterActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FinanceTableFilterActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.containLayout = Utils.findRequiredViewAsType(source, R.id.report_filter_contant_layout, "field 'containLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.containLayout = null;

    this.target = null;
  }
}
