/*
 * Connects InvoiceCheckResultActivity's view fields to the views inside a given root view and
 * wires the three section headers to its onClick. The constructor looks up each id in source,
 * checks its type and stores it in the matching target field. A missing id or a wrong type fails
 * with an error that names the field. unbind reverses this: it clears every field, detaches the
 * three click listeners and drops the target. Calling unbind a second time throws
 * IllegalStateException.
 */
package com.sylarel.enplus.ui.invoice.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ScrollListView;

public class InvoiceCheckResultActivity_ViewBinding<T extends InvoiceCheckResultActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; null means the bindings are already
   * cleared.
   */
  protected T target;

  /**
   * The three header views are kept here so unbind can remove their click listeners after the
   * target fields have been cleared.
   */
  private View viewBuyerLayout;

  private View viewSellerLayout;

  private View viewTaxAllLayout;

  @UiThread
  public InvoiceCheckResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // view is reused for each of the three clickable headers. Each header is found once, cast into
    // its target field, remembered in its own field and given a listener.
    View view;
    target.detailListView = Utils.findRequiredViewAsType(source, R.id.invoice_detail_list, "field 'detailListView'", ScrollListView.class);
    target.invoiceTypeTv = Utils.findRequiredViewAsType(source, R.id.invoice_type_tv, "field 'invoiceTypeTv'", TextView.class);
    target.buyerTv = Utils.findRequiredViewAsType(source, R.id.buyer_tv, "field 'buyerTv'", TextView.class);
    target.invoiceBuyerIv = Utils.findRequiredViewAsType(source, R.id.invoice_buyer_iv, "field 'invoiceBuyerIv'", ImageView.class);
    // The description names both the field and onClick, so a missing header reports both bindings
    // that depend on it.
    view = Utils.findRequiredView(source, R.id.invoice_buyer_layout, "field 'invoiceBuyerLayout' and method 'onClick'");
    target.invoiceBuyerLayout = Utils.castView(view, R.id.invoice_buyer_layout, "field 'invoiceBuyerLayout'", LinearLayout.class);
    viewBuyerLayout = view;
    // The click is passed on to target.onClick, while DebouncingOnClickListener drops clicks that
    // arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.buyerCode = Utils.findRequiredViewAsType(source, R.id.buyer_code, "field 'buyerCode'", TextView.class);
    target.buyerPhoneNumber = Utils.findRequiredViewAsType(source, R.id.buyer_phone_number, "field 'buyerPhoneNumber'", TextView.class);
    target.buyerBank = Utils.findRequiredViewAsType(source, R.id.buyer_bank, "field 'buyerBank'", TextView.class);
    target.invoiceBuyerDetail = Utils.findRequiredViewAsType(source, R.id.invoice_buyer_detail, "field 'invoiceBuyerDetail'", LinearLayout.class);
    target.sellerTv = Utils.findRequiredViewAsType(source, R.id.seller_tv, "field 'sellerTv'", TextView.class);
    target.invoiceSellerIv = Utils.findRequiredViewAsType(source, R.id.invoice_seller_iv, "field 'invoiceSellerIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.invoice_seller_layout, "field 'invoiceSellerLayout' and method 'onClick'");
    target.invoiceSellerLayout = Utils.castView(view, R.id.invoice_seller_layout, "field 'invoiceSellerLayout'", LinearLayout.class);
    viewSellerLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sellerCode = Utils.findRequiredViewAsType(source, R.id.seller_code, "field 'sellerCode'", TextView.class);
    target.sellerPhoneNumber = Utils.findRequiredViewAsType(source, R.id.seller_phone_number, "field 'sellerPhoneNumber'", TextView.class);
    target.sellerBank = Utils.findRequiredViewAsType(source, R.id.seller_bank, "field 'sellerBank'", TextView.class);
    target.invoiceSellerDetail = Utils.findRequiredViewAsType(source, R.id.invoice_seller_detail, "field 'invoiceSellerDetail'", LinearLayout.class);
    target.taxAllTv = Utils.findRequiredViewAsType(source, R.id.tax_all_tv, "field 'taxAllTv'", TextView.class);
    target.invoiceTaxIv = Utils.findRequiredViewAsType(source, R.id.invoice_tax_iv, "field 'invoiceTaxIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.invoice_tax_all_layout, "field 'invoiceTaxAllLayout' and method 'onClick'");
    target.invoiceTaxAllLayout = Utils.castView(view, R.id.invoice_tax_all_layout, "field 'invoiceTaxAllLayout'", LinearLayout.class);
    viewTaxAllLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.noTaxTv = Utils.findRequiredViewAsType(source, R.id.no_tax_tv, "field 'noTaxTv'", TextView.class);
    target.taxOnlyTv = Utils.findRequiredViewAsType(source, R.id.tax_only_tv, "field 'taxOnlyTv'", TextView.class);
    target.taxDetail = Utils.findRequiredViewAsType(source, R.id.invoice_tax_detail, "field 'taxDetail'", LinearLayout.class);
    target.exitLayout = Utils.findRequiredViewAsType(source, R.id.scorll_check_exit, "field 'exitLayout'", ScrollView.class);
    target.unexitLayout = Utils.findRequiredViewAsType(source, R.id.check_unexit_layout, "field 'unexitLayout'", LinearLayout.class);
    target.checkUnexitTv = Utils.findRequiredViewAsType(source, R.id.check_unexit_tv, "field 'checkUnexitTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.detailListView = null;
    target.invoiceTypeTv = null;
    target.buyerTv = null;
    target.invoiceBuyerIv = null;
    target.invoiceBuyerLayout = null;
    target.buyerCode = null;
    target.buyerPhoneNumber = null;
    target.buyerBank = null;
    target.invoiceBuyerDetail = null;
    target.sellerTv = null;
    target.invoiceSellerIv = null;
    target.invoiceSellerLayout = null;
    target.sellerCode = null;
    target.sellerPhoneNumber = null;
    target.sellerBank = null;
    target.invoiceSellerDetail = null;
    target.taxAllTv = null;
    target.invoiceTaxIv = null;
    target.invoiceTaxAllLayout = null;
    target.noTaxTv = null;
    target.taxOnlyTv = null;
    target.taxDetail = null;
    target.exitLayout = null;
    target.unexitLayout = null;
    target.checkUnexitTv = null;

    // Clearing the listeners stops the header views from holding the activity through the
    // anonymous listener classes.
    viewBuyerLayout.setOnClickListener(null);
    viewBuyerLayout = null;
    viewSellerLayout.setOnClickListener(null);
    viewSellerLayout = null;
    viewTaxAllLayout.setOnClickListener(null);
    viewTaxAllLayout = null;

    this.target = null;
  }
}
