/*
 * Binds the single list view of an OrgChangeActivity by resource id, throwing if it is missing or
 * not a ListView. unbind clears that field and drops the target, so a second unbind throws.
 */
package com.sylarel.enplus.ui.more.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class OrgChangeActivity_ViewBinding<T extends OrgChangeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OrgChangeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.common_list_lv, "field 'listview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listview = null;

    this.target = null;
  }
}
