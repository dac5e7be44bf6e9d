/*
 * Butter Knife view binding for AddTabActivity. The constructor finds the search layout, the list
 * view and the move menu in source by id and assigns them to the activity's fields. It fails
 * through findRequiredViewAsType when an id is missing or a view has another type. unbind nulls
 * those fields and the stored target.
 */
package com.sylarel.enplus.ui.model.activity.datasource;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.trip.route.customview.MoveMenuView;

public class AddTabActivity_ViewBinding<T extends AddTabActivity> implements Unbinder {

  /**
   * A null target means the bindings were already cleared.
   */
  protected T target;

  @UiThread
  public AddTabActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.model_add_tab_search_layout, "field 'searchLayout'", LinearLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.model_add_tab_lv, "field 'listView'", ListView.class);
    target.moveView = Utils.findRequiredViewAsType(source, R.id.add_tab_move_view, "field 'moveView'", MoveMenuView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchLayout = null;
    target.listView = null;
    target.moveView = null;

    this.target = null;
  }
}
