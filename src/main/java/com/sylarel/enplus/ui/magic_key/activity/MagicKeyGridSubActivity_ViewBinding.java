/*
 * Fills MagicKeyGridSubActivity's recycler view and operation view fields from the views under
 * source, throwing if either id is missing or has another type. unbind nulls both fields and may
 * run only once. No click listeners are attached.
 */
package com.sylarel.enplus.ui.magic_key.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;

public class MagicKeyGridSubActivity_ViewBinding<T extends MagicKeyGridSubActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MagicKeyGridSubActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.magicRecyclerView = Utils.findRequiredViewAsType(source, R.id.magic_list_content_lv, "field 'magicRecyclerView'", RecyclerView.class);
    target.operaView = Utils.findRequiredViewAsType(source, R.id.operation_view, "field 'operaView'", OperaBtnView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing target at the end of the first call makes any later call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.magicRecyclerView = null;
    target.operaView = null;

    this.target = null;
  }
}
