/*
 * Binds ApplyCalendarFragment's annotated fields to views found by id under the given root view,
 * checking each view's type as it goes. Clicks on the previous and next month buttons go through
 * debouncing listeners to the fragment's onViewClicked. The two button views are kept so that
 * unbind can detach their listeners; unbind also nulls every bound field and the target, and a
 * second call throws IllegalStateException.
 */
package com.sylarel.enplus.ui.magic_key.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.calendarview.CalendarLayout;
import com.sylarel.enplus.frame.calendarview.CalendarView;

public class ApplyCalendarFragment_ViewBinding<T extends ApplyCalendarFragment> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings were already released.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this button's listener.
   */
  private View previousMonthView;

  private View nextMonthView;

  @UiThread
  public ApplyCalendarFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.monthTv = Utils.findRequiredViewAsType(source, R.id.show_month_view, "field 'monthTv'", TextView.class);
    target.yearTv = Utils.findRequiredViewAsType(source, R.id.show_year_view, "field 'yearTv'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.resource_calendar_lv, "field 'listview'", RecyclerView.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    target.mCalendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'mCalendarLayout'", CalendarLayout.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.im_arrow, "field 'ivArrow'", ImageView.class);
    target.rlSwitch = Utils.findRequiredViewAsType(source, R.id.rl_switch, "field 'rlSwitch'", RelativeLayout.class);
    // Both buttons share one handler on the fragment, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.privious_month, "method 'onViewClicked'");
    previousMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_month, "method 'onViewClicked'");
    nextMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and fails instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.monthTv = null;
    target.yearTv = null;
    target.listview = null;
    target.mCalendarView = null;
    target.mCalendarLayout = null;
    target.ivArrow = null;
    target.rlSwitch = null;

    // Detaching the listeners means the views no longer reference the fragment through them.
    previousMonthView.setOnClickListener(null);
    previousMonthView = null;
    nextMonthView.setOnClickListener(null);
    nextMonthView = null;
    this.target = null;
  }
}
