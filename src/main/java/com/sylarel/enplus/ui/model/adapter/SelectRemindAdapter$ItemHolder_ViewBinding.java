/*
 * Assigns the four views of a remind row to ItemHolder's fields: the select_person_item_select_img
 * ImageView, the head_iv ImageView, the name_tv TextView and the view_line View. unbind() nulls
 * all four and the target, and a second unbind() throws IllegalStateException.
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

public class SelectRemindAdapter$ItemHolder_ViewBinding<T extends SelectRemindAdapter.ItemHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SelectRemindAdapter$ItemHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.selectImg = Utils.findRequiredViewAsType(source, R.id.select_person_item_select_img, "field 'selectImg'", ImageView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'imageView'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    // view_line is bound as a plain View, so no type is checked. It is still required, and a
    // missing view throws.
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.selectImg = null;
    target.imageView = null;
    target.mNameTv = null;
    target.mViewLine = null;

    this.target = null;
  }
}
