/*
 * Connects BModelDivideView to its layout. The constructor assigns the title and description
 * TextViews found by id, and unbind clears them. Binding must happen before initView or initData
 * use these fields.
 */
package com.sylarel.enplus.ui.model.bmodelviews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class BModelDivideView_ViewBinding<T extends BModelDivideView> implements Unbinder {
    protected T target;

    @UiThread
    public BModelDivideView_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if either id is missing from the inflated layout or is not a TextView.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.model_divide_title_tv, "field 'titleTv'", TextView.class);
        target.descTv = Utils.findRequiredViewAsType(source, R.id.model_divide_desc_tv, "field 'descTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, which would otherwise operate on a cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleTv = null;
        target.descTv = null;

        this.target = null;
    }
}
