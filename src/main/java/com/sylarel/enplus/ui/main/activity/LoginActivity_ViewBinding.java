/*
 * Binds LoginActivity's views and clicks with ButterKnife. The constructor looks up each view by
 * id in the source view and stores it in the target's fields. For the four clickable ids it
 * attaches a DebouncingOnClickListener that forwards to target.onClick, and keeps those views here
 * so unbind can detach their listeners. unbind clears every field and may run only once.
 */
package com.sylarel.enplus.ui.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;
import com.sylarel.enplus.ui.common.customview.WaveView;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as released.
   */
  protected T target;

  private View viewAccountTag;

  private View viewFindPw;

  private View viewLoginSure;

  private View viewLogo;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails, naming the quoted field, when the id is missing or the view
    // has another type.
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    target.accountEdit = Utils.findRequiredViewAsType(source, R.id.login_account_edit, "field 'accountEdit'", ClearableEditText.class);
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.login_password_edit, "field 'passwordEdit'", ClearableEditText.class);
    target.accountTagImg = Utils.findRequiredViewAsType(source, R.id.login_account_tag_img, "field 'accountTagImg'", ImageView.class);
    target.accountLayout = Utils.findRequiredViewAsType(source, R.id.login_account_layout, "field 'accountLayout'", LinearLayout.class);
    // One lookup serves both the field and the click listener; the view is kept in viewFindPw for
    // unbind.
    view = Utils.findRequiredView(source, R.id.login_findpw_txt, "field 'findPwTxt' and method 'onClick'");
    target.findPwTxt = Utils.castView(view, R.id.login_findpw_txt, "field 'findPwTxt'", TextView.class);
    viewFindPw = view;
    // ButterKnife's debouncing listener drops further clicks until the main thread has handled the
    // current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_sure_btn, "field 'loginBtn' and method 'onClick'");
    target.loginBtn = Utils.castView(view, R.id.login_sure_btn, "field 'loginBtn'", Button.class);
    viewLoginSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.waveView = Utils.findRequiredViewAsType(source, R.id.login_waveview, "field 'waveView'", WaveView.class);
    view = Utils.findRequiredView(source, R.id.login_logo_img, "field 'imLogo' and method 'onClick'");
    target.imLogo = Utils.castView(view, R.id.login_logo_img, "field 'imLogo'", ImageView.class);
    viewLogo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view is only a click target, with no field on the activity.
    view = Utils.findRequiredView(source, R.id.login_account_tag_layout, "method 'onClick'");
    viewAccountTag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentLayout = null;
    target.accountEdit = null;
    target.passwordEdit = null;
    target.accountTagImg = null;
    target.accountLayout = null;
    target.findPwTxt = null;
    target.loginBtn = null;
    target.waveView = null;
    target.imLogo = null;

    // Detaching the listeners means the views no longer hold the activity through these anonymous
    // classes.
    viewFindPw.setOnClickListener(null);
    viewFindPw = null;
    viewLoginSure.setOnClickListener(null);
    viewLoginSure = null;
    viewLogo.setOnClickListener(null);
    viewLogo = null;
    viewAccountTag.setOnClickListener(null);
    viewAccountTag = null;

    this.target = null;
  }
}
