/*
 * Assigns an OcrInvoiceListActivty's list view, pull-to-refresh container and operation-button
 * view from its layout; these lookups fail if any id is missing or of the wrong type. No click
 * listeners are attached, so unbind only nulls the three fields and then drops the target
 * reference. That makes a second unbind call throw.
 */
package com.sylarel.enplus.ui.invoice.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;
import com.sylarel.enplus.ui.common.customview.pullrefresh.PullToRefreshLayout;

public class OcrInvoiceListActivty_ViewBinding<T extends OcrInvoiceListActivty> implements Unbinder {
  protected T target;

  @UiThread
  public OcrInvoiceListActivty_ViewBinding(T target, View source) {
    this.target = target;

    target.objectLv = Utils.findRequiredViewAsType(source, R.id.ocr_invoice_lv, "field 'objectLv'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.ocr_invoice_refresh, "field 'refreshLayout'", PullToRefreshLayout.class);
    // This operation view is looked up under model_operation_view, a different id from the one
    // MyInvoiceListActivty uses.
    target.operaView = Utils.findRequiredViewAsType(source, R.id.model_operation_view, "field 'operaView'", OperaBtnView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so calling it twice reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.objectLv = null;
    target.refreshLayout = null;
    target.operaView = null;

    this.target = null;
  }
}
