/*
 * Connects the three @BindView fields of BillOverActivity to views found by id inside the given
 * source view; Butter Knife's Utils requires each view and checks its type. unbind sets those
 * fields back to null, and it can run only once: a second call throws IllegalStateException
 * because target is already null.
 */
package com.sylarel.enplus.ui.bill.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;
import com.sylarel.enplus.ui.common.customview.pullrefresh.PullToRefreshLayout;

public class BillOverActivity_ViewBinding<T extends BillOverActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BillOverActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.common_search_edit, "field 'searchEdit'", ClearableEditText.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.bill_over_lv, "field 'listview'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.bill_over_refresh, "field 'refreshLayout'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind is detected by the null check
    // above.
    this.target = null;

    target.searchEdit = null;
    target.listview = null;
    target.refreshLayout = null;
  }
}
