/*
 * Binds the single ListView of DestributeSelectActivity by id and clears that field again in
 * unbind.
 */
package com.sylarel.enplus.ui.bill.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class DestributeSelectActivity_ViewBinding<T extends DestributeSelectActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DestributeSelectActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws at once if the layout has no view with this id or the view is not a ListView.
    target.selectLv = Utils.findRequiredViewAsType(source, R.id.destribute_select_lv, "field 'selectLv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here, because target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.selectLv = null;

    this.target = null;
  }
}
