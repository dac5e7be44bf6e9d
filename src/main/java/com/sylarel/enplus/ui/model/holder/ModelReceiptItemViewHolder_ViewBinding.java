/*
 * Binder that ModelReceiptItemViewHolder uses to fill its package-visible view fields from the
 * inflated source view. Each lookup is required and typed, so a missing id or a wrong widget class
 * fails during construction. unbind clears every field and the target reference. A second unbind
 * therefore throws IllegalStateException instead of silently doing nothing.
 */
package com.sylarel.enplus.ui.model.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class ModelReceiptItemViewHolder_ViewBinding<T extends ModelReceiptItemViewHolder> implements Unbinder {

    protected T target;


    @UiThread
    public ModelReceiptItemViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each id must exist in the layout; the string names the field in the error message if it
        // does not.
        target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
        target.rightButtomTv = Utils.findRequiredViewAsType(source, R.id.tv_right_buttom, "field 'rightButtomTv'", TextView.class);

    }


    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");



        target.avatarIv = null;
        target.titleTv = null;
        target.dateTv = null;
        target.contentTv = null;
        target.rightButtomTv = null;

        this.target = null;
    }
}
