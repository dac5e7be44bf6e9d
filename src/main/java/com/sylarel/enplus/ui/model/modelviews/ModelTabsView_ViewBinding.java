/*
 * Butter Knife binding for ModelTabsView: it assigns the required LinearLayout with id
 * model_field_content_layout to contentLayout, failing if that view is missing or of another type.
 * unbind clears the field and the target, so a second unbind throws IllegalStateException.
 */
package com.sylarel.enplus.ui.model.modelviews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class ModelTabsView_ViewBinding<T extends ModelTabsView> implements Unbinder {

    protected T target;

    @UiThread
    public ModelTabsView_ViewBinding(T target, View source) {
        this.target = target;
        target.contentLayout = Utils.findRequiredViewAsType(source,R.id.model_field_content_layout, "field 'contentLayout'",LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.contentLayout = null;

        this.target = null;
    }
}
