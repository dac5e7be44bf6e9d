/*
 * Connects SelectImageActivity's fields to its layout views and routes preview and confirm taps to
 * its onClick. The constructor looks up each view by id, assigns it to the target's fields, and
 * attaches debouncing listeners to the two clickable views. unbind reverses this by clearing the
 * fields and listeners, and it may run only once.
 */
package com.sylarel.enplus.ui.common.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class SelectImageActivity_ViewBinding<T extends SelectImageActivity> implements Unbinder {
  protected T target;

  private View sureLayoutView;

  private View previewTxtView;

  @UiThread
  public SelectImageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.gView = Utils.findRequiredViewAsType(source, R.id.select_image_gridView, "field 'gView'", GridView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.select_image_preview_txt, "field 'previewTxt' and method 'onClick'");
    target.previewTxt = Utils.castView(view, R.id.select_image_preview_txt, "field 'previewTxt'", TextView.class);
    previewTxtView = view;
    // Both clickable views call the same target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.selectTxt = Utils.findRequiredViewAsType(source, R.id.select_image_select_txt, "field 'selectTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_image_sure_layout, "field 'sureLayout' and method 'onClick'");
    target.sureLayout = Utils.castView(view, R.id.select_image_sure_layout, "field 'sureLayout'", LinearLayout.class);
    sureLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.select_image_bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding is cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gView = null;
    target.previewTxt = null;
    target.selectTxt = null;
    target.sureLayout = null;
    target.bottomLayout = null;

    // Listeners are removed so the views no longer hold a reference to the activity.
    previewTxtView.setOnClickListener(null);
    previewTxtView = null;
    sureLayoutView.setOnClickListener(null);
    sureLayoutView = null;

    this.target = null;
  }
}
