/*
 * Binds and releases the single list view that BillCascadeDsActivity marks with @BindView. The
 * constructor finds it by id in source and fails if it is absent; unbind nulls it and the target,
 * so a second call throws IllegalStateException.
 */
package com.sylarel.enplus.ui.bill.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class BillCascadeDsActivity_ViewBinding<T extends BillCascadeDsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BillCascadeDsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.model_common_ds_lv, "field 'listview'", ListView.class);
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
