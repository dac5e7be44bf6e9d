/*
 * Extends the base list binding by also looking up the operation-button view into operaView. On
 * unbind the base bindings are cleared first, then that field.
 */
package com.sylarel.enplus.ui.invoice.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.activity.list.BaseRecyclerActivity_ViewBinding;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;

public class MyInvoiceListActivty_ViewBinding<T extends MyInvoiceListActivty> extends BaseRecyclerActivity_ViewBinding<T> {
  @UiThread
  public MyInvoiceListActivty_ViewBinding(T target, View source) {
    super(target, source);

    target.operaView = Utils.findRequiredViewAsType(source, R.id.operation_view, "field 'operaView'", OperaBtnView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    // target was copied into a local before this call, so operaView can still be cleared after the
    // base unbind has run.
    super.unbind();

    target.operaView = null;
  }
}
