/*
 * ButterKnife binding for BaseRecyclerActivity. The constructor finds the list, the pull layout
 * and the bottom container in the source view and stores them in the activity's fields, throwing
 * when an id is missing or has the wrong type; unbind sets them back to null.
 */
package com.sylarel.enplus.ui.common.activity.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.recyclerview.WrapRecyclerView;
import com.sylarel.enplus.ui.common.customview.pullrefresh.PullToRefreshLayout;

public class BaseRecyclerActivity_ViewBinding<T extends BaseRecyclerActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BaseRecyclerActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.listRv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'listRv'", WrapRecyclerView.class);
    target.listRefresh = Utils.findRequiredViewAsType(source, R.id.list_refresh, "field 'listRefresh'", PullToRefreshLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is cleared only after the first unbind has nulled the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listRv = null;
    target.listRefresh = null;
    target.bottomLayout = null;

    this.target = null;
  }
}
