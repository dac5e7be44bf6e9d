/*
 * Binds SelectSenderPersonActivity's recyclerView to the list_rv view inside a source view, and
 * clears that field again on unbind.
 */
package com.sylarel.enplus.ui.mailbox.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class SelectSenderPersonActivity_ViewBinding<T extends SelectSenderPersonActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SelectSenderPersonActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws when list_rv is missing or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding a second time fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
