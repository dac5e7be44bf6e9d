/*
 * Binds and releases the search box and list that BillBorrowDSActivity marks with @BindView. The
 * constructor looks each view up by id in source, casts it and fails if one is absent. unbind
 * nulls both fields and then the target, so calling it twice throws IllegalStateException.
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

public class BillBorrowDSActivity_ViewBinding<T extends BillBorrowDSActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BillBorrowDSActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.searchEt = Utils.findRequiredViewAsType(source, R.id.common_search_edit, "field 'searchEt'", ClearableEditText.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.bill_apply_ds_listview, "field 'listview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchEt = null;
    target.listview = null;

    this.target = null;
  }
}
