/*
 * Binds the password field, submit button and visibility button of an UpdatePwActivity. Clicks on
 * both buttons go to its single onClick, which tells them apart by view id. unbind clears the
 * fields, detaches both listeners and drops the target; a second call throws.
 */
package com.sylarel.enplus.ui.more.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class UpdatePwActivity_ViewBinding<T extends UpdatePwActivity> implements Unbinder {
  protected T target;

  /**
   * submitView and hideView are kept only so unbind can detach the listeners set on them.
   */
  private View submitView;

  private View hideView;

  @UiThread
  public UpdatePwActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    View view;
    // One lookup serves both the field and the listener, which is why the message names both.
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    submitView = view;
    // The debouncing listener drops a click that arrives before the previous one has finished
    // dispatching, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hide_ibtn, "field 'hideIBtn' and method 'onClick'");
    target.hideIBtn = Utils.castView(view, R.id.hide_ibtn, "field 'hideIBtn'", ImageButton.class);
    hideView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.passwordEt = null;
    target.submitBtn = null;
    target.hideIBtn = null;

    submitView.setOnClickListener(null);
    submitView = null;
    hideView.setOnClickListener(null);
    hideView = null;

    this.target = null;
  }
}
