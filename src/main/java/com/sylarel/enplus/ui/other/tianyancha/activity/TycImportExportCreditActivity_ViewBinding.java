/*
 * Connects TycImportExportCreditActivity to its layout. The constructor looks up each required
 * view by id and stores it in the activity's field. Three layouts get debounced click listeners
 * that forward to onViewClicked. unbind reverses all of this: it nulls the fields, detaches the
 * listeners and marks the binding as cleared, and a second call throws.
 */
package com.sylarel.enplus.ui.other.tianyancha.activity;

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

public class TycImportExportCreditActivity_ViewBinding<T extends TycImportExportCreditActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind; null here means the binding is already cleared.
   */
  protected T target;

  /**
   * The clickable views are kept here so unbind can remove their listeners even after the activity
   * fields are nulled.
   */
  private View infoLayout12View;

  private View infoLayout13View;

  private View topLayoutView;

  @UiThread
  public TycImportExportCreditActivity_ViewBinding(final T target, View view) {
    this.target = target;

    // A missing id or a view of the wrong class fails here with an exception. The quoted
    // description names the field that could not be bound.
    target.rootLayout = Utils.findRequiredViewAsType(view, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    target.dateTv = Utils.findRequiredViewAsType(view, R.id.date_tv, "field 'dateTv'", TextView.class);
    target.infoTv1 = Utils.findRequiredViewAsType(view, R.id.import_export_credit_info_tv1, "field 'infoTv1'", TextView.class);
    target.infoTv2 = Utils.findRequiredViewAsType(view, R.id.import_export_credit_info_tv2, "field 'infoTv2'", TextView.class);
    target.infoTv3 = Utils.findRequiredViewAsType(view, R.id.import_export_credit_info_tv3, "field 'infoTv3'", TextView.class);
    target.infoTv4 = Utils.findRequiredViewAsType(view, R.id.import_export_credit_info_tv4, "field 'infoTv4'", TextView.class);
    target.infoTv5 = Utils.findRequiredViewAsType(view, R.id.import_export_credit_info_tv5, "field 'infoTv5'", TextView.class);
    target.infoTv6 = Utils.findRequiredViewAsType(view, R.id.import_export_credit_info_tv6, "field 'infoTv6'", TextView.class);
    target.infoTv7 = Utils.findRequiredViewAsType(view, R.id.import_export_credit_info_tv7, "field 'infoTv7'", TextView.class);
    target.infoTv8 = Utils.findRequiredViewAsType(view, R.id.import_export_credit_info_tv8, "field 'infoTv8'", TextView.class);
    target.infoTv9 = Utils.findRequiredViewAsType(view, R.id.import_export_credit_info_tv9, "field 'infoTv9'", TextView.class);
    target.infoTv10 = Utils.findRequiredViewAsType(view, R.id.import_export_credit_info_tv10, "field 'infoTv10'", TextView.class);
    target.infoTv11 = Utils.findRequiredViewAsType(view, R.id.import_export_credit_info_tv11, "field 'infoTv11'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(view, R.id.import_export_credit_content_layout, "field 'contentLayout'", LinearLayout.class);
    target.infoTv12 = Utils.findRequiredViewAsType(view, R.id.import_export_credit_info_tv12, "field 'infoTv12'", TextView.class);
    target.infoTv13 = Utils.findRequiredViewAsType(view, R.id.import_export_credit_info_tv13, "field 'infoTv13'", TextView.class);
    target.lv1 = Utils.findRequiredViewAsType(view, R.id.import_export_credit_info_lv1, "field 'lv1'", ScrollListView.class);
    target.lv2 = Utils.findRequiredViewAsType(view, R.id.import_export_credit_info_lv2, "field 'lv2'", ScrollListView.class);
    target.topIv = Utils.findRequiredViewAsType(view, R.id.import_export_credit_top_iv, "field 'topIv'", ImageView.class);
    target.infoIv12 = Utils.findRequiredViewAsType(view, R.id.import_export_credit_info_iv12, "field 'infoIv12'", ImageView.class);
    target.infoIv13 = Utils.findRequiredViewAsType(view, R.id.import_export_credit_info_iv13, "field 'infoIv13'", ImageView.class);
    // The same lookup supplies both the field and the click listener. view3 is reused for each
    // clickable view in turn.
    View view3 = Utils.findRequiredView(view, R.id.import_export_credit_info_layout12, "field 'infoLayout12' and method 'onViewClicked'");
    target.infoLayout12 = Utils.castView(view3, R.id.import_export_credit_info_layout12, "field 'infoLayout12'", LinearLayout.class);
    this.infoLayout12View = view3;
    // The debouncing listener ignores rapid repeat taps before forwarding, so one burst of taps
    // toggles a section once.
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view3 = Utils.findRequiredView(view, R.id.import_export_credit_info_layout13, "field 'infoLayout13' and method 'onViewClicked'");
    target.infoLayout13 = Utils.castView(view3, R.id.import_export_credit_info_layout13, "field 'infoLayout13'", LinearLayout.class);
    this.infoLayout13View = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.infoContent12 = Utils.findRequiredViewAsType(view, R.id.import_export_credit_info_content_layout12, "field 'infoContent12'", LinearLayout.class);
    target.infoContent13 = Utils.findRequiredViewAsType(view, R.id.import_export_credit_info_content_layout13, "field 'infoContent13'", LinearLayout.class);
    // The top header is bound only for its click and has no matching field in the activity, so
    // only this class keeps a reference to it.
    view3 = Utils.findRequiredView(view, R.id.import_export_credit_top_layout, "method 'onViewClicked'");
    this.topLayoutView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the null check and the clearing below act on one reference.
    T target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
    } else {

      // After this point any use of these activity fields gets null, so code running after unbind
      // must not touch them.
      target.rootLayout = null;
      target.dateTv = null;
      target.infoTv1 = null;
      target.infoTv2 = null;
      target.infoTv3 = null;
      target.infoTv4 = null;
      target.infoTv5 = null;
      target.infoTv6 = null;
      target.infoTv7 = null;
      target.infoTv8 = null;
      target.infoTv9 = null;
      target.infoTv10 = null;
      target.infoTv11 = null;
      target.contentLayout = null;
      target.infoTv12 = null;
      target.infoTv13 = null;
      target.lv1 = null;
      target.lv2 = null;
      target.topIv = null;
      target.infoIv12 = null;
      target.infoIv13 = null;
      target.infoLayout12 = null;
      target.infoLayout13 = null;
      target.infoContent12 = null;
      target.infoContent13 = null;

      // Removing the listeners drops the anonymous callbacks that capture target, so the views no
      // longer point back at the activity.
      this.infoLayout12View.setOnClickListener(null);
      this.infoLayout12View = null;
      this.infoLayout13View.setOnClickListener(null);
      this.infoLayout13View = null;
      this.topLayoutView.setOnClickListener(null);
      this.topLayoutView = null;

      // target is cleared last, and this is what makes a later unbind call throw.
      this.target = null;
    }
  }
}
