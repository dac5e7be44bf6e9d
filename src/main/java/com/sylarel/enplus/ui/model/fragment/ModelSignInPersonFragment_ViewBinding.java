/*
 * Binds the five summary-header views of ModelSignInPersonFragment by id on top of the base list
 * bindings, and clears them again on unbind. Each lookup is required, so a layout missing one of
 * these ids fails when the binding is built instead of later.
 */
package com.sylarel.enplus.ui.model.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.fragment.BaseListFragment_ViewBinding;

import butterknife.internal.Utils;

public class ModelSignInPersonFragment_ViewBinding<T extends ModelSignInPersonFragment> extends BaseListFragment_ViewBinding<T> {
    @UiThread
    public ModelSignInPersonFragment_ViewBinding(T target, View source) {
        // The base constructor binds the inherited list views first.
        super(target, source);

        target.signInCollect = Utils.findRequiredViewAsType(source, R.id.sign_in_collect, "field 'signInCollect'", LinearLayout.class);
        target.signInPercent = Utils.findRequiredViewAsType(source, R.id.sign_in_percent, "field 'signInPercent'", TextView.class);
        target.signInArrival = Utils.findRequiredViewAsType(source, R.id.sign_in_arrival, "field 'signInArrival'", TextView.class);
        target.signInReality = Utils.findRequiredViewAsType(source, R.id.sign_in_reality, "field 'signInReality'", TextView.class);
        target.signInNonArrival = Utils.findRequiredViewAsType(source, R.id.sign_in_non_arrival, "field 'signInNonArrival'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is read before super.unbind() so these subclass fields can still be cleared
        // afterwards, whatever the base does to its stored reference.
        T target = this.target;
        super.unbind();
        target.signInCollect = null;
        target.signInPercent = null;
        target.signInArrival = null;
        target.signInReality = null;
        target.signInNonArrival = null;
    }
}
