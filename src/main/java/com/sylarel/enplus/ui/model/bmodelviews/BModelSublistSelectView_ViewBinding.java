/*
 * Finds the select field's key label, value text, content layout and tag icon in an inflated
 * layout and stores them in the target's fields. A tap on the content layout calls the target's
 * no-argument onClick. unbind nulls the fields, removes the listener, and throws if it is called a
 * second time.
 */
package com.sylarel.enplus.ui.model.bmodelviews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.FoldTextView;

public class BModelSublistSelectView_ViewBinding<T extends BModelSublistSelectView> implements Unbinder {
  protected T target;

  /**
   * The content layout is kept here, as well as in the target's field, so unbind can still remove
   * its listener after clearing that field.
   */
  private View contentLayoutView;

  @UiThread
  public BModelSublistSelectView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.keyTxt = Utils.findRequiredViewAsType(source, R.id.model_field_key_txt, "field 'keyTxt'", TextView.class);
    target.valueTv = Utils.findRequiredViewAsType(source, R.id.model_field_value_tv, "field 'valueTv'", FoldTextView.class);
    // The description names both the field and the click method, so an error for a missing id
    // reports both uses.
    view = Utils.findRequiredView(source, R.id.model_field_content_layout, "field 'contentLayout' and method 'onClick'");
    target.contentLayout = Utils.castView(view, R.id.model_field_content_layout, "field 'contentLayout'", LinearLayout.class);
    contentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This calls the no-argument onClick, so the clicked view is not passed on.
        target.onClick();
      }
    });
    target.tagIv = Utils.findRequiredViewAsType(source, R.id.model_field_tag_img, "field 'tagIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.keyTxt = null;
    target.valueTv = null;
    target.contentLayout = null;
    target.tagIv = null;

    // The listener is removed before the reference is dropped, so the layout no longer holds a
    // listener that captures the target.
    contentLayoutView.setOnClickListener(null);
    contentLayoutView = null;

    this.target = null;
  }
}
