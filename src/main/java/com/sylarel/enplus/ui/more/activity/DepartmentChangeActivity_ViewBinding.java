/*
 * Binds DepartmentChangeActivity's listview field to the required ListView with id common_list_lv
 * found under source, and clears it on unbind. unbind nulls both the field and its own target, so
 * calling it a second time throws IllegalStateException.
 */
package com.sylarel.enplus.ui.more.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class DepartmentChangeActivity_ViewBinding<T extends DepartmentChangeActivity> implements Unbinder{
    protected T target;

    @UiThread
    public DepartmentChangeActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.listview = Utils.findRequiredViewAsType(source, R.id.common_list_lv, "field 'listview'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.listview = null;

        this.target = null;
    }
}
