/*
 * Attaches and detaches the view fields of DetailAccountItemAdpter.ViewHolder through
 * ButterKnife's Unbinder contract. Each field is looked up by id in source. lineTop uses
 * findRequiredView because it is a plain View; the other fields use findRequiredViewAsType with
 * their declared classes. A missing view throws an exception naming the field. unbind clears all
 * six fields and the target, and throws IllegalStateException if they are already cleared.
 */
package com.sylarel.enplus.ui.finance.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

/**
 * 明细账。日期
 */
public class DetailAccountItemAdpter$ViewHolder_ViewBinding<T extends DetailAccountItemAdpter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DetailAccountItemAdpter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.lineTop = Utils.findRequiredView(source, R.id.line_top, "field 'lineTop'");
    target.tvBor = Utils.findRequiredViewAsType(source, R.id.tv_bor, "field 'tvBor'", TextView.class);
    target.tvLoad = Utils.findRequiredViewAsType(source, R.id.tv_load, "field 'tvLoad'", TextView.class);
    target.dot = Utils.findRequiredViewAsType(source, R.id.dot, "field 'dot'", ImageView.class);
    target.tvNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_name_title, "field 'tvNameTitle'", TextView.class);
    // detailItem is the nested list that DetailAccountItemAdpter fills with entry rows.
    target.detailItem = Utils.findRequiredViewAsType(source, R.id.detail_item, "field 'detailItem'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lineTop = null;
    target.tvBor = null;
    target.tvLoad = null;
    target.dot = null;
    target.tvNameTitle = null;
    target.detailItem = null;

    this.target = null;
  }
}
