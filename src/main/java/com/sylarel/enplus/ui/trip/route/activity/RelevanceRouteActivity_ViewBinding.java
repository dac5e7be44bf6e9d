/*
 * Binds the ListView of RelevanceRouteActivity by id and nulls it again on unbind, so each binding
 * can be used once.
 */
package com.sylarel.enplus.ui.trip.route.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

/**
 * Binds only the list field, with no click handlers, so unbind just nulls it and the target.
 */
public class RelevanceRouteActivity_ViewBinding<T extends RelevanceRouteActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RelevanceRouteActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a ListView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.relevance_route_lv, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;

    this.target = null;
  }
}
