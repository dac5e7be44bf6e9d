/*
 * Connects the views of a MainMeFragment layout to the fragment's fields and sends their clicks to
 * the fragment's onClick. The constructor looks up each view by id; a missing view, or one of the
 * wrong type, raises an exception whose message uses the description string naming the field or
 * method. Seven views get a debounced click listener, and each is also kept in a private field so
 * unbind can detach it later. unbind clears every field it set, detaches the listeners and can run
 * only once.
 */
package com.sylarel.enplus.ui.main.fragment;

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

public class MainMeFragment_ViewBinding<T extends MainMeFragment> implements Unbinder {
  protected T target;

  /**
   * Click targets remembered only so unbind can remove their listeners; for the user-info layout
   * and the authorize view these are the only references kept.
   */
  private View viewMainMeUserinfoLayout;

  private View viewMainMePreferenceTv;

  private View viewMainMeAuthorizeTv;

  private View viewMainMeSettingTv;

  private View viewMainMeSwitchAccountTv;

  private View viewMainTestSettingTv;

  private View viewMainMeAboutTv;

  @UiThread
  public MainMeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.headIv = Utils.findRequiredViewAsType(source, R.id.main_me_head_iv, "field 'headIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.main_me_name_tv, "field 'nameTv'", TextView.class);
    target.companyTv = Utils.findRequiredViewAsType(source, R.id.main_me_company_tv, "field 'companyTv'", TextView.class);
    target.deptTv = Utils.findRequiredViewAsType(source, R.id.main_me_dept_tv, "field 'deptTv'", TextView.class);
    target.sexIv = Utils.findRequiredViewAsType(source, R.id.main_me_sex_iv, "field 'sexIv'", ImageView.class);
    // A view that is both a field and a click target is found once, cast for the field, and then
    // given a DebouncingOnClickListener, which drops rapid repeat clicks before they reach
    // onClick.
    view = Utils.findRequiredView(source, R.id.main_test_setting_tv, "field 'mainTestSettingTv' and method 'onClick'");
    target.mainTestSettingTv = Utils.castView(view, R.id.main_test_setting_tv, "field 'mainTestSettingTv'", TextView.class);
    viewMainTestSettingTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_me_about_tv, "field 'aboutTv' and method 'onClick'");
    target.aboutTv = Utils.castView(view, R.id.main_me_about_tv, "field 'aboutTv'", TextView.class);
    viewMainMeAboutTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.aboutUpdateDot = Utils.findRequiredViewAsType(source, R.id.about_update_dot, "field 'aboutUpdateDot'", ImageView.class);
    target.newVersionTv = Utils.findRequiredViewAsType(source, R.id.about_new_version_tv, "field 'newVersionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.main_me_preference_tv, "field 'preferenceTv' and method 'onClick'");
    target.preferenceTv = Utils.castView(view, R.id.main_me_preference_tv, "field 'preferenceTv'", TextView.class);
    viewMainMePreferenceTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_me_setting_tv, "field 'settingTv' and method 'onClick'");
    target.settingTv = Utils.castView(view, R.id.main_me_setting_tv, "field 'settingTv'", TextView.class);
    viewMainMeSettingTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    view = Utils.findRequiredView(source, R.id.main_me_switch_account_tv, "field 'switchAccountTv' and method 'onClick'");
    target.switchAccountTv = Utils.castView(view, R.id.main_me_switch_account_tv, "field 'switchAccountTv'", TextView.class);
    viewMainMeSwitchAccountTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    target.switchAccountLine = Utils.findRequiredView(source, R.id.switch_account_bottom_line, "field 'switchAccountLine'");
    // The user-info layout and the authorize view are click targets only, so no target field is
    // set for them.
    view = Utils.findRequiredView(source, R.id.main_me_userinfo_layout, "method 'onClick'");
    viewMainMeUserinfoLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_me_authorize_tv, "method 'onClick'");
    viewMainMeAuthorizeTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every target field set in the constructor is cleared, so the fragment keeps no references
    // into the released layout.
    target.headIv = null;
    target.nameTv = null;
    target.companyTv = null;
    target.deptTv = null;
    target.sexIv = null;
    target.mainTestSettingTv = null;
    target.aboutTv = null;
    target.aboutUpdateDot = null;
    target.newVersionTv = null;
    target.preferenceTv = null;
    target.settingTv = null;
    target.bottomLine = null;
    target.switchAccountTv = null;
    target.rootLayout = null;
    target.switchAccountLine = null;

    // Listeners are detached before the references are dropped, so the views no longer call into
    // the fragment.
    viewMainMeUserinfoLayout.setOnClickListener(null);
    viewMainMeUserinfoLayout = null;
    viewMainMePreferenceTv.setOnClickListener(null);
    viewMainMePreferenceTv = null;
    viewMainMeAuthorizeTv.setOnClickListener(null);
    viewMainMeAuthorizeTv = null;
    viewMainMeSettingTv.setOnClickListener(null);
    viewMainMeSettingTv = null;
    viewMainMeSwitchAccountTv.setOnClickListener(null);
    viewMainMeSwitchAccountTv = null;
    viewMainTestSettingTv.setOnClickListener(null);
    viewMainTestSettingTv = null;
    viewMainMeAboutTv.setOnClickListener(null);
    viewMainMeAboutTv = null;

    this.target = null;
  }
}
