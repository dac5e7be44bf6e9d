/*
 * Assigns the two bound view fields of AdaministrativeSanctionFragment from an inflated layout,
 * and clears them again on unbind.
 */
package com.sylarel.enplus.ui.other.tianyancha.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.pullrefresh.PullToRefreshLayout;

public class AdaministrativeSanctionFragment_ViewBinding<T extends AdaministrativeSanctionFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AdaministrativeSanctionFragment_ViewBinding(T target, View source) {
    this.target = target;

    // ButterKnife throws, naming the field, when an id is missing or its view has another class,
    // so the layout must contain both ids with these types.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", PullToRefreshLayout.class);
    target.contentLv = Utils.findRequiredViewAsType(source, R.id.content_lv, "field 'contentLv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;
    target.contentLv = null;

    this.target = null;
  }
}
