/*
 * Fills FilterActivity's view pager and tab strip from the inflated layout and clears them again
 * in unbind. unbind may run only once; after that target is null and a second call throws.
 */
package com.sylarel.enplus.ui.theme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.theme.customView.SlidingTabLayout;

public class FilterActivity_ViewBinding<T extends FilterActivity> implements Unbinder {
    protected T target;

    @UiThread
    public FilterActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not of the expected type.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.content_vp, "field 'mViewPager'", ViewPager.class);
        target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.mSlidingTabLayout, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields lets the views be released while the activity object still exists.
        target.mViewPager = null;
        target.mSlidingTabLayout = null;

        this.target = null;
    }
}
