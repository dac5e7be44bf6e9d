/*
 * Binds MailChangePWActivity's two ClearableEditText fields and forwards clicks on the confirm
 * button to its OnClick method. The constructor does the binding; unbind clears the fields and the
 * listener and throws if it is called a second time.
 */
package com.sylarel.enplus.ui.mailbox.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;

public class MailChangePWActivity_ViewBinding<T extends MailChangePWActivity> implements Unbinder {
  protected T target;

  private View sureButtonView;

  @UiThread
  public MailChangePWActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has the
    // wrong type; the quoted text names the field in that error.
    target.accountEt = Utils.findRequiredViewAsType(source, R.id.findpw_account_edit, "field 'accountEt'", ClearableEditText.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.findpw_edit, "field 'passwordEt'", ClearableEditText.class);
    view = Utils.findRequiredView(source, R.id.findpw_sure_btn, "method 'OnClick'");
    sureButtonView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap starts only one verification
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.accountEt = null;
    target.passwordEt = null;

    // The button reference is kept only so that its listener can be removed here.
    sureButtonView.setOnClickListener(null);
    sureButtonView = null;

    this.target = null;
  }
}
