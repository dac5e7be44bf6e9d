/*
 * Binds the recycler view, title text and two title-bar images of a MultiSelectedActivity by
 * resource id, throwing if any is missing or has another type. unbind clears those four fields and
 * then the target.
 */
package com.sylarel.enplus.ui.more.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class MultiSelectedActivity_ViewBinding<T extends MultiSelectedActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MultiSelectedActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.multiSelectRv = Utils.findRequiredViewAsType(source, R.id.multi_select_rv, "field 'multiSelectRv'", RecyclerView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.rightImg = Utils.findRequiredViewAsType(source, R.id.title_sure_iv, "field 'rightImg'", ImageView.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.title_back_iv, "field 'backImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind is single-use: the first call nulls the target, so a second one fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.multiSelectRv = null;
    target.titleTv = null;
    target.rightImg = null;
    target.backImg = null;

    this.target = null;
  }
}
