package com.sylarel.enplus.ui.trip.route.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.mobeta.android.dslv.DragSortListView;

/**
 * Binds the listView field of RouteSortActivity to the DragSortListView with id dslvlist and
 * clears it again on unbind.
 */
public class RouteSortActivity_ViewBinding<T extends RouteSortActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RouteSortActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a DragSortListView, and names the field in the
    // message.
    target.listView = Utils.findRequiredViewAsType(source, R.id.dslvlist, "field 'listView'", DragSortListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;

    this.target = null;
  }
}
