/*
 * Binds and clears the view fields of a DetailAccountBaseItemAdapter.ViewHolder through
 * ButterKnife's Unbinder contract. The constructor looks up each field's view by id in source.
 * findRequiredViewAsType fails with an exception naming the field when a view is missing or of
 * another type. unbind nulls every field and the stored target.
 */
package com.sylarel.enplus.ui.finance.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class DetailAccountBaseItemAdapter$ViewHolder_ViewBinding<T extends DetailAccountBaseItemAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DetailAccountBaseItemAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.headBg = Utils.findRequiredViewAsType(source, R.id.head_bg, "field 'headBg'", TextView.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tvSummary'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Allows unbind to run only once per binding; a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headBg = null;
    target.tvTitleName = null;
    target.tvData = null;
    target.tvMoney = null;
    target.tvDesc = null;
    target.tvSummary = null;

    this.target = null;
  }
}
