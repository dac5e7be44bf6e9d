/*
 * Binds ModelSelectView to its layout. The constructor looks up eleven required views and writes
 * each into a package-private field of the target. These are the key label, the foldable value
 * text, several layouts and icons, and the views for the normal and compound layouts. unbind sets
 * the same eleven fields to null and then drops the target. A second unbind call throws, because
 * the target is already null.
 */
package com.sylarel.enplus.ui.model.modelviews;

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

public class ModelSelectView_ViewBinding<T extends ModelSelectView> implements Unbinder {
  protected T target;

  @UiThread
  public ModelSelectView_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of the wrong class throws at bind time
    // rather than leaving the field null.
    target.keyTxt = Utils.findRequiredViewAsType(source, R.id.model_field_key_txt, "field 'keyTxt'", TextView.class);
    // The value view is cast to FoldTextView, so the layout must declare that custom class for
    // this id.
    target.valueTv = Utils.findRequiredViewAsType(source, R.id.model_field_value_tv, "field 'valueTv'", FoldTextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.model_field_content_layout, "field 'contentLayout'", LinearLayout.class);
    target.llTouchView = Utils.findRequiredViewAsType(source, R.id.ll_touch_view, "field 'llTouchView'", LinearLayout.class);
    target.tagIv = Utils.findRequiredViewAsType(source, R.id.model_field_tag_img, "field 'tagIv'", ImageView.class);
    // The relevance icons are bound by this binder even when the select view does not use them, so
    // their ids must exist in every layout this view inflates.
    target.relevanceIv = Utils.findRequiredViewAsType(source, R.id.model_detail_relevance_all_iv, "field 'relevanceIv'", ImageView.class);
    target.relevanceAddIv = Utils.findRequiredViewAsType(source, R.id.model_relevance_add_iv, "field 'relevanceAddIv'", ImageView.class);
    // The normal and compound layouts are both bound here, along with the prefix and text views of
    // the compound layout.
    target.normalLayout = Utils.findRequiredViewAsType(source, R.id.model_field_normal_layout, "field 'normalLayout'", LinearLayout.class);
    target.compoundLayout = Utils.findRequiredViewAsType(source, R.id.model_field_compound_layout, "field 'compoundLayout'", LinearLayout.class);
    target.compoundPrefixTv = Utils.findRequiredViewAsType(source, R.id.model_field_compound_prefix_tv, "field 'compoundPrefixTv'", TextView.class);
    target.compoundTextTv = Utils.findRequiredViewAsType(source, R.id.model_field_compound_text_tv, "field 'compoundTextTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since the target reference is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.keyTxt = null;
    target.valueTv = null;
    target.contentLayout = null;
    target.llTouchView = null;
    target.tagIv = null;
    target.relevanceIv = null;
    target.relevanceAddIv = null;
    target.normalLayout = null;
    target.compoundLayout = null;
    target.compoundPrefixTv = null;
    target.compoundTextTv = null;

    this.target = null;
  }
}
