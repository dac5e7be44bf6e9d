/*
 * Wires SetSalaryPwActivity's views for Butter Knife. The constructor looks up the two password
 * fields and the two buttons in source, stores them on the target, and routes clicks on both
 * buttons through debouncing listeners to target.onClick, which filters rapid repeat taps. The
 * button views are also kept here so unbind can detach their listeners and null every bound field;
 * calling unbind a second time throws IllegalStateException.
 */
package com.sylarel.enplus.ui.salary.activity;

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

public class SetSalaryPwActivity_ViewBinding<T extends SetSalaryPwActivity> implements Unbinder {
  protected T target;

  private View viewSubmitBtn;

  private View viewHideIBtn;

  @UiThread
  public SetSalaryPwActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the layout lacks the id or the view has a different type, and
    // the message names the field.
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    target.nextPasswordEt = Utils.findRequiredViewAsType(source, R.id.password_et_next, "field 'nextPasswordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    viewSubmitBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hide_ibtn, "field 'hideIBtn' and method 'onClick'");
    target.hideIBtn = Utils.castView(view, R.id.hide_ibtn, "field 'hideIBtn'", ImageButton.class);
    viewHideIBtn = view;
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
    target.nextPasswordEt = null;
    target.submitBtn = null;
    target.hideIBtn = null;

    viewSubmitBtn.setOnClickListener(null);
    viewSubmitBtn = null;
    viewHideIBtn.setOnClickListener(null);
    viewHideIBtn = null;

    this.target = null;
  }
}
