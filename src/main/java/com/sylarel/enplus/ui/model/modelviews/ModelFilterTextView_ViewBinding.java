/*
 * Connects ModelFilterTextView's label and edit box to their layout ids and releases them again.
 * The constructor looks each view up in the given root and assigns it to the target; ButterKnife's
 * required lookup throws when a view is missing or of another type.
 */
package com.sylarel.enplus.ui.model.modelviews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class ModelFilterTextView_ViewBinding<T extends ModelFilterTextView> implements Unbinder {
    protected T target;

    @UiThread
    public ModelFilterTextView_ViewBinding(T target, View source) {
        this.target = target;

        target.filterNameTv = Utils.findRequiredViewAsType(source, R.id.filter_name_tv, "field 'filterNameTv'", TextView.class);
        target.filterEt = Utils.findRequiredViewAsType(source, R.id.filter_et, "field 'filterEt'", EditText.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // unbind clears the fields and the target, so it works once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.filterNameTv = null;
        target.filterEt = null;

        this.target = null;
    }
}
