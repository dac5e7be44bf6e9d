/*
 * Binds CarComplainActivity's expandable list and memo field to the inflated layout as required
 * views. unbind sets both fields and its own target back to null, and a second unbind throws
 * because target is already null.
 */
package com.sylarel.enplus.ui.trip.route.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class CarComplainActivity_ViewBinding<T extends CarComplainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CarComplainActivity_ViewBinding(T target, View source) {
    // Fails if either id is missing from source.
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.car_complain_lv, "field 'listview'", ExpandableListView.class);
    target.memoEt = Utils.findRequiredViewAsType(source, R.id.car_complain_memo_et, "field 'memoEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listview = null;
    target.memoEt = null;

    this.target = null;
  }
}
