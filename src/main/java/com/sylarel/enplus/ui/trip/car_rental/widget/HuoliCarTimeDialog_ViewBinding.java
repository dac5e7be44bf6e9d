/*
 * Connects a HuoliCarTimeDialog to its layout: the constructor fills the toolbar, title, wheel and
 * both button fields from views found by id. The cancel and confirm text views also get debounced
 * click listeners that call the dialog's onViewClicked. unbind clears every field and both
 * listeners and may run only once.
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

public class HuoliCarTimeDialog_ViewBinding<T extends HuoliCarTimeDialog> implements Unbinder {
  /**
   * Set to null by unbind; a later unbind sees the null and throws.
   */
  protected T target;

  private View cancelView;

  private View confirmView;

  @UiThread
  public HuoliCarTimeDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolBarLayout = Utils.findRequiredViewAsType(source, R.id.huoli_car_time_tool_bar_layout, "field 'toolBarLayout'", LinearLayout.class);
    // The cancel view is looked up once and used twice: cast into the cancelTv field and given the
    // click listener; a missing view or one that is not a TextView fails here at bind time.
    view = Utils.findRequiredView(source, R.id.huoli_car_time_title_cancel_tv, "field 'cancelTv' and method 'onViewClicked'");
    target.cancelTv = Utils.castView(view, R.id.huoli_car_time_title_cancel_tv, "field 'cancelTv'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.huoli_car_time_title_confirm_tv, "field 'confirmTv' and method 'onViewClicked'");
    target.confirmTv = Utils.castView(view, R.id.huoli_car_time_title_confirm_tv, "field 'confirmTv'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleNameTv = Utils.findRequiredViewAsType(source, R.id.huoli_car_time_title_name_tv, "field 'titleNameTv'", TextView.class);
    // timeView must be a LoopView in the layout; the dialog's setupWheel relies on it being bound
    // before it runs.
    target.timeView = Utils.findRequiredViewAsType(source, R.id.huoli_car_time_time_view, "field 'timeView'", LoopView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolBarLayout = null;
    target.cancelTv = null;
    target.confirmTv = null;
    target.titleNameTv = null;
    target.timeView = null;

    // Listeners are detached from the stored views before the references are dropped, so the views
    // no longer call into the dialog.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    this.target = null;
  }
}
