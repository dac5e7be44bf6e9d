/*
 * Wires SalaryCheckActivity's password field and forget-password row to the layout, and routes
 * that row's clicks to the activity's onClick. unbind clears all of this and may run only once.
 */
package com.sylarel.enplus.ui.salary.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class SalaryCheckActivity_ViewBinding<T extends SalaryCheckActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View forgetView;

  @UiThread
  public SalaryCheckActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Butter Knife's findRequiredView helpers throw when the id is missing from the layout, and
    // the description string names the field in that error.
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.forget_password_layout, "field 'forgetLayout' and method 'onClick'");
    target.forgetLayout = Utils.castView(view, R.id.forget_password_layout, "field 'forgetLayout'", LinearLayout.class);
    forgetView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before passing one on to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.passwordEt = null;
    target.forgetLayout = null;

    forgetView.setOnClickListener(null);
    forgetView = null;

    this.target = null;
  }
}
