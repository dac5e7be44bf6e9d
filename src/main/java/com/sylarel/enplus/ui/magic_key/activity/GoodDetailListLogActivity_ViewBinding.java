/*
 * ButterKnife binding for GoodDetailListLogActivity: the constructor looks up the month list and
 * the scroll view by id and assigns them to the target's fields. unbind clears them and the
 * target.
 */
package com.sylarel.enplus.ui.magic_key.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.NoScrollListView;
import com.sylarel.enplus.ui.common.customview.SmartScrollView;

public class GoodDetailListLogActivity_ViewBinding<T extends GoodDetailListLogActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GoodDetailListLogActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.good_detail_list_month_list, "field 'listView'", NoScrollListView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.good_detail_log_scrollview, "field 'scrollView'", SmartScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.scrollView = null;

    this.target = null;
  }
}
