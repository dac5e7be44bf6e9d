/*
 * Binds SalaryDetailActivity's views. The constructor looks up each id in the source view, casts
 * it and stores it in the matching field, and hooks the back and save icons to onViewClicked.
 * unbind clears those fields and click listeners and may be called once.
 */
package com.sylarel.enplus.ui.salary.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.bill.customview.BillSlideScrollView;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;

public class SalaryDetailActivity_ViewBinding<T extends SalaryDetailActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. A null target means the bindings were already
   * cleared.
   */
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the back icon.
   */
  private View viewTitleBack;

  private View viewTitleSure;

  @UiThread
  public SalaryDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout. The description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.title_back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.title_back_iv, "field 'backIv'", ImageView.class);
    viewTitleBack = view;
    // DebouncingOnClickListener forwards clicks to onViewClicked through doClick and drops clicks
    // that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click method are found and cast in one call.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_sure_iv, "field 'sureIv' and method 'onViewClicked'");
    target.sureIv = Utils.castView(view, R.id.title_sure_iv, "field 'sureIv'", ImageView.class);
    viewTitleSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    target.operaView = Utils.findRequiredViewAsType(source, R.id.salary_operation_view, "field 'operaView'", OperaBtnView.class);
    target.resentNotifyLayout = Utils.findRequiredViewAsType(source, R.id.resent_notify_layout, "field 'resentNotifyLayout'", LinearLayout.class);
    target.ivHandwritten = Utils.findRequiredViewAsType(source, R.id.iv_handwritten, "field 'ivHandwritten'", ImageView.class);
    target.ivSignPic = Utils.findRequiredViewAsType(source, R.id.iv_sign_pic, "field 'ivSignPic'", ImageView.class);
    target.handwrittenLayout = Utils.findRequiredViewAsType(source, R.id.handwritten_layout, "field 'handwrittenLayout'", RelativeLayout.class);
    target.tvHandwritten = Utils.findRequiredViewAsType(source, R.id.tv_handwritten, "field 'tvHandwritten'", TextView.class);
    target.ivResentNotify = Utils.findRequiredViewAsType(source, R.id.iv_resent_notify, "field 'ivResentNotify'", ImageView.class);
    target.titleChatIv = Utils.findRequiredViewAsType(source, R.id.title_chat_iv, "field 'titleChatIv'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", BillSlideScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backIv = null;
    target.tvTitle = null;
    target.sureIv = null;
    target.rootLayout = null;
    target.operaView = null;
    target.resentNotifyLayout = null;
    target.ivHandwritten = null;
    target.ivSignPic = null;
    target.handwrittenLayout = null;
    target.tvHandwritten = null;
    target.ivResentNotify = null;
    target.titleChatIv = null;
    target.scrollView = null;

    // Removes the listeners set in the constructor so the views stop calling back into the
    // activity.
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
    viewTitleSure.setOnClickListener(null);
    viewTitleSure = null;

    this.target = null;
  }
}
