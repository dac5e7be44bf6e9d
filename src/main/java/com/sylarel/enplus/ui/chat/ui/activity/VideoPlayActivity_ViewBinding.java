/*
 * Looks up ten required views under a source view and stores them in fields of a
 * VideoPlayActivity, then nulls those same fields when unbind is called. The constructor must run
 * before unbind. Unbind clears every field and drops the target reference, so calling it a second
 * time throws.
 */
package com.sylarel.enplus.ui.chat.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

/**
 * 绑定 VideoPlayActivity 的视图字段
 *
 */
public class VideoPlayActivity_ViewBinding<T extends VideoPlayActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled at the end of unbind. A null value means the bindings are
   * already cleared.
   */
  protected T target;

  @UiThread
  public VideoPlayActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: it throws if the id is absent from the source view. The quoted text
    // names the field in that error. Note that surfaceView is read from the id videoView.
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'surfaceView'", SurfaceView.class);
    target. videoIcon = Utils.findRequiredViewAsType(source, R.id.videoIcon, "field 'videoIcon'", ImageView.class);

    target.downloadProgressBackground = Utils.findRequiredViewAsType(source, R.id.downloadProgressBackground, "field 'downloadProgressBackground'", ImageView.class);
    target.downloadProgressForeground = Utils.findRequiredViewAsType(source, R.id.downloadProgressForeground, "field 'downloadProgressForeground'", ImageView.class);
    // The download button comes from the id control_download_btn, not an id matching its field
    // name.
    target.downloadBtn = Utils.findRequiredViewAsType(source, R.id.control_download_btn, "field 'downloadBtn'", ImageView.class);
    target.downloadProgressText = Utils.findRequiredViewAsType(source, R.id.downloadProgressText, "field 'downloadProgressText'", TextView.class);
    target.downloadLayout = Utils.findRequiredViewAsType(source, R.id.layoutDownload, "field 'downloadLayout'", LinearLayout.class);

    target.fileInfoTextView = Utils.findRequiredViewAsType(source, R.id.lblVideoFileInfo, "field 'fileInfoTextView'", TextView.class);
    target.playTimeTextView = Utils.findRequiredViewAsType(source, R.id.lblVideoTimes, "field 'playTimeTextView'", TextView.class);
    target.rlSur= Utils.findRequiredViewAsType(source, R.id.rlSur, "field 'rlSur'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reached on a repeated unbind, because the last step of the first call nulls this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.surfaceView = null;
    target.videoIcon = null;

    target.downloadProgressBackground = null;
    target.downloadProgressForeground = null;
    target.downloadBtn = null;
    target.downloadProgressText = null;
    target.downloadLayout = null;

    target.fileInfoTextView = null;
    target.playTimeTextView = null;
    target.rlSur=null;
    // Cleared last so the guard above rejects any later call.
    this.target = null;
  }
}
