/*
 * Binds the refresh layout and list view of a LogAuthorizeLoginActivity by resource id, throwing
 * if either view is missing or has another type. unbind clears both fields and then drops the
 * target, so a second unbind throws.
 */
package com.sylarel.enplus.ui.more.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.pullrefresh.PullToRefreshLayout;

public class LogAuthorizeLoginActivity_ViewBinding<T extends LogAuthorizeLoginActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LogAuthorizeLoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.logRefresh = Utils.findRequiredViewAsType(source, R.id.log_refresh, "field 'logRefresh'", PullToRefreshLayout.class);
    target.logListView = Utils.findRequiredViewAsType(source, R.id.log_lv, "field 'logListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.logRefresh = null;
    target.logListView = null;

    this.target = null;
  }
}
