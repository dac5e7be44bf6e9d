/*
 * Finds the row's text and cancel views in the inflated item layout and stores them on a
 * ListConditionAdapter.ViewHolder. unbind clears both views again.
 */
package com.sylarel.enplus.ui.common.recyclerview.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class ListConditionAdapter$ViewHolder_ViewBinding<T extends ListConditionAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ListConditionAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is absent from source or the view is not of the
        // given class.
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.ivCancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Each binding may be unbound only once, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvContent = null;
        target.ivCancel = null;

        this.target = null;
    }
}
