/*
 * Binds the three annotated views of ModeRelevanceManagerListActivity for ButterKnife. The
 * constructor looks each one up by id in source, casts it to its field type and assigns it on the
 * target, failing when a required view is missing. unbind clears those fields and its own target
 * reference.
 */
package com.sylarel.enplus.ui.model.activity.datasource;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ScrollViewPager;
import com.sylarel.enplus.ui.theme.customView.SlidingTabLayout;

public class ModeRelevanceManagerListActivity_ViewBinding<T extends ModeRelevanceManagerListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ModeRelevanceManagerListActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.content_vp, "field 'mViewPager'", ScrollViewPager.class);
        target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.mSlidingTabLayout, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call finds the target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mViewPager = null;
        target.mSlidingTabLayout = null;
        target.mTabLayout = null;

        this.target = null;
    }
}
