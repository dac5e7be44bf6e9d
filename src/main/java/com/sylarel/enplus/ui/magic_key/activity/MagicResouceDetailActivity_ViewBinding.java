/*
 * Binds the widgets of a magic-key resource detail screen to the fields of a
 * MagicResouceDetailActivity using ButterKnife's Unbinder contract. The constructor looks up every
 * view by resource id inside the given root view and stores it on the target activity. unbind()
 * later nulls those same fields and drops the target reference. The activity's views are usable
 * only between construction and unbind(), and unbind() may run only once per instance.
 */
package com.sylarel.enplus.ui.magic_key.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.MutilEditText;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;

/**
 * The type parameter lets subclasses of MagicResouceDetailActivity reuse this binder, with target
 * keeping the subclass type.
 */
public class MagicResouceDetailActivity_ViewBinding<T extends MagicResouceDetailActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind() sets it to null; that null is also the marker checked
   * to reject a second unbind().
   */
  protected T target;

  /**
   * Must run on the UI thread, after the activity's layout is inflated, so that source already
   * contains every referenced id.
   */
  @UiThread
  public MagicResouceDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType searches source for the id and fails with an exception naming
    // the quoted field when the view is absent or not of the requested class. That is why each
    // line carries the field's name as a string.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", MutilEditText.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvAffiliatedEnterprises = Utils.findRequiredViewAsType(source, R.id.tv_affiliated_enterprises, "field 'tvAffiliatedEnterprises'", TextView.class);
    target.ivEnterprisesSelect = Utils.findRequiredViewAsType(source, R.id.iv_enterprises_select, "field 'ivEnterprisesSelect'", ImageView.class);
    target.tvPersonInCharge = Utils.findRequiredViewAsType(source, R.id.tv_person_in_charge, "field 'tvPersonInCharge'", TextView.class);
    target.ivPersonSelect = Utils.findRequiredViewAsType(source, R.id.iv_person_select, "field 'ivPersonSelect'", ImageView.class);
    // The operation control is a custom OperaBtnView, so the layout must declare that exact class
    // (or a subclass) at this id, or the cast check fails here.
    target.operationView = Utils.findRequiredViewAsType(source, R.id.magic_operation_view, "field 'operationView'", OperaBtnView.class);
    target.companyLayout = Utils.findRequiredViewAsType(source, R.id.company, "field 'companyLayout'", LinearLayout.class);
    target.personChargeLayout = Utils.findRequiredViewAsType(source, R.id.person_charge_layout, "field 'personChargeLayout'", LinearLayout.class);
    // Separator views are fetched with findRequiredView and kept as plain View, because only their
    // presence, not their widget type, is needed.
    target.line5 = Utils.findRequiredView(source, R.id.line5, "field 'line5'");
    target.tvWifiSsid = Utils.findRequiredViewAsType(source, R.id.tv_wifi_ssid, "field 'tvWifiSsid'", TextView.class);
    target.wifiSsidLayout = Utils.findRequiredViewAsType(source, R.id.wifi_ssid_layout, "field 'wifiSsidLayout'", LinearLayout.class);
    target.line7 = Utils.findRequiredView(source, R.id.line7, "field 'line7'");
    target.tvWifiPassword = Utils.findRequiredViewAsType(source, R.id.tv_wifi_password, "field 'tvWifiPassword'", TextView.class);
    target.wifiPasswordLayout = Utils.findRequiredViewAsType(source, R.id.wifi_password_layout, "field 'wifiPasswordLayout'", LinearLayout.class);
    target.line4 = Utils.findRequiredView(source, R.id.line4, "field 'line4'");
    target.r1 = Utils.findRequiredViewAsType(source, R.id.r1, "field 'r1'", RelativeLayout.class);
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.r2 = Utils.findRequiredViewAsType(source, R.id.r2, "field 'r2'", RelativeLayout.class);
    // Unlike r1 and r2, r31 is bound as a LinearLayout, so changing its element type in the layout
    // requires changing this class argument too.
    target.r31 = Utils.findRequiredViewAsType(source, R.id.r31, "field 'r31'", LinearLayout.class);
    target.tv_now_net = Utils.findRequiredViewAsType(source, R.id.tv_now_net, "field 'tv_now_net'", TextView.class);
    target.iv_net_select = Utils.findRequiredViewAsType(source, R.id.iv_net_select, "field 'iv_net_select'", ImageView.class);
    // The field name does not follow the id here: statusLayout is read from R.id.r3, so renaming
    // either side must keep this pairing.
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.r3, "field 'statusLayout'", RelativeLayout.class);
    target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
    target.tvStatusName = Utils.findRequiredViewAsType(source, R.id.tv_status_name, "field 'tvStatusName'", TextView.class);
    target.unLockLayout = Utils.findRequiredViewAsType(source, R.id.unlock_layout, "field 'unLockLayout'", LinearLayout.class);
    target.bluetoothLayout = Utils.findRequiredViewAsType(source, R.id.bluetooth_name_layout, "field 'bluetoothLayout'", LinearLayout.class);
    target.timeLayout = Utils.findRequiredViewAsType(source, R.id.time_layout, "field 'timeLayout'", LinearLayout.class);
    target.line8 = Utils.findRequiredView(source, R.id.line8, "field 'line8'");
    target.line9 = Utils.findRequiredView(source, R.id.line9, "field 'line9'");
    target.line10 = Utils.findRequiredView(source, R.id.line10, "field 'line10'");
    // Likewise productLayout comes from R.id.r7, a RelativeLayout, not from an id named after the
    // field.
    target.productLayout = Utils.findRequiredViewAsType(source, R.id.r7, "field 'productLayout'", RelativeLayout.class);
    target.productTypeTv = Utils.findRequiredViewAsType(source, R.id.product_type, "field 'productTypeTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_value, "field 'timeTv'", TextView.class);
    target.unlockTv = Utils.findRequiredViewAsType(source, R.id.unlock_value, "field 'unlockTv'", TextView.class);
    target.bluetoothNameTv = Utils.findRequiredViewAsType(source, R.id.bluetooth_name_value, "field 'bluetoothNameTv'", TextView.class);
    target.parentName_line = Utils.findRequiredView(source, R.id.parentName_line, "field 'parentName_line'");
    target.setTitleLayout = Utils.findRequiredViewAsType(source, R.id.set_title_layout, "field 'setTitleLayout'", LinearLayout.class);
    target.timeTagSelectIv = Utils.findRequiredViewAsType(source, R.id.time_tag, "field 'timeTagSelectIv'", ImageView.class);
    target.tv_rf_pl = Utils.findRequiredViewAsType(source, R.id.tv_rf_pl, "field 'tv_rf_pl'", TextView.class);
    target.tv_has_c_pl = Utils.findRequiredViewAsType(source, R.id.tv_has_c_pl, "field 'tv_has_c_pl'", TextView.class);
    target.tv_net_surpot_pl = Utils.findRequiredViewAsType(source, R.id.tv_net_surpot_pl, "field 'tv_net_surpot_pl'", TextView.class);
    target.tv_collect_pl = Utils.findRequiredViewAsType(source, R.id.tv_collect_pl, "field 'tv_collect_pl'", TextView.class);
    // This is the last lookup. A failure on any earlier line stops the constructor, leaving later
    // fields unassigned on the target.
    target.onlineFlagTv = Utils.findRequiredViewAsType(source, R.id.onlineFlag_value, "field 'onlineFlagTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of silently succeeding. Callers
    // therefore hold one binder per bind and call unbind() exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field set in the constructor is cleared in the same order. This lets the detached view
    // hierarchy be garbage-collected even while the activity object lives on. A field added to the
    // constructor needs a matching line here.
    target.tvName = null;
    target.tvCode = null;
    target.tvStatus = null;
    target.tvAffiliatedEnterprises = null;
    target.ivEnterprisesSelect = null;
    target.tvPersonInCharge = null;
    target.ivPersonSelect = null;
    target.operationView = null;
    target.companyLayout = null;
    target.personChargeLayout = null;
    target.line5 = null;
    target.tvWifiSsid = null;
    target.wifiSsidLayout = null;
    target.line7 = null;
    target.tvWifiPassword = null;
    target.wifiPasswordLayout = null;
    target.line4 = null;
    target.r1 = null;
    target.line1 = null;
    target.r2 = null;
    target.r31 = null;
    target.tv_now_net = null;
    target.iv_net_select = null;
    target.statusLayout = null;
    target.line3 = null;
    target.tvStatusName = null;
    target.unLockLayout = null;
    target.bluetoothLayout = null;
    target.timeLayout = null;
    target.line8 = null;
    target.line9 = null;
    target.line10 = null;
    target.productLayout = null;
    target.productTypeTv = null;
    target.timeTv = null;
    target.unlockTv = null;
    target.bluetoothNameTv = null;
    target.parentName_line = null;
    target.setTitleLayout = null;
    target.timeTagSelectIv = null;
    target.tv_rf_pl = null;
    target.tv_has_c_pl = null;
    target.tv_net_surpot_pl = null;
    target.tv_collect_pl = null;
    target.onlineFlagTv = null;

    // Clearing target last makes later unbind() calls hit the check above, and stops this binder
    // from keeping the activity reachable.
    this.target = null;
  }
}
