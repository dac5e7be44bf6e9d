/*
 * Connects TycCoreTeamDetailActivity's four view fields (head image, name, post and content text)
 * to views found in an inflated layout, and releases them again through ButterKnife's Unbinder
 * contract.
 */
package com.sylarel.enplus.ui.other.tianyancha.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class TycCoreTeamDetailActivity_ViewBinding<T extends TycCoreTeamDetailActivity> implements Unbinder {
  /**
   * Set once by the constructor and cleared by unbind, so a null value here marks the bindings as
   * already released.
   */
  protected T target;

  @UiThread
  public TycCoreTeamDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception quoting the field description when the id is absent from
    // source, so the layout must define all four ids.
    target.headIv = Utils.findRequiredViewAsType(source, R.id.core_team_detail_head_iv, "field 'headIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.core_team_detail_name_tv, "field 'nameTv'", TextView.class);
    target.postTv = Utils.findRequiredViewAsType(source, R.id.core_team_detail_post_tv, "field 'postTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.core_team_detail_content_tv, "field 'contentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call lands here and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headIv = null;
    target.nameTv = null;
    target.postTv = null;
    target.contentTv = null;

    this.target = null;
  }
}
