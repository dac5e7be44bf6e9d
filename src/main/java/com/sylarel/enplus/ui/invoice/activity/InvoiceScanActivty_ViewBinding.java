/*
 * Connects an InvoiceScanActivty to its layout. The two scan-option views are cast to LinearLayout
 * and stored in the activity's fields. Four views (QR code, OCR, title back arrow and hand entry)
 * get debounced click listeners that all call the single target.onViewClicked, which must tell
 * them apart by the clicked view. Each view is also kept here so that unbind can detach its
 * listener later.
 */
package com.sylarel.enplus.ui.invoice.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class InvoiceScanActivty_ViewBinding<T extends InvoiceScanActivty> implements Unbinder {
  protected T target;

  private View scanQrCodeView;

  private View scanOcrView;

  private View backView;

  private View scanHandView;

  @UiThread
  public InvoiceScanActivty_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so every one
    // of the four ids must exist in the bound layout.
    view = Utils.findRequiredView(source, R.id.invoice_scan_qrcode, "field 'mScanQrCode' and method 'onViewClicked'");
    target.mScanQrCode = Utils.castView(view, R.id.invoice_scan_qrcode, "field 'mScanQrCode'", LinearLayout.class);
    scanQrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.invoice_scan_ocr, "field 'mScanOcr' and method 'onViewClicked'");
    target.mScanOcr = Utils.castView(view, R.id.invoice_scan_ocr, "field 'mScanOcr'", LinearLayout.class);
    scanOcrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back arrow and hand-entry views have no activity field; the references kept in this
    // class are what let unbind remove their listeners.
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.invoice_scan_hand, "method 'onViewClicked'");
    scanHandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is set to null at the end, a second unbind call reaches this check and throws
    // instead of clearing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mScanQrCode = null;
    target.mScanOcr = null;

    scanQrCodeView.setOnClickListener(null);
    scanQrCodeView = null;
    scanOcrView.setOnClickListener(null);
    scanOcrView = null;
    backView.setOnClickListener(null);
    backView = null;
    scanHandView.setOnClickListener(null);
    scanHandView = null;

    this.target = null;
  }
}
