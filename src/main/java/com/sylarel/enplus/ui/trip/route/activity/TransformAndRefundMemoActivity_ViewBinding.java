/*
 * Binds TransformAndRefundMemoActivity's views by id and routes clicks on the two tab texts and
 * the cancel and sure views to its onClick through DebouncingOnClickListener. The four clickable
 * views are kept in fields so unbind can remove their listeners after nulling the target's view
 * fields. Every lookup is required, so a layout missing any of these ids fails during
 * construction. unbind clears target at the end, so a second call throws IllegalStateException.
 */
package com.sylarel.enplus.ui.trip.route.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.TwoButtonBottonView;

public class TransformAndRefundMemoActivity_ViewBinding<T extends TransformAndRefundMemoActivity> implements Unbinder {
  protected T target;

  /**
   * Views that carry click listeners; they are kept only so unbind can detach them.
   */
  private View accordClick, noAccordClick, cancelClick, sureClick;

  @UiThread
  public TransformAndRefundMemoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each tab text is both a bound field and a click source, so a single lookup serves both, and
    // castView checks its type.
    view = Utils.findRequiredView(source, R.id.transform_and_refund_accord_txt, "field 'accordTxt' and method 'onClick'");
    target.accordTxt = Utils.castView(view, R.id.transform_and_refund_accord_txt, "field 'accordTxt'", TextView.class);
    accordClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.transform_and_refund_no_accord_txt, "field 'noAccordTxt' and method 'onClick'");
    target.noAccordTxt = Utils.castView(view, R.id.transform_and_refund_no_accord_txt, "field 'noAccordTxt'", TextView.class);
    noAccordClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.memoEt = Utils.findRequiredViewAsType(source, R.id.transform_and_refund_memo_et, "field 'memoEt'", EditText.class);
    target.descTxt = Utils.findRequiredViewAsType(source, R.id.transform_and_refund_desc_txt, "field 'descTxt'", TextView.class);
    target.accordLine = Utils.findRequiredViewAsType(source, R.id.authorize_login_me_tag_iv, "field 'accordLine'", ImageView.class);
    target.noAccordLine = Utils.findRequiredViewAsType(source, R.id.authorize_login_tome_tag_iv, "field 'noAccordLine'", ImageView.class);
    target.buttonBottonView = Utils.findRequiredViewAsType(source, R.id.layout_ticket_operation_btn, "field 'buttonBottonView'", TwoButtonBottonView.class);
    // Cancel and sure get only a listener and have no field on the target.
    view = Utils.findRequiredView(source, R.id.transform_and_refund_cancel_txt, "method 'onClick'");
    cancelClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.transform_and_refund_sure_txt, "method 'onClick'");
    sureClick = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.accordTxt = null;
    target.noAccordTxt = null;
    target.memoEt = null;
    target.descTxt = null;
    target.accordLine = null;
    target.noAccordLine = null;
    target.buttonBottonView = null;

    // The anonymous listeners capture target, so detaching them drops those references to the
    // activity.
    accordClick.setOnClickListener(null);
    accordClick = null;
    noAccordClick.setOnClickListener(null);
    noAccordClick = null;
    cancelClick.setOnClickListener(null);
    cancelClick = null;
    sureClick.setOnClickListener(null);
    sureClick = null;

    this.target = null;
  }
}
