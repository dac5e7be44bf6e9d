/*
 * Finds the tv_content TextView and the iv_cancel ImageView in a filter row and assigns them to
 * the holder's tvContent and ivCancel. unbind() nulls both fields and the target, so calling it a
 * second time throws IllegalStateException.
 */
package com.sylarel.enplus.ui.model.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class FilterObjectListItemAdapter$ViewHolder_ViewBinding<T extends FilterObjectListItemAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FilterObjectListItemAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Both lookups are required: if either view is absent or has another type, construction throws
    // rather than binding null.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivCancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvContent = null;
    target.ivCancel = null;

    this.target = null;
  }
}
