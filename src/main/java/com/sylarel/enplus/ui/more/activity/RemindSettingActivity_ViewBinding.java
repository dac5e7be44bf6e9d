/*
 * Binds RemindSettingActivity's annotated fields to views found in the source view, and attaches
 * click listeners to the back and add icons that both call onViewClicked. Butter Knife's
 * required-view lookups throw for an id the layout lacks, so the layout must contain every id used
 * here. unbind nulls every field, detaches both listeners, and may run only once; a second call
 * throws IllegalStateException.
 */
package com.sylarel.enplus.ui.more.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ScrollListView;
import com.sylarel.enplus.ui.common.customview.slide_listview.SlideScrollView;

/**
 * Keeps the target and the two clickable views so that unbind can later clear the fields and
 * detach the listeners.
 */
public class RemindSettingActivity_ViewBinding<T extends RemindSettingActivity> implements Unbinder {
  protected T target;

  private View titleSureView;

  private View titleBackView;

  @UiThread
  public RemindSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    View view;
    // title_sure_iv is both the addIv field and a click source, so one lookup serves both;
    // castView then checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.title_sure_iv, "field 'addIv' and method 'onViewClicked'");
    target.addIv = Utils.castView(view, R.id.title_sure_iv, "field 'addIv'", ImageView.class);
    titleSureView = view;
    // DebouncingOnClickListener suppresses repeated clicks in quick succession, then forwards the
    // clicked view to onViewClicked, whose id chooses the branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.slideSv = Utils.findRequiredViewAsType(source, R.id.remind_setting_sv, "field 'slideSv'", SlideScrollView.class);
    target.pendLv = Utils.findRequiredViewAsType(source, R.id.remind_setting_pend_lv, "field 'pendLv'", ScrollListView.class);
    target.routeLv = Utils.findRequiredViewAsType(source, R.id.remind_setting_route_lv, "field 'routeLv'", ScrollListView.class);
    target.expenseLv = Utils.findRequiredViewAsType(source, R.id.remind_setting_expense_lv, "field 'expenseLv'", ScrollListView.class);
    target.attendanceLv = Utils.findRequiredViewAsType(source, R.id.remind_setting_attendance_lv, "field 'attendanceLv'", ScrollListView.class);
    target.taskLv = Utils.findRequiredViewAsType(source, R.id.remind_setting_task_lv, "field 'taskLv'", ScrollListView.class);
    target.pendLayout = Utils.findRequiredViewAsType(source, R.id.remind_setting_pend_layout, "field 'pendLayout'", LinearLayout.class);
    target.routeLayout = Utils.findRequiredViewAsType(source, R.id.remind_setting_route_layout, "field 'routeLayout'", LinearLayout.class);
    target.expenseLayout = Utils.findRequiredViewAsType(source, R.id.remind_setting_expense_layout, "field 'expenseLayout'", LinearLayout.class);
    target.attendanceLayout = Utils.findRequiredViewAsType(source, R.id.remind_setting_attendance_layout, "field 'attendanceLayout'", LinearLayout.class);
    target.taskLayout = Utils.findRequiredViewAsType(source, R.id.remind_setting_task_layout, "field 'taskLayout'", LinearLayout.class);
    // These four are bound as plain Views, so findRequiredView is used without a type check.
    target.mTaskView = Utils.findRequiredView(source, R.id.task_layout_view, "field 'mTaskView'");
    target.mAttendanceView = Utils.findRequiredView(source, R.id.attendance_view, "field 'mAttendanceView'");
    target.mExpenseView = Utils.findRequiredView(source, R.id.expense_view, "field 'mExpenseView'");
    target.mRouteView = Utils.findRequiredView(source, R.id.route_view, "field 'mRouteView'");
    // title_back_iv has no field on the activity, only this click binding.
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onViewClicked'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.addIv = null;
    target.slideSv = null;
    target.pendLv = null;
    target.routeLv = null;
    target.expenseLv = null;
    target.attendanceLv = null;
    target.taskLv = null;
    target.pendLayout = null;
    target.routeLayout = null;
    target.expenseLayout = null;
    target.attendanceLayout = null;
    target.taskLayout = null;
    target.mTaskView = null;
    target.mAttendanceView = null;
    target.mExpenseView = null;
    target.mRouteView = null;

    // The listeners capture target, so they are removed before the view references are dropped;
    // otherwise the views would keep holding the activity.
    titleSureView.setOnClickListener(null);
    titleSureView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;

    this.target = null;
  }
}
