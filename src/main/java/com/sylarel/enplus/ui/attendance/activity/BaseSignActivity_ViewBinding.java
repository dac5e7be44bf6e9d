/*
 * Binds the views of a BaseSignActivity layout to the activity's fields and sends clicks on two
 * views to its onClick. The constructor looks up each required view in the source view, casts it
 * where a field needs it, and stores it on the target. For each clickable view it keeps a
 * reference here, so unbind can later remove that view's listener. unbind clears the fields, the
 * listeners and the target, in that order. A second call to unbind throws.
 */
package com.sylarel.enplus.ui.attendance.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.sylarel.enplus.R;

public class BaseSignActivity_ViewBinding<T extends BaseSignActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind; null here marks the bindings as
   * already released.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the click listener from the sign-in layout.
   */
  private View signInBtnView;

  private View sureView;

  @UiThread
  public BaseSignActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.sign_in_layout, "field 'signInBtn' and method 'onClick'");
    target.signInBtn = Utils.castView(view, R.id.sign_in_layout, "field 'signInBtn'", LinearLayout.class);
    signInBtnView = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so onClick
    // runs at most once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.currentTimeTv = Utils.findRequiredViewAsType(source, R.id.sign_in_current_time_tv, "field 'currentTimeTv'", TextView.class);
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.sign_in_state_tv, "field 'stateTv'", TextView.class);
    // This view has no field on the target and is looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.title_sure_iv, "method 'onClick'");
    sureView = view;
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
    // Guards against a second unbind, which would otherwise dereference the nulled view references
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.signInBtn = null;
    target.currentTimeTv = null;
    target.stateTv = null;

    signInBtnView.setOnClickListener(null);
    signInBtnView = null;
    sureView.setOnClickListener(null);
    sureView = null;

    this.target = null;
  }
}
