/*
 * Connects ComparaHeadAdapter.ItemHodler to its layout through ButterKnife. The constructor finds
 * the required head icon and name views under the given root and stores them on the holder. unbind
 * clears both views and the target reference.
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

public class ComparaHeadAdapter$ItemHodler_ViewBinding<T extends ComparaHeadAdapter.ItemHodler> implements Unbinder {
  protected T target;

  @UiThread
  public ComparaHeadAdapter$ItemHodler_ViewBinding(T target, View source) {
    this.target = target;

    target.headIv = Utils.findRequiredViewAsType(source, R.id.compara_item_head_icon, "field 'headIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.compara_item_name, "field 'nameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headIv = null;
    target.nameTv = null;

    this.target = null;
  }
}
