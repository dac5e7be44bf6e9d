/*
 * Connects CustomActivity's table view, scroll view and move menu from the source view, and
 * findRequiredViewAsType fails when an id is missing or has another type. unbind clears the three
 * fields and the target, and throws if it is called a second time.
 */
package com.sylarel.enplus.ui.report_form.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.SmartScrollView;
import com.sylarel.enplus.ui.report_form.customview.tableview.TableView;
import com.sylarel.enplus.ui.trip.route.customview.MoveMenuView;

public class CustomActivity_ViewBinding<T extends CustomActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CustomActivity_ViewBinding(T target, View source) {
    this.target = target;

    // These fields must be assigned before the activity's initView, which uses scrollView and
    // moveView.
    target.tableView = Utils.findRequiredViewAsType(source, R.id.custom_tableview, "field 'tableView'", TableView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.custom_scrollview, "field 'scrollView'", SmartScrollView.class);
    target.moveView = Utils.findRequiredViewAsType(source, R.id.add_tab_move_view, "field 'moveView'", MoveMenuView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared by an earlier call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tableView = null;
    target.scrollView = null;
    target.moveView = null;

    this.target = null;
  }
}
