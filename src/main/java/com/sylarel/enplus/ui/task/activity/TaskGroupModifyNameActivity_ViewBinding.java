/*
 * Binds the MutilEditText with id rename_et from the given root view into
 * TaskGroupModifyNameActivity.renameEt, failing if it is absent or of another type; unbind clears
 * that field and the stored target.
 */
package com.sylarel.enplus.ui.task.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.MutilEditText;

public class TaskGroupModifyNameActivity_ViewBinding<T extends TaskGroupModifyNameActivity> implements Unbinder {
    protected T target;

    @UiThread
    public TaskGroupModifyNameActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.renameEt = Utils.findRequiredViewAsType(source, R.id.rename_et, "field 'renameEt'", MutilEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws, since the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.renameEt = null;

        this.target = null;
    }
}
