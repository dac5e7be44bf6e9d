/*
 * Connects the camera screen's views to fields of a CustomCameraActivity and sends clicks on eight
 * views to its onViewClicked method. The constructor looks up each view by id in the source view
 * and stores the typed views on the target. It also keeps every clickable view in a private field.
 * unbind later uses those fields to detach the listeners, then clears the target's view fields and
 * its own reference, so it must run once, after the constructor.
 */
package com.sylarel.enplus.ui.company_circle.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class CustomCameraActivity_ViewBinding<T extends CustomCameraActivity> implements Unbinder {
  protected T target;

  /**
   * These private View fields exist so that unbind can remove the click listeners, including from
   * views the target never stores.
   */
  private View viewSurface;

  private View viewDeleteAll;

  private View viewConfirm;

  private View viewTitleBack;

  private View viewStartCapture;

  private View viewSetting;

  private View viewFlashModel;

  private View viewFileType;

  @UiThread
  public CustomCameraActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.surface_view, "field 'mSurfaceView' and method 'onViewClicked'");
    target.mSurfaceView = Utils.castView(view, R.id.surface_view, "field 'mSurfaceView'", SurfaceView.class);
    viewSurface = view;
    // A DebouncingOnClickListener ignores clicks that arrive before the previous click's handling
    // is released, so a rapid double tap reaches onViewClicked once.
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
    // These five views are stored on the target but get no click handling.
    target.mCameraImgRv = Utils.findRequiredViewAsType(source, R.id.camera_img_rv, "field 'mCameraImgRv'", RecyclerView.class);
    target.mFlashModelTv = Utils.findRequiredViewAsType(source, R.id.current_flash_model_tv, "field 'mFlashModelTv'", TextView.class);
    target.mFileTypeTv = Utils.findRequiredViewAsType(source, R.id.current_file_type_tv, "field 'mFileTypeTv'", TextView.class);
    target.mSettingLayout = Utils.findRequiredViewAsType(source, R.id.setting_layout, "field 'mSettingLayout'", LinearLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
    // From here on the views are needed only for clicks, so they are looked up without a type cast
    // and never stored on the target.
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onViewClicked'");
    viewTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_capture_iv, "method 'onViewClicked'");
    viewStartCapture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_iv, "method 'onViewClicked'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.flash_model_layout, "method 'onViewClicked'");
    viewFlashModel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.file_type_layout, "method 'onViewClicked'");
    viewFileType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * A second call finds target already null and throws, so each binding may be unbound once.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSurfaceView = null;
    target.mDeleteAllIv = null;
    target.mConfirmIv = null;
    target.mCameraImgRv = null;
    target.mFlashModelTv = null;
    target.mFileTypeTv = null;
    target.mSettingLayout = null;
    target.rootLayout = null;

    // Each listener is removed before its view reference is dropped, because the anonymous
    // listener holds the target activity and would keep it reachable through the view.
    viewSurface.setOnClickListener(null);
    viewSurface = null;
    viewDeleteAll.setOnClickListener(null);
    viewDeleteAll = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
    viewStartCapture.setOnClickListener(null);
    viewStartCapture = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewFlashModel.setOnClickListener(null);
    viewFlashModel = null;
    viewFileType.setOnClickListener(null);
    viewFileType = null;

    this.target = null;
  }
}
