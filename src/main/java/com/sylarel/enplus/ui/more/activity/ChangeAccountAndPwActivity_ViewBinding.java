/*
 * Binds the change-account screen's views to a ChangeAccountAndPwActivity. The constructor looks
 * up three tappable row layouts and three value text views in the source view and stores them in
 * the target's fields. It also sends a click on any row to the same target.onClick through
 * debouncing listeners. The rows are kept in private fields as well, so unbind can detach their
 * listeners after the target's fields are cleared. unbind may succeed only once: it empties every
 * field, and a second call throws.
 */
package com.sylarel.enplus.ui.more.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

/**
 * The type parameter lets a subclass of the activity reuse this binder; target is null only after
 * unbind.
 */
public class ChangeAccountAndPwActivity_ViewBinding<T extends ChangeAccountAndPwActivity> implements Unbinder {
  protected T target;

  /**
   * Kept separately from target.phoneLayout because unbind nulls the target fields before it
   * removes listeners.
   */
  private View phoneLayoutView;

  private View emailLayoutView;

  private View pwLayoutView;

  @UiThread
  public ChangeAccountAndPwActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so a renamed
    // id surfaces at bind time rather than as a later null.
    view = Utils.findRequiredView(source, R.id.change_phone_layout, "field 'phoneLayout' and method 'onClick'");
    target.phoneLayout = Utils.castView(view, R.id.change_phone_layout, "field 'phoneLayout'", LinearLayout.class);
    phoneLayoutView = view;
    // All three rows share target.onClick, so onClick must branch on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_email_layout, "field 'emailLayout' and method 'onClick'");
    target.emailLayout = Utils.castView(view, R.id.change_email_layout, "field 'emailLayout'", LinearLayout.class);
    emailLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_pw_layout, "field 'pwLayout' and method 'onClick'");
    target.pwLayout = Utils.castView(view, R.id.change_pw_layout, "field 'pwLayout'", LinearLayout.class);
    pwLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These text views only get field bindings; they have no click handling and so no private
    // copy.
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.change_phone_value, "field 'phoneTv'", TextView.class);
    target.emailTv = Utils.findRequiredViewAsType(source, R.id.change_email_value, "field 'emailTv'", TextView.class);
    target.pwTv = Utils.findRequiredViewAsType(source, R.id.change_pw_value, "field 'pwTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise dereference the already-null view
    // fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phoneLayout = null;
    target.emailLayout = null;
    target.pwLayout = null;
    target.phoneTv = null;
    target.emailTv = null;
    target.pwTv = null;

    // Detaching the listener drops the anonymous class's reference to target, so a view that
    // outlives the activity does not keep it alive.
    phoneLayoutView.setOnClickListener(null);
    phoneLayoutView = null;
    emailLayoutView.setOnClickListener(null);
    emailLayoutView = null;
    pwLayoutView.setOnClickListener(null);
    pwLayoutView = null;

    // Clearing target last marks the binder as spent for the guard above.
    this.target = null;
  }
}
