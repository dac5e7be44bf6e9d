/*
 * Connects ComparaScheduleAdapter.ItemHolder to its layout through ButterKnife. The constructor
 * finds the required ScheduleView under the given root and stores it on the holder. unbind clears
 * the view and drops the target, and it throws if called a second time.
 */
package com.sylarel.enplus.ui.theme.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.theme.customView.ScheduleView;

public class ComparaScheduleAdapter$ItemHolder_ViewBinding<T extends ComparaScheduleAdapter.ItemHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ComparaScheduleAdapter$ItemHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.scheduleView = Utils.findRequiredViewAsType(source, R.id.mScheduleView, "field 'scheduleView'", ScheduleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scheduleView = null;

    this.target = null;
  }
}
