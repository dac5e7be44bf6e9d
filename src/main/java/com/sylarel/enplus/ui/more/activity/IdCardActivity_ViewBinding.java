/*
 * Binds the identity-card screen. idCardEt is looked up and cast with no listener. The OCR icon is
 * bound as ocrIv and also gets a debounced click listener that calls onViewClicked. unbind clears
 * both fields, detaches that listener and nulls target, so a second call throws
 * IllegalStateException.
 */
package com.sylarel.enplus.ui.more.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class IdCardActivity_ViewBinding<T extends IdCardActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener attached in the constructor.
   */
  private View ocrIvView;

  @UiThread
  public IdCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.idCardEt = Utils.findRequiredViewAsType(source, R.id.id_card_et, "field 'idCardEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_card_ocr_iv, "field 'ocrIv' and method 'onViewClicked'");
    target.ocrIv = Utils.castView(view, R.id.id_card_ocr_iv, "field 'ocrIv'", ImageView.class);
    ocrIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.idCardEt = null;
    target.ocrIv = null;

    ocrIvView.setOnClickListener(null);
    ocrIvView = null;

    this.target = null;
  }
}
