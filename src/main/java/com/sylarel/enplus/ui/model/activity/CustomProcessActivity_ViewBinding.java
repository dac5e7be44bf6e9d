/*
 * Butter Knife view binding for CustomProcessActivity. The constructor finds the required
 * opera_process_content_layout view in source and assigns it to contentLayout. unbind clears that
 * field and the target, and throws IllegalStateException when it is called again after the
 * bindings are cleared.
 */
package com.sylarel.enplus.ui.model.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class CustomProcessActivity_ViewBinding<T extends CustomProcessActivity> implements
    Unbinder {
    protected T target;

    @UiThread
    public CustomProcessActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.opera_process_content_layout, "field 'contentLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.contentLayout = null;

        this.target = null;
    }
}
