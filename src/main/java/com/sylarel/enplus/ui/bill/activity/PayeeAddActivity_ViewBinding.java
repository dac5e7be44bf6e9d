/*
 * Connects PayeeAddActivity's fields and clicks to its layout. The constructor finds each required
 * view in the source view, stores it on the target, and wires the type and bank rows so that taps
 * call the target's onClick. unbind undoes all of this by nulling the fields and detaching both
 * click listeners, and it may run only once after construction.
 */
package com.sylarel.enplus.ui.bill.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;

public class PayeeAddActivity_ViewBinding<T extends PayeeAddActivity> implements Unbinder {
  protected T target;

  /**
   * The two clickable rows are kept here, apart from the target's fields, so that unbind can still
   * remove their listeners.
   */
  private View typeLayoutView;

  private View bankLayoutView;

  @UiThread
  public PayeeAddActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.payee_detail_root_layout, "field 'rootLayout'", LinearLayout.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.payee_detail_name_tv, "field 'nameTv'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.payee_detail_type_tv, "field 'typeTv'", TextView.class);
    target.bankTagIv = Utils.findRequiredViewAsType(source, R.id.payee_detail_bank_tag_iv, "field 'bankTagIv'", ImageView.class);
    // The lookup is split into findRequiredView and castView because the plain View is also needed
    // to attach the listener.
    View typeLayoutView = Utils.findRequiredView(source, R.id.payee_detail_type_layout, "field 'typeLayout' and method 'onClick'");
    target.typeLayout = Utils.castView(typeLayoutView, R.id.payee_detail_type_layout, "field 'typeLayout'", LinearLayout.class);
    this.typeLayoutView = typeLayoutView;
    // DebouncingOnClickListener suppresses rapid repeat clicks, then forwards to onClick, which
    // switches on the view id.
    typeLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.bankAccountTv = Utils.findRequiredViewAsType(source, R.id.payee_detail_bank_account_tv, "field 'bankAccountTv'", TextView.class);
    target.bankAddrTv = Utils.findRequiredViewAsType(source, R.id.payee_detail_bank_addr_tv, "field 'bankAddrTv'", TextView.class);
    View bankLayoutView = Utils.findRequiredView(source, R.id.payee_detail_bank_layout, "field 'bankLayout' and method 'onClick'");
    target.bankLayout = Utils.castView(bankLayoutView, R.id.payee_detail_bank_layout, "field 'bankLayout'", LinearLayout.class);
    this.bankLayoutView = bankLayoutView;
    bankLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both rows share the one onClick, which tells them apart by v.getId().
        target.onClick(v);
      }
    });
    target.priceEt = Utils.findRequiredViewAsType(source, R.id.payee_detail_price_et, "field 'priceEt'", ClearableEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because target is set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootLayout = null;
    target.nameTv = null;
    target.typeTv = null;
    target.bankTagIv = null;
    target.typeLayout = null;
    target.bankAccountTv = null;
    target.bankAddrTv = null;
    target.bankLayout = null;
    target.priceEt = null;

    // Removing the listeners stops the views from referring to the target through them after
    // unbinding.
    this.typeLayoutView.setOnClickListener(null);
    this.typeLayoutView = null;
    this.bankLayoutView.setOnClickListener(null);
    this.bankLayoutView = null;

    this.target = null;
  }
}
