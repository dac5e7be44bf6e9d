/*
 * Butter Knife view binding for ModelListActivity. The constructor looks up the pager, tab strip,
 * tab container and frame by id and assigns them to the activity's fields, failing if a view is
 * missing or of another type.
 */
package com.sylarel.enplus.ui.model.activity;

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

public class ModelListActivity_ViewBinding<T extends ModelListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ModelListActivity_ViewBinding(T target, View view) {
    this.target = target;
    target.mViewPager = Utils.findRequiredViewAsType(view, R.id.content_vp, "field 'mViewPager'", ViewPager.class);
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(view, R.id.mSlidingTabLayout, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(view, R.id.tab_layout, "field 'mTabLayout'", LinearLayout.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(view, R.id.fragment_layout, "field 'mFrameLayout'", FrameLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, since the target is cleared on the first.
    if(target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      // The activity's view fields are null after unbinding.
      target.mViewPager = null;
      target.mSlidingTabLayout = null;
      target.mTabLayout = null;
      target.mFrameLayout = null;
      this.target = null;
    }
  }
}
