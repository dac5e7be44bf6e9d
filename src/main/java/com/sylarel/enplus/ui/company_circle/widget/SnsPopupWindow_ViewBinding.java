/*
 * Binds SnsPopupWindow.onClick to the like and comment layouts found in a given source view, using
 * ButterKnife's debouncing listener. unbind() detaches both listeners and drops the references.
 * Because a view holds only one click listener, binding replaces the listeners SnsPopupWindow sets
 * on the same views in its constructor. unbind() may be called once; a second call throws
 * IllegalStateException.
 */
package com.sylarel.enplus.ui.company_circle.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class SnsPopupWindow_ViewBinding<T extends SnsPopupWindow> implements Unbinder {
  protected T target;

  private View likeLayoutView;

  private View commentLayoutView;

  @UiThread
  public SnsPopupWindow_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.sns_pop_window_like_layout, "method 'onClick'");
    likeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sns_pop_window_comment_layout, "method 'onClick'");
    commentLayoutView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    likeLayoutView.setOnClickListener(null);
    likeLayoutView = null;
    commentLayoutView.setOnClickListener(null);
    commentLayoutView = null;

    this.target = null;
  }
}
