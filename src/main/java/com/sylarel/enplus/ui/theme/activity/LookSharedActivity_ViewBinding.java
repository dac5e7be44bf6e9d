/*
 * Fills LookSharedActivity's pager and tab strip from the inflated layout and clears them in
 * unbind. unbind may run only once, because it sets target to null and a second call then throws.
 */
package com.sylarel.enplus.ui.theme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ScrollViewPager;
import com.sylarel.enplus.ui.theme.customView.SlidingTabLayout;

public class LookSharedActivity_ViewBinding<T extends LookSharedActivity> implements Unbinder {
    protected T target;

    @UiThread
    public LookSharedActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if either id is missing from the layout or the view has a different type.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.content_vp, "field 'mViewPager'", ScrollViewPager.class);
        target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.mSlidingTabLayout, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing these references lets the layout views be released.
        target.mViewPager = null;
        target.mSlidingTabLayout = null;

        this.target = null;
    }
}
