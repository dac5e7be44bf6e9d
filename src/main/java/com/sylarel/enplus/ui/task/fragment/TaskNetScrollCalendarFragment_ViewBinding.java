/*
 * Wires the fragment's view fields to the inflated layout and sends clicks on the plus button and
 * the previous and next month views to onViewClicked. The constructor looks up each required id,
 * casts it to the field's type and stores it on the target. The three clickable views are also
 * kept here so unbind can detach their listeners. unbind nulls every field and listener and then
 * the target, so a second call throws IllegalStateException.
 */
package com.sylarel.enplus.ui.task.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.calendarview.CalendarLayout;
import com.sylarel.enplus.frame.calendarview.CalendarView;

public class TaskNetScrollCalendarFragment_ViewBinding<T extends TaskNetScrollCalendarFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can clear these three listeners.
   */
  private View plusIvView;
  private View preMonthView;
  private View nextMonthView;
  
  @UiThread
  public TaskNetScrollCalendarFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredView throws when the layout lacks the id; the description text names the field
    // and method in that error.
    View view1 = Utils.findRequiredView(source, R.id.task_list_plus_iv, "field 'plusIv' and method 'onViewClicked'");
    target.plusIv = Utils.castView(view1, R.id.task_list_plus_iv, "field 'plusIv'", ImageView.class);
     plusIvView= view1;
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to onViewClicked.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without click handlers are looked up and cast in one call.
    target.monthTv = Utils.findRequiredViewAsType(source, R.id.show_month_view, "field 'monthTv'", TextView.class);
    target.yearTv = Utils.findRequiredViewAsType(source, R.id.show_year_view, "field 'yearTv'", TextView.class);
    target.chooseDateView = Utils.findRequiredViewAsType(source, R.id.choose_date_view, "field 'chooseDateView'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    target.mCalendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'mCalendarLayout'", CalendarLayout.class);

    View view2 = Utils.findRequiredView(source, R.id.privious_month, "field 'preMonth' and method 'onViewClicked'");
    target.preMonth = Utils.castView(view2, R.id.privious_month, "field 'preMonth'", RelativeLayout.class);
    preMonthView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    View view3 = Utils.findRequiredView(source, R.id.next_month, "field 'nextMonth' and method 'onViewClicked'");
    target.nextMonth = Utils.castView(view3, R.id.next_month, "field 'nextMonth'", RelativeLayout.class);
    nextMonthView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.im_arrow, "field 'ivArrow'", ImageView.class);
    target.rlSwitch = Utils.findRequiredViewAsType(source, R.id.rl_switch, "field 'rlSwitch'", RelativeLayout.class);
    target.llClickSearch = Utils.findRequiredViewAsType(source, R.id.ll_click_search, "field 'llClickSearch'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.plusIv = null;
    target.monthTv = null;
    target.yearTv = null;
    target.chooseDateView = null;
    target.recyclerView = null;
    target.mCalendarView = null;
    target.mCalendarLayout = null;
    target.preMonth = null;
    target.nextMonth = null;
    target.ivArrow = null;
    target.rlSwitch = null;
    target.llClickSearch = null;

    // Detaching listeners stops these views from holding callbacks that reach the fragment.
    plusIvView.setOnClickListener(null);
    plusIvView = null;
    preMonthView.setOnClickListener(null);
    preMonthView = null;
    nextMonthView.setOnClickListener(null);
    nextMonthView = null;

    // Clearing target makes any later unbind call fail the guard above.
    this.target = null;
  }
}
