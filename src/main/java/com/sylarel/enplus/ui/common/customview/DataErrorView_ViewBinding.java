/*
 * Connects a DataErrorView to its layout. The constructor finds warn_tv and retry_tv in source,
 * casts them into the target's fields and gives each a debounced click listener that calls
 * onViewClicked. It keeps both views so that unbind can later detach them. unbind clears the
 * fields and the listeners, and it can run only once; a second call throws IllegalStateException.
 */
package com.sylarel.enplus.ui.common.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class DataErrorView_ViewBinding<T extends DataErrorView> implements Unbinder {
  protected T target;

  private View warnView;

  private View retryView;

  @UiThread
  public DataErrorView_ViewBinding(final T dataErrorView, View source) {
    this.target = dataErrorView;

    View view;
    // findRequiredView throws, with a message naming the field, if the id is not in the layout.
    view = Utils.findRequiredView(source, R.id.warn_tv, "field 'warnTv' and method 'onViewClicked'");
    dataErrorView.warnTv = Utils.castView(view, R.id.warn_tv, "field 'warnTv'", TextView.class);
    warnView = view;
    // The debouncing listener ignores clicks that come in quick succession, so a fast double tap
    // triggers one retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        dataErrorView.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.retry_tv, "field 'retryTv' and method 'onViewClicked'");
    dataErrorView.retryTv = Utils.castView(view, R.id.retry_tv, "field 'retryTv'", TextView.class);
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        dataErrorView.onViewClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.warnTv = null;
    target.retryTv = null;

    warnView.setOnClickListener(null);
    warnView = null;
    retryView.setOnClickListener(null);
    retryView = null;

    this.target = null;
  }
}
