/*
 * Binds and releases the three views that BillBasicDataDsActivity marks with @BindView: the search
 * box, the list and the pull-to-refresh layout. The constructor looks each view up by id in
 * source, casts it to the field's type and fails if one is absent. unbind nulls the activity's
 * fields and then its own target, so a second call throws IllegalStateException.
 */
package com.sylarel.enplus.ui.bill.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;
import com.sylarel.enplus.ui.common.customview.ScrollListView;
import com.sylarel.enplus.ui.common.customview.pullrefresh.PullToRefreshLayout;

public class BillBasicDataDsActivity_ViewBinding<T extends BillBasicDataDsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BillBasicDataDsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used in the error message when the view is absent from source.
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.common_search_edit, "field 'searchEdit'", ClearableEditText.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.bill_basic_data_ds_listview, "field 'listview'", ScrollListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.list_refresh, "field 'refreshLayout'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchEdit = null;
    target.listview = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
