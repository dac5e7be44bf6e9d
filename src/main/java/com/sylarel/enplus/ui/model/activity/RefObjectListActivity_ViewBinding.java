/*
 * Binds RefObjectListActivity's list view, looked up as a required ListView, and clears it in
 * unbind; a second unbind throws IllegalStateException because the target is already null.
 */
package com.sylarel.enplus.ui.model.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class RefObjectListActivity_ViewBinding<T extends RefObjectListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RefObjectListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.ref_object_list_listview, "field 'listview'", ListView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listview = null;

    this.target = null;
  }
}
