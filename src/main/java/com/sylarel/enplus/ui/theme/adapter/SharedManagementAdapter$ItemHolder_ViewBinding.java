/*
 * Binds the name text, the range container and the card layout of a SharedManagementAdapter row to
 * the holder's fields, and nulls them on unbind. A missing id or wrong view type fails at bind
 * time, naming the field.
 */
package com.sylarel.enplus.ui.theme.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.rylayout.RCRelativeLayout;

public class SharedManagementAdapter$ItemHolder_ViewBinding<T extends SharedManagementAdapter.ItemHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SharedManagementAdapter$ItemHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.mLayoutContetnt = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContetnt'", LinearLayout.class);
    target.mRCRelativeLayout = Utils.findRequiredViewAsType(source, R.id.item_content, "field 'mRCRelativeLayout'", RCRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails on a second unbind instead of ignoring it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.mLayoutContetnt = null;
    target.mRCRelativeLayout = null;

    // Clearing target releases the holder and makes any later unbind call fail.
    this.target = null;
  }
}
