/*
 * Connects the QR login screen's button to its activity and disconnects it again. The constructor
 * finds the button by id and forwards debounced clicks to `target.onClick(View)`. `unbind()`
 * removes that listener and clears `target`, and it may be called only once.
 */
package com.sylarel.enplus.ui.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class QrCodeLoginActivity_ViewBinding<T extends QrCodeLoginActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so `unbind()` can detach the listener; the activity keeps its own button reference
   * from `findViewById`.
   */
  private View loginBtnView;

  @UiThread
  public QrCodeLoginActivity_ViewBinding(final T target, View view) {
    this.target = target;

    View view2;
    view2 = Utils.findRequiredView(view, R.id.qr_code_login_btn, "method 'onClick'");
    loginBtnView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a repeated `unbind()`, since `target` is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    loginBtnView.setOnClickListener(null);
    loginBtnView = null;

    this.target = null;
  }
}
