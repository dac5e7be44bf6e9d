/*
 * Wires AboutActivity's views and click handling in ButterKnife style. The constructor looks up
 * each bound view by id in the source view, assigns it to the activity's fields, and sets click
 * listeners that forward to onViewClicked. unbind reverses this by clearing the fields and
 * listeners and dropping the target, and any call after that throws.
 */
package com.sylarel.enplus.ui.more.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
  /**
   * Set to null once unbind has run, and unbind checks it to reject a second call.
   */
  protected T target;

  /**
   * Views that got listeners are kept here, so unbind can remove those listeners even after the
   * activity's own fields are cleared.
   */
  private View aboutPhoneTvView;

  private View aboutQrIvView;

  private View logoIvView;

  private View titleBackIvView;

  @UiThread
  public AboutActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw when the id is absent, naming the field in the message. A
    // missing view therefore fails the binding at once instead of leaving a null field.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.about_phone_tv, "field 'about_phone_tv' and method 'onViewClicked'");
    target.about_phone_tv = Utils.castView(view, R.id.about_phone_tv, "field 'about_phone_tv'", TextView.class);
    aboutPhoneTvView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before forwarding to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.about_version_tv, "field 'versionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.about_qr_iv, "field 'aboutQrIv' and method 'onViewClicked'");
    target.aboutQrIv = Utils.castView(view, R.id.about_qr_iv, "field 'aboutQrIv'", ImageView.class);
    aboutQrIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.logo_iv, "field 'logoIv' and method 'onViewClicked'");
    target.logoIv = Utils.castView(view, R.id.logo_iv, "field 'logoIv'", ImageView.class);
    logoIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.qrTvNew = Utils.findRequiredViewAsType(source, R.id.about_qr_tv_new, "field 'qrTvNew'", TextView.class);
    // The back button has no field; it is looked up only to attach its click listener.
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onViewClicked'");
    titleBackIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.about_phone_tv = null;
    target.versionTv = null;
    target.aboutQrIv = null;
    target.logoIv = null;
    target.qrTvNew = null;

    // Listeners are removed before the view references are dropped, so the views stop holding
    // callbacks into the activity.
    aboutPhoneTvView.setOnClickListener(null);
    aboutPhoneTvView = null;
    aboutQrIvView.setOnClickListener(null);
    aboutQrIvView = null;
    logoIvView.setOnClickListener(null);
    logoIvView = null;
    titleBackIvView.setOnClickListener(null);
    titleBackIvView = null;

    this.target = null;
  }
}
