/*
 * Binds SalaryClassifyActivity's classifyLv field to the required salary_classify_lv view found in
 * the source view; unbind clears it.
 */
package com.sylarel.enplus.ui.salary.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class SalaryClassifyActivity_ViewBinding<T extends SalaryClassifyActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SalaryClassifyActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.classifyLv = Utils.findRequiredViewAsType(source, R.id.salary_classify_lv, "field 'classifyLv'", ExpandableListView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.classifyLv = null;

    this.target = null;
  }
}
