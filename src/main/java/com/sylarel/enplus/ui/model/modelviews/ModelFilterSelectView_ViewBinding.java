/*
 * Connects the two text views of ModelFilterSelectView to their layout ids and releases them
 * again. The constructor looks each view up in the given root and assigns it to the target's
 * fields; ButterKnife's required lookup throws when a view is missing or of another type.
 */
package com.sylarel.enplus.ui.model.modelviews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class ModelFilterSelectView_ViewBinding<T extends ModelFilterSelectView> implements Unbinder {
    protected T target;

    @UiThread
    public ModelFilterSelectView_ViewBinding(T target, View source) {
        this.target = target;

        target.filterSelectTv = Utils.findRequiredViewAsType(source, R.id.filter_select_tv, "field 'filterSelectTv'", TextView.class);
        target.filterSelectEt = Utils.findRequiredViewAsType(source, R.id.filter_select_et, "field 'filterSelectEt'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // unbind nulls the fields and the target, so a second call finds no target and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.filterSelectTv = null;
        target.filterSelectEt = null;

        this.target = null;
    }
}
