/*
 * Binds the activity's ocrVp field to the R.id.ocr_vp ViewPager found in the source view, and
 * clears it again on unbind.
 */
package com.sylarel.enplus.ui.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class OcrInvoiceDetailActivity_ViewBinding<T extends OcrInvoiceDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OcrInvoiceDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ocrVp = Utils.findRequiredViewAsType(source, R.id.ocr_vp, "field 'ocrVp'", ViewPager.class);
  }


  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.ocrVp = null;

    this.target = null;
  }
}
