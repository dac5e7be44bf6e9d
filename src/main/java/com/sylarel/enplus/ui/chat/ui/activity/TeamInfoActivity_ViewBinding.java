/*
 * Binds TeamInfoActivity's views in the ButterKnife style. The constructor finds each required
 * view in source by its id, casts it and stores it in the activity's fields, then routes four
 * clickable views to the activity's single onClick through debouncing listeners. unbind reverses
 * all of this, clearing the fields, detaching the listeners and dropping the stored views. The
 * binding is valid from construction until the first unbind, and a second unbind throws.
 */
package com.sylarel.enplus.ui.chat.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.SwitchButton;

public class TeamInfoActivity_ViewBinding<T extends TeamInfoActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which treats null as the sign that the bindings were
   * already cleared.
   */
  protected T target;

  /**
   * The four view fields are kept only so unbind can detach their listeners; the exit and dismiss
   * buttons are also stored on target, while the history and more-name layouts are not.
   */
  private View viewExistBtn;

  private View viewDismissBtn;

  private View viewHistoryLayout;

  private View viewMoreNameLayout;

  @UiThread
  public TeamInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has a different
    // type, so a layout mismatch fails here instead of leaving a null field.
    target.teamInfoMemberRv = Utils.findRequiredViewAsType(source, R.id.team_info_team_member_rv, "field 'teamInfoMemberRv'", RecyclerView.class);
    target.teamInfoMemberNumTv = Utils.findRequiredViewAsType(source, R.id.team_info_member_num_tv, "field 'teamInfoMemberNumTv'", TextView.class);
    target.teamInfoNameLayout = Utils.findRequiredViewAsType(source, R.id.team_info_name_layout, "field 'teamInfoNameLayout'", LinearLayout.class);
    target.teamInfoNameTv = Utils.findRequiredViewAsType(source, R.id.team_info_name_tv, "field 'teamInfoNameTv'", TextView.class);
    target.nameArrowTv = Utils.findRequiredViewAsType(source, R.id.team_info_name_arrow_tv, "field 'nameArrowTv'", ImageView.class);
    target.teamInfoMuteSb = Utils.findRequiredViewAsType(source, R.id.team_info_mute_sb, "field 'teamInfoMuteSb'", SwitchButton.class);
    target.recordLayout = Utils.findRequiredViewAsType(source, R.id.team_info_record_layout, "field 'recordLayout'", LinearLayout.class);
    target.teamInfoRecordSb = Utils.findRequiredViewAsType(source, R.id.team_info_record_sb, "field 'teamInfoRecordSb'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.team_info_exist_btn, "field 'teamInfoExistBtn' and method 'onClick'");
    target.teamInfoExistBtn = Utils.castView(view, R.id.team_info_exist_btn, "field 'teamInfoExistBtn'", Button.class);
    viewExistBtn = view;
    // DebouncingOnClickListener ignores clicks that arrive before an earlier click has been
    // handled, so a rapid double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four views call the same target.onClick, which has to tell them apart by v's id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.team_info_dismiss_btn, "field 'teamInfoDismissBtn' and method 'onClick'");
    target.teamInfoDismissBtn = Utils.castView(view, R.id.team_info_dismiss_btn, "field 'teamInfoDismissBtn'", Button.class);
    viewDismissBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This layout has no matching field on target; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.team_info_history_layout, "method 'onClick'");
    viewHistoryLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.team_info_more_name_layout, "method 'onClick'");
    viewMoreNameLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because all fields below have already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.teamInfoMemberRv = null;
    target.teamInfoMemberNumTv = null;
    target.teamInfoNameLayout = null;
    target.teamInfoNameTv = null;
    target.nameArrowTv = null;
    target.teamInfoMuteSb = null;
    target.recordLayout = null;
    target.teamInfoRecordSb = null;
    target.teamInfoExistBtn = null;
    target.teamInfoDismissBtn = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // anonymous listeners that capture target.
    viewExistBtn.setOnClickListener(null);
    viewExistBtn = null;
    viewDismissBtn.setOnClickListener(null);
    viewDismissBtn = null;
    viewHistoryLayout.setOnClickListener(null);
    viewHistoryLayout = null;
    viewMoreNameLayout.setOnClickListener(null);
    viewMoreNameLayout = null;

    // Cleared last, which marks this binding as used for the guard above.
    this.target = null;
  }
}
