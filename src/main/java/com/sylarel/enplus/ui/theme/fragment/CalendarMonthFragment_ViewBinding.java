/*
 * Binds the calendar-month fragment's layout views into the fragment's fields and wires the
 * previous-month and next-month controls, then releases all of it in unbind. The constructor looks
 * up each view by id through ButterKnife's Utils, which stops with an exception naming the quoted
 * field or method if a view is absent or of the wrong type. The two clickable views are kept in
 * this object so unbind can detach their listeners. Each binding is meant to be unbound once; a
 * second call throws.
 */
package com.sylarel.enplus.ui.theme.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.calendarview.CalendarLayout;
import com.sylarel.enplus.frame.calendarview.CalendarView;
import com.sylarel.enplus.ui.common.customview.DataErrorView;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;
import com.sylarel.enplus.ui.common.customview.pullrefresh.PullToRefreshLayout;

public class CalendarMonthFragment_ViewBinding<T extends CalendarMonthFragment> implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared, which unbind checks first.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the click listener; together with nextMonthView it is the only
   * view this object holds.
   */
  private View previousMonthView;

  private View nextMonthView;

  @UiThread
  public CalendarMonthFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    target.mCalendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'mCalendarLayout'", CalendarLayout.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.im_arrow, "field 'ivArrow'", ImageView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.theme_list_lv, "field 'listView'", ListView.class);
    target.monthTv = Utils.findRequiredViewAsType(source, R.id.show_month_view, "field 'monthTv'", TextView.class);
    target.yearTv = Utils.findRequiredViewAsType(source, R.id.show_year_view, "field 'yearTv'", TextView.class);
    target.dataErrorView = Utils.findRequiredViewAsType(source, R.id.data_error_layout, "field 'dataErrorView'", DataErrorView.class);
    target.operationView = Utils.findRequiredViewAsType(source, R.id.operation_view, "field 'operationView'", OperaBtnView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.list_refresh, "field 'refreshLayout'", PullToRefreshLayout.class);
    // Both month controls call the same target.onViewClicked, so the fragment tells them apart by
    // the view it is passed.
    view = Utils.findRequiredView(source, R.id.privious_month, "method 'onViewClicked'");
    previousMonthView = view;
    // The debouncing listener ignores further clicks until the current one has been dispatched, so
    // a fast double tap moves the month once.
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
    // A repeated unbind fails here rather than dereferencing the already-nulled click views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCalendarView = null;
    target.mCalendarLayout = null;
    target.ivArrow = null;
    target.listView = null;
    target.monthTv = null;
    target.yearTv = null;
    target.dataErrorView = null;
    target.operationView = null;
    target.refreshLayout = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer hold the fragment.
    previousMonthView.setOnClickListener(null);
    previousMonthView = null;
    nextMonthView.setOnClickListener(null);
    nextMonthView = null;

    // Cleared last so a partly finished unbind would not already look cleared.
    this.target = null;
  }
}
