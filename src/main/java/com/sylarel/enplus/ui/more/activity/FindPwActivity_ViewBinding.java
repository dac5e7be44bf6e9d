/*
 * Binds the password-recovery screen's views to fields of the activity and sends clicks on four of
 * them to its single onClick(View) handler. The constructor finds each view by id in source, casts
 * it to the field's declared type and stores it on the target. For clickable views it also keeps a
 * private reference so unbind can detach the listener later. The code edit field is bound without
 * a listener. unbind clears the target's fields, removes the listeners and nulls target, so a
 * second call throws.
 */
package com.sylarel.enplus.ui.more.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;

public class FindPwActivity_ViewBinding<T extends FindPwActivity> implements Unbinder {
  protected T target;

  private View accountEditView;

  private View codeTxtView;

  private View nextBtnView;

  private View chooseAccountView;

  @UiThread
  public FindPwActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredView throws with this description if the id is absent from the
    // layout, so a layout missing any of these ids fails at bind time instead of at first use.
    view = Utils.findRequiredView(source, R.id.findpw_account_edit, "field 'accountEdit' and method 'onClick'");
    target.accountEdit = Utils.castView(view, R.id.findpw_account_edit, "field 'accountEdit'", ClearableEditText.class);
    accountEditView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a fast double tap reaches onClick once; onClick must tell the four views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // codeEdit gets no click listener, so unlike the others it needs no saved view reference for
    // unbind.
    target.codeEdit = Utils.findRequiredViewAsType(source, R.id.findpw_code_edit, "field 'codeEdit'", ClearableEditText.class);
    view = Utils.findRequiredView(source, R.id.findpw_code_txt, "field 'codeTxt' and method 'onClick'");
    target.codeTxt = Utils.castView(view, R.id.findpw_code_txt, "field 'codeTxt'", TextView.class);
    codeTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.findpw_sure_btn, "field 'nextBtn' and method 'onClick'");
    target.nextBtn = Utils.castView(view, R.id.findpw_sure_btn, "field 'nextBtn'", Button.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_account_iv, "field 'chooseAccountIv' and method 'onClick'");
    target.chooseAccountIv = Utils.castView(view, R.id.choose_account_iv, "field 'chooseAccountIv'", ImageView.class);
    chooseAccountView = view;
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
    // target is nulled at the end of unbind, so this check turns a repeated unbind into an
    // explicit error instead of a NullPointerException further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.accountEdit = null;
    target.codeEdit = null;
    target.codeTxt = null;
    target.nextBtn = null;
    target.chooseAccountIv = null;

    // The anonymous listeners capture target, so detaching them here stops the views from keeping
    // the activity reachable after unbind.
    accountEditView.setOnClickListener(null);
    accountEditView = null;
    codeTxtView.setOnClickListener(null);
    codeTxtView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    chooseAccountView.setOnClickListener(null);
    chooseAccountView = null;

    this.target = null;
  }
}
