/*
 * Connects the fragment's mRecyclerView field to the R.id.mRecyclerView view of the bound layout,
 * failing at bind time if that view is missing or has another class. unbind nulls the field and
 * the target, so a second unbind throws IllegalStateException.
 */
package com.sylarel.enplus.ui.theme.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class SharedManagementFragment_ViewBinding<T extends SharedManagementFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SharedManagementFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
