/*
 * Butter Knife view binding for CustomTabActivity: it finds the label EditText in source by id,
 * failing if it is missing or of another type, and unbind clears it.
 */
package com.sylarel.enplus.ui.model.activity.datasource;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class CustomTabActivity_ViewBinding<T extends CustomTabActivity> implements Unbinder {

  protected T target;

  @UiThread
  public CustomTabActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tabEt = Utils.findRequiredViewAsType(source, R.id.custom_tab_et, "field 'tabEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabEt = null;

    this.target = null;
  }
}
