/*
 * Links the two fields of TaxSubjectListViewHolder to their views in the item layout, and unbind
 * clears them again.
 */
package com.sylarel.enplus.ui.tax.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class TaxSubjectListViewHolder_ViewBinding<T extends TaxSubjectListViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TaxSubjectListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing or the view is of another type.
    target.content_tv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'content_tv'", TextView.class);
    target.selectIv = Utils.findRequiredViewAsType(source, R.id.select_iv, "field 'selectIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.content_tv = null;
    target.selectIv = null;

    // Dropping target lets the holder be collected and marks these bindings as cleared.
    this.target = null;
  }
}
