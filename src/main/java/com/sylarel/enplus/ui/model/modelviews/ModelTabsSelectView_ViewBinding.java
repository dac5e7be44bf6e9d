/*
 * Butter Knife binding that finds the pager and tab layout by id in the source view, each required
 * to exist with the expected type, and clears both fields on unbind.
 */
package com.sylarel.enplus.ui.model.modelviews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.model.customview.AutoHeightViewPager;

public class ModelTabsSelectView_ViewBinding<T extends ModelTabsSelectView> implements Unbinder {

    protected T target;

    @UiThread
    public ModelTabsSelectView_ViewBinding(T target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view is of another type.
        target.viewPager = Utils.findRequiredViewAsType(source,R.id.content_vp, "field 'viewPager'",AutoHeightViewPager.class);
        target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.mSlidingTabLayout, "field 'mSlidingTabLayout'",TabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is set to null below, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.viewPager = null;
        target.mSlidingTabLayout = null;

        this.target = null;
    }
}
