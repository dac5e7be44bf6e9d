/*
 * Binds a TopSelectItemDialog to its layout. The constructor fills the dialog's title and LoopView
 * fields and sends taps on the cancel and confirm views to the same onViewClicked. unbind clears
 * those fields and listeners, and works once per binding.
 */
package com.sylarel.enplus.ui.report_form.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.trip.car_rental.widget.loopview.LoopView;

public class TopSelectItemDialog_ViewBinding<T extends TopSelectItemDialog> implements Unbinder {
  protected T target;

  private View cancelView;

  private View confirmView;

  @UiThread
  public TopSelectItemDialog_ViewBinding(final T target, View source) {
    this.target = target;

    // The required lookups throw when source lacks a view id, so a layout missing any of these
    // four views fails at construction.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.remind_time_title_tv, "field 'titleTv'", TextView.class);
    target.contentLoopView = Utils.findRequiredViewAsType(source, R.id.remind_time_content_loop_view, "field 'contentLoopView'", LoopView.class);
    cancelView = Utils.findRequiredView(source, R.id.remind_time_cancel_tv, "method 'onViewClicked'");
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both views share this handler, so onViewClicked must tell them apart by v.
        target.onViewClicked(v);
      }
    });
    confirmView = Utils.findRequiredView(source, R.id.remind_time_confirm_tv, "method 'onViewClicked'");
    confirmView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind meets a null target and throws here before touching the already cleared
    // views.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.titleTv = null;
    target.contentLoopView = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;

    this.target = null;
  }
}
