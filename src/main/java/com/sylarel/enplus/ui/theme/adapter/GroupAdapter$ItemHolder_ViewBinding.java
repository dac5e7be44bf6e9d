/*
 * Connects GroupAdapter.ItemHolder to item_theme_list through ButterKnife. The constructor finds
 * six required views by id under the given root: avatar, unread dot, operation arrow, content
 * column, operation area and swipe container. It assigns each one to the holder field of the
 * matching type. unbind sets all six fields and the target reference to null.
 */
package com.sylarel.enplus.ui.theme.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepView;

public class GroupAdapter$ItemHolder_ViewBinding<T extends GroupAdapter.ItemHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GroupAdapter$ItemHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mAvater = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'mAvater'", ImageView.class);
    target.readDotIv = Utils.findRequiredViewAsType(source, R.id.unread_dot, "field 'readDotIv'", ImageView.class);
    target.ivOperation = Utils.findRequiredViewAsType(source, R.id.iv_operation, "field 'ivOperation'", ImageView.class);
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mLayoutContent'", LinearLayout.class);
    target.llOperation = Utils.findRequiredViewAsType(source, R.id.ll_operation, "field 'llOperation'", LinearLayout.class);
    target.mSweepView = Utils.findRequiredViewAsType(source, R.id.item_content, "field 'mSweepView'", SweepView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind: once target has been cleared, calling again throws instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAvater = null;
    target.readDotIv = null;
    target.ivOperation = null;
    target.mLayoutContent = null;
    target.llOperation = null;
    target.mSweepView = null;

    this.target = null;
  }
}
