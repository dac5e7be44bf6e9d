/*
 * Binds views from the sign-history layout into SignHistoryActivity's fields, and sends clicks on
 * the back, previous-month and next-month controls to target.onClick, on top of the base
 * sign-activity binding. The constructor calls super first, then looks up each required view by id
 * and casts it to the field's type. unbind undoes this by nulling the same fields and detaching
 * the three listeners, using the view references kept in this class.
 */
package com.sylarel.enplus.ui.attendance.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.calendarview.CalendarLayout;
import com.sylarel.enplus.frame.calendarview.CalendarView;

public class SignHistoryActivity_ViewBinding<T extends SignHistoryActivity> extends BaseSignActivity_ViewBinding<T> {
  /**
   * These three are kept so unbind can remove the click listeners set in the constructor.
   */
  private View titleBackView;
  private View previousMonthView;
  private View nextMonthView;

  @UiThread
  public SignHistoryActivity_ViewBinding(final T target, View source) {
    // The base binding runs first, so fields shared with BaseSignActivity are bound before this
    // subclass's own fields.
    super(target, source);

    View view;
    // The description names both the field and the method, so a missing-id error shows which
    // binding failed. findRequiredView throws rather than returning null.
    view = Utils.findRequiredView(source, R.id.title_back_iv, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.title_back_iv, "field 'backIv'", ImageView.class);
    titleBackView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap on back does not
    // call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.sureIv = Utils.findRequiredViewAsType(source, R.id.title_sure_iv, "field 'sureIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.monthTv = Utils.findRequiredViewAsType(source, R.id.sign_history_month_tv, "field 'monthTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.sign_history_date_tv, "field 'dateTv'", TextView.class);
    target.arrangeTv = Utils.findRequiredViewAsType(source, R.id.sign_history_arrange_tv, "field 'arrangeTv'", TextView.class);
    target.recordSv = Utils.findRequiredViewAsType(source, R.id.sign_history_record_sv, "field 'recordSv'", RecyclerView.class);
    // normalDot is bound as a plain View with no cast, so any view type is accepted for that id.
    target.normalDot = Utils.findRequiredView(source, R.id.sign_history_normal_dot, "field 'normalDot'");
    target.norecordTv = Utils.findRequiredViewAsType(source, R.id.sign_history_norecord_tv, "field 'norecordTv'", TextView.class);
    target.calendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'calendarLayout'", CalendarLayout.class);
    target.calView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calView'", CalendarView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.im_arrow, "field 'ivArrow'", ImageView.class);
    target.switchYeatLayout = Utils.findRequiredViewAsType(source, R.id.sign_history_switch_year_layout, "field 'switchYeatLayout'", RelativeLayout.class);
    // The month arrows get no field on the target, so onClick must tell them apart by v's id.
    view = Utils.findRequiredView(source, R.id.sign_history_previous_month_iv, "method 'onClick'");
    previousMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_history_next_month_iv, "method 'onClick'");
    nextMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before super.unbind(), so the clearing below does not rely on the base's
    // field afterwards.
    T target = this.target;
    super.unbind();

    target.backIv = null;
    target.sureIv = null;
    target.titleTv = null;
    target.monthTv = null;
    target.dateTv = null;
    target.arrangeTv = null;
    target.recordSv = null;
    target.normalDot = null;
    target.norecordTv = null;
    target.calendarLayout = null;
    target.calView = null;
    target.ivArrow = null;
    target.switchYeatLayout = null;

    // Clearing each listener cuts the link from the view back to the target through the anonymous
    // listener.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    previousMonthView.setOnClickListener(null);
    previousMonthView = null;
    nextMonthView.setOnClickListener(null);
    nextMonthView = null;
  }
}
