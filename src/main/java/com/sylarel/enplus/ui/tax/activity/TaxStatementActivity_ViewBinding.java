/*
 * Binds the activity's recycler view and error view to their layout ids when it is constructed,
 * and clears both references again on unbind.
 */
package com.sylarel.enplus.ui.tax.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.DataErrorView;

public class TaxStatementActivity_ViewBinding<T extends TaxStatementActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TaxStatementActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or has the wrong type, so both fields are
    // non-null once binding succeeds.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.receive, "field 'mRecyclerView'", RecyclerView.class);
    target.mDataErrorView = Utils.findRequiredViewAsType(source, R.id.data_error_layout, "field 'mDataErrorView'", DataErrorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null below after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mDataErrorView = null;

    this.target = null;
  }
}
