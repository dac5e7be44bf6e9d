package com.sylarel.enplus.ui.company_circle.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import com.sylarel.enplus.ui.common.customview.GestureViewPager;
import android.widget.ImageView;
import android.widget.TextView;
import com.sylarel.enplus.ui.common.customview.TwoButtonBottonView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

/**
 * Binds the views of ShowImgActivity and routes its button taps to the click handler.
 */
public class ShowImgActivity_ViewBinding<T extends ShowImgActivity> implements Unbinder {
  protected T target;

  private View mShowImgVpView;

  private View mAttachmentTypeLayoutView;

  private View mAttachmentNameTvView;

  private View viewsend_btn;

  private View viewsave_btn;

  @UiThread
  public ShowImgActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.show_img_vp, "field 'mShowImgVp' and method 'onViewClicked'");
    target.mShowImgVp = Utils.castView(view, R.id.show_img_vp, "field 'mShowImgVp'", GestureViewPager.class);
    mShowImgVpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.displayImg = Utils.findRequiredViewAsType(source, R.id.displayImg, "field 'displayImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.attachment_type_layout, "field 'mAttachmentTypeLayout' and method 'onViewClicked'");
    target.mAttachmentTypeLayout = Utils.castView(view, R.id.attachment_type_layout, "field 'mAttachmentTypeLayout'", FrameLayout.class);
    mAttachmentTypeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAttachmentTypeIv = Utils.findRequiredViewAsType(source, R.id.attachment_type_iv, "field 'mAttachmentTypeIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.attachment_name_tv, "field 'mAttachmentNameTv' and method 'onViewClicked'");
    target.mAttachmentNameTv = Utils.castView(view, R.id.attachment_name_tv, "field 'mAttachmentNameTv'", TextView.class);
    mAttachmentNameTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.buttonBottonView = Utils.findRequiredViewAsType(source, R.id.layout_img_operation_btn, "field 'buttonBottonView'", TwoButtonBottonView.class);
    view = Utils.findRequiredView(source, R.id.send_btn, "method 'onViewClicked'");
    viewsend_btn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_btn, "method 'onViewClicked'");
    viewsave_btn = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mShowImgVp = null;
    target.displayImg = null;
    target.mAttachmentTypeLayout = null;
    target.mAttachmentTypeIv = null;
    target.mAttachmentNameTv = null;
    target.buttonBottonView = null;

    mShowImgVpView.setOnClickListener(null);
    mShowImgVpView = null;
    mAttachmentTypeLayoutView.setOnClickListener(null);
    mAttachmentTypeLayoutView = null;
    mAttachmentNameTvView.setOnClickListener(null);
    mAttachmentNameTvView = null;
    viewsend_btn.setOnClickListener(null);
    viewsend_btn = null;
    viewsave_btn.setOnClickListener(null);
    viewsave_btn = null;

    this.target = null;
  }
}
