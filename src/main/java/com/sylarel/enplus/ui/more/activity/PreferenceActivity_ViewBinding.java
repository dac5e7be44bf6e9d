/*
 * Connects PreferenceActivity to its layout through ButterKnife. It fills the three view fields
 * and routes five clickable views to onViewClicked. Each lookup goes through
 * Utils.findRequiredView, so a layout missing one of these ids fails while binding instead of
 * leaving a null field. unbind clears the fields and listeners, and can be called only once.
 */
package com.sylarel.enplus.ui.more.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

/**
 * The view2131... fields keep each clicked view so unbind can remove its listener later.
 */
public class PreferenceActivity_ViewBinding<T extends PreferenceActivity> implements Unbinder {
  protected T target;

  private View view2131301032;

  private View view2131299701;

  private View view2131299703;

  private View view2131299705;

  private View view2131299704;

  @UiThread
  public PreferenceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    // The SMS row is both a bound field and a click target, so it is looked up once, then cast to
    // TextView for the field and used as is for the listener.
    view = Utils.findRequiredView(source, R.id.preference_message_setting_tv, "field 'messageTv' and method 'onViewClicked'");
    target.messageTv = Utils.castView(view, R.id.preference_message_setting_tv, "field 'messageTv'", TextView.class);
    view2131299703 = view;
    // Clicks go through DebouncingOnClickListener, which filters rapid repeat clicks before
    // target.onViewClicked is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The divider is bound as a plain View, so no cast is needed.
    target.line = Utils.findRequiredView(source, R.id.preference_message_line_view, "field 'line'");
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onViewClicked'");
    view2131301032 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.preference_process_tv, "method 'onViewClicked'");
    view2131299704 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.preference_remind_setting_tv, "method 'onViewClicked'");
    view2131299705 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.preference_change_skin_tv, "method 'onViewClicked'");
    view2131299701 = view;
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
    // A second unbind finds target null and throws instead of failing on the already-cleared view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.messageTv = null;
    target.line = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // anonymous listeners that refer to the activity.
    view2131299703.setOnClickListener(null);
    view2131299703 = null;
    view2131301032.setOnClickListener(null);
    view2131301032 = null;
    view2131299704.setOnClickListener(null);
    view2131299704 = null;
    view2131299705.setOnClickListener(null);
    view2131299705 = null;
    view2131299701.setOnClickListener(null);
    view2131299701 = null;

    // Clearing target is what makes a later unbind call throw.
    this.target = null;
  }
}
