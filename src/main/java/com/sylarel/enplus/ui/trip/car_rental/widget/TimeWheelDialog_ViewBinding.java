/*
 * Connects a TimeWheelDialog to its layout: the constructor fills the three wheel fields, the
 * toolbar and both button fields. It also gives the cancel and confirm views debounced click
 * listeners that call the dialog's onViewClicked. Binding happens in onCreate before initDefaults,
 * which needs the wheels. unbind clears every field and both listeners, and throws if called
 * twice.
 */
package com.sylarel.enplus.ui.trip.car_rental.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.trip.car_rental.widget.loopview.LoopView;

public class TimeWheelDialog_ViewBinding<T extends TimeWheelDialog> implements Unbinder {
  protected T target;

  private View cancelView;

  private View sureView;

  @UiThread
  public TimeWheelDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The wheels must be LoopView instances with these ids; a mismatch fails here, at bind time.
    target.mDayView = Utils.findRequiredViewAsType(source, R.id.day_view, "field 'mDayView'", LoopView.class);
    target.mHourView = Utils.findRequiredViewAsType(source, R.id.hour_view, "field 'mHourView'", LoopView.class);
    target.mMinuteView = Utils.findRequiredViewAsType(source, R.id.minute_view, "field 'mMinuteView'", LoopView.class);
    // Looked up once, then both cast into cancelTv and given the click listener.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'cancelTv' and method 'onViewClicked'");
    target.cancelTv = Utils.castView(view, R.id.tv_cancel, "field 'cancelTv'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'sureTv' and method 'onViewClicked'");
    target.sureTv = Utils.castView(view, R.id.tv_sure, "field 'sureTv'", TextView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tollBarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'tollBarLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDayView = null;
    target.mHourView = null;
    target.mMinuteView = null;
    target.cancelTv = null;
    target.sureTv = null;
    target.tollBarLayout = null;

    // Detaching before dropping the references keeps a late click from reaching the unbound
    // dialog.
    cancelView.setOnClickListener(null);
    cancelView = null;
    sureView.setOnClickListener(null);
    sureView = null;
    this.target = null;
  }
}
