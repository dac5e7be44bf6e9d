/*
 * ButterKnife view binding for MagicExceptionDialog. The constructor finds both text views in the
 * source view, assigns them to the target's fields and wires a click on the confirm view to
 * onViewClicked. unbind clears those fields and the listener, and it throws if called a second
 * time.
 */
package com.sylarel.enplus.ui.magic_key.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class MagicExceptionDialog_ViewBinding<T extends MagicExceptionDialog> implements Unbinder {
  protected T target;

  private View alertConfirmView;

  @UiThread
  public MagicExceptionDialog_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the text names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.alert_confirm_tv, "field 'alert_confirm_tv' and method 'onViewClicked'");
    target.alert_confirm_tv = Utils.castView(view, R.id.alert_confirm_tv, "field 'alert_confirm_tv'", TextView.class);
    alertConfirmView = view;
    // DebouncingOnClickListener ignores clicks that come too fast after one it has just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.alert_content_tv = Utils.findRequiredViewAsType(source, R.id.alert_content_tv, "field 'alert_content_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.alert_confirm_tv = null;
    target.alert_content_tv = null;

    alertConfirmView.setOnClickListener(null);
    alertConfirmView = null;

    this.target = null;
  }
}
