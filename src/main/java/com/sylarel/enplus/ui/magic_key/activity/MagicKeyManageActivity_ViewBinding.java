/*
 * Looks up MagicKeyManageActivity's empty view, search layout, search box, tab strip and view
 * pager under source. Each lookup throws if its id is missing or the view has the wrong type.
 * unbind nulls the same five fields and then clears target, so a second call throws. No listeners
 * are attached here.
 */
package com.sylarel.enplus.ui.magic_key.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;
import com.sylarel.enplus.ui.common.customview.ScrollViewPager;
import com.sylarel.enplus.ui.theme.customView.SlidingTabLayout;

public class MagicKeyManageActivity_ViewBinding<T extends MagicKeyManageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MagicKeyManageActivity_ViewBinding(T target, View source) {
    this.target = target;

    // viewEmpty is a plain View, so it uses findRequiredView with no type cast.
    target.viewEmpty = Utils.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.base_list_search_layout, "field 'searchLayout'", LinearLayout.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.common_search_edit, "field 'searchEdit'", ClearableEditText.class);
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.mSlidingTabLayout, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.content_vp, "field 'mViewPager'", ScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewEmpty = null;
    target.searchLayout = null;
    target.searchEdit = null;
    target.mSlidingTabLayout = null;
    target.mViewPager = null;

    this.target = null;
  }
}
