/*
 * Binds the four views of a SelectSharedAdapter row to its holder's fields by id, and clears them
 * again. findRequiredViewAsType fails with the quoted field name when an id is missing from the
 * layout or the view has another type.
 */
package com.sylarel.enplus.ui.theme.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepView;

public class SelectSharedAdapter$ItemHolder_ViewBinding<T extends SelectSharedAdapter.ItemHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SelectSharedAdapter$ItemHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.selectImg = Utils.findRequiredViewAsType(source, R.id.select_person_item_select_img, "field 'selectImg'", ImageView.class);
    target.mAvater = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvater'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mSweepView = Utils.findRequiredViewAsType(source, R.id.mSweepView, "field 'mSweepView'", SweepView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.selectImg = null;
    target.mAvater = null;
    target.mName = null;
    target.mSweepView = null;

    this.target = null;
  }
}
