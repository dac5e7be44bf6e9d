/*
 * Connects TycAdministrativeSanctionActivity's tab strip and pager fields to views found under the
 * given root, and unbind sets them back to null. Both views are required, so a missing id or a
 * wrong view type fails during construction.
 */
package com.sylarel.enplus.ui.other.tianyancha.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.PagerSlidingTabStrips;
import com.sylarel.enplus.ui.common.customview.ScrollViewPager;

public class TycAdministrativeSanctionActivity_ViewBinding<T extends TycAdministrativeSanctionActivity> implements Unbinder {
    protected T target;

    @UiThread
    public TycAdministrativeSanctionActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field name is used in the error message if the view is missing or has another
        // type.
        target.pagerSlideTapStrips = Utils.findRequiredViewAsType(source, R.id.pager_slide_tap_strips, "field 'pagerSlideTapStrips'",
            PagerSlidingTabStrips.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ScrollViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The first unbind clears target, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.pagerSlideTapStrips = null;
        target.viewPager = null;

        this.target = null;
    }
}
