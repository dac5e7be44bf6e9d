/*
 * Connects a MainOcrFragment layout to the fragment's fields and sends clicks on six views to its
 * onViewClicked. Each view is looked up by id and, except ocr_scan_take, cast to its field's type;
 * a missing view or a wrong type raises an exception naming the field. The six click targets are
 * kept in private fields so unbind can detach their debounced listeners after clearing the fields.
 * A second unbind fails.
 */
package com.sylarel.enplus.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class MainOcrFragment_ViewBinding<T extends MainOcrFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listeners.
   */
  private View viewOcrScanTake;

  private View viewOcrSelectIm;

  private View viewSurfaceView;

  private View viewConfirmIv;

  private View viewDeleteAllIv;

  private View viewOcrTypeIm;

  @UiThread
  public MainOcrFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // ocr_scan_take is stored as the found View with no cast, unlike the other fields.
    view = Utils.findRequiredView(source, R.id.ocr_scan_take, "field 'ocr_scan_take' and method 'onViewClicked'");
    target.ocr_scan_take = view;
    viewOcrScanTake = view;
    // All six handlers send the clicked view to the same onViewClicked through a debouncing
    // listener, which drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ocr_select_im, "field 'ocr_select_im' and method 'onViewClicked'");
    target.ocr_select_im = Utils.castView(view, R.id.ocr_select_im, "field 'ocr_select_im'", ImageView.class);
    viewOcrSelectIm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Photo image, photo text and the recycler view are plain fields with no click handling.
    target.mPhotoIv = Utils.findRequiredViewAsType(source, R.id.photo_img, "field 'mPhotoIv'", ImageView.class);
    target.mPhotoTv = Utils.findRequiredViewAsType(source, R.id.photo_tv, "field 'mPhotoTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.surface_view, "field 'surfaceView' and method 'onViewClicked'");
    target.surfaceView = Utils.castView(view, R.id.surface_view, "field 'surfaceView'", FrameLayout.class);
    viewSurfaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ocrRv = Utils.findRequiredViewAsType(source, R.id.ocr_rv, "field 'ocrRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.confirm_iv, "field 'confirm_iv' and method 'onViewClicked'");
    target.confirm_iv = Utils.castView(view, R.id.confirm_iv, "field 'confirm_iv'", ImageView.class);
    viewConfirmIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_all_iv, "field 'delete_all_iv' and method 'onViewClicked'");
    target.delete_all_iv = Utils.castView(view, R.id.delete_all_iv, "field 'delete_all_iv'", ImageView.class);
    viewDeleteAllIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ocr_type_im, "field 'ocr_type_im' and method 'onViewClicked'");
    target.ocr_type_im = Utils.castView(view, R.id.ocr_type_im, "field 'ocr_type_im'", ImageView.class);
    viewOcrTypeIm = view;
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
    // Bindings can be cleared only once; target is nulled at the end, so a repeat call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ocr_scan_take = null;
    target.ocr_select_im = null;
    target.mPhotoIv = null;
    target.mPhotoTv = null;
    target.surfaceView = null;
    target.ocrRv = null;
    target.confirm_iv = null;
    target.delete_all_iv = null;
    target.ocr_type_im = null;

    // Each listener is removed before its reference is dropped, so the views stop calling into the
    // fragment.
    viewOcrScanTake.setOnClickListener(null);
    viewOcrScanTake = null;
    viewOcrSelectIm.setOnClickListener(null);
    viewOcrSelectIm = null;
    viewSurfaceView.setOnClickListener(null);
    viewSurfaceView = null;
    viewConfirmIv.setOnClickListener(null);
    viewConfirmIv = null;
    viewDeleteAllIv.setOnClickListener(null);
    viewDeleteAllIv = null;
    viewOcrTypeIm.setOnClickListener(null);
    viewOcrTypeIm = null;

    this.target = null;
  }
}
