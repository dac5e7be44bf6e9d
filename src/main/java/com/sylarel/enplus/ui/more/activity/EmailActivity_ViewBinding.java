/*
 * Binds EmailActivity's emailEt field to the required ClearableEditText with id email_et found
 * under source, and clears it on unbind. unbind nulls both the field and its own target, so
 * calling it a second time throws IllegalStateException.
 */
package com.sylarel.enplus.ui.more.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;

public class EmailActivity_ViewBinding<T extends EmailActivity> implements Unbinder {
    protected T target;

    @UiThread
    public EmailActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.emailEt = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'emailEt'", ClearableEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.emailEt = null;

        this.target = null;
    }
}
