/*
 * Binds the three view fields of a SelectRouteActivity to views looked up by id in source, and
 * unbind clears them again. Each lookup is required, so the layout must contain all three ids with
 * matching types. unbind nulls target at the end, so a second call throws IllegalStateException.
 */
package com.sylarel.enplus.ui.trip.route.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;

public class SelectRouteActivity_ViewBinding<T extends SelectRouteActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SelectRouteActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.route_list_listview, "field 'listView'", ListView.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.common_search_edit, "field 'searchEdit'", ClearableEditText.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.route_list_search, "field 'searchLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.searchEdit = null;
    target.searchLayout = null;

    this.target = null;
  }
}
