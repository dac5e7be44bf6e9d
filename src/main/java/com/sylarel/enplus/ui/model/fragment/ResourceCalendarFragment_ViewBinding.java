/*
 * Binds ResourceCalendarFragment's views by id and routes clicks on the previous-month and
 * next-month buttons to its onViewClicked. The two button views are kept in fields only so unbind
 * can detach their listeners. unbind then nulls every bound field and the target, and a second
 * unbind throws IllegalStateException. Each lookup is required, so a missing id fails when the
 * binding is built.
 */
package com.sylarel.enplus.ui.model.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.calendarview.CalendarLayout;
import com.sylarel.enplus.frame.calendarview.CalendarView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ResourceCalendarFragment_ViewBinding<T extends ResourceCalendarFragment> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can remove the click listener from the previous-month button; the next field
   * does the same for the next-month button.
   */
  private View view2131299731;
  private View view2131299446;

  @UiThread
  public ResourceCalendarFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.monthTv = Utils.findRequiredViewAsType(source, R.id.show_month_view, "field 'monthTv'", TextView.class);
    target.yearTv = Utils.findRequiredViewAsType(source, R.id.show_year_view, "field 'yearTv'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.resource_calendar_lv, "field 'listview'", RecyclerView.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    target.mCalendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'mCalendarLayout'", CalendarLayout.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.im_arrow, "field 'ivArrow'", ImageView.class);
    target.rlSwitch = Utils.findRequiredViewAsType(source, R.id.rl_switch, "field 'rlSwitch'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.privious_month, "method 'onViewClicked'");
    view2131299731 = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, then forwards
    // the view to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_month, "method 'onViewClicked'");
    view2131299446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of this method, so this check turns a second unbind into an
    // exception instead of a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.monthTv = null;
    target.yearTv = null;
    target.listview = null;
    target.mCalendarView = null;
    target.mCalendarLayout = null;
    target.ivArrow = null;
    target.rlSwitch = null;

    // The listeners are removed before the references are dropped, so the buttons stop calling
    // into the fragment.
    view2131299731.setOnClickListener(null);
    view2131299731 = null;
    view2131299446.setOnClickListener(null);
    view2131299446 = null;

    this.target = null;
  }
}
