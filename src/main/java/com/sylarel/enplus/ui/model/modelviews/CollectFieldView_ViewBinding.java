/*
 * Binds CollectFieldView's view fields to their ids in a source view and clears them again on
 * unbind. The constructor stores the target and assigns each field from source, passing the field
 * name for the error raised when a required view is missing or of the wrong type.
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

public class CollectFieldView_ViewBinding<T extends CollectFieldView> implements Unbinder {
  protected T target;

  @UiThread
  public CollectFieldView_ViewBinding(T target, View source) {
    this.target = target;

    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.collect_field_content_layout, "field 'contentLayout'", LinearLayout.class);
    target.keyTv = Utils.findRequiredViewAsType(source, R.id.collect_field_key_txt, "field 'keyTv'", TextView.class);
    target.valueTv = Utils.findRequiredViewAsType(source, R.id.collect_field_value_edit, "field 'valueTv'", TextView.class);
    target.suffixTv = Utils.findRequiredViewAsType(source, R.id.collect_field_value_suffix, "field 'suffixTv'", TextView.class);
    target.selectIv = Utils.findRequiredViewAsType(source, R.id.collect_field_select_iv, "field 'selectIv'", ImageView.class);
    target.topLine = Utils.findRequiredView(source, R.id.collect_field_top_line, "field 'topLine'");
    target.itemAlphaIv = Utils.findRequiredViewAsType(source, R.id.item_alpha_iv, "field 'itemAlphaIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after the target was cleared, throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentLayout = null;
    target.keyTv = null;
    target.valueTv = null;
    target.suffixTv = null;
    target.selectIv = null;
    target.topLine = null;
    target.itemAlphaIv = null;

    // Clearing target last makes this binding single-use; later unbind calls hit the check above.
    this.target = null;
  }
}
