/*
 * Binds SendThemeActivity's layout views into the activity's fields and sends clicks on four of
 * them to its one onViewClicked handler. The constructor does all lookups and listener wiring.
 * unbind later clears them, so it must run once per binding, after construction.
 */
package com.sylarel.enplus.ui.company_circle.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class SendThemeActivity_ViewBinding<T extends SendThemeActivity> implements Unbinder {
  /**
   * Held until unbind, which sets it to null at the end to mark the binding as cleared.
   */
  protected T target;

  /**
   * The four view fields keep the clickable views themselves, because the send icon and the
   * notices layout have no activity field from which unbind could reach them to drop their
   * listeners.
   */
  private View backIvView;

  private View receiptLayoutView;

  private View sendThemeIvView;

  private View noticesLayoutView;

  @UiThread
  public SendThemeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from source, naming the field from the
    // description string, so a layout change fails at bind time instead of as a later null.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.send_theme_title_layout, "field 'titleLayout'", FrameLayout.class);
    View view;
    // This view serves both a field and a click handler, so it is found once, cast for the field,
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.send_theme_title_back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.send_theme_title_back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // The debouncing listener ignores a click that arrives right after another one, so a double
    // tap calls onViewClicked once. Each handler passes the clicked view so the activity can
    // switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.send_theme_title_tv, "field 'titleTv'", TextView.class);
    target.vTitleLine = Utils.findRequiredView(source, R.id.v_title_line, "field 'vTitleLine'");
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.send_theme_content_et, "field 'contentEt'", EditText.class);
    target.photoRv = Utils.findRequiredViewAsType(source, R.id.send_theme_photo_rv, "field 'photoRv'", RecyclerView.class);
    target.noticesTv = Utils.findRequiredViewAsType(source, R.id.send_theme_notices_tv, "field 'noticesTv'", TextView.class);
    target.receiptTv = Utils.findRequiredViewAsType(source, R.id.send_theme_receipt_tv, "field 'receiptTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.send_theme_receipt_layout, "field 'receiptLayout' and method 'onViewClicked'");
    target.receiptLayout = Utils.castView(view, R.id.send_theme_receipt_layout, "field 'receiptLayout'", LinearLayout.class);
    receiptLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_theme_title_send_theme_iv, "method 'onViewClicked'");
    sendThemeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_theme_notices_layout, "method 'onViewClicked'");
    noticesLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of dereferencing the cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.titleLayout = null;
    target.backIv = null;
    target.titleTv = null;
    target.vTitleLine = null;
    target.contentEt = null;
    target.photoRv = null;
    target.noticesTv = null;
    target.receiptTv = null;
    target.receiptLayout = null;

    // Removing the listeners drops the anonymous classes' references to target, so the detached
    // activity is not kept reachable through its views.
    backIvView.setOnClickListener(null);
    backIvView = null;
    receiptLayoutView.setOnClickListener(null);
    receiptLayoutView = null;
    sendThemeIvView.setOnClickListener(null);
    sendThemeIvView = null;
    noticesLayoutView.setOnClickListener(null);
    noticesLayoutView = null;

    this.target = null;
  }
}
