/*
 * Binds the RecyclerView with id group_sort_rv from the given root view into
 * GroupSortActivity.groupSortRv, failing if the view is missing or of another type; unbind clears
 * that field and the stored target.
 */
package com.sylarel.enplus.ui.task.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class GroupSortActivity_ViewBinding<T extends GroupSortActivity> implements Unbinder {
    protected T target;

    @UiThread
    public GroupSortActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.groupSortRv = Utils.findRequiredViewAsType(source, R.id.group_sort_rv, "field 'groupSortRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.groupSortRv = null;

        this.target = null;
    }
}
