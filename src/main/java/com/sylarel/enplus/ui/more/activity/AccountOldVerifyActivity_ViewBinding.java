/*
 * Wires AccountOldVerifyActivity to its layout. The constructor finds the four views by id under
 * source, assigns them to the activity's fields, and routes clicks on the code text and the
 * confirm button to onClick. unbind clears these fields and listeners and may run only once.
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

public class AccountOldVerifyActivity_ViewBinding<T extends AccountOldVerifyActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listeners.
   */
  private View codeTxtView;
  private View nextBtnView;

  @UiThread
  public AccountOldVerifyActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw when the id is missing or the view has a different type, naming
    // the field in the message.
    target.accountEdit = Utils.findRequiredViewAsType(source, R.id.findpw_account_edit, "field 'accountEdit'", ClearableEditText.class);
    target.codeEdit = Utils.findRequiredViewAsType(source, R.id.findpw_code_edit, "field 'codeEdit'", ClearableEditText.class);
    view = Utils.findRequiredView(source, R.id.findpw_code_txt, "field 'codeTxt' and method 'onClick'");
    target.codeTxt = Utils.castView(view, R.id.findpw_code_txt, "field 'codeTxt'", TextView.class);
    codeTxtView = view;
    // The debouncing listener ignores clicks that arrive before the previous one has been
    // processed, so a quick double tap yields one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view
        );
      }
    });
    view = Utils.findRequiredView(source, R.id.findpw_sure_btn, "field 'nextBtn' and method 'onClick'");
    target.nextBtn = Utils.castView(view, R.id.findpw_sure_btn, "field 'nextBtn'", Button.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view
        );
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end, so a second unbind fails here.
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
