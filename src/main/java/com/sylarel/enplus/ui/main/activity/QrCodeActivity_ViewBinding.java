/*
 * Wires the QR-code screen's views to its activity and unwires them again. The constructor looks
 * up each required view by id inside the root `view`. It stores the three scan options and
 * `menu_ll` into the activity's fields. It routes clicks on the three scan options and the title
 * back icon to the single `target.onViewClicked(View)` method. `unbind()` reverses this: it clears
 * the activity fields, detaches the four listeners and drops `target`, and it may run only once
 * per binding.
 */
package com.sylarel.enplus.ui.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class QrCodeActivity_ViewBinding<T extends QrCodeActivity> implements Unbinder {
  protected T target;

  /**
   * These private view references exist only so `unbind()` can detach their click listeners later.
   */
  private View scanQrCodeView;

  private View scanOcrView;

  private View fileScanView;

  /**
   * The back icon is bound for clicks only, with no field on the activity, so this is its only
   * reference.
   */
  private View backView;

  @UiThread
  public QrCodeActivity_ViewBinding(final T target, View view) {
    this.target = target;

    View view2;
    // `findRequiredView` fails when the id is missing from the layout, and the description string
    // names the field and method in that error.
    view2 = Utils.findRequiredView(view, R.id.invoice_scan_qrcode, "field 'mScanQrCode' and method 'onViewClicked'");
    target.mScanQrCode = Utils.castView(view2, R.id.invoice_scan_qrcode, "field 'mScanQrCode'", LinearLayout.class);
    scanQrCodeView = view2;
    // ButterKnife's debouncing listener swallows a tap that arrives while an earlier tap is still
    // being handled. A double tap therefore calls `onViewClicked` once.
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.invoice_scan_ocr, "field 'mScanOcr' and method 'onViewClicked'");
    target.mScanOcr = Utils.castView(view2, R.id.invoice_scan_ocr, "field 'mScanOcr'", LinearLayout.class);
    scanOcrView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.invoice_scan_file, "field 'mFileScan' and method 'onViewClicked'");
    target.mFileScan = Utils.castView(view2, R.id.invoice_scan_file, "field 'mFileScan'", LinearLayout.class);
    fileScanView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // `menu_ll` is bound as a plain field with no click listener.
    target.menu_ll = Utils.findRequiredViewAsType(view, R.id.menu_ll, "field 'menu_ll'", LinearLayout.class);
    view2 = Utils.findRequiredView(view, R.id.title_back_iv, "method 'onViewClicked'");
    backView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second `unbind()` fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mScanQrCode = null;
    target.mScanOcr = null;
    target.mFileScan = null;
    target.menu_ll = null;

    // Detaching the listeners drops the anonymous classes that hold `target`, so the views no
    // longer reach the activity.
    scanQrCodeView.setOnClickListener(null);
    scanQrCodeView = null;
    scanOcrView.setOnClickListener(null);
    scanOcrView = null;
    fileScanView.setOnClickListener(null);
    fileScanView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
