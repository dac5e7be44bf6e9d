/*
 * Assigns MagicVideoLogsActivity's four view fields from the given root by id, each looked up as
 * required and cast to its declared type, and sets them back to null in unbind. The activity is
 * held in target until unbind clears it, so a second unbind throws IllegalStateException.
 */
package com.sylarel.enplus.ui.magic_key.activity;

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

public class MagicVideoLogsActivity_ViewBinding<T extends MagicVideoLogsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MagicVideoLogsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing view, or one whose type differs from the declared class, makes the required lookup
    // fail during binding.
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
