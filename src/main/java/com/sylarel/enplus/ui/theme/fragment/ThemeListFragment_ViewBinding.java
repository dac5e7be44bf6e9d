/*
 * Binds the fragment's four views when ButterKnife binds its layout: the ScrollViewPager from
 * R.id.content_vp, the SlidingTabLayout, the FrameLayout from R.id.fragment_layout that holds the
 * single-tab list, and the LinearLayout from R.id.tab_layout that is hidden when there is one tab.
 * Each lookup fails if its id is missing or the view has another class, so the layout has to
 * contain all four views even when only one tab is shown. unbind clears them and nulls the target,
 * so it may run only once.
 */
package com.sylarel.enplus.ui.theme.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ScrollViewPager;
import com.sylarel.enplus.ui.theme.customView.SlidingTabLayout;

public class ThemeListFragment_ViewBinding<T extends ThemeListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ThemeListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.content_vp, "field 'mViewPager'", ScrollViewPager.class);
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.mSlidingTabLayout, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.fragment_layout, "field 'mFrameLayout'", FrameLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mSlidingTabLayout = null;
    target.mFrameLayout = null;
    target.mTabLayout = null;

    this.target = null;
  }
}
