/*
 * Holds the view lookups ButterKnife runs for MyProjectListViewHolder: the constructor assigns all
 * six fields from the source view, and unbind sets them back to null and drops the target, after
 * which this binding cannot be used again.
 */
package com.sylarel.enplus.ui.project_center.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class MyProjectListViewHolder_ViewBinding<T extends MyProjectListViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyProjectListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or its view is not of the given
    // type, and the message names the field.
    target.selectIv = Utils.findRequiredViewAsType(source, R.id.select_iv, "field 'selectIv'", ImageView.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
    target.rightBottomTv = Utils.findRequiredViewAsType(source, R.id.right_bottom_tv, "field 'rightBottomTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.selectIv = null;
    target.avatarIv = null;
    target.titleTv = null;
    target.contentTv = null;
    target.dateTv = null;
    target.rightBottomTv = null;

    this.target = null;
  }
}
