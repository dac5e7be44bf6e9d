/*
 * Butter Knife binding that assigns the activity's listView from the inflated layout when it is
 * constructed and clears it again in unbind.
 */
package com.sylarel.enplus.ui.vacation.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class HrInformationActivity_ViewBinding<T extends HrInformationActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HrInformationActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or the view is not a ListView, so a layout
    // mismatch fails at bind time.
    target.listView = Utils.findRequiredViewAsType(source, R.id.my_vacation_list_lv, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;

    this.target = null;
  }
}
