/*
 * Fills the three view fields of a TestSettingActivity from views looked up by id in a source
 * view, and nulls them again on unbind.
 */
package com.sylarel.enplus.ui.more.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class TestSettingActivity_ViewBinding<T extends TestSettingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TestSettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a TextView; the quoted text names the field in
    // that error.
    target.mainAdd = Utils.findRequiredViewAsType(source, R.id.main_add, "field 'mainAdd'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.mainSessionChange = Utils.findRequiredViewAsType(source, R.id.main_session_change, "field 'mainSessionChange'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared before the fields, so a second unbind call fails here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainAdd = null;
    target.titleTv = null;
    target.mainSessionChange = null;
  }
}
