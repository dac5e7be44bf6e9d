/*
 * Binds the activity's four view fields from a layout root and routes taps on the code link and
 * the confirm button to onClick. The constructor looks up each view by id and fails if one is
 * missing or has the wrong type. unbind reverses this by nulling the fields and removing the
 * listeners, and it may run only once.
 */
package com.sylarel.enplus.ui.more.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;

public class AccountNewVerifyActivity_ViewBinding<T extends AccountNewVerifyActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listeners after the target's fields are cleared.
   */
  private View codeTxtView;

  private View nextBtnView;

  @UiThread
  public AccountNewVerifyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.accountEdit = Utils.findRequiredViewAsType(source, R.id.findpw_account_edit, "field 'accountEdit'", ClearableEditText.class);
    target.codeEdit = Utils.findRequiredViewAsType(source, R.id.findpw_code_edit, "field 'codeEdit'", ClearableEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.findpw_code_txt, "field 'codeTxt' and method 'onClick'");
    target.codeTxt = Utils.castView(view, R.id.findpw_code_txt, "field 'codeTxt'", TextView.class);
    codeTxtView = view;
    // DebouncingOnClickListener filters rapid repeated taps before forwarding the click to the
    // activity's shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.findpw_sure_btn, "field 'nextBtn' and method 'onClick'");
    target.nextBtn = Utils.castView(view, R.id.findpw_sure_btn, "field 'nextBtn'", Button.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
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
    // A second call finds target null and throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.accountEdit = null;
    target.codeEdit = null;
    target.codeTxt = null;
    target.nextBtn = null;

    codeTxtView.setOnClickListener(null);
    codeTxtView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;

    this.target = null;
  }
}
