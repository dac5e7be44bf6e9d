/*
 * Binds the receipt list view of a ReceiptActivity. The constructor finds the required
 * RecyclerView by id in the source view and stores it in the activity's receiptRv field. unbind
 * clears that field and the stored target.
 */
package com.sylarel.enplus.ui.company_circle.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class ReceiptActivity_ViewBinding<T extends ReceiptActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ReceiptActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.receiptRv = Utils.findRequiredViewAsType(source, R.id.receipt_rv, "field 'receiptRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because the first call has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.receiptRv = null;

    this.target = null;
  }
}
