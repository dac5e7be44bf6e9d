/*
 * Connects a BModelSelectView's key, value, layout and icon fields to child views found by id in a
 * root view, and later releases them. The constructor fills the target's fields from source,
 * including a FoldTextView for the value. unbind nulls those fields and the stored target, which
 * makes any later unbind call fail.
 */
package com.sylarel.enplus.ui.model.bmodelviews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.FoldTextView;

public class BModelSelectView_ViewBinding<T extends BModelSelectView> implements Unbinder {
  protected T target;

  @UiThread
  public BModelSelectView_ViewBinding(T target, View source) {
    this.target = target;

    target.keyTxt = Utils.findRequiredViewAsType(source, R.id.model_field_key_txt, "field 'keyTxt'", TextView.class);
    // The value field needs the view at this id to be a FoldTextView, not just any TextView, or
    // the lookup throws.
    target.valueTv = Utils.findRequiredViewAsType(source, R.id.model_field_value_tv, "field 'valueTv'", FoldTextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.model_field_content_layout, "field 'contentLayout'", LinearLayout.class);
    target.llTouchView = Utils.findRequiredViewAsType(source, R.id.ll_touch_view, "field 'llTouchView'", LinearLayout.class);
    target.tagIv = Utils.findRequiredViewAsType(source, R.id.model_field_tag_img, "field 'tagIv'", ImageView.class);
    target.relevanceAddIv = Utils.findRequiredViewAsType(source, R.id.model_relevance_add_iv, "field 'relevanceAddIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.keyTxt = null;
    target.valueTv = null;
    target.contentLayout = null;
    target.llTouchView = null;
    target.tagIv = null;
    target.relevanceAddIv = null;

    // Clearing the target last is what the null check above uses to detect a repeated unbind.
    this.target = null;
  }
}
