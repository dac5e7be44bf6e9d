/*
 * Binds the views of a ModelTextView layout to the target's fields by resource id, and clears them
 * again under ButterKnife's Unbinder contract. The constructor looks up each required view under
 * the source view and casts it to the field's type. unbind nulls the same fields and drops the
 * target reference, so a second unbind call fails. Binding must happen on the UI thread before the
 * target touches any bound field, and unbind must come after its last use of them.
 */
package com.sylarel.enplus.ui.model.modelviews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.model.customview.CircularProgressView;
import com.sylarel.enplus.ui.model.customview.ModelEditText;
import com.sylarel.enplus.ui.model.customview.ModelTextSeekBarView;

import butterknife.internal.Utils;

/**
 * Generic in T so that a subclass of ModelTextView is bound with the same field assignments.
 */
public class ModelTextView_ViewBinding<T extends ModelTextView> implements Unbinder {
    /**
     * Holds the bound target until unbind; null afterwards marks the bindings as cleared.
     */
    protected T target;

    @UiThread
    public ModelTextView_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent under source or the view is not of the given
        // class; the quoted text names the field in that error.
        target.keyTxt = Utils.findRequiredViewAsType(source,R.id.model_field_key_txt, "field 'keyTxt'", TextView.class);
        target.valueEdit = Utils.findRequiredViewAsType(source,R.id.model_field_value_edit, "field 'valueEdit'", ModelEditText.class);
        target.tagIv = Utils.findRequiredViewAsType(source,R.id.model_field_tag_img, "field 'tagIv'", ImageView.class);
        target.tagIv1 = Utils.findRequiredViewAsType(source,R.id.model_field_tag_img1, "field 'tagIv1'", ImageView.class);
        target.contentLayout = Utils.findRequiredViewAsType(source,R.id.model_field_content_layout, "field 'contentLayout'", LinearLayout.class);
        target.suffixTxt = Utils.findRequiredViewAsType(source,R.id.model_field_value_suffix, "field 'suffixTxt'", TextView.class);
        target.ocrIv = Utils.findRequiredViewAsType(source,R.id.model_field_ocr_img, "field 'ocrIv'", ImageView.class);
        target.relevanceIv = Utils.findRequiredViewAsType(source,R.id.model_detail_relevance_all_iv, "field 'relevanceIv'", ImageView.class);
        target.relevanceAddIv = Utils.findRequiredViewAsType(source,R.id.model_relevance_add_iv, "field 'relevanceAddIv'", ImageView.class);
        target.normalLayout = Utils.findRequiredViewAsType(source,R.id.model_field_normal_layout, "field 'normalLayout'", LinearLayout.class);
        target.compoundLayout = Utils.findRequiredViewAsType(source,R.id.model_field_compound_layout, "field 'compoundLayout'", LinearLayout.class);

        target.compoundPrefixTv = Utils.findRequiredViewAsType(source,R.id.model_field_compound_prefix_tv, "field 'compoundPrefixTv'", TextView.class);
        target.compoundTextTv = Utils.findRequiredViewAsType(source,R.id.model_field_compound_text_tv, "field 'compoundTextTv'", TextView.class);
        target.compoundSuffixTv = Utils.findRequiredViewAsType(source,R.id.model_field_compound_suffix_tv, "field 'compoundSuffixTv'", TextView.class);
        // The value, circular-progress and seek-bar groups are all required too, so the inflated
        // layout must contain every one of them even if a field shows only one.
        target.valueLayout = Utils.findRequiredViewAsType(source,R.id.value_layout,"field 'valueLayout'",LinearLayout.class);
        target.circularLayout = Utils.findRequiredViewAsType(source,R.id.circular_layout,"field 'circularLayout'",LinearLayout.class);
        target.progressCircular = Utils.findRequiredViewAsType(source,R.id.progress_circular,"field 'progressCircular'",CircularProgressView.class);
        target.progressTv = Utils.findRequiredViewAsType(source,R.id.progress_tv,"field 'progressTv'",TextView.class);
        target.seekBarLayout = Utils.findRequiredViewAsType(source,R.id.seek_bar_layout,"field 'seekBarLayout'",LinearLayout.class);
        target.seekBar = Utils.findRequiredViewAsType(source,R.id.seek_bar,"field 'seekBar'",ModelTextSeekBarView.class);
        target.seekBarTv = Utils.findRequiredViewAsType(source,R.id.seek_bar_tv,"field 'seekBarTv'",TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Read into a local so the null check and every field write act on the same reference.
        T target = this.target;
        // Without this guard a second call would fail with a NullPointerException on the first
        // field write instead of this clearer error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Every field assigned in the constructor is cleared here; a field added to one list has
        // to be added to the other.
        target.keyTxt = null;
        target.valueEdit = null;
        target.tagIv = null;
        target.tagIv1 = null;
        target.contentLayout = null;
        target.suffixTxt = null;
        target.ocrIv = null;
        target.relevanceIv = null;
        target.relevanceAddIv = null;
        target.normalLayout = null;
        target.compoundLayout = null;
        target.compoundPrefixTv = null;

        target.compoundTextTv = null;
        target.compoundSuffixTv = null;
        target.valueLayout = null;
        target.circularLayout = null;
        target.progressCircular = null;
        target.progressTv = null;
        target.seekBarLayout = null;
        target.seekBar = null;
        target.seekBarTv = null;
        // Cleared last, so the guard above trips on any later call.
        this.target = null;
    }
}
