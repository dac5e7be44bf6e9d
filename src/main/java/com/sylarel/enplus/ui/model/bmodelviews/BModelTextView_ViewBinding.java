/*
 * Finds fourteen views of the text field in an inflated layout and stores them in the target's
 * fields: the key label, edit box, tag and OCR icons, suffix, relevance-add icon, and the
 * circular-progress and seek-bar groups. No click listeners are attached, so unbind only has to
 * null each field and then the target. A second unbind throws because the target is already gone.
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
import com.sylarel.enplus.ui.model.customview.CircularProgressView;
import com.sylarel.enplus.ui.model.customview.ModelEditText;
import com.sylarel.enplus.ui.model.customview.ModelTextSeekBarView;

public class BModelTextView_ViewBinding<T extends BModelTextView> implements Unbinder {
  protected T target;

  /**
   * The target parameter is not final because no anonymous listener here captures it.
   */
  @UiThread
  public BModelTextView_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required. A missing id or a mismatched type makes Butter Knife throw, and
    // the quoted field name appears in the error.
    target.keyTxt = Utils.findRequiredViewAsType(source, R.id.model_field_key_txt, "field 'keyTxt'", TextView.class);
    target.valueEdit = Utils.findRequiredViewAsType(source, R.id.model_field_value_edit, "field 'valueEdit'", ModelEditText.class);
    target.tagIv = Utils.findRequiredViewAsType(source, R.id.model_field_tag_img, "field 'tagIv'", ImageView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.model_field_content_layout, "field 'contentLayout'", LinearLayout.class);
    target.suffixTxt = Utils.findRequiredViewAsType(source, R.id.model_field_value_suffix, "field 'suffixTxt'", TextView.class);
    target.ocrIv = Utils.findRequiredViewAsType(source, R.id.model_field_ocr_img, "field 'ocrIv'", ImageView.class);
    target.relevanceAddIv = Utils.findRequiredViewAsType(source, R.id.model_relevance_add_iv, "field 'relevanceAddIv'", ImageView.class);
    target.valueLayout = Utils.findRequiredViewAsType(source, R.id.value_layout, "field 'valueLayout'", LinearLayout.class);
    target.circularLayout = Utils.findRequiredViewAsType(source, R.id.circular_layout, "field 'circularLayout'", LinearLayout.class);
    target.progressCircular = Utils.findRequiredViewAsType(source, R.id.progress_circular, "field 'progressCircular'", CircularProgressView.class);
    target.progressTv = Utils.findRequiredViewAsType(source, R.id.progress_tv, "field 'progressTv'", TextView.class);
    target.seekBarLayout = Utils.findRequiredViewAsType(source, R.id.seek_bar_layout, "field 'seekBarLayout'", LinearLayout.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", ModelTextSeekBarView.class);
    target.seekBarTv = Utils.findRequiredViewAsType(source, R.id.seek_bar_tv, "field 'seekBarTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target at its end, so a repeat call fails here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field set in the constructor is cleared here, so a field added there must also be
    // nulled here.
    target.keyTxt = null;
    target.valueEdit = null;
    target.tagIv = null;
    target.contentLayout = null;
    target.suffixTxt = null;
    target.ocrIv = null;
    target.relevanceAddIv = null;
    target.valueLayout = null;
    target.circularLayout = null;
    target.progressCircular = null;
    target.progressTv = null;
    target.seekBarLayout = null;
    target.seekBar = null;
    target.seekBarTv = null;

    // Dropping the target last makes this binding unusable, and any later unbind throws at the
    // check above.
    this.target = null;
  }
}
