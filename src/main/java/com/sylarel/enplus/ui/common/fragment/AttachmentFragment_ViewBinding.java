/*
 * Binds the views of an attachment fragment's layout onto that fragment's fields, and clears them
 * again on unbind. The constructor looks up each view by resource id in the given root and casts
 * it to the field's type. Butter Knife's findRequiredViewAsType throws when an id is absent, and
 * puts the quoted field description in the message. unbind then nulls every field it set and drops
 * the target, so a second call fails.
 */
package com.sylarel.enplus.ui.common.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class AttachmentFragment_ViewBinding<T extends AttachmentFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AttachmentFragment_ViewBinding(T target, View source) {
    this.target = target;

    // All ten lookups must succeed, so a layout lacking any of these ids fails when the binding is
    // built rather than when the field is first used.
    target.attachImg = Utils.findRequiredViewAsType(source, R.id.attachment_img, "field 'attachImg'", ImageView.class);
    target.otherLayout = Utils.findRequiredViewAsType(source, R.id.attachment_other_layout, "field 'otherLayout'", FrameLayout.class);
    target.attachTxt = Utils.findRequiredViewAsType(source, R.id.attachment_other_txt, "field 'attachTxt'", TextView.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.upload_and_preview_btn, "field 'btn'", Button.class);
    target.previewLayout = Utils.findRequiredViewAsType(source, R.id.attachment_preview_layout, "field 'previewLayout'", RelativeLayout.class);
    target.webBtn = Utils.findRequiredViewAsType(source, R.id.web_btn, "field 'webBtn'", Button.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.webLoadLayout = Utils.findRequiredViewAsType(source, R.id.web_load_layou, "field 'webLoadLayout'", LinearLayout.class);
    target.webLoadIv = Utils.findRequiredViewAsType(source, R.id.web_load_iv, "field 'webLoadIv'", ImageView.class);
    target.sizeTv = Utils.findRequiredViewAsType(source, R.id.attachment_size_txt, "field 'sizeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading the target once into a local lets the null check tell whether unbind already ran,
    // since only the constructor ever sets it.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.attachImg = null;
    target.otherLayout = null;
    target.attachTxt = null;
    target.btn = null;
    target.previewLayout = null;
    target.webBtn = null;
    target.webView = null;
    target.webLoadLayout = null;
    target.webLoadIv = null;
    target.sizeTv = null;

    // Clearing the target last makes a repeated unbind hit the IllegalStateException above instead
    // of nulling the fields again.
    this.target = null;
  }
}
