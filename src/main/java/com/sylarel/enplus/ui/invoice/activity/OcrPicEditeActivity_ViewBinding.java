/*
 * Butter Knife binding for OcrPicEditeActivity. The constructor looks up the crop view and the
 * back icon, assigns them to the activity's fields, and gives five views a debouncing click
 * listener that forwards to onViewClicked. It keeps each clicked view so unbind can later detach
 * the listeners and clear the activity fields.
 */
package com.sylarel.enplus.ui.invoice.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.edmodo.cropper.CropImageView;
import com.sylarel.enplus.R;

public class OcrPicEditeActivity_ViewBinding<T extends OcrPicEditeActivity> implements Unbinder {
  protected T target;

  /**
   * These views are held only so unbind can remove their listeners.
   */
  private View backView;

  private View discernView;

  private View lastView;

  private View nextView;

  private View rotateView;

  /**
   * findRequiredView fails when an id is missing from the layout, and the description string names
   * the field or method in that error. The back icon is looked up once and serves both as the
   * mBackIv field and as a click source.
   */
  @UiThread
  public OcrPicEditeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.chooseCropView = Utils.findRequiredViewAsType(source, R.id.choose_crop_view, "field 'chooseCropView'", CropImageView.class);
    View titleBackView;
    titleBackView = Utils.findRequiredView(source, R.id.title_back_iv, "field 'mBackIv' and method 'onViewClicked'");
    target.mBackIv = Utils.castView(titleBackView, R.id.title_back_iv, "field 'mBackIv'", ImageView.class);
    backView = titleBackView;
    titleBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    View ocrEditeDiscernView;
    ocrEditeDiscernView = Utils.findRequiredView(source, R.id.ocr_edite_discern, "method 'onViewClicked'");
    discernView = ocrEditeDiscernView;
    ocrEditeDiscernView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    View ocrEditeLastView;
    ocrEditeLastView = Utils.findRequiredView(source, R.id.ocr_edite_last, "method 'onViewClicked'");
    lastView = ocrEditeLastView;
    ocrEditeLastView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    View ocrEditeNextView;
    ocrEditeNextView = Utils.findRequiredView(source, R.id.ocr_edite_next, "method 'onViewClicked'");
    nextView = ocrEditeNextView;
    ocrEditeNextView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    View ocrEditeRotateView;
    ocrEditeRotateView = Utils.findRequiredView(source, R.id.ocr_edite_rotate, "method 'onViewClicked'");
    rotateView = ocrEditeRotateView;
    ocrEditeRotateView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  /**
   * Clears the two activity fields, removes every listener and drops the target; a second call
   * throws because target is then null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chooseCropView = null;
    target.mBackIv = null;

    backView.setOnClickListener(null);
    backView = null;
    discernView.setOnClickListener(null);
    discernView = null;
    lastView.setOnClickListener(null);
    lastView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    rotateView.setOnClickListener(null);
    rotateView = null;

    this.target = null;
  }
}
