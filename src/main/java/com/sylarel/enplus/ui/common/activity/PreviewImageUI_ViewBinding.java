/*
 * Binds the preview activity's layout views to its fields and routes clicks on the delete icon and
 * the save label to onViewClicked through ButterKnife's debouncing listener. unbind clears the
 * fields and both click listeners, and it may run only once.
 */
package com.sylarel.enplus.ui.common.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.PreviewImagePager;

public class PreviewImageUI_ViewBinding<T extends PreviewImageUI> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the delete icon's click listener.
   */
  private View view2131299708;

  private View view2131299711;

  @UiThread
  public PreviewImageUI_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the layout lacks this id; the message names the field and method
    // that need it.
    view = Utils.findRequiredView(source, R.id.preview_image_delete_iv, "field 'imageDeleteIv' and method 'onViewClicked'");
    target.imageDeleteIv = Utils.castView(view, R.id.preview_image_delete_iv, "field 'imageDeleteIv'", ImageView.class);
    view2131299708 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imageViewpager = Utils.findRequiredViewAsType(source, R.id.preview_image_viewpager, "field 'imageViewpager'", PreviewImagePager.class);
    target.imageNumTv = Utils.findRequiredViewAsType(source, R.id.preview_image_num_tv, "field 'imageNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.preview_image_save_tv, "field 'saveTv' and method 'onViewClicked'");
    target.saveTv = Utils.castView(view, R.id.preview_image_save_tv, "field 'saveTv'", TextView.class);
    // Kept so unbind can remove the save label's click listener.
    view2131299711 = view;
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
    // A second unbind call throws, since the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageDeleteIv = null;
    target.imageViewpager = null;
    target.imageNumTv = null;
    target.saveTv = null;

    // Detaching the listeners stops the views from calling back into the activity after unbinding.
    view2131299708.setOnClickListener(null);
    view2131299708 = null;
    view2131299711.setOnClickListener(null);
    view2131299711 = null;

    this.target = null;
  }
}
