/*
 * Butter Knife binding for LoginAlertDialog. It finds the title and confirm views in the source
 * view, assigns them to the dialog's fields, and forwards debounced clicks on the confirm view to
 * onViewClicked. unbind clears those fields and the click listener, and it throws if it is called
 * a second time.
 */
package com.sylarel.enplus.ui.common.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class LoginAlertDialog_ViewBinding<T extends LoginAlertDialog> implements Unbinder {
  protected T target;

  /**
   * Held so that unbind can remove the click listener from the confirm view.
   */
  private View view2131298895;

  @UiThread
  public LoginAlertDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.login_alert_title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_alert_confirm_tv, "field 'mLoginAlertConfirmTv' and method 'onViewClicked'");
    target.mLoginAlertConfirmTv = Utils.castView(view, R.id.login_alert_confirm_tv, "field 'mLoginAlertConfirmTv'", TextView.class);
    view2131298895 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.mLoginAlertConfirmTv = null;

    view2131298895.setOnClickListener(null);
    view2131298895 = null;

    this.target = null;
  }
}
