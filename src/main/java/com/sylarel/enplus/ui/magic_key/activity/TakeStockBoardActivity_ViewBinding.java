/*
 * Binds TakeStockBoardActivity's views and clicks. Each id is looked up as a required view in
 * source and stored in the matching target field. Clicks on the back, right and log icons go
 * through DebouncingOnClickListener to target.OnClick. These three clickable views are kept in
 * fields so unbind can remove their listeners. unbind then clears the target fields and the
 * target, and may run only once.
 */
package com.sylarel.enplus.ui.magic_key.activity;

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
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;

public class TakeStockBoardActivity_ViewBinding<T extends TakeStockBoardActivity> implements Unbinder {
  protected T target;

  /**
   * view2131301055 holds the title_back_iv view, view2131301032 the title_log_iv view and
   * view2131301044 the title_sure_iv view; unbind uses them to detach the click listeners.
   */
  private View view2131301055;

  private View view2131301032;

  private View view2131301044;

  @UiThread
  public TakeStockBoardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is not in source, and a cast lookup throws when the
    // view has another type.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_back_iv, "field 'backImg' and method 'OnClick'");
    target.backImg = Utils.castView(view, R.id.title_back_iv, "field 'backImg'", ImageView.class);
    view2131301055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_sure_iv, "field 'rightImg' and method 'OnClick'");
    target.rightImg = Utils.castView(view, R.id.title_sure_iv, "field 'rightImg'", ImageView.class);
    view2131301044 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.take_stock_board_content, "field 'contentLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.title_log_iv, "field 'logIv' and method 'OnClick'");
    target.logIv = Utils.castView(view, R.id.title_log_iv, "field 'logIv'", ImageView.class);
    view2131301032 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.operaView = Utils.findRequiredViewAsType(source, R.id.operation_view, "field 'operaView'", OperaBtnView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is set to null at the end, a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.backImg = null;
    target.rightImg = null;
    target.contentLayout = null;
    target.logIv = null;
    target.operaView = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the target.
    view2131301055.setOnClickListener(null);
    view2131301055 = null;
    view2131301044.setOnClickListener(null);
    view2131301044 = null;
    view2131301032.setOnClickListener(null);
    view2131301032 = null;

    this.target = null;
  }
}
