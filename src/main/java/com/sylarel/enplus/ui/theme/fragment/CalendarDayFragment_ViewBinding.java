/*
 * Binds a CalendarDayFragment's view fields to views found by id in a source hierarchy, and sends
 * clicks on the previous-month and next-month controls to the fragment's onViewClicked. The
 * constructor does all lookups and keeps the two clickable views, so unbind can later detach their
 * listeners. unbind clears the fragment's fields and drops the target, so it can succeed only once
 * per binding.
 */
package com.sylarel.enplus.ui.theme.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.calendarview.CalendarLayout;
import com.sylarel.enplus.frame.calendarview.CalendarView;
import com.sylarel.enplus.ui.common.customview.DataErrorView;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;
import com.sylarel.enplus.ui.theme.customView.ScheduleView;

public class CalendarDayFragment_ViewBinding<T extends CalendarDayFragment> implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    protected T target;
    /**
     * Kept only so unbind can remove the click listener set in the constructor.
     */
    private View previousMonthView;
    private View nextMonthView;

    @UiThread
    public CalendarDayFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the requested class; the
        // quoted string names the field in that error.
        target.mScheduleView = Utils.findRequiredViewAsType(source, R.id.mScheduleView, "field 'mScheduleView'", ScheduleView.class);
        target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
        target.mCalendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'mCalendarLayout'", CalendarLayout.class);
        target.monthTv = Utils.findRequiredViewAsType(source, R.id.show_month_view, "field 'monthTv'", TextView.class);
        target.yearTv = Utils.findRequiredViewAsType(source, R.id.show_year_view, "field 'yearTv'", TextView.class);
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.im_arrow, "field 'ivArrow'", ImageView.class);
        target.dataErrorView = Utils.findRequiredViewAsType(source, R.id.data_error_layout, "field 'dataErrorView'", DataErrorView.class);
        target.operationView = Utils.findRequiredViewAsType(source, R.id.operation_view, "field 'operationView'", OperaBtnView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.privious_month, "method 'onViewClicked'");
        previousMonthView = view;
        // DebouncingOnClickListener ignores clicks that arrive while an earlier click is still
        // being handled, so rapid taps reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Both month controls share this handler; the fragment tells them apart by the
                // view passed in.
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
        // A repeated call throws here instead of touching fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mScheduleView = null;
        target.mCalendarView = null;
        target.mCalendarLayout = null;
        target.monthTv = null;
        target.yearTv = null;
        target.ivArrow = null;
        target.dataErrorView = null;
        target.operationView = null;

        // Removing the listeners stops the anonymous listeners, which hold the fragment, from
        // keeping it reachable through these views.
        previousMonthView.setOnClickListener(null);
        previousMonthView = null;
        nextMonthView.setOnClickListener(null);
        nextMonthView = null;
        // Cleared last, so any later unbind call fails the null check above.
        this.target = null;
    }
}
