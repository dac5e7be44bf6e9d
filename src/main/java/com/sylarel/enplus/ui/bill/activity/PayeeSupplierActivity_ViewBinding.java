/*
 * Binds PayeeSupplierActivity's views from an inflated layout to its fields and wires four row
 * layouts to the activity's onClick. The constructor looks up each required view by id and stores
 * it on the target. It also keeps the clickable rows in private fields so that unbind can detach
 * their listeners. unbind nulls the target's view fields, removes the listeners and drops the
 * target, and it can run only once.
 */
package com.sylarel.enplus.ui.bill.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;

public class PayeeSupplierActivity_ViewBinding<T extends PayeeSupplierActivity> implements Unbinder {
  protected T target;

  /**
   * Each clickable row is also stored on the target; this copy exists so that unbind can clear its
   * listener.
   */
  private View accountTypeLayoutView;

  private View bankLayoutView;

  private View cityLayoutView;

  private View subbranchLayoutView;

  @UiThread
  public PayeeSupplierActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field if the id is missing
    // or the view has the wrong type.
    target.accountTypeTxt = Utils.findRequiredViewAsType(source, R.id.payee_supplier_account_type_txt, "field 'accountTypeTxt'", TextView.class);
    // A single lookup serves both the field and the click binding, and castView then checks that
    // the view is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.payee_supplier_account_type_layout, "field 'accountTypeLayout' and method 'onClick'");
    target.accountTypeLayout = Utils.castView(view, R.id.payee_supplier_account_type_layout, "field 'accountTypeLayout'", LinearLayout.class);
    accountTypeLayoutView = view;
    // DebouncingOnClickListener drops further clicks until the main thread re-enables it, so a
    // quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View arg0) {
        // All four rows go to the same onClick, which must tell them apart by the View passed in.
        target.onClick(arg0);
      }
    });
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.payee_supplier_name_edit, "field 'nameEdit'", ClearableEditText.class);
    target.bankTxt = Utils.findRequiredViewAsType(source, R.id.payee_supplier_bank_txt, "field 'bankTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.payee_supplier_bank_layout, "field 'bankLayout' and method 'onClick'");
    target.bankLayout = Utils.castView(view, R.id.payee_supplier_bank_layout, "field 'bankLayout'", LinearLayout.class);
    bankLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View arg0) {
        target.onClick(arg0);
      }
    });
    target.cityTxt = Utils.findRequiredViewAsType(source, R.id.payee_supplier_city_txt, "field 'cityTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.payee_supplier_city_layout, "field 'cityLayout' and method 'onClick'");
    target.cityLayout = Utils.castView(view, R.id.payee_supplier_city_layout, "field 'cityLayout'", LinearLayout.class);
    cityLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View arg0) {
        target.onClick(arg0);
      }
    });
    target.subbranchTxt = Utils.findRequiredViewAsType(source, R.id.payee_supplier_subbranch_txt, "field 'subbranchTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.payee_supplier_subbranch_layout, "field 'subbranchLayout' and method 'onClick'");
    target.subbranchLayout = Utils.castView(view, R.id.payee_supplier_subbranch_layout, "field 'subbranchLayout'", LinearLayout.class);
    subbranchLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View arg0) {
        target.onClick(arg0);
      }
    });
    // bankAccountEdit has no click binding, so no private reference to it is kept.
    target.bankAccountEdit = Utils.findRequiredViewAsType(source, R.id.payee_supplier_bank_account_edit, "field 'bankAccountEdit'", ClearableEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Second-call guard: after the first unbind, target is null and this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.accountTypeTxt = null;
    target.accountTypeLayout = null;
    target.nameEdit = null;
    target.bankTxt = null;
    target.bankLayout = null;
    target.cityTxt = null;
    target.cityLayout = null;
    target.subbranchTxt = null;
    target.subbranchLayout = null;
    target.bankAccountEdit = null;

    // Clearing the listeners stops the rows from holding anonymous listeners that reference the
    // target.
    accountTypeLayoutView.setOnClickListener(null);
    accountTypeLayoutView = null;
    bankLayoutView.setOnClickListener(null);
    bankLayoutView = null;
    cityLayoutView.setOnClickListener(null);
    cityLayoutView = null;
    subbranchLayoutView.setOnClickListener(null);
    subbranchLayoutView = null;

    this.target = null;
  }
}
