/*
 * Connects AddShareDataActivity's injected contentLayout to the view with id add_contant_layout
 * and clears it on unbind; the constructor fails if that view is missing or is not a LinearLayout.
 */
package com.sylarel.enplus.ui.theme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class AddShareDataActivity_ViewBinding<T extends AddShareDataActivity> implements Unbinder {
    protected T target;

    @UiThread
    public AddShareDataActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.add_contant_layout, "field 'contentLayout'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one nulls target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.contentLayout = null;

        this.target = null;
    }
}
