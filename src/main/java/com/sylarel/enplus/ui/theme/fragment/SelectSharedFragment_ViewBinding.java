/*
 * Finds SelectSharedFragment's three annotated views by id in the inflated layout and assigns them
 * to its fields, throwing if one is missing or has the wrong type. No click handlers are bound, so
 * unbind only nulls the fields and the target. Because target is nulled, a second unbind throws
 * IllegalStateException.
 */
package com.sylarel.enplus.ui.theme.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;

public class SelectSharedFragment_ViewBinding<T extends SelectSharedFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SelectSharedFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.llClickSearch = Utils.findRequiredViewAsType(source, R.id.ll_search_top, "field 'llClickSearch'", LinearLayout.class);
    target.searchTv = Utils.findRequiredViewAsType(source, R.id.common_search_edit, "field 'searchTv'", ClearableEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind once target has been cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.llClickSearch = null;
    target.searchTv = null;

    this.target = null;
  }
}
