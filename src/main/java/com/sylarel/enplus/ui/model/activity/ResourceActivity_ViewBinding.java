/*
 * Butter Knife view binding for ResourceActivity: the constructor looks up the required title bar
 * views, assigns the six bound fields and attaches click listeners to the five clickable views,
 * every one forwarding to onViewClicked. The clickable views are also kept here so unbind can
 * remove their listeners. unbind clears the activity fields, detaches the listeners and drops the
 * target, and may run only once.
 */
package com.sylarel.enplus.ui.model.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class ResourceActivity_ViewBinding<T extends ResourceActivity> implements Unbinder {
  protected T target;

  /**
   * Click targets are held so unbind can detach their listeners.
   */
  private View sureIvView;

  private View actionImgView;

  private View addIvView;

  private View backView;

  private View titleLayoutView;

  @UiThread
  public ResourceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.titleMoreIv = Utils.findRequiredViewAsType(source, R.id.title_more_iv, "field 'titleMoreIv'", ImageView.class);
    // Views bound to both a field and the click method are looked up once, cast for the field and
    // remembered for unbinding.
    view = Utils.findRequiredView(source, R.id.title_sure_iv, "field 'sureIv' and method 'onViewClicked'");
    target.sureIv = Utils.castView(view, R.id.title_sure_iv, "field 'sureIv'", ImageView.class);
    sureIvView = view;
    // Each listener is a DebouncingOnClickListener that forwards the clicked view to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_action_img, "field 'actionImg' and method 'onViewClicked'");
    target.actionImg = Utils.castView(view, R.id.title_action_img, "field 'actionImg'", ImageView.class);
    actionImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.shareImg = Utils.findRequiredViewAsType(source, R.id.title_share_img, "field 'shareImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.add_iv, "field 'addIv' and method 'onViewClicked'");
    target.addIv = Utils.castView(view, R.id.add_iv, "field 'addIv'", ImageView.class);
    addIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back button and title area have no field, only the click handler.
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_ll, "method 'onViewClicked'");
    titleLayoutView = view;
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
    // A second unbind throws, since the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.titleMoreIv = null;
    target.sureIv = null;
    target.actionImg = null;
    target.shareImg = null;
    target.addIv = null;

    // Listeners are removed before the view references are dropped.
    sureIvView.setOnClickListener(null);
    sureIvView = null;
    actionImgView.setOnClickListener(null);
    actionImgView = null;
    addIvView.setOnClickListener(null);
    addIvView = null;
    backView.setOnClickListener(null);
    backView = null;
    titleLayoutView.setOnClickListener(null);
    titleLayoutView = null;

    this.target = null;
  }
}
