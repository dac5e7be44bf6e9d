/*
 * Binds PayeeActivity's views. The constructor looks up each required view by id in the given
 * source view and stores it in the matching field of the target, and unbind clears those fields
 * again. The target is held from construction until unbind, so each is meant to run once, in that
 * order.
 */
package com.sylarel.enplus.ui.bill.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.bill.customview.ScrollExpandaleListView;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;

public class PayeeActivity_ViewBinding<T extends PayeeActivity> implements Unbinder {
  /**
   * Set only between the constructor and unbind; a null value marks the bindings as already
   * cleared.
   */
  protected T target;

  @UiThread
  public PayeeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from source or the view is not of
    // the given class, so the layout must contain all nine views.
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.common_search_edit, "field 'searchEt'", ClearableEditText.class);
    target.userLv = Utils.findRequiredViewAsType(source, R.id.payee_user_lv, "field 'userLv'", ScrollExpandaleListView.class);
    target.supplierLv = Utils.findRequiredViewAsType(source, R.id.payee_supplier_lv, "field 'supplierLv'", ScrollExpandaleListView.class);
    target.userTitleLayout = Utils.findRequiredViewAsType(source, R.id.payee_user_title_layout, "field 'userTitleLayout'", LinearLayout.class);
    target.supplierTitleLayout = Utils.findRequiredViewAsType(source, R.id.payee_supplier_title_layout, "field 'supplierTitleLayout'", LinearLayout.class);
    target.historyLayout = Utils.findRequiredViewAsType(source, R.id.payee_passenger_history_layout, "field 'historyLayout'", LinearLayout.class);
    target.historyLv = Utils.findRequiredViewAsType(source, R.id.payee_passenger_history_lv, "field 'historyLv'", ScrollExpandaleListView.class);
    target.customLayout = Utils.findRequiredViewAsType(source, R.id.payee_custom_title_layout, "field 'customLayout'", LinearLayout.class);
    target.payeeCustomrRv = Utils.findRequiredViewAsType(source, R.id.payee_customr_rv, "field 'payeeCustomrRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call lands here, because the first one set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchEt = null;
    target.userLv = null;
    target.supplierLv = null;
    target.userTitleLayout = null;
    target.supplierTitleLayout = null;
    target.historyLayout = null;
    target.historyLv = null;
    target.customLayout = null;
    target.payeeCustomrRv = null;

    this.target = null;
  }
}
