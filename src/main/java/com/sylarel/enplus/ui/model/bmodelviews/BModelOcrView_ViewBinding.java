/*
 * Connects BModelOcrView to its layout. The constructor assigns the label and icon fields and
 * routes clicks on the icon and on the content layout to the target's onClick. It keeps both
 * clicked views so that unbind can remove the listeners and clear the fields.
 */
package com.sylarel.enplus.ui.model.bmodelviews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class BModelOcrView_ViewBinding<T extends BModelOcrView> implements Unbinder {
  protected T target;

  private View tagImgView;
  private View contentLayoutView;

  @UiThread
  public BModelOcrView_ViewBinding(final T target, View source) {
    this.target = target;

    target.fieldKeyTxt = Utils.findRequiredViewAsType(source, R.id.model_field_key_txt, "field 'fieldKeyTxt'", TextView.class);
    View view;
    // The icon view is looked up once and used both for the field and for the click listener, so
    // the id must exist in the layout.
    view = Utils.findRequiredView(source, R.id.model_field_tag_img1, "field 'fieldTagImg' and method 'onClick'");
    target.fieldTagImg = Utils.castView(view, R.id.model_field_tag_img1, "field 'fieldTagImg'", ImageView.class);
    tagImgView = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, and target is final so the
    // anonymous listener can reach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The content layout gets only a click handler, with no field on the target.
    view = Utils.findRequiredView(source, R.id.model_field_content_layout, "method 'onClick'");
    contentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fieldKeyTxt = null;
    target.fieldTagImg = null;

    // Removing the listeners stops clicks after unbind from reaching a detached target.
    tagImgView.setOnClickListener(null);
    tagImgView = null;
    contentLayoutView.setOnClickListener(null);
    contentLayoutView = null;

    this.target = null;
  }
}
