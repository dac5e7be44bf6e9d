/*
 * Assigns the fragment's ViewPager from R.id.content_vp and its SlidingTabLayout from
 * R.id.mSlidingTabLayout when ButterKnife binds the layout, failing if either view is absent or
 * has another class. unbind nulls both fields and the target, so a second unbind throws
 * IllegalStateException.
 */
package com.sylarel.enplus.ui.theme.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.theme.customView.SlidingTabLayout;

public class ThemeCalendarFragment_ViewBinding<T extends ThemeCalendarFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ThemeCalendarFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The field is named mViewPager but its id is content_vp; the quoted string names the field in
    // the error raised when the view is missing.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.content_vp, "field 'mViewPager'", ViewPager.class);
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.mSlidingTabLayout, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mSlidingTabLayout = null;

    this.target = null;
  }
}
