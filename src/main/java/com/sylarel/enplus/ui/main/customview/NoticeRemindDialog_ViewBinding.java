/*
 * Connects the dialog's six clickable views to onViewClicked and later releases them. The
 * constructor finds each view by id in source, keeps a reference to it and installs a debouncing
 * listener that forwards the clicked view to the target. unbind removes those listeners and drops
 * every reference, and it can run only once.
 */
package com.sylarel.enplus.ui.main.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class NoticeRemindDialog_ViewBinding<T extends NoticeRemindDialog> implements Unbinder {
  /**
   * Kept until unbind sets it to null, and that null is how a second unbind is detected.
   */
  protected T target;

  private View confirmView;

  private View threeHourView;

  private View oneHourView;

  private View thirtyMinuteView;

  private View twoHourView;

  private View fourHourView;

  @UiThread
  public NoticeRemindDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when source lacks the id, so the layout must contain all six views;
    // the text names the bound method for that failure message.
    view = Utils.findRequiredView(source, R.id.dialog_confirm_tv, "method 'onViewClicked'");
    confirmView = view;
    // Each listener passes along the clicked view itself, which is how onViewClicked tells the
    // buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.thirty_minute_tv, "method 'onViewClicked'");
    thirtyMinuteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.one_hour_tv, "method 'onViewClicked'");
    oneHourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.two_hour_tv, "method 'onViewClicked'");
    twoHourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.three_hour_tv, "method 'onViewClicked'");
    threeHourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.four_hour_tv, "method 'onViewClicked'");
    fourHourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws instead of touching fields that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Removing each listener drops its link to the target, so the dialog can be released even if
    // the views outlive this binding.
    confirmView.setOnClickListener(null);
    confirmView = null;
    thirtyMinuteView.setOnClickListener(null);
    thirtyMinuteView = null;
    oneHourView.setOnClickListener(null);
    oneHourView = null;
    twoHourView.setOnClickListener(null);
    twoHourView = null;
    threeHourView.setOnClickListener(null);
    threeHourView = null;
    fourHourView.setOnClickListener(null);
    fourHourView = null;

    this.target = null;
  }
}
