/*
 * Connects the dialog's RecyclerView and cancel TextView fields to views in its layout and sends
 * cancel clicks to onViewClicked. unbind undoes all of this and may run only once.
 */
package com.sylarel.enplus.ui.common.customview.single_select;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

// Generated code from Butter Knife. Do not modify!
public class SingleSelectDialog_ViewBinding<T extends SingleSelectDialog> implements Unbinder {
  protected T target;

  /**
   * Keeps the cancel view so that unbind can remove the click listener set on it.
   */
  private View view2131300547;

  @UiThread
  public SingleSelectDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.contentRv = Utils.findRequiredViewAsType(source, R.id.single_select_content_rv, "field 'contentRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.single_select_cancel_tv, "field 'cancelTv' and method 'onViewClicked'");
    target.cancelTv = Utils.castView(view, R.id.single_select_cancel_tv, "field 'cancelTv'", TextView.class);
    view2131300547 = view;
    // DebouncingOnClickListener passes a click on to doClick but drops further clicks that arrive
    // right after it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentRv = null;
    target.cancelTv = null;

    view2131300547.setOnClickListener(null);
    view2131300547 = null;

    this.target = null;
  }
}
