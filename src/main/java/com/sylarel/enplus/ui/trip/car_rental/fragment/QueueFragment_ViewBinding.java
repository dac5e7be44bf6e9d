/*
 * Binds QueueFragment's three views and routes the cancel button's debounced clicks to
 * onViewClicked; unbind clears all of it once.
 */
package com.sylarel.enplus.ui.trip.car_rental.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class QueueFragment_ViewBinding<T extends QueueFragment> implements Unbinder {
  protected T target;

  private View cancelOrderView;

  @UiThread
  public QueueFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field or method when the layout lacks
    // that id, so the layout must contain all four ids.
    target.rankTv = Utils.findRequiredViewAsType(source, R.id.rank_tv, "field 'rankTv'", TextView.class);
    target.waitTimeTv = Utils.findRequiredViewAsType(source, R.id.wait_time_tv, "field 'waitTimeTv'", TextView.class);
    target.upLayout = Utils.findRequiredViewAsType(source, R.id.car_queue_up_layout, "field 'upLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cancel_order_btn, "method 'onViewClicked'");
    cancelOrderView = view;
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
    // A second unbind throws, because target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rankTv = null;
    target.waitTimeTv = null;
    target.upLayout = null;

    // Removing the listener stops the button from calling back into the fragment after unbinding.
    cancelOrderView.setOnClickListener(null);
    cancelOrderView = null;

    this.target = null;
  }
}
