/*
 * ButterKnife view binding for ApplyListFragment: the constructor finds four required views by id
 * in the source view and assigns them to the fragment's fields, and unbind nulls those fields and
 * drops the target. findRequiredViewAsType throws if an id is missing or the view has another
 * type, and the message names the field.
 */
package com.sylarel.enplus.ui.magic_key.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.theme.customView.SlidingTabLayout;

public class ApplyListFragment_ViewBinding<T extends ApplyListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ApplyListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.content_vp, "field 'mViewPager'", ViewPager.class);
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.mSlidingTabLayout, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", LinearLayout.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.fragment_layout, "field 'mFrameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so any later call fails here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mSlidingTabLayout = null;
    target.mTabLayout = null;
    target.mFrameLayout = null;

    this.target = null;
  }
}
