/*
 * Binds AttachmentDetailActivity's view fields and its button click through ButterKnife. The
 * constructor finds each required view in source by id, stores it in the target's fields, and
 * routes clicks on the operation button to target.onClick through a DebouncingOnClickListener.
 * unbind reverses this by clearing the fields and the click listener. Calling unbind a second time
 * throws IllegalStateException.
 */
package com.sylarel.enplus.ui.bill.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class AttachmentDetailActivity_ViewBinding<T extends AttachmentDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can still detach the click listener after target.operationBtn has been cleared.
   */
  private View operationBtnView;

  @UiThread
  public AttachmentDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field when the view is missing or of another
    // type, rather than leaving the field null.
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.attachment_detail_icon_iv, "field 'iconIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.attachment_detail_name_tv, "field 'nameTv'", TextView.class);
    target.progressTv = Utils.findRequiredViewAsType(source, R.id.attachment_detail_progress_tv, "field 'progressTv'", TextView.class);
    target.probar = Utils.findRequiredViewAsType(source, R.id.attachment_detail_probar, "field 'probar'", ProgressBar.class);
    target.probarLayout = Utils.findRequiredViewAsType(source, R.id.attachment_detail_probar_layout, "field 'probarLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.attachment_detail_operation_btn, "field 'operationBtn' and method 'onClick'");
    target.operationBtn = Utils.castView(view, R.id.attachment_detail_operation_btn, "field 'operationBtn'", Button.class);
    operationBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iconIv = null;
    target.nameTv = null;
    target.progressTv = null;
    target.probar = null;
    target.probarLayout = null;
    target.operationBtn = null;

    // Removing the listener stops later clicks from reaching an activity whose view fields are
    // already null.
    operationBtnView.setOnClickListener(null);
    operationBtnView = null;

    this.target = null;
  }
}
