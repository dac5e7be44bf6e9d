/*
 * Binds the list view of ModelCascadeDsActivity from its layout and releases it again. The
 * constructor looks up model_common_ds_lv as a required ListView, and unbind clears both the field
 * and the target.
 */
package com.sylarel.enplus.ui.model.activity.datasource;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class ModelCascadeDsActivity_ViewBinding<T extends ModelCascadeDsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ModelCascadeDsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.model_common_ds_lv, "field 'listview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listview = null;

    this.target = null;
  }
}
