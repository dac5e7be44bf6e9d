/*
 * Binder that ModelSelectTemplateHolder uses to fill its six package-visible view fields from the
 * inflated row, including the selection image. Each lookup is required and cast to the declared
 * widget type, so a layout missing any of these ids fails during construction. unbind nulls all
 * six fields and then drops the target. Calling unbind a second time throws IllegalStateException.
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

public class ModelSelectTemplateHolder_ViewBinding<T extends ModelSelectTemplateHolder> implements Unbinder {

    protected T target;


    @UiThread
    public ModelSelectTemplateHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
        target.rightButtomTv = Utils.findRequiredViewAsType(source, R.id.tv_right_buttom, "field 'rightButtomTv'", TextView.class);
        // selectIv must exist in item_model_select_template, because refreshView sets its
        // background whenever selection data is passed.
        target.selectIv = Utils.findRequiredViewAsType(source,R.id.select_iv,"field 'selectIv'", ImageView.class);

    }


    @CallSuper
    @Override
    public void unbind() {
        // Read into a local so that the null check and the clearing act on the same reference.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");



        target.avatarIv = null;
        target.titleTv = null;
        target.dateTv = null;
        target.contentTv = null;
        target.rightButtomTv = null;
        target.selectIv = null;

        this.target = null;
    }
}
