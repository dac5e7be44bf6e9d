/*
 * Looks up the attachment layout's views and stores them in package-visible fields of a
 * ModelAttachmentView, then routes taps on the more layout to the target's no-argument onClick.
 * The constructor binds once per target on the UI thread. unbind reverses it by nulling each bound
 * field and removing the click listener. A second unbind finds target already null and throws.
 */
package com.sylarel.enplus.ui.model.modelviews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class ModelAttachmentView_ViewBinding<T extends ModelAttachmentView> implements Unbinder {
    protected T target;

    /**
     * Kept apart from target.moreLayout so unbind can still detach the listener after the field is
     * nulled.
     */
    private View moreLayoutView;

    @UiThread
    public ModelAttachmentView_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // ButterKnife throws IllegalStateException quoting the description string when the id is
        // absent or the view has another type.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.model_attachment_title_txt, "field 'titleTv'", TextView.class);
        target.promptTv = Utils.findRequiredViewAsType(source, R.id.model_attachment_prompt_tv, "field 'promptTv'", TextView.class);
        // Found untyped first because the same view gets both the cast field and the click
        // listener.
        view = Utils.findRequiredView(source, R.id.model_attachment_more_layout, "field 'moreLayout' and method 'onClick'");
        target.moreLayout = Utils.castView(view, R.id.model_attachment_more_layout, "field 'moreLayout'", LinearLayout.class);
        moreLayoutView = view;
        // ButterKnife's debouncing listener ignores further clicks until a re-enable posted to the
        // main thread runs, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        target.imgRv = Utils.findRequiredViewAsType(source, R.id.model_attachment_img_rv, "field 'imgRv'", RecyclerView.class);
        target.fileRv = Utils.findRequiredViewAsType(source, R.id.model_attachment_file_rv, "field 'fileRv'", RecyclerView.class);
        // divideLine is a plain View, so no cast type is needed.
        target.divideLine = Utils.findRequiredView(source, R.id.model_attachment_divide_line, "field 'divideLine'");
        target.normalLayout = Utils.findRequiredViewAsType(source, R.id.model_field_normal_layout, "field 'normalLayout'", LinearLayout.class);
        target.compoundLayout = Utils.findRequiredViewAsType(source, R.id.model_field_compound_layout, "field 'compoundLayout'", LinearLayout.class);
        target.compoundPrefixTv = Utils.findRequiredViewAsType(source, R.id.model_field_compound_prefix_tv, "field 'compoundPrefixTv'", TextView.class);
        target.imgAttachment = Utils.findRequiredViewAsType(source, R.id.img_attachment_iv, "field 'imgAttachment'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, which would otherwise hit the nulled moreLayoutView.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleTv = null;
        target.promptTv = null;
        target.moreLayout = null;
        target.imgRv = null;
        target.fileRv = null;
        target.divideLine = null;
        target.normalLayout = null;
        target.compoundLayout = null;
        target.compoundPrefixTv = null;
        target.imgAttachment = null;

        moreLayoutView.setOnClickListener(null);
        moreLayoutView = null;

        this.target = null;
    }
}
