/*
 * Binds SharingGroupActivity's RecyclerView, shared-name text view and operation button view from
 * the given source view, with no click handlers attached; unbind nulls those three fields and the
 * stored target.
 */
package com.sylarel.enplus.ui.theme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;

public class SharingGroupActivity_ViewBinding<T extends SharingGroupActivity> implements Unbinder {
  protected T target;



  @UiThread
  public SharingGroupActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSharedNameTv = Utils.findRequiredViewAsType(source, R.id.shared_name, "field 'mSharedNameTv'", TextView.class);
    target.mOperaBtnView=Utils.findRequiredViewAsType(source,R.id.operation_view, "field 'mOperaBtnView'", OperaBtnView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mSharedNameTv = null;
    target.mOperaBtnView=null;
    this.target = null;
  }
}
