/*
 * Connects ProcessBtnActivity to its layout through ButterKnife. It fills nine view fields and
 * routes clicks on the back icon and the style row to onViewClicked. Every lookup is required, so
 * the batch and slide rows must be in the layout even when initView hides them. unbind clears the
 * fields and removes both listeners, and can be called only once.
 */
package com.sylarel.enplus.ui.more.activity;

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
import com.sylarel.enplus.ui.common.customview.SwitchButton;

public class ProcessBtnActivity_ViewBinding<T extends ProcessBtnActivity> implements Unbinder {
  protected T target;

  /**
   * The two view2131... fields keep the clickable views so unbind can remove their listeners.
   */
  private View view2131301032;

  private View view2131299734;

  @UiThread
  public ProcessBtnActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The back icon is both a bound field and a click target, so one lookup feeds the ImageView
    // cast and the listener.
    view = Utils.findRequiredView(source, R.id.title_back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.title_back_iv, "field 'backIv'", ImageView.class);
    view2131301032 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.styleTxt = Utils.findRequiredViewAsType(source, R.id.process_btn_style_txt, "field 'styleTxt'", TextView.class);
    // These views are bound even when their rows are hidden, because initView still sets the
    // switch states that savePreferences sends.
    target.batchLl = Utils.findRequiredViewAsType(source, R.id.batch_ll, "field 'batchLl'", LinearLayout.class);
    target.approveSwitchBtn = Utils.findRequiredViewAsType(source, R.id.process_btn_approve_btn, "field 'approveSwitchBtn'", SwitchButton.class);
    target.batchLine = Utils.findRequiredView(source, R.id.batch_line, "field 'batchLine'");
    target.slideLl = Utils.findRequiredViewAsType(source, R.id.slide_ll, "field 'slideLl'", LinearLayout.class);
    target.slideSwitchBtn = Utils.findRequiredViewAsType(source, R.id.process_slide_btn, "field 'slideSwitchBtn'", SwitchButton.class);
    target.slideLine = Utils.findRequiredView(source, R.id.slide_line, "field 'slideLine'");
    // The style row is only a click target, so it is kept for unbind but not assigned to the
    // activity.
    view = Utils.findRequiredView(source, R.id.process_btn_style_layout, "method 'onViewClicked'");
    view2131299734 = view;
    // Clicks pass through DebouncingOnClickListener before onViewClicked, which filters rapid
    // repeat taps on the style row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here instead of failing on the already-cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backIv = null;
    target.titleTv = null;
    target.styleTxt = null;
    target.batchLl = null;
    target.approveSwitchBtn = null;
    target.batchLine = null;
    target.slideLl = null;
    target.slideSwitchBtn = null;
    target.slideLine = null;

    // The listeners are removed before the references are cleared, so the views no longer keep the
    // listeners that refer to the activity.
    view2131301032.setOnClickListener(null);
    view2131301032 = null;
    view2131299734.setOnClickListener(null);
    view2131299734 = null;

    this.target = null;
  }
}
