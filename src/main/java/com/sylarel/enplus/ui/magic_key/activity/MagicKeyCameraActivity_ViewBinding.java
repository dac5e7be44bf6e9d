/*
 * Connects MagicKeyCameraActivity's view fields to the views found under source, and routes clicks
 * on five views to the activity's single onViewClicked handler, which must tell them apart by the
 * View it receives. Each required lookup throws if its id is missing or the view has a different
 * type. unbind undoes the field and listener wiring and may run only once.
 */
package com.sylarel.enplus.ui.magic_key.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.zxing.view.MagicImageView;
import com.sylarel.enplus.ui.common.customview.bigimg.ImageWatcher;

public class MagicKeyCameraActivity_ViewBinding<T extends MagicKeyCameraActivity> implements Unbinder {
  protected T target;

  /**
   * The five clickable views are kept so unbind can detach their listeners, including the back
   * view, which has no field on the target.
   */
  private View viewSurface;

  private View viewDeleteAll;

  private View viewConfirm;

  private View viewStartCapture;

  private View viewBack;

  @UiThread
  public MagicKeyCameraActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description string names the field
    // and method for that error message.
    view = Utils.findRequiredView(source, R.id.surface_view, "field 'mSurfaceView' and method 'onViewClicked'");
    target.mSurfaceView = Utils.castView(view, R.id.surface_view, "field 'mSurfaceView'", SurfaceView.class);
    viewSurface = view;
    // DebouncingOnClickListener drops a click that arrives right after another accepted click, so
    // a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_all_iv, "field 'mDeleteAllIv' and method 'onViewClicked'");
    target.mDeleteAllIv = Utils.castView(view, R.id.delete_all_iv, "field 'mDeleteAllIv'", ImageView.class);
    viewDeleteAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_iv, "field 'mConfirmIv' and method 'onViewClicked'");
    target.mConfirmIv = Utils.castView(view, R.id.confirm_iv, "field 'mConfirmIv'", ImageView.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three views get a typed lookup only and no click listener.
    target.mCameraImgRv = Utils.findRequiredViewAsType(source, R.id.camera_img_rv, "field 'mCameraImgRv'", RecyclerView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
    target.capturePreviewIv = Utils.findRequiredViewAsType(source, R.id.capture_preview_iv, "field 'capturePreviewIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.start_capture_iv, "field 'startCaptureIv' and method 'onViewClicked'");
    target.startCaptureIv = Utils.castView(view, R.id.start_capture_iv, "field 'startCaptureIv'", ImageView.class);
    viewStartCapture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.stampCountTv = Utils.findRequiredViewAsType(source, R.id.stamp_count_tv, "field 'stampCountTv'", TextView.class);
    target.vImageWatcher = Utils.findRequiredViewAsType(source, R.id.v_image_watcher, "field 'vImageWatcher'", ImageWatcher.class);
    target.magicImageTips = Utils.findRequiredViewAsType(source, R.id.magic_image, "field 'magicImageTips'", MagicImageView.class);
    // back_iv is bound only for its click and is not stored on the target.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSurfaceView = null;
    target.mDeleteAllIv = null;
    target.mConfirmIv = null;
    target.mCameraImgRv = null;
    target.rootLayout = null;
    target.capturePreviewIv = null;
    target.startCaptureIv = null;
    target.stampCountTv = null;
    target.vImageWatcher = null;
    target.magicImageTips = null;

    // Removing each listener drops the anonymous listener's reference to target, so these views no
    // longer reach the activity.
    viewSurface.setOnClickListener(null);
    viewSurface = null;
    viewDeleteAll.setOnClickListener(null);
    viewDeleteAll = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewStartCapture.setOnClickListener(null);
    viewStartCapture = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
